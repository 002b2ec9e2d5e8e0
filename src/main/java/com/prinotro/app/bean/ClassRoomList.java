/*
 * Wraps the list from ClassRoom.parse in a bean whose msg field holds the classrooms. AppException
 * from that parse passes straight to the caller.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ClassRoomList extends Base {
	

	private static String TEMP_STATUES = "status";
	private List<ClassRoom> msg;
	


	public List<ClassRoom> getMsg() {
		return msg;
	}
	public void setMsg(List<ClassRoom> msg) {
		this.msg = msg;
	}
	public static ClassRoomList parse(String str) throws AppException{
		ClassRoomList list = new ClassRoomList();
		list.msg = ClassRoom.parse(str);
		return list;
		
	}

}
