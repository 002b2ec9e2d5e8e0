/*
 * A LinearLayout that can be created in code and adds the inflated screenlinear layout as its only
 * child.
 */
package com.prinotro.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prinotro.aftvchand.R;

public class ScreenLinear extends LinearLayout {

	public ScreenLinear(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.screenlinear, null);
		addView(view);
	}
}
