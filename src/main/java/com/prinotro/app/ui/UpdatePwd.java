/*
 * Lets the signed-in user change their password. checkInput checks that the three fields are
 * filled and compares the old password with the user object stored under "user" (Student or
 * Teacher). It also checks that the new and confirm fields match, then calls updatePwd with the
 * student number or employee id. updatePwd runs ApiClient.updatePwd on an AsyncTask and shows the
 * returned text in an OrdinaryDialog linked to mhandler. mhandler closes that dialog and, for code
 * 8, goes to Login and finishes this screen.
 */
package com.prinotro.app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.api.ApiClient;
import com.prinotro.app.bean.Student;
import com.prinotro.app.bean.Teacher;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.OrdinaryDialog;

import java.io.Serializable;

/**
 * 修改密码
 */
public class UpdatePwd extends BaseActivity {
	EditText oldpwd,newpwd,surepwd;
	AppContext appContext;//全局应用程序类
	Dialog dialog;
	OrdinaryDialog mdialog;
	
	  /**
	   * Code 8 is marked ok and code 9 cancel. Code 8 goes to Login whatever text the server
	   * returned, so the user signs in again after confirming.
	   */
	  Handler mhandler=new Handler(){
 	    	@Override
 	    	public void handleMessage(Message msg) {
 	    		super.handleMessage(msg);
 	    		switch (msg.what) {
 	    		//ok
 	    		case 8:
 	    			 dialog.dismiss();
 	    			 //退出到登录界面
 	    			 Intent intent = new Intent(UpdatePwd.this.appContext, Login.class);
 	                	startActivity(intent);
 	        			finish();
 	    			break;
 	    		//cancel
 	    		case 9:
 	    			dialog.dismiss();
 	    			break;
 	        		
 	    		}
 	    	}
 	    };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepwd);
		appContext = (AppContext) getApplication();
		
		init();
		
	}
	private void init(){
		TextView txt_return=(TextView)findViewById(R.id.pwdupdate_return);
		txt_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdatePwd.this.finish();
			}
		});
		
		oldpwd=(EditText)findViewById(R.id.update_oldpwd);
		newpwd=(EditText)findViewById(R.id.update_newpwd);
		surepwd=(EditText)findViewById(R.id.update_surepwd);
		
		//更新密码按钮
		Button btn=(Button) findViewById(R.id.updatePwdBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkInput();
			}
		});
		
	}
	
	/**
	 * 检查输入信息
	 */
	private void checkInput(){
		// The old and new fields are trimmed before the empty check, but the confirm field is not.
		// So "  " in confirm passes this step and is then caught by the mismatch check.
		if(oldpwd.getText().toString().trim().equals("")){
			
			UIHelper.ToastMessage(UpdatePwd.this, "请输入原密码");	
			oldpwd.requestFocus();
		}else if(newpwd.getText().toString().trim().equals("")){
			
			UIHelper.ToastMessage(UpdatePwd.this, "请输入新密码");	
			newpwd.requestFocus();
		}else if(surepwd.getText().toString().equals("")){
			
			UIHelper.ToastMessage(UpdatePwd.this, "请输入确认密码");	
			surepwd.requestFocus();
		}else{
			 
			// If the stored object is neither a Student nor a Teacher, including null, neither
			// branch runs and no message is shown.
			Serializable o = appContext.readObject("user");
			if (o instanceof Student) {
				Student student =(Student) o;
			
					if(!student.getPassword().equals(oldpwd.getText().toString().trim())){
							UIHelper.ToastMessage(UpdatePwd.this, "原密码错误，请重新输入");
							oldpwd.requestFocus();
					}else{
						// Compares the new and confirm fields untrimmed but sends the trimmed
						// confirm value. For example, "abc " in both fields matches and "abc" is
						// sent.
						if(!newpwd.getText().toString().equals(surepwd.getText().toString())){
							UIHelper.ToastMessage(UpdatePwd.this, "两次密码输入不一致");
							newpwd.requestFocus();
						}
						else{
							//输入正确，开启异步线程，连接服务器更新密码
							updatePwd(student.getStuNo(),surepwd.getText().toString()	.trim());	
						}
					}
				}
				
			
			if (o instanceof Teacher) {
				Teacher teacher =(Teacher) o;
				
				
					if(!teacher.getPassword().equals(oldpwd.getText().toString().trim())){
							UIHelper.ToastMessage(UpdatePwd.this, "原密码错误，请重新输入");
							oldpwd.requestFocus();
					}else if(!newpwd.getText().toString().equals(surepwd.getText().toString())){
							UIHelper.ToastMessage(UpdatePwd.this, "两次密码输入不一致");
							newpwd.requestFocus();
					}
					else{
						//输入正确，开启异步线程，连接服务器更新密码
						updatePwd(teacher.getEmployeeId(),surepwd.getText().toString().trim());	
					}
					
				}
			
		}//end if else
		
	}
	
	//连接服务器，更新密码	
	private void updatePwd(final String userId,final String newPwd){
			 new AsyncTask<String, Integer, String>(){
				@Override
				protected String doInBackground(String... arg0) {
					// Any exception leaves result null. onPostExecute then shows the network error
					// toast and opens no dialog.
					String result = null;
					try {
						result = ApiClient.updatePwd(appContext, userId,newPwd);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return result;
				}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result == null) {
					UIHelper.ToastMessage(UpdatePwd.this, "网络出现错误");
					return;
				}
				// Kept in the field so mhandler can dismiss it when the dialog posts its button
				// code. The server's reply string is used as the message as it is.
				dialog=new OrdinaryDialog(UpdatePwd.this,
				"修改结果",
				result,
				new String[]{"确认","取消"},
				mhandler
				);
			 
				dialog.show();
				
			   }
			  }.execute();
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
