/*
 * Keeps app-wide settings. A named private SharedPreferences file is shared by every caller, the
 * server address is read from it with a built-in fallback, and a static flag records which week
 * the classroom-apply view is showing.
 */
package com.prinotro.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用程序配置：设置项和服务器地址
 */
public class AppConfig {
	private static final String APP_CONFIG = "config";
	public static final String SERVER_URL = "server_url";

	// 申请教室时当前显示的是否为本周
	public static boolean isthisweek = true;

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
	}

	/**
	 * 服务器地址，可在设置中修改
	 */
	public static String getServerUrl(Context context) {
		return getSharedPreferences(context).getString(SERVER_URL, "http://127.0.0.1:8080");
	}
}
