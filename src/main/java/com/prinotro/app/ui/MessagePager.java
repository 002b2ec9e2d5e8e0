package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.adapter.ListMessageAdapter;
import com.prinotro.app.bean.MessageList;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.OrdinaryDialog1;

/**
 * Clearing runs a network call on a worker thread and comes back here with code 9, so the adapter
 * is only touched on the main thread.
 */
@SuppressLint("HandlerLeak")
public class MessagePager extends BaseActivity {
	// 列表组件
	ListView message_listview;
	TextView txt_return,messagepager_clear;
	AppContext appContext = null;
	ListMessageAdapter messageAdapter;
	MessageList list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagepager);
		appContext = (AppContext) getApplication();

		initview();
	}
    //清除操作
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Code 8 starts the clear. The clear button gives this handler to the confirmation
			// dialog.
			case 8:{//清空全部消息
				Thread thread = new Thread(){
					@Override
					public void run() {
						try {
							String result = appContext.ClearMessage(MessagePager.this);
							Message msg = new Message();
							msg.what = 9;
							msg.obj = result;
							// The result string is attached but case 9 does not read it. On
							// AppException code 10 tells of the failure and the list stays as it was.
							handler.sendMessage(msg);
						} catch (AppException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(10);
						}
					}
				};
				thread.start();
				break;
			}
			// This runs on the main thread, which makes it the place to empty the adapter and
			// refresh the view. The adapter is null while the list has not loaded.
			case 9:{//完成清空操作
				UIHelper.ToastMessage(MessagePager.this, "清除成功");
				if (messageAdapter != null) {
					messageAdapter.cleardate();
					messageAdapter.notifyDataSetChanged();
				}
				break;
			}
			case 10:{
				UIHelper.ToastMessage(MessagePager.this, "网络出现错误");
				break;
			}
			default:{
				break;
			}
			}
		}
	};
	public void initview() {
		
		//初始化清空按钮
		messagepager_clear = (TextView) findViewById(R.id.messagepager_clear);
		messagepager_clear.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				OrdinaryDialog1 dialog = new OrdinaryDialog1(MessagePager.this,
						"是否清空全部消息","清空后无法找回，确认后清空所有消息",null,handler);
				dialog.show();
			}
			
		});
		// 返回
		txt_return = (TextView) findViewById(R.id.messagepager_return);
		txt_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessagePager.this.finish();
			}
		});
		// 初始化消息列表
		message_listview = (ListView) findViewById(R.id.message_listview);
		// Messages load off the main thread. The adapter exists only after onPostExecute, so
		// nothing else may use messageAdapter before then.
		new AsyncTask<String, Integer, MessageList>() {
			@Override
			protected MessageList doInBackground(String... params) {
				/**
				 * 初始化消息列表
				 */

				try {
					// The field is set as well as returned because item clicks index into
					// list.getMsg() by position.
					list = appContext.getMessage(appContext,
							appContext.getUserEmployeeId(), true);
				} catch (AppException e) {
					e.printStackTrace();
				}

				return list;
			}

			protected void onPostExecute(MessageList result) {
				super.onPostExecute(result);
				if (result == null) {
					UIHelper.ToastMessage(MessagePager.this, getString(R.string.load_error));
					return;
				}
					messageAdapter = new ListMessageAdapter(appContext,
							result.getMsg(), R.layout.message_item);
					message_listview.setAdapter(messageAdapter);
			};
		}.execute();

		message_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The read flag is sent to the server in the background and not awaited. The local
				// status is set to true at once, and then the message page opens.
				updatealready(list.getMsg().get(arg2));
				list.getMsg().get(arg2).setStatus(true);
				list.getMsg().get(arg2).showPager(MessagePager.this);
			}

		});

	}
	/**
	 * 
	 * @param msg 处理过的消息更新已读状态
	 */
	public void updatealready(final com.prinotro.app.bean.Message msg) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				/**
				 * 更新消息已读状态
				 */
				String result = "";
				try {
					result = appContext.updatealready(msg
							.getMsgid());
				} catch (AppException e) {
					e.printStackTrace();
				}

				return result;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			};
		}.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.message_pager, menu);
		return true;
	}

}
