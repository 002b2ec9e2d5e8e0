/*
 * Sends an email address to the server on an AsyncTask, then shows the server's reply text in an
 * OrdinaryDialog wired to mhandler. Message 8 from the dialog runs saved() and 9 only dismisses
 * it. Subclasses replace the screen through initView, which must assign email and return the save
 * button, and the after-save step through saved, as EmailEdit does. After the update call, the
 * stored credentials are used to log in again, and a non-null result replaces the saved "user".
 */
package com.prinotro.app.ui;

import android.app.Dialog;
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

import java.io.Serializable;

/**
 * 修改邮箱：保存到服务器，显示服务器的回复
 */
public class UpdateEmail extends BaseActivity {
	AppContext appContext;
	EditText email;
	/**
	 * Created only in onPostExecute when a reply arrives; mhandler dismisses it on 8 or 9.
	 */
	Dialog dialog;

	// 8 确认后 saved()，9 留在本页
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:
				dialog.dismiss();
				saved();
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
		appContext = (AppContext) getApplication();
		// initView runs before the listener is attached, so email is assigned by the time a click
		// reads it.
		initView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is refused with a toast; otherwise the trimmed
				// text is what gets sent.
				if (email.getText().toString().trim().equals("")) {
					UIHelper.ToastMessage(UpdateEmail.this, "请输入邮箱");
					email.requestFocus();
				} else {
					updateEmail(email.getText().toString().trim());
				}
			}
		});
	}

	// 设置界面，返回保存按钮
	protected View initView() {
		setContentView(R.layout.emailupdate);
		findViewById(R.id.emailupdate_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		email = (EditText) findViewById(R.id.emailupdate_edittext);
		return findViewById(R.id.updateEmailBtn);
	}

	// 保存后关闭本页
	protected void saved() {
		finish();
	}

	// 连接服务器，更新邮箱
	private void updateEmail(final String str) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Stays null only when updateEmail throws, which onPostExecute reports as a
				// network error. If just the re-login throws, the server's reply is still returned
				// and shown.
				String result = null;
				try {
					result = appContext.updateEmail(UpdateEmail.this, str);
					// 个人信息页读取保存的"user"，按服务器上的新信息重新保存
					Object user = appContext.Login(appContext.getUserName(), appContext.getUserPwd());
					// A null login result leaves the previously saved user untouched.
					if (user != null)
						appContext.saveObject((Serializable) user, "user");
				} catch (AppException e) {
					e.printStackTrace();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result == null) {
					UIHelper.ToastMessage(UpdateEmail.this, "网络出现错误");
					return;
				}
				// The dialog's message is whatever text the server returned, shown unchanged.
				dialog = new OrdinaryDialog(UpdateEmail.this, "提示", result,
						new String[] { "确认", "取消" }, mhandler);
				dialog.show();
			}
		}.execute();
	}
}
