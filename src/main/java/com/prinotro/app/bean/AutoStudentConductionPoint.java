/*
 * Builds one quantified-score record from a JSON object string. Each known key is read when
 * present, and a missing key falls back to 0, or to null for the type name and date. The date is
 * read as year-month-day, and a malformed date leaves it null while the other keys are still read.
 * A JSONException stops filling fields at that key, so the caller always gets an object, which may
 * be only partly filled.
 */
package com.prinotro.app.bean;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 类名称：AutoStudentConductionPoint
 * </p>
 * <p>
 * 类描述：自主班学生量化评分实体类
 * </p>
 */
@SuppressLint("SimpleDateFormat")
public class AutoStudentConductionPoint extends Base {
	/**
	 * Key names looked up in the incoming object; has() matches case exactly, so a differently
	 * cased key counts as absent and gets the default.
	 */
	private static final String WEEK_NO = "WeekNo";
	private static final String ID = "Id";
	private static final String DATE = "Date";
	private static final String TYPE_ID = "TypeId";
	private static final String TYPE_NAME = "TypeName";
	private static final String SCORE = "Score";
	private static final String COURSENODE = "CourseNode";
	private int weekNo;
	private int id;
	private int typeId;
	private int score;
	private int courseNode;
	private Date date;
	private String typeName;

	public int getWeekNo() {
		return weekNo;
	}

	public void setWeekNo(int weekNo) {
		this.weekNo = weekNo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getCourseNode() {
		return courseNode;
	}

	public void setCourseNode(int courseNode) {
		this.courseNode = courseNode;
	}

	/**
	 * <p>
	 * 方法名：getAutoStudentConductionPoint
	 * </p>
	 * <p>
	 * 方法描述：利用静态解析拿到单个AutoStudentConductionPoint对象
	 * </p>
	 * 
	 * @param json
	 * @return
	 */
	public static AutoStudentConductionPoint getAutoStudentConductionPoint(
			String json) {
		// Created before the try so that a failed parse still returns an object rather than null.
		AutoStudentConductionPoint autoStudentConductionPoint = new AutoStudentConductionPoint();
		try {
			JSONObject jobj = new JSONObject(json);
			autoStudentConductionPoint.setId(jobj.has(ID) ? jobj.getInt(ID)
					: 0);
			autoStudentConductionPoint.setWeekNo(jobj.has(WEEK_NO) ? jobj
					.getInt(WEEK_NO) : 0);
			autoStudentConductionPoint.setScore(jobj.has(SCORE) ? jobj
					.getInt(SCORE) : 0);
			autoStudentConductionPoint.setTypeName(jobj.has(TYPE_NAME) ? jobj
					.getString(TYPE_NAME) : null);
			autoStudentConductionPoint.setTypeId(jobj.has(TYPE_ID) ? jobj
					.getInt(TYPE_ID) : 0);
			String dateString = jobj.has(DATE) ? jobj
					.getString(DATE) : null;
			if(dateString != null){
				// SimpleDateFormat.parse(String) starts at the first character and ignores any
				// text after the day, so a value with a trailing time still yields that day at
				// midnight in the default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// On ParseException the date stays null and the steps after this block still
					// run.
					autoStudentConductionPoint.setDate(sdf.parse(dateString));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			
			}
			// Read after the date block, so a bad date does not block it; a JSONException from any
			// earlier getter skips it and leaves 0.
			autoStudentConductionPoint.setCourseNode(jobj.has(COURSENODE) ? jobj
					.getInt(COURSENODE) : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return autoStudentConductionPoint;

	}
}
