/*
 * Shows a screen whose content frame is filled with a Fragment3 through a replace transaction,
 * with a return text view that finishes the activity.
 */
package com.prinotro.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.prinotro.aftvchand.R;
import com.prinotro.app.widget.Fragment3;

public class ShujiLeaveNote extends AbActivity {
   TextView shujileavenote_return;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shujileavenote);
		// replace drops any fragment already in the frame, and commit only schedules the change,
		// so the fragment attaches after this call returns.
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.shuji_content_frame, new Fragment3()).commit();
		shujileavenote_return =(TextView) findViewById(R.id.shujileavenote_return);
		shujileavenote_return.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ShujiLeaveNote.this.finish();
			}

		});
	}

}
