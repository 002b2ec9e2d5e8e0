// Stands in for the JPush push service, which cannot be had here: a plain stand-in written from its
// callers. While a user is logged in it asks the school server every few seconds for the messages
// pushed to that user and delivers each as JPush's custom message broadcast to the app.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.api.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final long INTERVAL = 3000;

	// 主线程上每隔 INTERVAL 毫秒检查一次，请求在工作线程上进行
	public static void init(Context context) {
		final AppContext app = (AppContext) context.getApplicationContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			public void run() {
				if (!app.getUserEmployeeId().equals("")) {
					new Thread() {
						public void run() {
							receive(app);
						}
					}.start();
				}
				handler.postDelayed(this, INTERVAL);
			}
		}, INTERVAL);
	}

	// 每条消息一个广播：内容为 EXTRA_MESSAGE，附加字段（JSON）为 EXTRA_EXTRA
	private static void receive(AppContext app) {
		try {
			JSONArray list = new JSONObject(ApiClient.http_post(app, "getPushMessage")).getJSONArray("msg");
			for (int i = 0; i < list.length(); i++) {
				JSONObject m = list.getJSONObject(i);
				app.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
						.setPackage(app.getPackageName()).putExtra(EXTRA_MESSAGE, m.getString("message"))
						.putExtra(EXTRA_EXTRA, m.getJSONObject("extras").toString()));
			}
		} catch (AppException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
