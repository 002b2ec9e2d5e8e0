/*
 * Collects classes from a server reply. parse unwraps the JsonResult, reads msg as a JSON array
 * and builds one Clazz per element; getArray gives their names for display.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 班级集合
 */
public class ClazzList extends Base {
	private List<Clazz> list = new ArrayList<Clazz>();

	public List<Clazz> getList() {
		return list;
	}

	/**
	 * 班级名数组，顺序与getList()相同
	 */
	public String[] getArray() {
		// Names follow list order, e.g. classes A then B give {"A", "B"}.
		String[] str = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			str[i] = list.get(i).getName();
		}
		return str;
	}

	/**
	 * 每个班级只需 Id 和 Name。结果或数组解析失败时抛出AppException；某个班级缺少 Id 或 Name 时，该项为null
	 */
	public static ClazzList parse(String json) throws AppException {
		ClazzList clazzList = new ClazzList();
		try {
			JsonResult result = JsonResult.parse(json);
			// A status other than "1" is not treated as an error: the list simply stays empty.
			if (result.isOk()) {
				JSONArray array = new JSONArray(result.getMessage());
				for (int i = 0; i < array.length(); i++) {
					clazzList.list.add(Clazz._parse(array.getJSONObject(i).toString()));
				}
			}
		} catch (Exception e) {
			throw AppException.json(e);
		}
		return clazzList;
	}
}
