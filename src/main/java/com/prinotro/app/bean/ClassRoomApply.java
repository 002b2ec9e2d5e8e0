/*
 * Classroom application bean. For each array element, parse reads a wrapped response, builds the
 * nested status with TeaClazzroomStatus.oneparse and the applying teacher with Teacher.parse, then
 * copies the string fields. Every key is read with a strict getter, so a missing key in any
 * element fails the whole call. Any failure becomes AppException.json and no partial list is
 * returned. ClassRoomApplyList only wraps this result.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomApply extends Base {

	/**
	 * JSON keys read by parse; each must be present in every element.
	 */
	private static String TEMP_TEACLAZZROOMAPPLYID = "TeaClazzroomApplyId";
	private static String TEMP_CLAZZROOMSTATUS = "ClazzroomStatus";
	private static String TEMP_TEACLAZZROOMAPPLYDATE = "TeaClazzroomApplyDate";
	private static String TEMP_TEACLAZZROOMAPPLYUSERNAME = "TeaClazzroomApplyUserName";
	private static String TEMP_TEACLAZZROOMAPPLYSTATYS = "TeaClazzroomApplyStatus";
	private static String TEMP_TEACLAZZROOMAPPLYEXCUSE = "TeaClazzroomApplyExcuse";
	private static String TEMP_TEACLAZZROOMAPPLYDESC = "TeaClazzroomApplyDesc";
	private static String TEMP_TEACCAZZROOMAPPLYWEEKNO = "TeaClazzroomApplyWeekno";
	private static String TEMP_TEACHERBYTEACLAZZROOMAPPLYTEACHERID = "TeacherByTeaClazzroomApplyTeacherId";
	private String TeaClazzroomApplyId;
	/**
	 * Built from the element's ClazzroomStatus value by TeaClazzroomStatus.oneparse, not stored as
	 * raw text.
	 */
	private TeaClazzroomStatus ClazzRoomStatus;
	private String TeaClazzroomApplyDate;
	private String TeaClazzroomApplyUserName;
	private String TeaClazzroomApplyStatus;
	private String TeaClazzroomApplyExcuse;
	private String TeaClazzroomApplyDesc;
	/**
	 * Week number kept as text, exactly as getString returns it.
	 */
	private String weekno;
	/**
	 * Applying teacher, built by Teacher.parse from the nested value's JSON text.
	 */
	private Teacher TeacherByTeaClazzroomApplyTeacherId;

	public String getWeekno() {
		return weekno;
	}

	public void setWeekno(String weekno) {
		this.weekno = weekno;
	}

	public Teacher getTeacherByTeaClazzroomApplyTeacherId() {
		return TeacherByTeaClazzroomApplyTeacherId;
	}

	public void setTeacherByTeaClazzroomApplyTeacherId(
			Teacher teacherByTeaClazzroomApplyTeacherId) {
		TeacherByTeaClazzroomApplyTeacherId = teacherByTeaClazzroomApplyTeacherId;
	}

	public String getTeaClazzroomApplyId() {
		return TeaClazzroomApplyId;
	}

	public void setTeaClazzroomApplyId(String teaClazzroomApplyId) {
		TeaClazzroomApplyId = teaClazzroomApplyId;
	}

	public TeaClazzroomStatus getClazzRoomStatus() {
		return ClazzRoomStatus;
	}

	public void setClazzRoomStatus(TeaClazzroomStatus clazzRoomStatus) {
		ClazzRoomStatus = clazzRoomStatus;
	}

	public String getTeaClazzroomApplyDate() {
		return TeaClazzroomApplyDate;
	}

	public void setTeaClazzroomApplyDate(String teaClazzroomApplyDate) {
		// Keeps only the text before the first space, so "D T" is stored as "D" and a value with
		// no space stays whole. An empty string or one starting with a space stores "". A null
		// argument throws NullPointerException.
		TeaClazzroomApplyDate = teaClazzroomApplyDate.split(" ")[0];
	}

	public String getTeaClazzroomApplyUserName() {
		return TeaClazzroomApplyUserName;
	}

	public void setTeaClazzroomApplyUserName(String teaClazzroomApplyUserName) {
		TeaClazzroomApplyUserName = teaClazzroomApplyUserName;
	}

	public String getTeaClazzroomApplyStatus() {
		return TeaClazzroomApplyStatus;
	}

	public void setTeaClazzroomApplyStatus(String teaClazzroomApplyStatus) {
		TeaClazzroomApplyStatus = teaClazzroomApplyStatus;
	}

	public String getTeaClazzroomApplyExcuse() {
		return TeaClazzroomApplyExcuse;
	}

	public void setTeaClazzroomApplyExcuse(String teaClazzroomApplyExcuse) {
		TeaClazzroomApplyExcuse = teaClazzroomApplyExcuse;
	}

	public String getTeaClazzroomApplyDesc() {
		return TeaClazzroomApplyDesc;
	}

	public void setTeaClazzroomApplyDesc(String teaClazzroomApplyDesc) {
		TeaClazzroomApplyDesc = teaClazzroomApplyDesc;
	}

	/**
	 * Returns an empty list when the result is not ok. A JSONException, such as a missing key, or
	 * any other exception becomes AppException.json.
	 */
	public static List<ClassRoomApply> parse(String json)
			throws AppException {
		List<ClassRoomApply> list = new ArrayList<ClassRoomApply>();
		try {
			JsonResult jsonresult = JsonResult.parse(json);
			if (jsonresult.isOk()) {
				String parsestr = jsonresult.getMessage();
				JSONArray jsonarray = new JSONArray(parsestr);
				for (int i = 0; i < jsonarray.length(); i++) {

					JSONObject jsonobj = jsonarray.getJSONObject(i);
					ClassRoomApply classroomapply = new ClassRoomApply();
					// getString on a nested object returns its JSON text, which oneparse then
					// parses itself.
					TeaClazzroomStatus status = TeaClazzroomStatus
							.oneparse(jsonobj.getString(TEMP_CLAZZROOMSTATUS));
					classroomapply.setClazzRoomStatus(status);
					Teacher teacher = Teacher
							.parse(jsonobj
									.getString(TEMP_TEACHERBYTEACLAZZROOMAPPLYTEACHERID));
					classroomapply.setTeacherByTeaClazzroomApplyTeacherId(teacher);
					// The setter cuts this value at the first space, so only its leading part is
					// stored.
					classroomapply.setTeaClazzroomApplyDate(jsonobj
							.getString(TEMP_TEACLAZZROOMAPPLYDATE));
					classroomapply.setTeaClazzroomApplyDesc(jsonobj
							.getString(TEMP_TEACLAZZROOMAPPLYDESC));
					classroomapply.setTeaClazzroomApplyExcuse(jsonobj
							.getString(TEMP_TEACLAZZROOMAPPLYEXCUSE));
					classroomapply.setTeaClazzroomApplyStatus(jsonobj
							.getString(TEMP_TEACLAZZROOMAPPLYSTATYS));
					classroomapply.setTeaClazzroomApplyUserName(jsonobj
							.getString(TEMP_TEACLAZZROOMAPPLYUSERNAME));
					// The key spells "Weekno" while the field is weekno; only the key must match
					// the incoming data.
					classroomapply.setWeekno(jsonobj.getString(TEMP_TEACCAZZROOMAPPLYWEEKNO));
					classroomapply.setTeaClazzroomApplyId(jsonobj
							.getString(TEMP_TEACLAZZROOMAPPLYID));
					list.add(classroomapply);
				}
			}
		} catch (JSONException e) {
			throw AppException.json(e);
		} catch (Exception e) {
			throw AppException.json(e);
		}
		return list;

	}

}
