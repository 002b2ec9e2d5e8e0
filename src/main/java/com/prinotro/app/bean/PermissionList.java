/*
 * Loads a titled list of Permission entries from an app asset. readFileFromAsset opens the asset
 * through the context's AssetManager, decodes it as GBK and returns its first line. parse hands
 * that line to JSonHelper to build a PermissionList. Unknown JSON fields are ignored.
 */
package com.prinotro.app.bean;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.prinotro.app.common.JSonHelper;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PermissionList {
	
	private List<Permission> list;
	private String title;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Permission> getList() {
		return list;
	}

	public void setList(List<Permission> list) {
		this.list = list;
	}

	/**
	 * assetFileName names an asset file. If reading fails, null is handed to the
	 * deserializer.
	 */
	public static PermissionList parse(Context context,String assetFileName)
	{
		String rawJsonData=readFileFromAsset(context, assetFileName);
		return JSonHelper.DeserializeJsonToObject(PermissionList.class,rawJsonData);
	}

	// reads only the first line of the GBK-encoded asset
	private static String readFileFromAsset(Context context,String jsonName) {
		AssetManager am=context.getResources() .getAssets();
		InputStream is;
		String s;
	
		try {
			is = am.open(jsonName);
	
			// A JSON document spread over several lines is cut at the first line break, so the
			// asset must hold it on one line.
			BufferedReader br = new BufferedReader(new InputStreamReader(is,"gbk")); 
	       s=br.readLine();
		   Log.i("zq",s);
			is.close();
			br.close();
		} catch (IOException e) {
			
			e.printStackTrace();
			// Any open or read failure yields null after the stack trace is printed.
			s=null;
		}
	
		return s;
	}
	
	
}
