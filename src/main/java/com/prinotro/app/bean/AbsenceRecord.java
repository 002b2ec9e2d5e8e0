/*
 * Plain holder for one attendance entry that a teacher records. AppContext.addTeacherAttence reads
 * each getter and sends the value as a same-named form field, so every value is text and a null
 * field is simply not sent.
 */
package com.prinotro.app.bean;

/**
 * 教师登记的缺勤记录
 */
public class AbsenceRecord {
	// 学号，多个用逗号隔开
	private String stuNo;
	private String desc;
	// 缺勤类型
	private String type;
	// 节次，多个用逗号隔开
	private String str;
	/**
	 * Employee id of the recording teacher, sent separately from the userid that each request
	 * adds.
	 */
	private String teacherEmployeeId;
	// 周次
	private String weekNo;
	// 星期，1为星期一
	private String weekDay;

	public String getStuNo() {
		return stuNo;
	}
	public void setStuNo(String stuNo) {
		this.stuNo = stuNo;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
	public String getTeacherEmployeeId() {
		return teacherEmployeeId;
	}
	public void setTeacherEmployeeId(String teacherEmployeeId) {
		this.teacherEmployeeId = teacherEmployeeId;
	}
	public String getWeekNo() {
		return weekNo;
	}
	public void setWeekNo(String weekNo) {
		this.weekNo = weekNo;
	}
	public String getWeekDay() {
		return weekDay;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
}
