/*
 * Parses a wrapped response into AutoStudent entries and formats them as display strings. Unlike
 * the score-list parsers, it rethrows any failure as AppException.json. A result that is not ok
 * still yields an empty, non-null list.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AutoStudentList extends Base {
	private List<AutoStudent> list =null;
	String[] str;
	public static AutoStudentList parse(String json) throws AppException{
		AutoStudentList  autoStudentList = new AutoStudentList();
		List<AutoStudent> auto = new ArrayList<AutoStudent>();
		try{
			JsonResult jsonResult = JsonResult.parse(json);
			if(jsonResult.isOk()){
				String parsestr = jsonResult.getMessage();
				JSONArray jsonarray = new JSONArray(parsestr);
				for(int i=0;i<jsonarray.length();i++){
					auto.add(AutoStudent.parse(jsonarray.getJSONObject(i).toString()));
				}	
			}
		}catch(Exception e){
			throw AppException.json(e);
		}
		autoStudentList.setList(auto);
		return autoStudentList;
		
	}
	/**
	 * Rebuilds str on each call with one entry per student, joining auto name, student name,
	 * number and class name with two spaces; list must be set first, as parse does. Each line is
	 * also printed to standard output.
	 */
	public String[] getStrList() {
		str = new String[list.size()];
		for(int i=0;i<list.size();i++){
			str[i] = list.get(i).getAutoName()+"  "+list.get(i).getStuName()+"  "+list.get(i).getStuNo () +"  "+ list.get(i).getClazzName();
			System.out.println("------"+str[i]);
		}
		return str;
	}
	public List<AutoStudent> getList() {
		return list;
	}
	public void setList(List<AutoStudent> list) {
		this.list = list;
	}
	public String[] getStr() {
		return str;
	}
	public void setStr(String[] str) {
		this.str = str;
	}
	

	
	
}
