/*
 * Handles a pushed message by storing it in the chat database and then broadcasting an
 * app-specific action. Storing comes first, so a listener that reloads on the broadcast already
 * sees the new row.
 */
package com.prinotro.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinotro.app.bean.ChattingMessage;
import com.prinotro.app.db.ChattingDBHelper;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送来的申诉消息：存为收到的消息（tag、remarks为发送者编号），再通知聊天界面刷新
 */
public class ChattingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JSONObject extra = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			// getString throws when tag or name is absent. The JSONException is then logged, and
			// nothing is stored or broadcast.
			String tag = extra.getString("tag");
			ChattingDBHelper.insert(context, new ChattingMessage(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
					"from", tag, extra.getString("name"), tag));
			context.sendBroadcast(new Intent("com.prinotro.app.chatting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
