/*
 * Builds messages from a server result envelope and opens a screen chosen by a message's title.
 * parse fills each message through its setters, converting the state code to a boolean. showPager
 * picks the screen from the title and then finishes the calling activity.
 */
package com.prinotro.app.bean;

import android.app.Activity;

import com.prinotro.app.AppException;
import com.prinotro.app.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message extends Base {
	private static String TEMP_MSGID="Id";
	private static String TEMP_TITLE="Title";
	private static String TEMP_CONTENT="Content";
	private static String TEMP_STATUS="State";
	private String title;
	
	public void setStatus(boolean status) {
		this.status = status;
	}

	private String content;
	private String msgid;
	private boolean status;
	
	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		// Content is stored only for the classroom-application title, so setTitle must run first.
		// A null title throws NullPointerException, and any other title leaves content null.
		if(title.equals("教室申请"))
		{
			this.content = content;
		}
		
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(String status) {
		// Only "0" means false, and any other code means true.
		if(status.equals("0"))
			this.status=false;
		else
			this.status=true;
	}
	
	public static List<Message> parse(String json) throws AppException{
		List<Message> list=new ArrayList<Message>();
		try {
			JsonResult result=JsonResult.parse(json);
			if (result.isOk()) {
				String parsestr=result.getMessage();
				JSONArray array=new JSONArray(parsestr);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object=array.getJSONObject(i);
					Message message=new Message();
					// Title is set before content because setContent reads it.
					message.setTitle(object.getString(TEMP_TITLE));
					message.setContent(object.getString(TEMP_CONTENT));
					message.setStatus(object.getString(TEMP_STATUS));
					message.setMsgid(object.getString(TEMP_MSGID));
					list.add(message);
				}
				
			}
		} catch (JSONException e) {
			// JSON errors become AppException. Any other failure is swallowed, and the messages
			// built so far are returned.
			throw AppException.json(e);
		}catch(Exception e){
			
		}
		return list;
	}
	
	public void showPager(Activity context)
    {
    	if(title.equals("教室申请"))
    	{
    		UIHelper.showApplyInfo(context);
    	}else
    		if(title.equals("教室申请结果"))
    		{
    			UIHelper.showApplyGiveUp(context);
    		}
    		// Runs for every title, including titles that open no screen.
    		context.finish();
    }
}
