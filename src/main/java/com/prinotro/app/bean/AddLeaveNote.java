/*
 * Carries the fields of one leave request as plain strings through paired getters and setters.
 * Nothing is parsed or checked here, so any format the values need comes from the code that fills
 * them.
 */
package com.prinotro.app.bean;

public class AddLeaveNote {
	private String leaveNoteId;
	private String week;
	private String desc;
	//请假类型
	private String leaveNoteType;
	private String str;
	//周次
	private String weekNo;
	private String userid;
	
	public String getLeaveNoteId() {
		return leaveNoteId;
	}
	public void setLeaveNoteId(String leaveNoteId) {
		this.leaveNoteId = leaveNoteId;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getLeaveNoteType() {
		return leaveNoteType;
	}
	public void setLeaveNoteType(String leaveNoteType) {
		this.leaveNoteType = leaveNoteType;
	}
	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
	public String getWeekNo() {
		return weekNo;
	}
	public void setWeekNo(String weekNo) {
		this.weekNo = weekNo;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
	
}
