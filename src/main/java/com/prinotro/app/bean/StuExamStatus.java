/*
 * Serializable holder of four status codes for a student's exam, plus an id. Every field is a
 * boxed Integer, so any of them can be null, and unboxing a null getter result into an int throws
 * NullPointerException.
 */
package com.prinotro.app.bean;

import java.io.Serializable;

/**
 * 描述考试的具体状态的JavaBean，其状态包括，报名审核的状态 考试的具体缴费状态、和考试的成绩状态
 */
public class StuExamStatus implements Serializable {
	
	private Integer stuStatusId;
	
	private Integer stuApplyStatus;

	private Integer stuCheckStatus;

	private Integer stuPayStatus;

	private Integer stuSuccessStatus;
	
	/**
	 * Leaves every field null.
	 */
	public StuExamStatus() {
	
	}

	/**
	 * Same as the five-argument constructor without the id, which stays null.
	 */
	public StuExamStatus(Integer stuApplyStatus, Integer stuCheckStatus,
			Integer stuPayStatus, Integer stuSuccessStatus) {
		super();
		this.stuApplyStatus = stuApplyStatus;
		this.stuCheckStatus = stuCheckStatus;
		this.stuPayStatus = stuPayStatus;
		this.stuSuccessStatus = stuSuccessStatus;
	}
	
	/**
	 * Sets all five fields, with arguments in field order: id, apply, check, pay, success.
	 */
	public StuExamStatus(Integer stuStatusId, Integer stuApplyStatus,
			Integer stuCheckStatus, Integer stuPayStatus,
			Integer stuSuccessStatus) {
		super();
		this.stuStatusId = stuStatusId;
		this.stuApplyStatus = stuApplyStatus;
		this.stuCheckStatus = stuCheckStatus;
		this.stuPayStatus = stuPayStatus;
		this.stuSuccessStatus = stuSuccessStatus;
	}
	
	public Integer getStuStatusId() {
		return stuStatusId;
	}

	public void setStuStatusId(Integer stuStatusId) {
		this.stuStatusId = stuStatusId;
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

	
}
