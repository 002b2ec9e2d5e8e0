/*
 * Student bean whose fields are set only by parse. AppContext.Login picks this class when the
 * reply has StuNo, and saveLoginInfo copies the name, password, number and class into preferences.
 */
package com.prinotro.app.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生
 */
public class Student extends Base {
	private String stuNo;
	private String name;
	private String password;
	private int sex;
	private String phone;
	private String email;
	private String cardId;
	private Department department;
	private Clazz clazz;

	public String getStuNo() {
		return stuNo;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	// 0为女，其他为男
	public int getSex() {
		return sex;
	}

	public String getPhone() {
		return phone;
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

	public Clazz getClazz() {
		return clazz;
	}

	/**
	 * 解析单个学生，所有键都必须存在；班级要带上辅导员和系部，否则clazz为null
	 */
	public static Student parse(String json) throws JSONException {
		Student student = new Student();
		JSONObject object = new JSONObject(json);
		student.stuNo = object.getString("StuNo");
		student.name = object.getString("Name");
		student.password = object.getString("Password");
		// getInt also accepts a numeric string such as "1". Any other text throws JSONException.
		student.sex = object.getInt("Sex");
		student.phone = object.getString("Phone");
		// 没有邮箱时为null，getString得到"null"
		student.email = object.getString("Email");
		student.cardId = object.getString("CardId");
		// Department and Clazz arrive as nested objects. getString turns each one back into JSON
		// text for its own parse, so a missing or non-object value throws.
		student.department = Department.parse(object.getString("Department"));
		student.clazz = Clazz.parse(object.getString("Clazz"));
		return student;
	}
}
