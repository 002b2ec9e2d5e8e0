/*
 * Dialog in the MyDialog style whose content is the loading layout; callers show and dismiss it.
 */
package com.prinotro.app.widget;

import android.app.Dialog;
import android.content.Context;

import com.prinotro.aftvchand.R;

/**
 * 加载对话框
 */
public class MyProgress extends Dialog {

	public MyProgress(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.loading);
	}
}
