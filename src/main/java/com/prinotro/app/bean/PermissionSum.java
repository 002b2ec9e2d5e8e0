package com.prinotro.app.bean;

import android.content.Context;
import android.content.res.AssetManager;

import com.prinotro.app.common.JSonHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PermissionSum {

	private List<PermissionList> sumlist;

	public List<PermissionList> getSumlist() {
		return sumlist;
	}

	public void setSumlist(List<PermissionList> sumlist) {
		this.sumlist = sumlist;
	}
	
	/**
	 * assetFileName names an asset file. The whole file is read here, not just its first line.
	 */
	public static PermissionSum parse(Context context,String assetFileName)
	{
		String rawJsonData=readFileFromAsset(context, assetFileName);
		return JSonHelper.DeserializeJsonToObject(PermissionSum.class,rawJsonData);
	}
	private static String readFileFromAsset(Context context,String jsonName) {
		AssetManager am=context.getResources() .getAssets();
		InputStream is;
		try {
			is = am.open(jsonName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = is.read(b)) != -1;) {
				out.write(b, 0, n);
			}
			is.close();
			// The bytes are decoded once, as UTF-8, after the whole file is read.
			return out.toString("UTF-8");
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		// Reached only after an I/O failure.
		return null;
	}
	
}
