/*
 * Turns a server result envelope into a list of TeaExamInfo entries and lists their titles. parse
 * reads the envelope with JsonResult.parse, and when it is ok, reads its message as a JSON array
 * and hands each element, as text, to TeaExamInfo.getAllExamInfo. JSON and AppException failures
 * are printed, not thrown, so the caller keeps the entries built before the failure.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ExamInfoList extends Base{
	
	private List<TeaExamInfo> list;

	public List<TeaExamInfo> getList() {
		return list;
	}
	public void setList(List<TeaExamInfo> list) {
		this.list = list;
	}
	
	public static ExamInfoList parse(String json) throws AppException{
		ExamInfoList list_exam=new ExamInfoList();
		List<TeaExamInfo> list=new ArrayList<TeaExamInfo>();
		try {
			JsonResult result=JsonResult.parse(json);
			if (result.isOk()) {
				try {
					JSONArray array=new JSONArray(result.getMessage());
					for (int i = 0; i < array.length(); i++) {
						list.add(TeaExamInfo.getAllExamInfo(array.getJSONObject(i).toString()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
		
		list_exam.setList(list);
		return list_exam;
		
	}

	/**
	 * 返回考试名字的list；
	 */
	public List<String> getAllExamName() {

		List<String> names=new ArrayList<String>();
		
		// Titles come out in list order, and list must be non-null, which parse guarantees.
		for(TeaExamInfo exam:list)
		{
			names.add(exam.getTeaExamTitile());
		}
		return names;
	}
	
	
}
