/*
 * Wraps the list that Attence.parse builds and passes on the AppException it raises for JSON
 * errors.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.List;

/**
 * 查询学生考勤bean集合
 *
 */
public class AttenceList extends Base{
	private  List<Attence> list;

	public void setList(List<Attence> list) {
		this.list = list;
	}
	
	public static AttenceList parse(String json) throws AppException{
		
		AttenceList list  = new AttenceList();
		list.setList(Attence.parse(json));
		return list;
	}
	public List<Attence> getList() {
		
		return list;
	}
	

}
