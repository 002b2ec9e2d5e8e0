/*
 * Wraps the list that AbsenceRecordDetail.getAbsenceRecordDetail builds, and makes display names
 * from such a list.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbsenceRecordDetailList extends Base {
	private List<AbsenceRecordDetail> list;

	public List<AbsenceRecordDetail> getList() {
		return list;
	}

	public void setList(List<AbsenceRecordDetail> list) {
		this.list = list;
	}
	
	public static  AbsenceRecordDetailList parse(String json) throws AppException{
		AbsenceRecordDetailList list = new AbsenceRecordDetailList();
		list.setList(AbsenceRecordDetail.getAbsenceRecordDetail(json));
		return list;
	}
	
	/**
	 * Each name is the StuAutoComplete value, two spaces, then the name. Using these as HashMap
	 * keys drops duplicates, so two records with X and A give one entry, X  A. The result follows
	 * HashMap order, not input order, and a null list gives an empty list.
	 */
	public static List<String> getListName(List<AbsenceRecordDetail> list){
		 Map<String,String> maps = new HashMap<String,String>();
		 List<String> names = new ArrayList<String>();
		 if(list!=null){
			 for(AbsenceRecordDetail ard:list){
				 maps.put(ard.getStuAutoComplete()+"  "+ard.getName(), "");
			 }
		 }
		 for(String key: maps.keySet()){
			 names.add(key);
		 }
		 
		 return names;
	}
	
	
}
