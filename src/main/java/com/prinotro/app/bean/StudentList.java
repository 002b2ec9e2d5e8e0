/*
 * Builds a list of Student objects from a server result envelope and renders them as text labels.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StudentList extends Base{

	private List<Student> list=null;
    String[] str;
	public List<Student> getList() {
		return list;
	}

	public void setList(List<Student> list) {
		this.list = list;
	}

	public static StudentList parse(String json) throws AppException {
		StudentList slist = new StudentList();
		
		List<Student> list=new ArrayList<Student>();
		try {
			JsonResult result=JsonResult.parse(json);
			
			if(result.isOk())
			{
				
				String parsestr = result.getMessage();
				JSONArray array = new JSONArray(parsestr);
				
				for (int i = 0; i < array.length(); i++) {
					
					list.add(Student.parse(array.getJSONObject(i).toString()));
				}
			}
			
		} catch (Exception  e) {
			// Any failure, including one from Student.parse, becomes AppException, so callers get
			// either every student or none.
			throw AppException.json(e);
		}
		slist.setList(list);
		return slist;
	}

	public String[] getArray() {
		// Each call rebuilds the str field. Entries read name, one space, then student number, in
		// list order, and list must be set first.
		str=new String[list.size()];
		for(int i=0;i<list.size();i++)
		{
			
			str[i]=list.get(i).getName()+" "+list.get(i).getStuNo();
			
		}
		return str;
	}
	
	
	
}
