/*
 * Minimal department bean holding only a name, parsed from the nested Department object in a
 * student or teacher reply.
 */
package com.prinotro.app.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系部
 */
public class Department extends Base {
	private String name;

	public String getName() {
		return name;
	}

	public static Department parse(String json) throws JSONException {
		Department department = new Department();
		JSONObject object = new JSONObject(json);
		department.name = object.getString("Name");
		return department;
	}
}
