/*
 * Builds the home screen. It stores the screen width in GlobleData, wires the message and profile
 * buttons, then adds one MainTableLayout per permission group read from a JSON asset. The asset
 * depends on the object saved under "user": a Student gets the student file. Anything else,
 * including nothing saved, gets the teacher file.
 */
package com.prinotro.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.bean.PermissionList;
import com.prinotro.app.bean.PermissionSum;
import com.prinotro.app.bean.Student;
import com.prinotro.app.common.GlobleData;
import com.prinotro.app.widget.MainTableLayout;

/**
 * 主界面：按登录角色读取权限文件，每组权限一个表格
 */
public class Main extends BaseActivity {
	AppContext appContext;
	LinearLayout add_mainlayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		appContext = (AppContext) getApplication();
		// MainTableItem sizes its cells from the screen width.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GlobleData.screenWidth = dm.widthPixels;

		findViewById(R.id.main_message).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main.this, MessagePager.class));
			}
		});
		findViewById(R.id.main_myinfo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main.this, Info.class));
			}
		});
		// Must run after GlobleData.screenWidth is set, because it creates the tables that size
		// themselves from it.
		initPermission();
	}

	// 学生、教师各有一个权限文件
	private void initPermission() {
		String asset = "permission_teacher.json";
		// instanceof is false for null, so with no saved user the teacher asset is used.
		if (appContext.readObject("user") instanceof Student) {
			asset = "permission_student.json";
		}
		PermissionSum sum = PermissionSum.parse(this, asset);
		add_mainlayout1 = (LinearLayout) findViewById(R.id.add_mainlayout1);
		// Groups are appended to add_mainlayout1 in the order PermissionSum lists them.
		for (PermissionList per : sum.getSumlist()) {
			add_mainlayout1.addView(new MainTableLayout(this, per.getTitle(), per.getList()));
		}
	}
}
