/*
 * Turns a server response into a list of AutoStuExamApply objects, building each array element
 * with AutoStuExamApply.getAutoStuExamApply.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AutoStuExamApplyList {

	private List<AutoStuExamApply> applies;

	public List<AutoStuExamApply> getApplies() {
		return applies;
	}

	public void setApplies(List<AutoStuExamApply> applies) {
		this.applies = applies;
	}
	
	/**
	 * Never throws and never leaves applies null. A response that JsonResult cannot parse, or that
	 * is not ok, gives an empty list. A JSONException while reading the array keeps the entries
	 * added before it.
	 */
	public static AutoStuExamApplyList parse(String result){
		AutoStuExamApplyList applyList = new AutoStuExamApplyList();
		List<AutoStuExamApply> list = new ArrayList<AutoStuExamApply>();
		
		JsonResult json = null;
		try {
			json = JsonResult.parse(result);
		} catch (AppException e1) {
			e1.printStackTrace();
		}
		
		try {
			if(json!=null&&json.isOk()){
				JSONArray array = new JSONArray(json.getMessage());
				for(int i = 0;i<array.length();i++){
					list.add(AutoStuExamApply.getAutoStuExamApply(array.getJSONObject(i).toString()));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
			applyList.setApplies(list);
		return applyList;
	}
	
}
