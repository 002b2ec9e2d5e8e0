/*
 * Shows a styled dialog with a title, a message, up to two buttons and an optional result area,
 * and reports button presses to a Handler supplied by the caller. The constructor only stores the
 * texts and the handler. onCreate inflates the layout, looks up the views and then calls setview
 * to fill in text and attach listeners, so setViewResult and setviewbtn work only after onCreate
 * has run. The left button sends message 8 and closes the dialog. The right button sends message 9
 * and leaves closing to the receiver.
 */
package com.prinotro.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;

public class OrdinaryDialog extends AlertDialog {

	Context context;
	Handler handler;
	Button btn, btnright;
	String title;
	String message;
	TextView tetitle, temessage;
	String[] btnstr;
	LinearLayout linresult;

	public OrdinaryDialog(Context context, String title, String message,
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

		// Clearing this flag lets an input method attach to editable fields in the dialog, such as
		// the edit view inside the result area.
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
	 * linresult is null until onCreate runs, so calling this earlier throws; a null Boolean also
	 * throws when it is unboxed.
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
				Message msg = new Message();
				msg.what = 8;
				if (handler != null) {
					if (linresult.getVisibility() == View.VISIBLE) {
						// obj carries the view itself, not its text, so the receiver must cast it
						// to read input; when the area is hidden it gets an empty string instead.
						msg.obj = linresult.findViewById(R.id.dialog_edit);
					} else {
						msg.obj = "";
					}
					handler.sendMessage(msg);
				}
				dismiss();
			}
		});

		// Any length other than 2 hides the right button and uses only the first entry; an empty
		// array fails at index 0; null keeps the layout's own labels.
		if (btnstr != null) {
			if (btnstr.length == 2) {
				btn.setText(btnstr[0]);
				btnright.setText(btnstr[1]);
			} else {
				btn.setText(btnstr[0]);
				btnright.setVisibility(View.GONE);
			}
		}

		btnright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a handler, message 9 is sent but the dialog stays open.
				if (handler != null) {
					handler.sendEmptyMessage(9);
				} else {
					dismiss();
				}
			}
		});

	}

	/**
	 * Consuming every touch that no child handled keeps a tap outside the window from cancelling
	 * the dialog.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * 0左 1右
	 * 
	 * @param strings
	 */
	public void setviewbtn(String[] strings) {
		// Needs at least two entries and a completed onCreate.
		btn.setText(strings[0]);
		btnright.setText(strings[1]);
	}
}
