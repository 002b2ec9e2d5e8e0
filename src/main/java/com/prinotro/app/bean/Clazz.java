/*
 * School class bean with two JSON parsers that return null on any failure instead of throwing.
 * _parse reads only Id and Name. parse also reads the count, sector times and start year, and
 * hands the nested teacher and department values to those beans' own parse methods. Callers of
 * either parser must check for null.
 */
package com.prinotro.app.bean;

import org.json.JSONObject;

public class Clazz extends Base{
	/**
	 * Integer wrappers, so fields that are never set stay null and print as null in toString.
	 */
	private Integer id;
	private Department department;
	private Teacher teacher;
	private String name;
	private Integer number;
	private Integer sectorTimes;
	private Integer startYear;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public Teacher getTeacher() {
		return teacher;
	}

	public void setTeacher(Teacher teacher) {
		this.teacher = teacher;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public Integer getSectorTimes() {
		return sectorTimes;
	}

	public void setSectorTimes(Integer sectorTimes) {
		this.sectorTimes = sectorTimes;
	}

	public Integer getStartYear() {
		return startYear;
	}

	public void setStartYear(Integer startYear) {
		this.startYear = startYear;
	}

	@Override
	public String toString() {
		// The department and teacher appear through their own toString output.
		return "Clazz [id=" + id + ", department=" + department + ", teacher="
				+ teacher + ", name=" + name + ", number=" + number
				+ ", sectorTimes=" + sectorTimes + ", startYear=" + startYear
				+ "]";
	}
	
	/**
	 * 解析班级id和班级名基本信息
	 */
	public static Clazz _parse(String json)throws Exception{
		Clazz clazz = null;
		try {
			clazz = new Clazz();
			JSONObject jsonObject = new JSONObject(json);
			clazz.setId(jsonObject.getInt("Id"));
			clazz.setName(jsonObject.getString("Name"));
		} catch (Exception e) {
			e.printStackTrace();
			// Reset to null so that a partly filled object never leaves the method.
			clazz = null;
		}
		return clazz;
	}
	
	/**
	 * 解析班级信息
	 * @param json
	 * @return
	 */
	public static Clazz parse(String json){
		Clazz clazz = null;
		try {
			clazz = new Clazz();
			JSONObject jsonObject = new JSONObject(json);
			clazz.setId(jsonObject.getInt("Id"));
			clazz.setName(jsonObject.getString("Name"));
			clazz.setNumber(jsonObject.getInt("Number"));
			clazz.setSectorTimes(jsonObject.getInt("SectorTimes"));
			clazz.setStartYear(jsonObject.getInt("StartYear"));
			// The nested object's JSON text is given to Teacher.parse. A missing Teacher or
			// Department key throws, and the whole result becomes null.
			Teacher teacher = Teacher.parse(jsonObject.getString("Teacher"));
			clazz.setTeacher(teacher);
			Department department = Department.parse(jsonObject.getString("Department"));
			clazz.setDepartment(department);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, in this object or a nested parse, makes the whole result null, so the
			// fields already set are lost.
			clazz = null;
		}
		return clazz;
	}
}
