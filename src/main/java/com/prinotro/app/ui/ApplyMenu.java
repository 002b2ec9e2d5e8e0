/*
 * Shows a menu screen with three labels: the return label closes the activity, and the other two
 * open further screens through UIHelper, the first with showApplyGiveUp and the second with
 * showApplyChoiceScale, each given this activity.
 */
package com.prinotro.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.common.UIHelper;

public class ApplyMenu extends BaseActivity {
	TextView txt_return, te_one, te_two;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applymenu);
		initview();

	}

	/**
	 * Each id looked up here must exist in the applymenu layout, or findViewById returns null and
	 * setting the listener throws.
	 */
	public void initview() {
		txt_return=(TextView)findViewById(R.id.applymenu_return);
		txt_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplyMenu.this.finish();
			}
		});
		
		te_one = (TextView) findViewById(R.id.applymenu_one);
		te_two = (TextView) findViewById(R.id.applymenu_two);

		te_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.showApplyGiveUp(ApplyMenu.this);
			}
		});

		te_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.showApplyChoiceScale(ApplyMenu.this);
			}
		});

	}
}
