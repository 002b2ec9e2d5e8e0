/*
 * Collects a leave note for one week and submits it. Two radio listeners keep exactly one leave
 * type selected and store its string in type. Pressing go shows a progress dialog and runs an
 * AsyncTask. The task builds an AddLeaveNote from the entered text, the type, the intent extras
 * "str" and "weekno" and the user's employee id, then sends it. The server's reply string is shown
 * in a dialog, and only a non-null reply closes the screen through mHandler.
 */
package com.prinotro.app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.bean.AddLeaveNote;
import com.prinotro.app.widget.MyProgress;
import com.prinotro.app.widget.OrdinaryDialog;

public class StudentLeaveDetail extends BaseActivity{
	RadioButton radio01;
	RadioButton radio02;
	/**
	 * The default matches radio01, which initview checks at start.
	 */
	String type="事假";
	TextView studentleavedetail_return;
	TextView leavedetail_weekno;
	TextView leavedetail_name;
	TextView studentleavedetail_go;
	EditText leavedetail_result;
	MyProgress myProgress;
	/**
	 * Replaced with a fresh object on every submission, so repeated sends share no data.
	 */
	AddLeaveNote addLeaveNote;
	AppContext appContext;
	/**
	 * Both codes close the screen. This handler is passed to the result dialog in addleavenote
	 * when the request went through.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 8:
					finish();
					break;
				case 9:
					finish();
					break;
				default:
					break;
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentleavedetail);
		appContext = (AppContext)getApplication();
		addLeaveNote = new AddLeaveNote();
		myProgress = new MyProgress(this);
		initview();
	}
	/**
	 * 
	 * 初始化界面控件
	 */
	public void initview(){
		leavedetail_result = (EditText)findViewById(R.id.leavedetail_result);
		radio01 = (RadioButton)findViewById(R.id.leavedetail_radio01);
		radio02 = (RadioButton)findViewById(R.id.leavedetail_radio02);
		// Checked here so the screen agrees with the default value of type.
		radio01.setChecked(true);
		radio01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each listener sets both buttons itself, keeping one checked and type in step
				// with it.
				radio01.setChecked(true);
				radio02.setChecked(false);
				type = "事假";
			}
		});
		radio02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				radio01.setChecked(false);
				radio02.setChecked(true);
				type = "病假";
			}
		});
		leavedetail_weekno = (TextView)findViewById(R.id.leavedetail_weekno);
		Intent intent = getIntent();
		// The same extra is read again in the background task when the note is built.
		String weekno = intent.getStringExtra("weekno");
		leavedetail_weekno.setText("周次："+weekno);
		leavedetail_name = (TextView)findViewById(R.id.leavedetail_name);
		leavedetail_name.setText("姓名："+appContext.getUserName());
		studentleavedetail_return = (TextView)findViewById(R.id.studentleavedetail_return);
		studentleavedetail_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		studentleavedetail_go = (TextView)findViewById(R.id.studentleavedetail_go);
		studentleavedetail_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				addleavenote();
			}
		});
		
	}
	
	public void addleavenote(){
		// Dismissed in onPostExecute, after the request ends with or without a result.
		myProgress.show();
		new AsyncTask<String, Integer, String> (){
			protected String doInBackground(String... arg0) {
				// A failed request leaves result null.
				String result = null;
				try {
					addLeaveNote = new AddLeaveNote();
					// The text and type are read when the task runs, not when the button was
					// pressed.
					addLeaveNote.setDesc(leavedetail_result.getText().toString());
					addLeaveNote.setLeaveNoteType(type);
					addLeaveNote.setStr(getIntent().getExtras().getString("str"));
					addLeaveNote.setUserid(appContext.getUserEmployeeId());
					addLeaveNote.setWeekNo(getIntent().getExtras().getString("weekno"));
					// The returned string is shown as-is as the dialog message.
					result = appContext.addStudentLeaveNote(StudentLeaveDetail.this, addLeaveNote);
				}catch(AppException e){
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				myProgress.dismiss();
				// On failure the screen stays open, so the note can be sent again.
				OrdinaryDialog ordinaryDialog = new OrdinaryDialog(StudentLeaveDetail.this, "提交结果", result == null ? "网络出现错误" : result, null, result == null ? null : mHandler);
				ordinaryDialog.show();
			}
		}.execute();
	}
}
