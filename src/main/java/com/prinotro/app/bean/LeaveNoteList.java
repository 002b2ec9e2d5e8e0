/*
 * Wraps the notes returned by LeaveNote.parse in a Base subclass. Errors from that parse pass
 * straight through, and list stays null until parse or setList sets it.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.List;

public class LeaveNoteList extends Base{

	private List<LeaveNote> list=null;

	public List<LeaveNote> getList() {
		return list;
	}

	public void setList(List<LeaveNote> list) {
		this.list = list;
	}
	
	public static LeaveNoteList parse(String json) throws AppException{
		LeaveNoteList list=new LeaveNoteList();
		list.setList(LeaveNote.parse(json));
		return list;
	}
	
	
}
