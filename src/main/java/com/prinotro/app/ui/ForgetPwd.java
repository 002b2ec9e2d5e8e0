/*
 * Collects a user name and an ID card number and sends them to ApiClient.forgetPwd in an
 * AsyncTask. The server's reply is shown in an OrdinaryDialog that reports its buttons to
 * mhandler. Message 9 only closes the dialog, while message 8 closes it, opens Login and finishes
 * this screen. The back text also opens Login and finishes.
 */
package com.prinotro.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.api.ApiClient;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.OrdinaryDialog;

public class ForgetPwd extends BaseActivity {
	AppContext appContext;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd);
		appContext=(AppContext) getApplication();
		init();
	}
	OrdinaryDialog mdialog;
	/**
	 * The dialog field must already be shown before these messages arrive, since both cases
	 * dismiss it.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent;
			switch (msg.what) {
			case 9:
				dialog.dismiss();
				break;
			case 8:
				dialog.dismiss();
				intent = new Intent(appContext, Login.class);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		};
	};
	
	private void init(){
		TextView txt_return = (TextView) this.findViewById(R.id.forgetpwd_return);
		txt_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(appContext, Login.class);
				startActivity(intent);

				finish();
			}
		});
		userName = (EditText) this.findViewById(R.id.forget_userName);
		cardId = (EditText)this.findViewById(R.id.forget_cardId);
		
		Button btn=(Button) findViewById(R.id.forgetBtn);
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				checkInput();
			}
		});
	}
	EditText userName;
	EditText cardId;
	private void checkInput(){
		// Input is trimmed, so spaces alone count as empty. The user name is checked first, so at
		// most one toast is shown and focus moves to the first empty field.
		if(userName.getText().toString().trim().equals("")){
			UIHelper.ToastMessage(this, "请输入用户名");
			userName.requestFocus();
		}else if(cardId.getText().toString().trim().equals("")){
			UIHelper.ToastMessage(this, "请输入身份证号");
			cardId.requestFocus();
		}else{
			// The request runs in doInBackground off the main thread. It reads the EditText values
			// from there, and onPostExecute shows the result on the main thread.
			new AsyncTask<String, Integer, String>(){

				@Override
				protected String doInBackground(String... params) {
					// If the request throws, null is returned and a toast tells of the failure.
					String str=null;
					try {
						str=ApiClient.forgetPwd(appContext, userName.getText().toString().trim(), cardId.getText().toString().trim());
					} catch (Exception e) {
						e.printStackTrace();
					}
					return str;
				}
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					if (result == null) {
						UIHelper.ToastMessage(ForgetPwd.this, "网络出现错误");
						return;
					}
					// Assigning the field here is what lets mhandler dismiss this dialog later.
					dialog = new OrdinaryDialog(ForgetPwd.this,
							"修改结果", result,
							new String[] { "确认", "取消" }, mhandler);
					dialog.show();
				};
			}.execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
