/*
 * Maps one exam application object from JSON onto an exam id, a status id and four status codes.
 * getAutoStuExamApply reads the six keys named by the constants, in order. It returns the object
 * even when parsing fails.
 */
package com.prinotro.app.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 对应AutoStuExamApply实体类
 * 
 *
 */
public class AutoStuExamApply {
	//考试id
	private int examId;
	/**
	 * examId and statusId are ints that default to 0, while the four status fields below are
	 * Integer and stay null until set.
	 */
	private int statusId;
	//对应id中的一些考试状态
	//考试报名状态
	private Integer stuApplyStatus;
	//考试审核状态
	private Integer stuCheckStatus;
	//考试缴费状态
	private Integer stuPayStatus;
	//考试是否成功状态
	private Integer stuSuccessStatus;
	
	/**
	 * json字符串名
	 */
	//考试id
	private static final String EXAMID = "ExamId";
	//statusid
	private static final String STATUSID = "StatusId";
	
	//考试报名状态
	private static final String STUAPPLYSTATUS = "StuApplyStatus";
	//考试审核状态
	private static final String STUCHECKSTATUS = "StuCheckStatus";
	//考试缴费状态
	private static final String STUPAYSTATUS = "StuPayStatus";
	//考试是否成功状态
	private static final String STUSUCCESSSTATUS = "StuSuccessStatus";
	
	public int getExamId() {
		return examId;
	}
	public void setExamId(int examId) {
		this.examId = examId;
	}
	

	public int getStatusId() {
		return statusId;
	}
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
	public Integer getStuApplyStatus() {
		return stuApplyStatus;
	}
	public void setStuApplyStatus(Integer stuApplyStatus) {
		this.stuApplyStatus = stuApplyStatus;
	}
	public Integer getStuCheckStatus() {
		return stuCheckStatus;
	}
	public void setStuCheckStatus(Integer stuCheckStatus) {
		this.stuCheckStatus = stuCheckStatus;
	}
	public Integer getStuPayStatus() {
		return stuPayStatus;
	}
	public void setStuPayStatus(Integer stuPayStatus) {
		this.stuPayStatus = stuPayStatus;
	}
	public Integer getStuSuccessStatus() {
		return stuSuccessStatus;
	}
	public void setStuSuccessStatus(Integer stuSuccessStatus) {
		this.stuSuccessStatus = stuSuccessStatus;
	}

	/**
	 * 用json解析获取数据
	 * @param msg
	 * @return
	 */
	public static AutoStuExamApply getAutoStuExamApply(String msg){
		// A JSONException is only printed, and fields read before the failure keep their values.
		// For example, if StuPayStatus is missing, the exam id, status id, apply status and check
		// status are set while pay and success stay null. A malformed msg gives an object with all
		// defaults.
		AutoStuExamApply apply = new AutoStuExamApply();
		JSONObject object;
		try {
			object = new JSONObject(msg);
			apply.setExamId(object.getInt(EXAMID));
			apply.setStatusId(object.getInt(STATUSID));
			apply.setStuApplyStatus(object.getInt(STUAPPLYSTATUS));
			apply.setStuCheckStatus(object.getInt(STUCHECKSTATUS));
			apply.setStuPayStatus(object.getInt(STUPAYSTATUS));
			apply.setStuSuccessStatus(object.getInt(STUSUCCESSSTATUS));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return apply;
	}
}
