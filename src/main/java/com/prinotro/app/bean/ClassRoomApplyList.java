/*
 * Wraps the list from ClassRoomApply.parse in a bean, and any AppException passes straight to the
 * caller. list starts as an empty list until setList replaces it.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomApplyList extends Base {
	List<ClassRoomApply> list = new ArrayList<ClassRoomApply>();

	

	public List<ClassRoomApply> getList() {
		return list;
	}



	public void setList(List<ClassRoomApply> list) {
		this.list = list;
	}



	public static ClassRoomApplyList parse(String json) throws AppException{
		ClassRoomApplyList classroomapplylist = new ClassRoomApplyList();
		classroomapplylist.setList(ClassRoomApply.parse(json));
		return classroomapplylist;
	}
	

}
