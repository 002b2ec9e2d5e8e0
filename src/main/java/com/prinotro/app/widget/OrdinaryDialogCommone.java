/*
 * Two-button dialog built from the dialog1 layout. Both buttons close it, and when a handler
 * exists the first sends message 8 and the second sends 9. onCreate looks up the views and
 * attaches both listeners before setview fills in the title, message and labels. The container
 * dialog1_lin is made visible only when a handler was given; otherwise it keeps the visibility set
 * in the layout.
 */
package com.prinotro.app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;

public class OrdinaryDialogCommone extends AlertDialog {
	Context context;
	Handler handler;
	Button btn01, btn02;
	String title;
	String message;
	TextView tetitle, temessage;
	String[] btnstr;
	LinearLayout dialog1_lin;

	public OrdinaryDialogCommone(Context context, String title, String message,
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

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.dialog1);
		tetitle = (TextView) findViewById(R.id.dialog1_title);
		temessage = (TextView) findViewById(R.id.dialog1_message);
		dialog1_lin = (LinearLayout) findViewById(R.id.dialog1_lin);
		btn01 = (Button) findViewById(R.id.diaglog1_btn);
		btn02 = (Button) findViewById(R.id.diaglog1_btn_right);
		// Each button checks for a null handler and dismisses either way, so the dialog can be
		// used without any receiver.
		btn01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					handler.sendEmptyMessage(8);
				}
				dismiss();
			}
		});

		btn02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					handler.sendEmptyMessage(9);
				}
				dismiss();
			}
		});
		setview();
	}

	/**
	 * Public, but it reads views assigned in onCreate, so calling it before the dialog is created
	 * throws.
	 */
	public void setview() {

		if (title != null) {
			tetitle.setText(title);
		}
		if (message != null) {
			temessage.setText(message);
		}
		if (handler != null) {
			dialog1_lin.setVisibility(View.VISIBLE);
		}
		// Needs two entries when non-null: index 0 labels the first button and index 1 the second.
		if (btnstr != null) {
			btn01.setText(btnstr[0]);
			btn02.setText(btnstr[1]);
		}
	}

}
