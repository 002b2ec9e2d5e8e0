/*
 * Runs the login screen, prefilled with the stored user name and password. Once both fields are
 * non-empty, a background thread calls appContext.Login and saves the result under "user". A
 * non-null result opens Main, or EmailEdit when the user's email is null, empty or the text
 * "null". Wrong credentials and AppException are reported in a dialog posted to the UI thread,
 * with focus moved to the field concerned.
 */
package com.prinotro.app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.bean.Student;
import com.prinotro.app.bean.Teacher;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.OrdinaryDialog;

import java.io.Serializable;

public class Login extends BaseActivity {
	EditText userName;
	EditText pwd;
	AppContext appContext;
	SharedPreferences sharedPreferences;
	Button forget;
	Button btn_aboutwe;
	Dialog dialog;
	ProgressDialog pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		forget = (Button) findViewById(R.id.forgetpass);
		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(appContext, ForgetPwd.class);
				startActivity(intent);
				finish();
			}
		});
		btn_aboutwe = (Button) findViewById(R.id.btn_aboutwe);
		btn_aboutwe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showAboutWe(Login.this);
			}
		});
		appContext = (AppContext) getApplication();
		userName = (EditText) findViewById(R.id.userName);
		pwd = (EditText) findViewById(R.id.userPwd);
		userName.setText(appContext.getUserName());
		pwd.setText(appContext.getUserPwd());
		Button btn = (Button) findViewById(R.id.lgBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only exact emptiness is rejected; a field holding spaces passes.
				if (userName.getText().toString().equals("")) {
					showErrorDialog("提示", "用户名不能为空", userName);
				} else if (pwd.getText().toString().equals("")) {
					showErrorDialog("提示", "密码不能为空", pwd);
				} else {
					pro = new ProgressDialog(Login.this);
					pro.setMessage("Loading...");
					pro.setCanceledOnTouchOutside(false);
					pro.show();
					// The login call runs off the main thread; every dialog it triggers is posted
					// back with runOnUiThread.
					new Thread() {

						public void run() {
							try {
								Object o = appContext.Login(userName.getText()
										.toString(), pwd.getText().toString());
								// The result is saved before the null check, so the "user" key is
								// written after a failed login too.
								appContext.saveObject((Serializable)o,"user");
								pro.dismiss();
								// A null result means the user name or password was rejected.
								if (o != null) {
									appContext.saveLoginInfo(o);
									Intent intent = new Intent(appContext,
											Main.class);
									// 未填写邮箱时先进入邮箱编辑
									if (o instanceof Teacher ) {
										if(((Teacher) o).getEmail()==null
												||((Teacher) o).getEmail().equals("")
												||((Teacher) o).getEmail().equals("null")){
											intent=new Intent(appContext,EmailEdit.class);
										}
									}
									if (o instanceof Student ) {
										if(((Student) o).getEmail()==null
												||((Student) o).getEmail().equals("")
												||((Student) o).getEmail().equals("null")){
											intent=new Intent(appContext,EmailEdit.class);
										}
									}
									startActivity(intent);
									// The login screen closes, so Back from the next screen does
									// not return to it.
									finish();
								} else {
									// The dialog must be built on the UI thread, not on this
									// worker.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showErrorDialog("提示", "用户名或密码错误",
													pwd);
										}
									});

								}
							} catch (AppException e) {
								System.out.println(e.getMessage());
								e.printStackTrace();
								pro.dismiss();
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// An AppException is reported as a network error, and
										// focus goes to the user name.
										showErrorDialog("提示", "网络出现错误", userName);
									}
								});
							}
						}
					}.start();
				}
			}
		});
	}

	/**
	 * Both buttons are given with no handler. The focus moves to the edit parameter.
	 */
	private void showErrorDialog(String title, String info, final EditText edit) {
		// The null argument leaves both buttons without a handler.
		OrdinaryDialog dialog = new OrdinaryDialog(this, title, info,
				new String[] { "确定", "取消" }, null);
		edit.requestFocus();
		// The dialog cannot be closed by touching outside it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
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
