/*
 * Dialog that shows a student's number, name and current conduct score and lets a counsellor type
 * or step a points change. The minus and plus buttons parse the field with StringUtils.toInt and
 * write back the value one lower or one higher. OK dismisses the dialog and sends the trimmed text
 * with the student id on a new thread, then posts the reply to the caller's handler; cancel only
 * dismisses.
 */
package com.prinotro.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.bean.AutoStudentScore;
import com.prinotro.app.common.StringUtils;

/**
 * 辅导员添加操行分对话框。确定后把结果 "1"、"0" 或 "-1" 以 what 17 发给 handler。
 */
public class CounsellorConductPointsManagerDialog extends AlertDialog {

	Context context;
	AutoStudentScore score;
	Handler handler;
	EditText addPoint;

	public CounsellorConductPointsManagerDialog(Context context,
			AutoStudentScore score, Handler handler) {
		// The MyDialog style is applied before any content is set; the views come from
		// setContentView in onCreate.
		super(context, R.style.MyDialog);
		this.context = context;
		this.score = score;
		this.handler = handler;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing this lets the soft keyboard open for the points field.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.counsellorconductpointsmanagerdialog);
		((TextView) findViewById(R.id.counsellorconductpointsmanagerdialog_tv_stuNo))
				.setText("学号：" + score.getStuNo());
		((TextView) findViewById(R.id.counsellorconductpointsmanagerdialog_tv_stuName))
				.setText("姓名：" + score.getStuName());
		((TextView) findViewById(R.id.counsellorconductpointsmanagerdialog_tv_conductpoints))
				.setText("操行分：" + score.getTotalScore());
		addPoint = (EditText) findViewById(R.id.counsellorconductpointsmanagerdialog_et_addPoint);

		// 减分
		((Button) findViewById(R.id.counsellorconductpointsmanagerdialog_btn_jianhao))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The int result is concatenated with "" to put it back as text, e.g. "3"
						// becomes "2"; nothing stops it going below zero.
						addPoint.setText(StringUtils.toInt(addPoint.getText().toString()) - 1 + "");
					}
				});
		// 加分
		((Button) findViewById(R.id.counsellorconductpointsmanagerdialog_btn_jiahao))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addPoint.setText(StringUtils.toInt(addPoint.getText().toString()) + 1 + "");
					}
				});
		// 确定：提交到服务器
		((Button) findViewById(R.id.counsellorconductpointsmanagerdialog_btn_ok))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Copied into a final local so the background thread sends the text as it
						// was at the tap, not whatever the EditText holds later.
						final String point = addPoint.getText().toString().trim();
						dismiss();
						// The network call runs off the main thread; the dialog is already gone
						// when the reply comes back.
						new Thread() {
							public void run() {
								// A failed request counts as "0".
								String result = "0";
								try {
									// The student id is turned into a string by concatenation, and
									// the application context is cast to AppContext to make the
									// request.
									result = ((AppContext) context.getApplicationContext())
											.addConductPoint(context, score.getStuId() + "", point);
								} catch (AppException e) {
									e.printStackTrace();
								}
								Message msg = new Message();
								msg.what = 17;
								msg.obj = result;
								// sendMessage delivers the result on the handler's own thread, so
								// the caller can update views there.
								handler.sendMessage(msg);
							}
						}.start();
					}
				});
		// 取消
		((Button) findViewById(R.id.counsellorconductpointsmanagerdialog_btn_cancel))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}
}
