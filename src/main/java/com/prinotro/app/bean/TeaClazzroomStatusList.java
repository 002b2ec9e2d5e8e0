/*
 * Holds the list of classroom status entries built by TeaClazzroomStatus.parse. parse sets only
 * the list and leaves status unset.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.List;

/**
 *教室状态Json集合的解析类
 * 
 */

public class TeaClazzroomStatusList extends Base {
    private  String status;
    private List<TeaClazzroomStatus> msg;
	
	public List<TeaClazzroomStatus> getMsg() {
		return msg;
	}
	/**
	 * Needs msg to be set; parse always stores a list, empty when the reply is not ok, so after
	 * parse this returns 0 or more.
	 */
	public int getsize(){
		return msg.size();	
	}
	public void setMsg(List<TeaClazzroomStatus> msg) {
		this.msg = msg;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public static TeaClazzroomStatusList parse(String jsonString) throws AppException {
		   TeaClazzroomStatusList clazzroomStatusList=new TeaClazzroomStatusList();
		   clazzroomStatusList.setMsg(TeaClazzroomStatus.parse(jsonString));
		   return clazzroomStatusList;
	}
	
	
}
