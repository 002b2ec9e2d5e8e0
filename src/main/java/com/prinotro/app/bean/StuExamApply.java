/*
 * Serializable record linking a Student, a TeaExamInfo and a StuExamStatus with the time of the
 * application. Java serialization of an instance also serializes these three objects, so it fails
 * unless their classes are serializable too.
 */
package com.prinotro.app.bean;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 状态和学生申请的考试关系类
 */
public class StuExamApply implements Serializable{
	
	/**
	 * Neither constructor sets this, so it stays null until setStuExamapplyId is called.
	 */
	private Integer stuExamapplyId;

	private Student student;
	private TeaExamInfo teaExamInfo;
	private StuExamStatus stuExamStatus;
	
	private Timestamp stuApplyDate;
	public StuExamApply() {

	}
	
	/**
	 * Fills everything except the id, which stays null.
	 */
	public StuExamApply(Student student, TeaExamInfo teaExamInfo,
			StuExamStatus stuExamStatus, Timestamp stuApplyDate) {
		super();
		this.student = student;
		this.teaExamInfo = teaExamInfo;
		this.stuExamStatus = stuExamStatus;
		this.stuApplyDate = stuApplyDate;
	}
	public Integer getStuExamapplyId() {
		return stuExamapplyId;
	}

	public void setStuExamapplyId(Integer stuExamapplyId) {
		this.stuExamapplyId = stuExamapplyId;
	}

	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public TeaExamInfo getTeaExamInfo() {
		return teaExamInfo;
	}

	public void setTeaExamInfo(TeaExamInfo teaExamInfo) {
		this.teaExamInfo = teaExamInfo;
	}

	public StuExamStatus getStuExamStatus() {
		return stuExamStatus;
	}

	public void setStuExamStatus(StuExamStatus stuExamStatus) {
		this.stuExamStatus = stuExamStatus;
	}

	public Timestamp getStuApplyDate() {
		return stuApplyDate;
	}

	public void setStuApplyDate(Timestamp stuApplyDate) {
		this.stuApplyDate = stuApplyDate;
	}

	

	
	
}
