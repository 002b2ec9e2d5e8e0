/*
 * Holds one student's term scores and builds them from a single JSON object. getStudentScore reads
 * each key only when it is present. Missing numbers default to 0 or 0.0, and missing Student and
 * Term default to null.
 */
package com.prinotro.app.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentScore extends Base {

	private Integer id;
	private Student student;
	private Term term;
	public StudentScore() {
		
	}
	private Double rewardScore;
	private Double punishScore;
	private Double coachScore;
	private Double baseScore;
	private Double totalScore;
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Student getStudent() {
		return student;
	}
	public void setStudent(Student student) {
		this.student = student;
	}
	public Term getTerm() {
		return term;
	}
	public void setTerm(Term term) {
		this.term = term;
	}
	public Double getRewardScore() {
		return rewardScore;
	}
	public void setRewardScore(Double rewardScore) {
		this.rewardScore = rewardScore;
	}
	public Double getPunishScore() {
		return punishScore;
	}
	public void setPunishScore(Double punishScore) {
		this.punishScore = punishScore;
	}
	public Double getCoachScore() {
		return coachScore;
	}
	public void setCoachScore(Double coachScore) {
		this.coachScore = coachScore;
	}
	public Double getBaseScore() {
		return baseScore;
	}
	public void setBaseScore(Double baseScore) {
		this.baseScore = baseScore;
	}
	public Double getTotalScore() {
		return totalScore;
	}
	public void setTotalScore(Double totalScore) {
		this.totalScore = totalScore;
	}
	
	public static StudentScore getStudentScore(String json)
	{
		StudentScore ss = new StudentScore();
		try {
			JSONObject object=new JSONObject(json);
			// has() is true for a key holding JSON null, and getInt or getDouble then throw. A
			// non-numeric string value throws the same way.
			ss.setId(!object.has("Id")?0:object.getInt("Id"));
			ss.setTotalScore(!object.has("TotalScore")?0.0:object.getDouble("TotalScore"));
			ss.setBaseScore(!object.has("BaseScore")?0.0:object.getDouble("BaseScore"));
			ss.setCoachScore(!object.has("CoachScore")?0.0:object.getDouble("CoachScore"));
			ss.setPunishScore(!object.has("PunishScore")?0.0:object.getDouble("PunishScore"));
			ss.setRewardScore(!object.has("RewardScore")?0.0:object.getDouble("RewardScore"));
			ss.setStudent(!object.has("Student")?null:Student.parse(object.getString("Student")));
			// Term has no fields to read
			ss.setTerm(!object.has("Term")?null:new Term());
			
		} catch (JSONException e) {
			// A JSONException stops the filling. Fields set earlier keep their values, later ones
			// stay null rather than 0, and the half-filled object is still returned. For example,
			// a bad BaseScore keeps Id and TotalScore but leaves BaseScore, CoachScore,
			// PunishScore, RewardScore, Student and Term null.
			e.printStackTrace();
		}
		
		return ss;
	}
	
	
}
