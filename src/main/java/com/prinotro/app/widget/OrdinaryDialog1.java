/*
 * Builds the same layout and views as OrdinaryDialog, with simpler buttons. The left button sends
 * empty message 8 and closes the dialog. The right button only closes it and never notifies the
 * handler. Views exist only after onCreate, and setViewResult and setviewbtn depend on them.
 */
package com.prinotro.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;

public class OrdinaryDialog1 extends AlertDialog {

	Context context;
	Handler handler;
	Button btn, btnright;
	String title;
	String message;
	TextView tetitle, temessage;
	String[] btnstr;
	LinearLayout linresult;

	public OrdinaryDialog1(Context context, String title, String message,
			String[] strbtn, Handler handler) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.title = title;
		this.message = message;
		this.handler = handler;
		this.btnstr = strbtn;
	}

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lets an input method attach to editable fields in the dialog.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.dialog);
		tetitle = (TextView) findViewById(R.id.dialog_title);
		temessage = (TextView) findViewById(R.id.dialog_message);
		btn = (Button) findViewById(R.id.diaglog_btn);
		btnright = (Button) findViewById(R.id.diaglog_btn_right);
		linresult = (LinearLayout) findViewById(R.id.diaglo_result);

		setview();
	}

	/**
	 * Valid only after onCreate has assigned linresult.
	 */
	public void setViewResult(Boolean isvisity) {
		if (isvisity) {
			linresult.setVisibility(View.VISIBLE);
		} else {
			linresult.setVisibility(View.GONE);
		}
	}

	private void setview() {
		if (title != null) {
			tetitle.setText(title);
		}
		if (message != null) {
			temessage.setText(message);
		}

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires a non-null handler, because nothing here checks it before sending.
				handler.sendEmptyMessage(8);
				dismiss();
			}
		});

		// A non-null array must hold at least two entries, left label first.
		if (btnstr != null) {
			btn.setText(btnstr[0]);
			btnright.setText(btnstr[1]);
		}

		btnright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the dialog without any message, so callers learn only of left-button
				// presses.
				dismiss();
			}

		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Swallows unhandled touches, so tapping outside the dialog does not cancel it.
		return true;
	}

	/**
	 * 0左 1右
	 * 
	 * @param strings
	 */
	public void setviewbtn(String[] strings) {
		// Indexes 0 and 1 directly and uses views set in onCreate.
		btn.setText(strings[0]);
		btnright.setText(strings[1]);
	}
}
