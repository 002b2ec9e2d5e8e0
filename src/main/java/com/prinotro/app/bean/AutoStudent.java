/*
 * Holds a student's number, name, class name and auto name, filled from one JSON object.
 */
package com.prinotro.app.bean;

import org.json.JSONObject;

public class AutoStudent extends Base {

	private String stuNo;
	private String stuName;
	private String autoName;
	private String clazzName;

	/**
	 * Each key is read only if present, so a missing key leaves that field null, and the JSON key
	 * Name fills stuName. Text that is not a JSON object makes the JSONObject constructor throw,
	 * and that exception leaves this method.
	 */
	public static AutoStudent parse(String json) throws Exception {
		AutoStudent auto = new AutoStudent();
		JSONObject object = new JSONObject(json);
		if(object.has("StuNo"))
			auto.setStuNo(object.getString("StuNo"));
		if(object.has("Name"))
			auto.setStuName(object.getString("Name"));
		if(object.has("ClazzName"))
			auto.setClazzName(object.getString("ClazzName"));
		if(object.has("AutoName"))
			auto.setAutoName(object.getString("AutoName"));
		return auto;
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

	public String getAutoName() {
		return autoName;
	}

	public void setAutoName(String autoName) {
		this.autoName = autoName;
	}

	public String getClazzName() {
		return clazzName;
	}

	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}
}
