/*
 * Holds one absence record and builds a list of them from a server response.
 * getAbsenceRecordDetail unwraps the response with JsonResult and reads its message as a JSON
 * array. It maps each object's Name, IsReported, Date, Clazzname, StuAutoCompleteName and StuNo
 * onto a new record.
 */
package com.prinotro.app.bean;

import android.annotation.SuppressLint;

import com.prinotro.app.AppException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AbsenceRecordDetail {

	private String	name;
	private Date	date;
	private String	isReported;
	private String	clazzname;
	private String	stuAutoComplete;
	private  String stuNo;

	
	public String getClazzname() {
		return clazzname;
	}

	public void setClazzname(String clazzname) {
		this.clazzname = clazzname;
	}

	public String getStuAutoComplete() {
		return stuAutoComplete;
	}

	public void setStuAutoComplete(String stuAutoComplete) {
		this.stuAutoComplete = stuAutoComplete;
	}
	public String getStuNo() {
		return stuNo;
	}

	public void setStuNo(String stuNo) {
		this.stuNo = stuNo;
	}

	/**
	 * No exception gets out of this method. Any failure, from JsonResult.parse to a missing key or
	 * a bad date, is printed and the records built so far are returned, so bad input gives an
	 * empty or partial list. A response that is not ok also gives an empty list.
	 */
	@SuppressLint("SimpleDateFormat")
	public static List<AbsenceRecordDetail> getAbsenceRecordDetail(String post) throws AppException{
		List<AbsenceRecordDetail> list = new ArrayList<AbsenceRecordDetail>();
		try {
			JsonResult result = JsonResult.parse(post);
			if(result.isOk()){
				String parsestr = result.getMessage();
				JSONArray array = new JSONArray(parsestr);
				for(int i=0;i<array.length();i++){
					JSONObject json = new JSONObject(array.getJSONObject(i).toString());
					AbsenceRecordDetail record = new AbsenceRecordDetail();
					record.setName(json.getString("Name"));
					// String.valueOf accepts either a number or a string, so 1 and "1" both become
					// "1".
					record.setIsReported(String.valueOf(json.get("IsReported")));
					// The date text must begin with year, dash, month, dash, day digits. Otherwise
					// parse throws and the loop stops, leaving only the earlier records.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					record.setDate(sdf.parse(String.valueOf(json.get("Date"))));
					record.setClazzname(json.getString("Clazzname"));
					record.setStuAutoComplete(json.getString("StuAutoCompleteName"));
					record.setStuNo(json.getString("StuNo"));
					list.add(record);
				}
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getIsReported() {
		return isReported;
	}
	public void setIsReported(String isReported) {
		this.isReported = isReported;
	}
	
	
	
	
}
