/*
 * Shows a screen where a student adds a leave note or, when a LeaveNote comes in the launch
 * intent, edits that note. onCreate starts initweek, which fetches the current teaching-week
 * number in the background; init wires the views only after it arrives, and setupdate then fills
 * them from the note being edited. The user's choices collect in shared fields: index for the
 * weekday, type for the leave type, maps and num for the class periods, and the spinner for the
 * week number. On submit, those fields are checked and then packed into an AddLeaveNote on a
 * background task, with getstr encoding the periods, and closeHandler finishes the activity.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.bean.AddLeaveNote;
import com.prinotro.app.bean.LeaveNote;
import com.prinotro.app.widget.MyAdapter;
import com.prinotro.app.widget.MyGridView;
import com.prinotro.app.widget.MyProgress;
import com.prinotro.app.widget.MyWeek;
import com.prinotro.app.widget.OrdinaryDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class MainActivityAddNote extends BaseActivity {
	// Current week number, used as a string. It is replaced by the server's value before init
	// builds the week spinner from it.
	String today_weekno = "2";
	String week_select = "1";
	LinearLayout studentleavenoteadd2_lin_style;
	TextView studentleavenoteadd2_name, studentleavenoteadd2_class;
	TextView studentleavenoteadd2_return;
	// Leave type that is sent. It keeps this default unless a leave-type button is clicked or an
	// edited note supplies its own type.
	String type = "事假";
	LeaveNote leaveNote = null;
	// Selected period positions mapped to their labels, shared with MyAdapter so the grid can show
	// which ones are selected. Key 11 is the select-all entry.
	private Map<Integer, String> maps = new HashMap<Integer, String>();
	// index is the chosen weekday position from 0 to 6, or -1 until a day is picked. num counts
	// the selected periods without select-all, from 0 to 15.
	int index = -1, num=0;
	private Spinner spinner;// 列表对象
	// Weekday labels in Monday-to-Sunday order, so position + 1 is the day number sent as the
	// week.
	String[] strweek = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	// Period labels. Positions 0-10 are periods one to eleven, 11 is select-all, and 12-15 are
	// extra sessions, giving 16 entries in all.
	String[] strjieci = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
			"十一", "全选","晨跑", "口语训练", "晚自习", "宿舍住宿" };
	AddLeaveNote addLeaveNote;
	AppContext appContext;
	EditText studentleavenoteadd2_result;
	MyProgress myProgress;
	MyWeek weekAdapter;
	MyAdapter adapter;
	Button studentleavenoteadd2_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.studentleavenoteadd2);
		appContext = (AppContext) getApplication();
		myProgress = new MyProgress(this);
		// Null for a new note. When it is present, init calls setupdate and the screen works in
		// edit mode.
		leaveNote = (LeaveNote) getIntent().getSerializableExtra("leaveNote");
		initweek();
	}

	private void init() {
		studentleavenoteadd2_return = (TextView) this
				.findViewById(R.id.studentleavenoteadd2_return);
		studentleavenoteadd2_jieci_text = (TextView) this
				.findViewById(R.id.studentleavenoteadd2_jieci_text);
		studentleavenoteadd2_week_text = (TextView) this
				.findViewById(R.id.studentleavenoteadd2_week_text);
		studentleavenoteadd2_result = (EditText) this
				.findViewById(R.id.studentleavenoteadd2_result);
		studentleavenoteadd2_name = (TextView) this
				.findViewById(R.id.studentleavenoteadd2_name);
		studentleavenoteadd2_class = (TextView) this
				.findViewById(R.id.studentleavenoteadd2_class);
		studentleavenoteadd2_name.setText("姓名：" + appContext.getUserName());
		studentleavenoteadd2_class.setText("班级：" + appContext.getUserClazz());
		studentleavenoteadd2_lin_style = (LinearLayout) this
				.findViewById(R.id.studentleavenoteadd2_lin_style);
		// The leave-type buttons sit in a plain LinearLayout, so the click handler does the mutual
		// exclusion by hand. type keeps its default (or the changed note's type) until a button is clicked.
		for (int i = 0; i < studentleavenoteadd2_lin_style.getChildCount(); i++) {
			final RadioButton radio = (RadioButton) studentleavenoteadd2_lin_style
					.getChildAt(i);
			if (leaveNote != null) {
				if (leaveNote.getLeaveType().equals(radio.getText().toString())) {
					radio.setChecked(true);
				}
			}
			radio.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					for (int i = 0; i < studentleavenoteadd2_lin_style
							.getChildCount(); i++) {
						final RadioButton radio1 = (RadioButton) studentleavenoteadd2_lin_style
								.getChildAt(i);
						radio1.setChecked(false);
					}
					radio.setChecked(true);
					type = radio.getText().toString();
				}
			});
		}
		// The spinner offers the current week and up to three weeks on each side, without going
		// below 0. Today 2 gives 0..5; today 10 gives 7..13.
		List<String> listweek = new ArrayList<String>();
		int start = 0;
		if (Integer.parseInt(today_weekno) - 3 < 0) {
			start = 0;
		} else {
			start = Integer.parseInt(today_weekno) - 3;
		}
		for (int i = start; i <= Integer.parseInt(today_weekno) + 3; i++) {
			listweek.add(i + "");
		}
		spinner = (Spinner) findViewById(R.id.studentleavenoteadd2_spinner);
		ArrayAdapter<String> weekNoAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listweek);
		weekNoAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(weekNoAdapter);
		// Today's week is preselected; its position is its offset from the first week.
		spinner.setSelection(Integer.parseInt(today_weekno) - start);
		weekGridView = (MyGridView) this.findViewById(R.id.mygridview);
		weekGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		studentleavenoteadd2_week_text = (TextView) findViewById(R.id.studentleavenoteadd2_week_text);
		studentleavenoteadd2_jieci_text = (TextView) findViewById(R.id.studentleavenoteadd2_jieci_text);
		jieciGridView = (MyGridView) findViewById(R.id.gv);
		weekAdapter = new MyWeek(MainActivityAddNote.this, strweek);
		weekGridView.setAdapter(weekAdapter);
		weekGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Keeps the weekday for submit and for the spinner listener, highlights it, and
				// recomputes the date shown for the selected week.
				index = arg2;
				weekAdapter.change(index);
				settime(strweek[arg2], spinner.getSelectedItem().toString());
			}
		});
		adapter = new MyAdapter(MainActivityAddNote.this, strjieci, maps);
		jieciGridView.setAdapter(adapter);
		jieciGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		jieciGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Tapping select-all when it is on clears everything. Otherwise it selects all 16
				// positions, and num is set to 15 because select-all is not counted.
				if (arg2==11) {
					if (maps.containsKey(arg2)) {
						maps.clear();
						num=0;
					}else{
						num=15;
						for (int i = 0; i < strjieci.length; i++) {
							maps.put(i, strjieci[i]);
						}
					}
				} else if (maps.containsKey(arg2)) {
					num--;
					maps.remove(arg2);
					//如果包含全选，取消
					if (maps.containsKey(11)) {
						maps.remove(11);
					}
				} else {
					num++;
					maps.put(arg2, strjieci[arg2]);
					//如果其余节次都已选中，添加全选
					if (maps.size()==strjieci.length-1) {
						maps.put(11, strjieci[11]);
						num=15;
					}
				}
				setJieciText();
				// The count label and the grid highlight are refreshed after every change to maps.
				adapter.setOnSelect(arg2, maps);
			}
		});
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The date is recomputed on a week change only once a weekday has been chosen.
				if (index != -1) {
					settime(strweek[index], spinner.getSelectedItem()
							.toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		studentleavenoteadd2_submit = (Button) findViewById(R.id.studentleavenoteadd2_submit);
		studentleavenoteadd2_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in this order: weekday, at least one period, then a non-empty reason.
				// The first one that fails shows its dialog and nothing is sent.
				if (index < 0) {
					OrdinaryDialog dialog = new OrdinaryDialog(
							MainActivityAddNote.this, "提示", "请选择星期",null, null);
					dialog.show();
				} else if(num==0){
					OrdinaryDialog dialog = new OrdinaryDialog(
							MainActivityAddNote.this, "提示", "节次不能少于一节",null, null);
					dialog.show();
				}else if (studentleavenoteadd2_result.getText().toString().equals("")) {
					OrdinaryDialog dialog = new OrdinaryDialog(
							MainActivityAddNote.this, "提示", "请填写请假原因",null, null);
					dialog.show();
				}  else {
					addleavenote();
				}
			}
		});
		studentleavenoteadd2_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				closeHandler.sendEmptyMessage(8);
			}
		});
		// setupdate runs last, after every listener is in place, so it can replace the submit
		// listener and change the spinner selection.
		if (leaveNote != null) {
			setupdate();
		}
	}

	// Must be called only when leaveNote is non-null. The weekday, type, week and periods are
	// restored from it, and submit is switched to updating.
	public void setupdate() {
		maps.clear();
		if (leaveNote != null) {
			studentleavenoteadd2_result.setText(leaveNote.getDepartment());
			Log.i("info", leaveNote.getWeek() + "zxy");
		}
		String week = leaveNote.getWeek();
		for (int i = 0; i < strweek.length; i++) {
			if (strweek[i].equals(week)) {
				index = i;
				weekAdapter.change(i);
				break;
			}
		}
		studentleavenoteadd2_name.setText("姓名：" + leaveNote.getName());
		studentleavenoteadd2_class.setText("班级："+leaveNote.getClazz());
		// The checked type is the one sent.
		type = leaveNote.getLeaveType();

		for (int i = 0; i < studentleavenoteadd2_lin_style.getChildCount(); i++) {
			RadioButton radio = (RadioButton) studentleavenoteadd2_lin_style
					.getChildAt(i);
			if (radio.getText().toString().equals(leaveNote.getLeaveType())) {
				radio.setChecked(true);
			} else {
				radio.setChecked(false);
			}
		}
		// The note's week is turned into a spinner position by subtracting the first listed week.
		// For example, if the list starts at 7, week 9 becomes position 2.
		int no = Integer.parseInt(leaveNote.getLeaveWeekNo());
		spinner.setSelection(no
				- Integer.parseInt(spinner.getItemAtPosition(0).toString()));
		// The note's detail is read as comma-separated period codes, and num is set to their
		// count. Fifteen codes means every period, so all positions, select-all included, are
		// marked.
		String[] str = leaveNote.getDetail().split(",");
		num=str.length;
		if (str.length==15) {
			for (int y = 0; y < strjieci.length; y++) {
				maps.put(y, strjieci[y]);
				adapter.setOnSelect(y, maps);
			}
		}else{
			for (int y = 0; y < strjieci.length; y++) {
				for (int j = 0; j < str.length; j++) {
					// This reverses getstr. Codes 1-11 map to positions 0-10, codes 12-15 map to
					// positions 12-15, and position 11 (select-all) is never matched.
					if (y<=10) {
						if (y + 1 == Integer.parseInt(str[j])) {
							maps.put(y, strjieci[y]);
						}
					}else if (y>=12) {
						if (y  == Integer.parseInt(str[j])) {
							maps.put(y, strjieci[y]);
						}
					}
				}
			}
		}
		setJieciText();
		// The date shown is the note's stored begin date, not one computed by settime.
		studentleavenoteadd2_week_text.setText("日期："+leaveNote.getBeginDate());
		studentleavenoteadd2_submit.setText("修改");
		// In edit mode, the submit button updates the existing note instead of adding one. It keeps
		// getstr from running on an empty selection.
		studentleavenoteadd2_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (num == 0) {
					OrdinaryDialog dialog = new OrdinaryDialog(
							MainActivityAddNote.this, "提示", "节次不能少于一节",null, null);
					dialog.show();
				} else {
					updateleavenote();
				}
			}
		});
	}

	public void updateleavenote() {
		myProgress.show();
		new AsyncTask<String, Integer, String>() {
			protected String doInBackground(String... params) {
				// A failed request leaves result null.
				String result = null;
				try {
					addLeaveNote = new AddLeaveNote();
					// This matches addleavenote's request except for the existing note's id, which
					// marks it as an update.
					addLeaveNote.setLeaveNoteId(leaveNote.getLeavenoteid());
					addLeaveNote.setDesc(studentleavenoteadd2_result.getText()
							.toString());
					addLeaveNote.setLeaveNoteType(type);
					addLeaveNote.setStr(getstr());
					addLeaveNote.setUserid(appContext.getUserEmployeeId());
					addLeaveNote.setWeekNo(spinner.getSelectedItem().toString());
					// The weekday is sent as a number from 1 (Monday) to 7 (Sunday).
					addLeaveNote.setWeek(index + 1 + "");
					result = appContext.updateStudentLeaveNote(
							MainActivityAddNote.this, addLeaveNote);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(String result) {// 第三个执行方法,onPostExecute()用于UI的更新.此方法的参数为doInBackground()的返回值.
				super.onPostExecute(result);
				myProgress.dismiss();
				// On failure the screen stays open, so the note can be sent again.
				OrdinaryDialog dialog = new OrdinaryDialog(
						MainActivityAddNote.this, "提交结果", result == null ? "网络出现错误" : result,null, result == null ? null : closeHandler);
				dialog.show();
			}

		}.execute();
	}

	public void addleavenote() {
		myProgress.show();
		new AsyncTask<String, Integer, String>() {
			protected String doInBackground(String... params) {
				// A failed request leaves result null.
				String result = null;
				try {
					addLeaveNote = new AddLeaveNote();
					addLeaveNote
							.setDesc(studentleavenoteadd2_result.getText()
									.toString());
					addLeaveNote.setLeaveNoteType(type);
					addLeaveNote.setStr(getstr());
					addLeaveNote.setUserid(appContext.getUserEmployeeId());
					addLeaveNote.setWeekNo(spinner.getSelectedItem().toString());
					addLeaveNote.setWeek(index + 1 + "");
					result = appContext.addStudentLeaveNote(
							MainActivityAddNote.this, addLeaveNote);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(String result) {// 第三个执行方法,onPostExecute()用于UI的更新.此方法的参数为doInBackground()的返回值.
				super.onPostExecute(result);
				myProgress.dismiss();
				// On failure the screen stays open, so the note can be sent again.
				OrdinaryDialog dialog = new OrdinaryDialog(
						MainActivityAddNote.this, "提交结果", result == null ? "网络出现错误" : result,null, result == null ? null : closeHandler);
				dialog.show();
			}

		}.execute();
	}

	// Builds the comma-separated period codes sent to the server, skipping select-all so the codes
	// run 1..15 with no gap. For example, positions 0, 2 and 12 give "1,3,12". At least one period
	// must be selected, because the leading comma is removed at the end.
	public String getstr() {
		String str = "";
		// With select-all on, every code is written whether or not its own key is in maps.
		if(maps.containsKey(11)){
			for (int i = 0; i < strjieci.length; i++) {
				if (i!=11) {
					if (i<11) {
						str = str + "," + (i + 1);
					}else if (i>=12) {
						str = str + "," + (i);
					}
				}
			}
		}else{
			for (int i = 0; i < strjieci.length; i++) {
				if (maps.containsKey(i)) {
					if (i<=10) {
						str = str + "," + (i + 1);
					}else if (i>=12) {
						str = str + "," + (i);
					}
				}
			}
		}
		return str.substring(1);// 去逗号
	}

	private void setJieciText() {
		studentleavenoteadd2_jieci_text.setText("节次：共" + num+"项");
		
	}

	// Turns a weekday label and week number into a date. It goes to this week's Monday, moves by
	// seven days for each week away from today's week, then sets the weekday. On a Wednesday in
	// week 5, choosing week 6 and 星期五 gives the Friday of next week.
	public void settime(String week, String weekno) {
		SimpleDateFormat formatter = new SimpleDateFormat("y-M-d",
				Locale.CANADA);
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		// Weeks run Monday to Sunday, so 星期日 is the last day of the chosen week.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// On a Sunday it steps back one day, so the week used is the Monday-to-Sunday week that
		// this Sunday ends.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			calendar.add(Calendar.DATE, -1);
		}
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.add(Calendar.DAY_OF_YEAR, (Integer.parseInt(weekno) - Integer
				.parseInt(today_weekno)) * 7);
		int day = Calendar.MONDAY;
		if (week.equals("星期一")) {
			day = Calendar.MONDAY;
		} else if (week.equals("星期二")) {
			day = Calendar.TUESDAY;
		} else if (week.equals("星期三")) {
			day = Calendar.WEDNESDAY;
		} else if (week.equals("星期四")) {
			day = Calendar.THURSDAY;
		} else if (week.equals("星期五")) {
			day = Calendar.FRIDAY;
		} else if (week.equals("星期六")) {
			day = Calendar.SATURDAY;
		} else if (week.equals("星期日")) {
			day = Calendar.SUNDAY;
		}
		calendar.set(Calendar.DAY_OF_WEEK, day);
		studentleavenoteadd2_week_text.setText("日期：" + formatter.format(calendar.getTime()));
	}

	private TextView studentleavenoteadd2_week_text,studentleavenoteadd2_jieci_text;
	private MyGridView weekGridView;
	private MyGridView jieciGridView;

	public void initweek() {
		new AsyncTask<String, Integer, String>() {
			protected String doInBackground(String... params) {
				String weekno = "";
				try {
					weekno = appContext.getweekno();
				} catch (AppException e) {
					AppException.json(e);
				}
				return weekno;
			}

			protected void onPostExecute(String result) {// 第三个执行方法,onPostExecute()用于UI的更新.此方法的参数为doInBackground()的返回值.
				super.onPostExecute(result);
				// The views are wired only after a non-empty week number arrives. On failure or an
				// empty reply, the user is told and the dialog closes the screen.
				if (!result.equals("")) {
					today_weekno = result;
					init();
				} else {
					OrdinaryDialog dialog = new OrdinaryDialog(
							MainActivityAddNote.this, "提示", "网络出现错误",null, closeHandler);
					dialog.show();
				}
			}

		}.execute();
	}

	// Created on the main thread, so finish() runs on the UI thread whichever dialog sends the
	// message.
	private Handler closeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The return button sends 8. The result dialog of a sent note and the week number's
			// error dialog get this handler, and both codes close the screen.
			switch (msg.what) {
			case 8:
				MainActivityAddNote.this.finish();
				break;
			case 9:
				MainActivityAddNote.this.finish();
				break;
			}
		}

	};
}
