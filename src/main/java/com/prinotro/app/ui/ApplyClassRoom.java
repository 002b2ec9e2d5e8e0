/*
 * Lists the classrooms available for a chosen size in a three-column table. Each radio button in
 * the header row carries a size tag. Tapping one fetches that size's rooms in the background and
 * checks only that button, and on start the first button is checked and fetched. The fetched list
 * goes into roomlist, and setTable rebuilds the table from it; tapping a room there opens its
 * detail.
 */
package com.prinotro.app.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.bean.ClassRoomList;
import com.prinotro.app.common.UIHelper;

public class ApplyClassRoom extends Activity {

	// 显示规模下所有可用教室
	TableLayout choice_classroom;
	TextView text_return;
	TextView text_giveupapply;
	LinearLayout lin_applyclassroomhead;
	/**
	 * One entry per child of the header row, in child order, so a loop index here also indexes
	 * setbtncolor.
	 */
	RadioButton[] mButtons;// 存放按钮的控件;
	ClassRoomList roomlist;
	AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applyclassroom);
		appContext = (AppContext) getApplication();
		initview();
	}

	public void initview() {
		choice_classroom = (TableLayout) findViewById(R.id.choice_classroom);
		lin_applyclassroomhead = (LinearLayout) findViewById(R.id.applyclassroomhead);

		// Every child of the header row is cast to RadioButton and its tag read as a size, so the
		// layout must hold only tagged radio buttons, and at least one for the first-button
		// preselect.
		mButtons = new RadioButton[lin_applyclassroomhead.getChildCount()];
		for (int i = 0; i < lin_applyclassroomhead.getChildCount(); i++) {
			// 匿名类中使用循环变量时，需要另设变量保存
			final int tempi = i;
			mButtons[i] = (RadioButton) lin_applyclassroomhead.getChildAt(i);
			mButtons[i].setChecked(false);
			mButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getweb(v.getTag().toString());
					setbtncolor(tempi);
				}
			});
		}
		mButtons[0].setChecked(true);
		getweb(mButtons[0].getTag().toString());

		text_giveupapply = (TextView) findViewById(R.id.giveup_apply);
		text_giveupapply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showApplyGiveUp(ApplyClassRoom.this);
			}
		});

		text_return = (TextView) findViewById(R.id.applyClassRoom_return);
		text_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Clears the table first, so a new size never shows rooms left over from the previous one; a
	 * null list leaves it empty.
	 */
	public void setTable() {
		choice_classroom.removeAllViews();
		if (roomlist==null) {
			return;
		}
		// i is advanced inside the inner loop as each room is placed, three to a row; e.g. seven
		// rooms give rows of 3, 3 and 1, and the two unused cells of the last row keep no tag, so
		// tapping them does nothing.
		for (int i = 0; i < roomlist.getMsg().size();) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.classroom_item, null);
			for (int j = 0; j < 3; j++) {
				if (i >= roomlist.getMsg().size()) {
					break;
				}
				// Relies on class_te01 to class_te03 having consecutive ids.
				View viewitem = view.findViewById(R.id.class_te01 + j);
				// The whole room object is stored as the tag, and the tapped view is handed to
				// UIHelper.showClassRoomDetail.
				viewitem.setTag(roomlist.getMsg().get(i));
				((TextView) viewitem).setText(roomlist.getMsg().get(i++)
						.getName());
				viewitem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							UIHelper.showClassRoomDetail(ApplyClassRoom.this, v);
						}
					}
				});
			}
			choice_classroom.addView(view);
		}

	}

	/**
	 * Unchecks every button and then checks index, so exactly one stays checked.
	 */
	public void setbtncolor(int index) {
		for (int i = 0; i < mButtons.length; i++) {
			mButtons[i].setChecked(false);
		}
		mButtons[index].setChecked(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.apply_class_room, menu);
		return true;
	}

	/**
	 * Fills roomlist from a bundled asset instead of the network and builds the table the same way
	 * getweb does.
	 */
	public void moniclassroom(String str) {
		String rawJsonData = AppContext.readFileFromAsset(this,
				"aa.json");
		try {
			roomlist = ClassRoomList.parse(rawJsonData);
		} catch (AppException e) {
			e.printStackTrace();
		}
		setTable();
	}

	public void getweb(String scale) {
		new AsyncTask<String, Integer, ClassRoomList>() {
			@Override
			protected ClassRoomList doInBackground(String... params) {
				AppContext ac = (AppContext) getApplication();
				// A failed request gives null rather than the previous scale's rooms. setTable
				// reads the field, which onPostExecute sets from result.
				ClassRoomList list = null;
				try {
					list = ac.getTeaClassroomList(params[0], true);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return list;
			}

			@Override
			protected void onPostExecute(ClassRoomList result) {
				super.onPostExecute(result);
				roomlist = result;
				setTable();
				if (result == null)
					UIHelper.ToastMessage(ApplyClassRoom.this, getString(R.string.load_error));
			}
		}.execute(scale);
	}

}
