/*
 * Describes one attendance entry for a student and parses a server response into a list of them.
 * parse unwraps the reply with JsonResult and reads the message as a JSON array. It builds one
 * Attence per object and hands the nested Student value to Student.parse.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生考勤（单个）bean
 */
public class Attence extends Base {
	/**
	 * 学生bean
	 */
	private Student student;

	/**
	 * 星期
	 */
	private String WeekDay;

	/**
	 * 日期
	 */
	private String date;

	/**
	 * 考勤类型
	 */
	private String AbsenceType;

	/**
	 * 课程节
	 */
	private String CourseNode;

	/**
	 * 考勤解释
	 */
	private String Explain;

	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public String getWeekDay() {
		return WeekDay;
	}

	public void setWeekDay(String weekDay) {
		WeekDay = weekDay;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAbsenceType() {
		return AbsenceType;
	}

	public void setAbsenceType(String absenceType) {
		AbsenceType = absenceType;
	}

	public String getCourseNode() {
		return CourseNode;
	}

	public void setCourseNode(String courseNode) {
		CourseNode = courseNode;
	}

	public String getExplain() {
		return Explain;
	}

	public void setExplain(String explain) {
		Explain = explain;
	}

	/**
	 * 解析数据
	 * 
	 * @param json
	 * @return
	 * @throws AppException
	 */
	public static List<Attence> parse(String json) throws AppException {
		List<Attence> list = new ArrayList<Attence>();

		try {
			JsonResult result = JsonResult.parse(json);
			if (result.isOk()) {
				String parsestr = result.getMessage();
				JSONArray array = new JSONArray(parsestr);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					Attence attence = new Attence();
					// Every key read here is required. A missing AbsenceType, CourseNode, Date,
					// Explain, Student or WeekDay throws JSONException, which is rethrown as
					// AppException.
					attence.setAbsenceType(object.getString("AbsenceType"));
					attence.setCourseNode(object.getString("CourseNode"));
					attence.setDate(object.getString("Date"));
					attence.setExplain(object.getString("Explain"));
					attence.setStudent(Student.parse(object.getString("Student")));
					attence.setWeekDay(object.getString("WeekDay"));
					list.add(attence);
				}
			}
		} catch (JSONException e) {
			throw AppException.json(e);
		} catch (Exception e) {
			// Any other exception is swallowed and the records added before it are returned; a
			// reply that is not ok gives an empty list.
			return list;
		}
		return list;

	}
}
