/*
 * Turns a wrapped response string into a list of quantified-score records. JsonResult parses the
 * wrapper, and only when it reports ok is its message read as a JSON array. Each array element
 * goes through AutoStudentConductionPoint.getAutoStudentConductionPoint. Failures are printed, not
 * thrown, so list stays null when the result is not ok or the array cannot be read.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>类名称：AutoStudentConductionPointList</p>
 * <p>类描述：自主班学生量化评分列表</p>
 */
public class AutoStudentConductionPointList extends Base {
	private List<AutoStudentConductionPoint> list;

	public List<AutoStudentConductionPoint> getList() {
		return list;
	}

	public void setList(List<AutoStudentConductionPoint> list) {
		this.list = list;
	}

	/**
	 * <p>方法名：parse</p>
	 * <p>方法描述：组装AutoStudentConductionPointList</p>
	 * <p>返回值和类型：AutoStudentConductionPointList</p>
	 * @param json
	 * @return
	 */
	public static AutoStudentConductionPointList parse(String json) {
		AutoStudentConductionPointList autoStudentConductionPointList = new AutoStudentConductionPointList();
		try {
			JsonResult jsonResult = JsonResult.parse(json);
			if (jsonResult.isOk()) {
				try {
					List<AutoStudentConductionPoint> autoStudentConductionPoints = new ArrayList<AutoStudentConductionPoint>();
					// Each element is turned back into text with toString because the element
					// parser takes a string, not a JSONObject.
					JSONArray msgArray = new JSONArray(jsonResult.getMessage());
					for (int i = 0; i < msgArray.length(); i++) {
						AutoStudentConductionPoint autoStudentConductionPoint = AutoStudentConductionPoint
								.getAutoStudentConductionPoint(msgArray
										.getJSONObject(i).toString());
						autoStudentConductionPoints
								.add(autoStudentConductionPoint);
					}
					// Set only after the loop ends, so a JSONException partway through the array
					// discards the records gathered so far and list stays null.
					autoStudentConductionPointList
							.setList(autoStudentConductionPoints);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
		return autoStudentConductionPointList;
	}
}
