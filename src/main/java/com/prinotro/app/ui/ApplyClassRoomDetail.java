/*
 * Shows one classroom's name, size and type with its weekly timetable, marking the occupied time
 * slots. The room comes from the intent's clazz extra. getweb fetches that room's occupied slots
 * in the background, and the status line, the count text and the grid are then filled from teacli.
 * settable maps each slot to a grid cell through tablenum.
 */
package com.prinotro.app.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.bean.ClassRoom;
import com.prinotro.app.bean.TeaClazzroomStatus;
import com.prinotro.app.bean.TeaClazzroomStatusList;
import com.prinotro.app.common.UIHelper;

public class ApplyClassRoomDetail extends Activity {

	AppContext appContext;
	TextView txt_return;// 返回按钮
	TextView txt_classroominfo;// 教室基本信息显示
	TextView txt_classroomstatu;// 教室状态
	TeaClazzroomStatusList teacli;
	TextView apply_str;// 页面下的申请按钮
	ClassRoom curClassRoom = null;// 本教室全局
	// 表格中各时间段格子的控件 id
	int tablenum[][] = new int[][] {
			new int[] { R.id.tab_zhou01, R.id.tab_zhou02, R.id.tab_zhou03,
					R.id.tab_zhou04, R.id.tab_zhou05 },
			new int[] { R.id.tab_zhou06, R.id.tab_zhou07, R.id.tab_zhou08,
					R.id.tab_zhou09, R.id.tab_zhou10 },
			new int[] { R.id.tab_zhou11, R.id.tab_zhou12, R.id.tab_zhou13,
					R.id.tab_zhou14, R.id.tab_zhou15 },
			new int[] { R.id.tab_zhou16, R.id.tab_zhou17, R.id.tab_zhou18,
					R.id.tab_zhou19, R.id.tab_zhou20 },
			new int[] { R.id.tab_zhou21, R.id.tab_zhou22, R.id.tab_zhou23,
					R.id.tab_zhou24, R.id.tab_zhou25 },
			new int[] { R.id.tab_zhou31, R.id.tab_zhou32, R.id.tab_zhou33 },

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applyclassroomdetail);
		appContext = (AppContext) getApplication();
		txt_classroominfo = (TextView) findViewById(R.id.txt_classroominfo);
		txt_classroomstatu = (TextView) findViewById(R.id.txt_classroomstatu);
		apply_str = (TextView) findViewById(R.id.apply_str);
		// The room must be passed as a serializable clazz extra; its name is also the key for the
		// status request.
		curClassRoom = (ClassRoom) getIntent().getSerializableExtra("clazz");
		txt_classroominfo.setText("【" + curClassRoom.getName() + "】"
				+ curClassRoom.getCapacity() + "人" + curClassRoom.getType()
				+ "教室");
		txt_return = (TextView) findViewById(R.id.classroomstatus_detail_return);
		txt_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getweb(curClassRoom.getName());
	}

	/**
	 * Loads teacli from a bundled asset instead of the network and fills the grid the same way.
	 */
	public void getmonidate() {
		String rawJsonData = AppContext.readFileFromAsset(this, "bb.json");
		try {
			teacli = TeaClazzroomStatusList.parse(rawJsonData);
		} catch (AppException e) {
			e.printStackTrace();
		}
		settable();
	}

	/**
	 * Each entry is an occupied slot; its cell gets the main background colour and an empty
	 * listener, so tapping it does nothing.
	 */
	public void settable() {
		// tablenum holds five rows of five cell ids and a last row of three; a slot's position
		// picks the row and its positioncol the column, so in the last row only columns 0 to 2
		// exist.
		for (int i = 0; i < teacli.getsize(); i++) {
			TeaClazzroomStatus tempcl = teacli.getMsg().get(i);
			View viewitem = findViewById(tablenum[tempcl.getposition()][tempcl
					.getpositioncol()]);
			viewitem.setBackgroundColor(getResources().getColor(
					R.color.main_background));
			viewitem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
		}
	}

	// 表格与ApplyChoice共用，空闲格子点击时同样不做处理
	public void OnClickButtonItem(View v) {
	}

	public void getweb(String roomName) {
		new AsyncTask<String, Integer, TeaClazzroomStatusList>() {
			@Override
			protected TeaClazzroomStatusList doInBackground(String... params) {
				AppContext ac = (AppContext) getApplication();
				// A failed request leaves this fresh instance in teacli and returns null.
				teacli = new TeaClazzroomStatusList();
				try {
					teacli = ac.getTeaClazzroomStatusList(params[0], true);
				} catch (AppException e) {
					e.printStackTrace();
					return null;
				}
				return teacli;
			}

			@Override
			protected void onPostExecute(TeaClazzroomStatusList result) {
				super.onPostExecute(result);
				if (result == null) {
					UIHelper.ToastMessage(ApplyClassRoomDetail.this, getString(R.string.load_error));
					return;
				}
				// 表格共28个时段，已占用的少于28个即有空位
				if (teacli.getsize() < 28)
					txt_classroomstatu.setText("本周内有空位");
				else
					txt_classroomstatu.setText("本周内无空位");
				// The count of occupied slots fills the placeholder in the apply_str string.
				apply_str.setText(String.format(getString(R.string.apply_str),
						teacli.getsize() + ""));
				// settable runs only after a successful fetch, since it reads teacli's entries.
				settable();
			}
		}.execute(roomName);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.apply_class_room_detail, menu);
		return true;
	}
}
