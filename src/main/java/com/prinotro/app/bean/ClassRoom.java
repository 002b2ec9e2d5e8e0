/*
 * Classroom bean with two parsers. parse reads a wrapped response's message as an array of
 * classroom objects, and getOnclazzRoom reads one bare object. Both read all five keys with strict
 * getters, so any missing or mistyped key throws a JSONException that becomes AppException.json.
 * No default values are filled in, unlike the score beans.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ClassRoom extends Base {
	private int Id;
	private String Name;
	private String Type;
	private int Capacity;
	private String Remark;
	/**
	 * JSON keys shared by both parsers.
	 */
	private static String TEMP_ID = "Id";
	private static String TEMP_NAME = "Name";
	private static String TEMP_TYPE = "Type";
	private static String TEMP_CAPACITY = "Capacity";
	private static String TEMP_REMARK = "Remark";
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public int getCapacity() {
		return Capacity;
	}
	public void setCapacity(int capacity) {
		Capacity = capacity;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	/**
	 * Returns an empty list when the result is not ok. One bad element discards the whole list,
	 * because the exception leaves the method.
	 */
	public static List<ClassRoom> parse(String str) throws AppException{
		List<ClassRoom> list = new ArrayList<ClassRoom>();
		try{
			JsonResult jsonresult = JsonResult.parse(str);
			if(jsonresult.isOk()){
				String parsestr = jsonresult.getMessage();
				JSONArray jsonarray = new JSONArray(parsestr);
				for(int i = 0;i<jsonarray.length();i++){
					JSONObject jsonobj = jsonarray.getJSONObject(i);
					ClassRoom classroom = new ClassRoom();
					classroom.setCapacity(jsonobj.getInt(TEMP_CAPACITY));
					classroom.setId(jsonobj.getInt(TEMP_ID));
					classroom.setName(jsonobj.getString(TEMP_NAME));
					classroom.setRemark(jsonobj.getString(TEMP_REMARK));
					classroom.setType(jsonobj.getString(TEMP_TYPE));
					list.add(classroom);
				}
			}
		}catch(JSONException e){
			throw AppException.json(e);
		}
		return list;	
	}
	/**
	 * Expects the bare classroom object text, not the wrapped response that parse takes.
	 */
	public static ClassRoom getOnclazzRoom(String str) throws AppException{
		ClassRoom classroom = new ClassRoom();
		try{
			JSONObject jsonobj = new JSONObject(str);
			classroom.setCapacity(jsonobj.getInt(TEMP_CAPACITY));
			classroom.setId(jsonobj.getInt(TEMP_ID));
			classroom.setName(jsonobj.getString(TEMP_NAME));
			classroom.setRemark(jsonobj.getString(TEMP_REMARK));
			classroom.setType(jsonobj.getString(TEMP_TYPE));
		}catch(JSONException e){
			throw AppException.json(e);
		}
		return classroom;
	}

}
