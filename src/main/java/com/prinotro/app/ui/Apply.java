/*
 * Activity screen for applying to use a classroom slot. It fills read-only fields from the
 * TeaClazzroomStatus and start time passed in the Intent, checks the inputs, asks for
 * confirmation, then submits through ApiClient.apply on a worker thread and shows the server's
 * reply. Dialog buttons report through Handlers: message 8 starts the submission or closes the
 * result, and 9 dismisses. The classroom status id and the yyyy-MM-dd date are kept in view tags
 * and read back when submitting.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppConfig;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.api.ApiClient;
import com.prinotro.app.bean.TeaClazzroomStatus;
import com.prinotro.app.common.StringUtils;
import com.prinotro.app.widget.OrdinaryDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lint suppressions cover the locale-less SimpleDateFormat and the anonymous Handler
 * subclasses.
 */
@SuppressLint({ "SimpleDateFormat", "HandlerLeak" })
public class Apply extends BaseActivity {
	TextView apply_return;
	TextView apply_apply;
	TextView apply_class;
	TextView apply_date;
	TextView apply_node;
	EditText apply_user;
	EditText apply_dec;
	TextView apply_type;
	Dialog dialog;
	ProgressDialog pro;
	String resultText;
	AppContext appContext;
	SharedPreferences sharedPreferences;
	String weekno;
	String starttime;
	OrdinaryDialog mdialog;

	public String getResultText() {
		return resultText;
	}

	public void setResultText(String resultText) {
		this.resultText = resultText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply);
		starttime = getIntent().getStringExtra("starttime");
		appContext = (AppContext) getApplication();
		sharedPreferences = AppConfig.getSharedPreferences(this);
		init();
	}

	private void init() {
		Intent i = getIntent();
		weekno = i.getStringExtra("weekno");
		TeaClazzroomStatus classStatus = (TeaClazzroomStatus) i
				.getSerializableExtra("classroomStatus");
		apply_return = (TextView) findViewById(R.id.apply_return);
		apply_apply = (TextView) findViewById(R.id.apply_apply);
		apply_class = (TextView) findViewById(R.id.apply_class);
		apply_date = (TextView) findViewById(R.id.apply_date);
		apply_node = (TextView) findViewById(R.id.apply_node);
		apply_user = (EditText) findViewById(R.id.apply_user);
		apply_dec = (EditText) findViewById(R.id.apply_dec);
		apply_type = (TextView) findViewById(R.id.apply_type);

		// The classroomStatus extra must be present, since it and its classroom are dereferenced
		// without checks.
		apply_class.setText(classStatus.getClazzRoom().getName());
		apply_class.setTag(classStatus.getTeaclazzroomstatusid());
		apply_node.setText(classStatus.getTeaclazzroomstatusnode());
		apply_type.setText(classStatus.getClazzRoom().getType());
		// The concrete date comes from StringUtils.showDate, given the status's weed value and the
		// start-time extra.
		Date d = StringUtils.showDate(
				classStatus.getTeaclazzroomstatusweed(), getIntent()
						.getStringExtra("starttime"));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String show_str = sdf.format(d);
		// The visible label appends the weed value, but the tag keeps only yyyy-MM-dd, and that
		// tag is what the request sends.
		show_str += " ," + classStatus.getTeaclazzroomstatusweed();
		apply_date.setText(show_str);
		apply_date.setTag(sdf.format(d));
		apply_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		apply_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				apply();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void apply() {
		// These values are captured as finals now because the Handler and worker thread read them
		// later.
		final String classStatuID = apply_class.getTag().toString();
		final String date = apply_date.getText().toString();
		final String node = apply_node.getText().toString();
		final String user = apply_user.getText().toString();
		final String dec = apply_dec.getText().toString();
		// Fills the isapply template in order with class name, type, weekno, date plus node, user
		// and reason.
		String str = String.format(
				getString(R.string.isapply),
				apply_class.getText().toString().trim(),
				apply_type.getText().toString(), weekno, date + "  " + node,
				user, dec);
		final String applyer = appContext.getUserEmployeeId();
		// A fresh Handler is made on each click, bound to the UI thread's looper because apply
		// runs from a click listener.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 8:
					beginapply(classStatuID, node, applyer, user, dec);
					break;
				case 9:
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
		// When a field is empty, checkInput has already shown its own error dialog, so no
		// confirmation appears.
		if (checkInput()) {
			dialog = new OrdinaryDialog(Apply.this, "确认申请", str, new String[] {
					"确认", "取消" }, handler);
			dialog.show();
		}
	}

	public void beginapply(final String classStatuID, final String node,
			final String applyer, final String user, final String dec) {
		// Touching outside does not close the progress dialog, so the user waits for the reply or
		// the error.
		pro = new ProgressDialog(Apply.this);
		pro.setMessage("Loading...");
		pro.setCanceledOnTouchOutside(false);
		pro.show();
		// The network call runs off the UI thread. The result or error dialog is created through
		// runOnUiThread.
		Thread thread = new Thread() {

			public void run() {
				try {
					// Sends the yyyy-MM-dd date from the tag, not the displayed label, along with
					// weekno from the Intent.
					setResultText(ApiClient.apply(appContext, classStatuID, node,
							applyer, user, dec, apply_date.getTag().toString(),
							weekno));
					pro.dismiss();
					System.out.println("str:" + getResultText());
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mdialog = new OrdinaryDialog(Apply.this, "提示",
									getResultText(), null, mhandler);
							mdialog.show();
						}
					});
				} catch (AppException e) {
					e.printStackTrace();
					// The reply text is replaced with a fixed network-error message, shown in a
					// plain dialog with no handler.
					resultText = "网络出现错误";
					pro.dismiss();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showErrorDialog("提示", getResultText());
						}
					});
				}
			}
		};
		thread.start();
	}

	// Handles the result dialog: 8 closes both the dialog and the activity, and 9 closes only the
	// dialog.
	Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:
				mdialog.dismiss();
				finish();
				break;
			case 9:
				mdialog.dismiss();
				break;
			}
		}

	};

	private void showErrorDialog(String title, String content) {
		OrdinaryDialog dialog = new OrdinaryDialog(this, title, content, null,
				null);
		dialog.show();
	}

	// Checks the fields in order and reports only the first empty one. It returns true only when
	// all five are non-blank after trimming, and class and date are read from tags rather than
	// text.
	private boolean checkInput() {
		boolean check = false;
		if (apply_class.getTag().toString().trim().equals("")) {
			showErrorDialog("提示", "教室不能为空");
		} else if (apply_date.getTag().toString().trim().equals("")) {
			showErrorDialog("提示", "日期不能为空");
		} else if (apply_node.getText().toString().trim().equals("")) {
			showErrorDialog("提示", "节次不能为空");
		} else if (apply_user.getText().toString().trim().equals("")) {
			showErrorDialog("提示", "使用人不能为空");
		} else {
			if (apply_dec.getText().toString().trim().equals("")) {
				showErrorDialog("提示", "使用理由不能为空");
			} else {
				check = true;
			}
		}
		return check;
	}
}
