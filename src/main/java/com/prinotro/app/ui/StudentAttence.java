/*
 * Hosts a Fragment4 in the studentattence frame and wires the return text view to finish the
 * activity. The remaining views, buttons and the sliding menu are declared as fields, but onCreate
 * does not look them up.
 */
package com.prinotro.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import com.prinotro.aftvchand.R;
import com.prinotro.app.widget.Fragment4;

import java.util.List;

public class StudentAttence extends AbActivity {
	TextView studentattence_return;
	Button giveupchoice;//放弃选择
	Button surechoice;//确定选择
	/**
	 * Holds the two view ids for the valid and invalid leave-note choices.
	 */
	int [] resources={R.id.leavenote_valid,R.id.leavenote_invalid};//多选的ID
	List<RadioButton> list;//有效事假的RadioButton
	TextView textmenu;
	ImageView leavenote_openmenu;
	LinearLayout  leavenote_closemenu;
	private SlidingMenu menu;
	TextView add_leavenote;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentattence);
		// replace puts a new Fragment4 in the frame each time onCreate runs, and the commit takes
		// effect after onCreate returns.
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.studentattence_frame, new Fragment4()).commit();
		studentattence_return =(TextView) findViewById(R.id.studentattence_return);
		studentattence_return.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				StudentAttence.this.finish();
			}

		});
		
	}
	

	
}
