/*
 * Shows a chat conversation keyed by the "tag" intent extra, loading stored messages from
 * ChattingDBHelper into a list view and sending new text through AppContext on a worker thread.
 * The worker posts its result to the handler, which on success stores the sent text locally and
 * reloads the list. A broadcast on "com.prinotro.app.chatting" and the confirmed clear-history
 * dialog also end in the same reload. The progress dialog marks a send or clear in flight, and the
 * back key is blocked while it shows.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.adapter.ListChattingAdapter;
import com.prinotro.app.bean.ChattingMessage;
import com.prinotro.app.common.StringUtils;
import com.prinotro.app.db.ChattingDBHelper;
import com.prinotro.app.widget.MyProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天Activity
 */
@SuppressLint("HandlerLeak")
public class ChattingActivity extends AbActivity implements View.OnClickListener {

	private EditText content;
	private ListView listview;
	private ListChattingAdapter adapter;
	private List<ChattingMessage> list;
	private ChattingBroadcast cb;
	private MyProgress progress;
	private String name;
	/**
	 * Key from the "tag" extra: it selects the stored messages, is passed to
	 * AppContext.sendMessage, and fills two fields of each stored message.
	 */
	private String tag;
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatting);

		tag = getIntent().getStringExtra("tag");
		name = getIntent().getStringExtra("name");
		ini();
	}

	private void ini() {
		appContext = (AppContext) getApplication();
		progress = new MyProgress(this);
		progress.setCanceledOnTouchOutside(false);

		content = (EditText) findViewById(R.id.chatting_et_content);
		listview = (ListView) findViewById(R.id.chatting_lv_listview);
		list = new ArrayList<ChattingMessage>();
		// update runs the same query, so this list object is later cleared and refilled in place
		// rather than replaced.
		list.addAll(ChattingDBHelper.getList(this, tag, 10));
		adapter = new ListChattingAdapter(this, list);
		listview.setAdapter(adapter);

		findViewById(R.id.chatting_btn_send).setOnClickListener(this);
		findViewById(R.id.chatting_btn_clear).setOnClickListener(this);
		findViewById(R.id.chatting_tv_return).setOnClickListener(this);

		cb = new ChattingBroadcast();
		IntentFilter filter = new IntentFilter("com.prinotro.app.chatting");
		// Registered here and unregistered in onDestroy, so every matching broadcast while the
		// activity exists triggers update.
		registerReceiver(cb, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cb);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.chatting_btn_send:// 发送
			// Blank or whitespace-only text is rejected before any network call; otherwise the
			// progress dialog stays up until the handler's case 1 dismisses it.
			if (content.getText().toString().trim().equals("")) {
				Toast.makeText(this, "信息不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				hideInputMethod();
				progress.show();
				content.setClickable(false);
				sendMessage();
			}
			break;
		case R.id.chatting_tv_return:// 返回
			setResult(1);
			finish();
			break;
		case R.id.chatting_btn_clear:// 清除记录
			// The confirm dialog is given the handler and code 2, matching case 2 below, which
			// deletes this tag's messages.
			StringUtils.showDialog(this, "确认清除记录?", handler, 2);
			break;
		}
	}

	private void sendMessage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = appContext.sendMessage(ChattingActivity.this,
						tag, content.getText().toString());

				// The result goes back to the main thread as a what 1 message, since views may
				// only be touched there.
				Message msg = new Message();
				msg.obj = result;
				msg.what = 1;
				handler.sendMessage(msg);
				handler.removeCallbacks(this);
			}
		}).start();
	}

	/**
	 * 返回按钮：加载中时屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			// While a send or clear is in progress, returning false without calling super swallows
			// the back key; otherwise result 1 is set, as the return label does, before finishing.
			if (progress.isShowing()) {
				flag = false;
			} else {
				setResult(1);
				finish();
			}
			break;
		}
		return flag ? super.onKeyDown(keyCode, event) : flag;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Only a result of exactly "0" counts as sent: the text still in the box is stored
				// as a ChattingMessage built with "to", the tag and name, the list is reloaded and
				// the box cleared. A null, empty or other result leaves the text for another try;
				// either way the box is re-enabled and the progress dismissed.
				if (msg.obj != null) {
					if (!msg.obj.toString().equals("")) {
						if (msg.obj.toString().equals("0")) {
							ChattingMessage cm = new ChattingMessage(content
									.getText().toString(), "to", tag, name,
									tag);
							ChattingDBHelper.insert(ChattingActivity.this, cm);
							update();
							content.setText("");
						}
					}
				}
				content.setClickable(true);
				progress.dismiss();
				break;
			case 2:
				progress.show();
				ChattingDBHelper.deleteMessages(ChattingActivity.this, tag);
				update();
				progress.dismiss();
				break;
			}
		}
	};

	private void update() {
		list.clear();
		list.addAll(ChattingDBHelper.getList(this, tag, 10));
		adapter.update(list);
		// Scrolls to the last row, the newest message; an empty list is left alone.
		if (adapter.getCount() > 0) {
			listview.setSelection(adapter.getCount() - 1);
		}
	}

	private class ChattingBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// A receiver registered without a handler runs on the main thread, so update can
			// change the views directly.
			update();
		}
	}

	private void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive())
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
