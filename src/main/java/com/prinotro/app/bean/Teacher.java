/*
 * Teacher bean whose fields are set only by parse. Login takes this path for any successful reply
 * without StuNo, and saveLoginInfo stores the employee id as the user id for later requests.
 */
package com.prinotro.app.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师
 */
public class Teacher extends Base {
	private String employeeId;
	private String teacherName;
	private String password;
	private int sex;
	private String telephone;
	private String email;
	private String cardId;
	private Department department;

	public String getEmployeeId() {
		return employeeId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getPassword() {
		return password;
	}

	// 0为女，其他为男
	public int getSex() {
		return sex;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getEmail() {
		return email;
	}

	public String getCardId() {
		return cardId;
	}

	public Department getDepartment() {
		return department;
	}

	/**
	 * 解析单个教师，所有键都必须存在
	 */
	public static Teacher parse(String json) throws JSONException {
		Teacher teacher = new Teacher();
		JSONObject object = new JSONObject(json);
		teacher.employeeId = object.getString("EmployeeId");
		teacher.teacherName = object.getString("TeacherName");
		teacher.password = object.getString("Password");
		// getInt also accepts a numeric string such as "0". Any other text throws JSONException.
		teacher.sex = object.getInt("Sex");
		teacher.telephone = object.getString("Telephone");
		// 没有邮箱时为null，getString得到"null"
		teacher.email = object.getString("Email");
		teacher.cardId = object.getString("CardId");
		// Department is nested JSON that Department.parse reads again, so it must be an object
		// with a Name key.
		teacher.department = Department.parse(object.getString("Department"));
		return teacher;
	}
}
