/*
 * Holds one classroom status entry (room, class period, weekday, status) read from JSON, and turns
 * its weekday and period text into row and column indices. parse reads a wrapped reply through
 * JsonResult, reparses its message string as a JSON array and builds one entry per element.
 * oneparse builds a single entry from a bare JSON object. Both read the same key constants, build
 * the room through ClassRoom.getOnclazzRoom and rethrow JSON errors as AppException.json.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeaClazzroomStatus extends Base {
    /**
     * JSON key names read by parse and oneparse; getString throws JSONException when a key is
     * absent, so these must match the server's keys exactly.
     */
    private static String TEMP_TEACLAZZROOMSTATUSID="TeaClazzroomStatusId";
	private static String TEMP_CLAZZROOM="ClazzRoom";
	private static String TEMP_TEACLAZZROOMSTATUS="TeaClazzroomStatusStatus";
	private static String TEMP_TEACLAZZROOMSTATUSNODE="TeaClazzroomStatusNode" ;
    private static String TEMP_TEACLZAAROOMSWEED="TeaClazzroomStatusWeed";
    private  String teaclazzroomstatusid; //实体key
    private ClassRoom clazzRoom;     //教室
    private String teaclazzroomstatusnode; //上课节次
    private String teaclazzroomstatusweed; //星期几
    private String teaclazzroomstatus;//教室状态
	public String getTeaclazzroomstatusid() {
		return teaclazzroomstatusid;
	}
	public void setTeaclazzroomstatusid(String teaclazzroomstatusid) {
		this.teaclazzroomstatusid = teaclazzroomstatusid;
	}
	public ClassRoom getClazzRoom() {
		return clazzRoom;
	}
	public void setClazzRoom(ClassRoom clazzRoom) {
		this.clazzRoom = clazzRoom;
	}
	public String getTeaclazzroomstatusnode() {
		return teaclazzroomstatusnode;
	}
	public void setTeaclazzroomstatusnode(String teaclazzroomstatusnode) {
		this.teaclazzroomstatusnode = teaclazzroomstatusnode;
	}
	public String getTeaclazzroomstatusweed() {
		return teaclazzroomstatusweed;
	}
	public void setTeaclazzroomstatusweed(String teaclazzroomstatusweed) {
		this.teaclazzroomstatusweed = teaclazzroomstatusweed;
	}
	public String getTeaclazzroomstatus() {
		return teaclazzroomstatus;
	}
	public void setTeaclazzroomstatus(String teaclazzroomstatus) {
		this.teaclazzroomstatus = teaclazzroomstatus;
	}
	/**
	 * Weekday text to index: 星期一 gives 0 through 星期日 gives 6, and any other text gives -1; the
	 * weekday must be set first because equals is called on the field.
	 */
	public int getposition(){
		//将星期几转成列下标
		int p=-1;
		if(teaclazzroomstatusweed.equals("星期一")){
			p=0;
		} else if(teaclazzroomstatusweed.equals("星期二")){
			p=1;
		} else if(teaclazzroomstatusweed.equals("星期三")){
			p=2;
		} else if(teaclazzroomstatusweed.equals("星期四")){
			p=3;
		} else if(teaclazzroomstatusweed.equals("星期五")){
			p=4;
		} else if(teaclazzroomstatusweed.equals("星期六")){
			p=5;
		} else if(teaclazzroomstatusweed.equals("星期日")){
			p=6;
		}
		return p;
	}
	/**
	 * Period text to index: the two-period slots "1-2", "3-4", "5-6", "7-8", "9-11" give 0 to 4,
	 * and the four-period slots "1-4" and "5-8" give 0 and 1, so "5-8" lands on the same index as
	 * "3-4"; other text gives -1, and the period must be set first.
	 */
	public int getpositioncol(){
		int p=-1;
		if(teaclazzroomstatusnode.equals("1-2")){
			p=0;
		} else if(teaclazzroomstatusnode.equals("3-4")){
			p=1;
		} else if(teaclazzroomstatusnode.equals("5-6")){
			p=2;
		} else if(teaclazzroomstatusnode.equals("7-8")){
			p=3;
		} else if(teaclazzroomstatusnode.equals("9-11")){
			p=4;
		} else if(teaclazzroomstatusnode.equals("1-4")){
			p=0;
		} else if(teaclazzroomstatusnode.equals("5-8")){
			p=1;
		}
	
	
return p;
	}
	
		
	/**
	 * Returns an empty list, not an error, when the reply is not ok, so callers cannot tell a
	 * failed reply from one with no entries.
	 */
	public static List<TeaClazzroomStatus> parse(String jsonString) throws AppException {
		
		List<TeaClazzroomStatus> clazzronstatuslist=new ArrayList<TeaClazzroomStatus>();
		 try {
			  JsonResult resultJson=JsonResult.parse(jsonString);
	          if (resultJson.isOk())
	          {
	              // The message holds the array as text, so it is parsed a second time into a
	              // JSONArray.
	              String parsestr=resultJson.getMessage();  //json 中 msg 的值
	              JSONArray msgarry= new JSONArray(parsestr);
	             for(int i=0;i<msgarry.length();i++){
	            	  JSONObject o = msgarry.getJSONObject(i);
	            	  TeaClazzroomStatus clazzronstatus=new TeaClazzroomStatus();
	            	  // The room arrives as a string and is turned into a ClassRoom before it is
	            	  // stored.
	            	  ClassRoom clazzroom=ClassRoom.getOnclazzRoom(o.getString(TEMP_CLAZZROOM));
	            	  clazzronstatus.setClazzRoom(clazzroom);
	            	  clazzronstatus.setTeaclazzroomstatus(o.getString(TEMP_TEACLAZZROOMSTATUS));
	            	  clazzronstatus.setTeaclazzroomstatusid(o.getString(TEMP_TEACLAZZROOMSTATUSID));
	            	  clazzronstatus.setTeaclazzroomstatusnode(o.getString(TEMP_TEACLAZZROOMSTATUSNODE));
	            	  clazzronstatus.setTeaclazzroomstatusweed(o.getString(TEMP_TEACLZAAROOMSWEED));
	            	  clazzronstatuslist.add(clazzronstatus);
	             }
	             return clazzronstatuslist;
	          }
	        
	        }catch(JSONException e)
	        {
	          // A missing key in any element lands here, so one bad element discards the whole
	          // list.
	          throw AppException.json(e);
	        }
	        // Reached only when isOk is false.
	        return clazzronstatuslist;
	}
	/**
	 * Unlike parse, this reads a bare object with no JsonResult wrapper and no ok check.
	 */
	public static TeaClazzroomStatus oneparse(String jsonString) throws AppException {   //解析单条的
		    	   
		 try {
			
	              JSONObject o= new JSONObject(jsonString);
	              TeaClazzroomStatus clazzronstatus=new TeaClazzroomStatus();
	            	  
	            	  ClassRoom clazzroom=ClassRoom.getOnclazzRoom(o.getString(TEMP_CLAZZROOM));
	            	  clazzronstatus.setClazzRoom(clazzroom);
	            	  clazzronstatus.setTeaclazzroomstatus(o.getString(TEMP_TEACLAZZROOMSTATUS));
	            	  clazzronstatus.setTeaclazzroomstatusid(o.getString(TEMP_TEACLAZZROOMSTATUSID));
	            	  clazzronstatus.setTeaclazzroomstatusnode(o.getString(TEMP_TEACLAZZROOMSTATUSNODE));
	            	  clazzronstatus.setTeaclazzroomstatusweed(o.getString(TEMP_TEACLZAAROOMSWEED));
	            return clazzronstatus;
        
	        }catch(JSONException e)
	        {
	          throw AppException.json(e);
	        }
	        
	}

	}
