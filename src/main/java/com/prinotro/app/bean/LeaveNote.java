/*
 * Holds one leave request as display-ready strings built from a server result envelope. parse
 * reads the envelope with JsonResult.parse, walks the JSON array in its message and fills each
 * note through the setters, which normalise dates and turn the state code into text. getstr then
 * merges the fields into a localized template. The date setters depend on the per-instance format
 * field.
 */
package com.prinotro.app.bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveNote extends Base {
	private String State;
	private String leavenoteid;
	private String Department;
	private String LeaveType;
	private String SubmitDate;
	private String BeginDate;
	private String EndDate;
	private String teachersuggest;
	private String DepartmentSuggest;
	private String clazz;
	private String name;
	private String LeaveWeekNo;
	private String detail;
	private String week;
	
	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}



	public String getTeachersuggest() {
		return teachersuggest;
	}

	public void setTeachersuggest(String teachersuggest) {
		this.teachersuggest = teachersuggest;
	}

	public String getDepartmentSuggest() {
		return DepartmentSuggest;
	}

	public void setDepartmentSuggest(String departmentSuggest) {
		DepartmentSuggest = departmentSuggest;
	}

	public String getLeaveWeekNo() {
		return LeaveWeekNo;
	}

	public void setLeaveWeekNo(String leaveWeekNo) {
		LeaveWeekNo = leaveWeekNo;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * Shared by the three date setters, so replacing it through setFormat changes how later dates
	 * are parsed and printed.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");

	public SimpleDateFormat getFormat() {
		return format;
	}

	public void setFormat(SimpleDateFormat format) {
		this.format = format;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		// Only the exact code "0" maps to the invalid text, and any other value maps to the valid
		// text. A null argument throws NullPointerException.
		if(state.equals("0"))
		{
			State="无效";
		}else
			State="有效";
	}

	public String getLeavenoteid() {
		return leavenoteid;
	}

	public void setLeavenoteid(String leavenoteid) {
		this.leavenoteid = leavenoteid;
	}

	public String getDepartment() {
		return Department;
	}

	public void setDepartment(String department) {
		Department = department;
	}

	public String getLeaveType() {
		return LeaveType;
	}

	public void setLeaveType(String leaveType) {
		LeaveType = leaveType;
	}

	public String getSubmitDate() {
		return SubmitDate;
	}

	public void setSubmitDate(String submitDate) throws ParseException {
		// Parses with yyyy-MM-dd and prints back with the same pattern. A one-digit month or day
		// comes back zero-padded, and any time part after the day is dropped, since parse stops at
		// the end of the pattern. An unparseable value throws ParseException.
		SubmitDate = format.format(format.parse(submitDate)) ;
	}

	public String getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(String beginDate) throws ParseException {
		BeginDate = format.format(format.parse(beginDate));
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) throws ParseException {
		EndDate = format.format(format.parse(endDate));
	}
	
	public static List<LeaveNote> parse(String json)throws AppException{
		List<LeaveNote> list=new ArrayList<LeaveNote>();
		try {
			JsonResult result = JsonResult.parse(json);
			if (result.isOk()) {

				String parsestr = result.getMessage();

				JSONArray array = new JSONArray(parsestr);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					LeaveNote leaveNote = new LeaveNote();
					leaveNote.setBeginDate(object.getString("BeginDate"));
					// The department text is read from the Description key.
					leaveNote.setDepartment(object.getString("Description"));
					leaveNote.setEndDate(object.getString("EndDate"));
					leaveNote.setLeavenoteid(object.getString("Id"));
					leaveNote.setLeaveType(object.getString("LeaveType"));
					leaveNote.setSubmitDate(object.getString("SubmitDate"));
					leaveNote.setState(object.getString("State"));
					Student student=Student.parse(object.getString("Student"));
					leaveNote.setName(student.getName());
					leaveNote.setClazz(student.getClazz().getName());
					leaveNote.setTeachersuggest(object.getString("IsCoachAgree"));
					leaveNote.setDepartmentSuggest(object.getString("IsDepartAgree"));

					// Each detail supplies a course node. For example, nodes 1 and 3 build ",1,3",
					// which becomes "1,3" once the leading comma is dropped.
					JSONArray array2 = new JSONArray(object.getString("Details"));
					String str_jieci="";
					
					for (int h = 0; h < array2.length(); h++) {
						
						str_jieci=str_jieci+","+array2.getJSONObject(h).getString("CourseNode");
					}
					// The week number and weekday come from the first detail only. An empty
					// Details array makes getJSONObject(0) throw JSONException, which fails the
					// whole parse.
					leaveNote.setLeaveWeekNo(array2.getJSONObject(0).getString("WeekNo"));
					leaveNote.setWeek(array2.getJSONObject(0).getString("WeekDay"));
					Log.i("info",leaveNote.getWeek());
					// drop the leading comma
					str_jieci=str_jieci.substring(1);
					leaveNote.setDetail(str_jieci);
					list.add(leaveNote);
				}
			}
		} catch (JSONException e) {
			// JSON errors are rethrown as AppException, and the notes already built are discarded.
			// Other failures, such as a ParseException from a date setter, are only logged, and
			// the notes parsed so far are returned.
			throw AppException.json(e);
		}catch(Exception e){
			Log.i("zq",e.toString());	
		}

		return list;
	}

	public String getstr(Activity mActivity) {

		String str=mActivity.getString(R.string.levenote1_detail);
		// The twelve arguments fill the template placeholders in this fixed order, with the id
		// prefixed by QJD, so reordering either side mismatches the labels.
		return String.format(str,"QJD"+leavenoteid,name,clazz, LeaveType, State, teachersuggest,DepartmentSuggest,LeaveWeekNo,BeginDate,detail,Department,week );
	}
	
	
}
