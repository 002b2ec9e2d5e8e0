package com.prinotro.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.OrdinaryDialog;

/**
 * 首次登录填写邮箱：保存到服务器后进入主界面
 */
public class EmailEdit extends BaseActivity {
	AppContext appContext;
	EditText email;
	Dialog dialog;

	// 8 进入主界面，9 留在本页
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:
				dialog.dismiss();
				startActivity(new Intent(appContext, Main.class));
				finish();
				break;
			case 9:
				dialog.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emailedit);
		appContext = (AppContext) getApplication();
		email = (EditText) findViewById(R.id.emailedit_edittext);
		findViewById(R.id.emailBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (email.getText().toString().trim().equals("")) {
					UIHelper.ToastMessage(EmailEdit.this, "请输入邮箱");
					email.findFocus();
				} else {
					saveEmail(email.getText().toString().trim());
				}
			}
		});
	}

	// 连接服务器保存邮箱，显示服务器的回复
	private void saveEmail(final String str) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = null;
				try {
					result = appContext.updateEmail(EmailEdit.this, str);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				dialog = new OrdinaryDialog(EmailEdit.this, "提示", result,
						new String[] { "确认", "取消" }, mhandler);
				dialog.show();
			}
		}.execute();
	}
}
