/*
 * Holds one student's id, number, name, class name, three scores and an auto-complete text, all
 * read from a JSON object string. getAutoStudentScore fills each field from its key, or from 0,
 * 0.00 or null when the key is absent. A JSONException stops filling at the failing key and the
 * partly filled object is still returned. AutoStudentScoreList depends on stuId staying 0 when no
 * id could be read.
 */
package com.prinotro.app.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>类名称：AutoStudentScore</p>
 * <p>类描述：自主班学生总体信息实体类</p>
 */
public class AutoStudentScore extends Base {
	/**
	 * Key names looked up in the incoming object; has() matches them exactly.
	 */
	private static final String STUID = "StuId";
	private static final String STUNO = "StuNo";
	private static final String STUNAME = "StuName";
	private static final String CLAZZNAME = "ClazzName";
	private static final String TOTALSCORE = "TotalScore";
	private static final String BASESCORE = "BaseScore";
	private static final String COACHSOCRE = "CoachScore";
	private static final String AUTOCOMPLETE = "AutoComplete";
	private int stuId;
	private String stuNo;
	private String stuName;
	private String clazzName;
	private double totalScore;
	private double baseScore;
	private double coachScore;
	private String autoComplete;
	
	/**
	 * getDouble also accepts integer JSON numbers, so a TotalScore of 85 is stored as 85.0.
	 */
	public static AutoStudentScore getAutoStudentScore (String str){
		AutoStudentScore autoStudentScore = new AutoStudentScore();
		try{
			JSONObject jsonObj = new JSONObject(str);
			// stuId stays 0 when the key is missing or the first read fails; the list parser uses
			// that 0 to drop the entry.
			autoStudentScore.setStuId(jsonObj.has(STUID)?jsonObj.getInt(STUID):0);
			autoStudentScore.setStuNo(jsonObj.has(STUNO)?jsonObj.getString(STUNO):null);
			autoStudentScore.setStuName(jsonObj.has(STUNAME)?jsonObj.getString(STUNAME):null);
			autoStudentScore.setClazzName(jsonObj.has(CLAZZNAME)?jsonObj.getString(CLAZZNAME):null);
			// Reads run in this order: total, coach, base, auto-complete. A failure at one key
			// leaves every later field at its default.
			autoStudentScore.setTotalScore(jsonObj.has(TOTALSCORE)?jsonObj.getDouble(TOTALSCORE):0.00);
			autoStudentScore.setCoachScore(jsonObj.has(COACHSOCRE)?jsonObj.getDouble(COACHSOCRE):0.00);
			autoStudentScore.setBaseScore(jsonObj.has(BASESCORE)?jsonObj.getDouble(BASESCORE):0.00);
			// This text is later put in front of the name when AutoStudentScoreList builds its
			// suggestion strings.
			autoStudentScore.setAutoComplete(jsonObj.has(AUTOCOMPLETE)?jsonObj.getString(AUTOCOMPLETE):null);
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		return autoStudentScore;
		
	}
	
	public int getStuId() {
		return stuId;
	}
	public void setStuId(int stuId) {
		this.stuId = stuId;
	}
	public String getStuNo() {
		return stuNo;
	}
	public void setStuNo(String stuNo) {
		this.stuNo = stuNo;
	}
	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
	}
	public String getClazzName() {
		return clazzName;
	}
	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}
	public double getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}
	public double getBaseScore() {
		return baseScore;
	}
	public void setBaseScore(double baseScore) {
		this.baseScore = baseScore;
	}
	public double getCoachScore() {
		return coachScore;
	}
	public void setCoachScore(double coachScore) {
		this.coachScore = coachScore;
	}

	public String getAutoComplete() {
		return autoComplete;
	}

	public void setAutoComplete(String autoComplete) {
		this.autoComplete = autoComplete;
	}
}
