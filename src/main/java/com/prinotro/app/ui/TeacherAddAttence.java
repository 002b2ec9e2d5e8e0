/*
 * Lets a teacher record an absence for one or more students on a chosen week, weekday and set of
 * class periods. onCreate starts two background requests: one for the current week number and one
 * for the teacher's students. The screen is built in initview only after the student list arrives.
 * Listeners share state through fields: the chosen students in list, the selected weekday button
 * in v_radio, the number of selected periods in count, and the absence type in type. Each
 * RadioButton's plain tag ("1" or null) marks whether it is selected, while its R.id.tag_second
 * tag holds its value; submitting reads both kinds of tag.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.bean.AbsenceRecord;
import com.prinotro.app.bean.AutoStudent;
import com.prinotro.app.bean.AutoStudentList;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.MyProgress;
import com.prinotro.app.widget.OrdinaryDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("HandlerLeak")
public class TeacherAddAttence extends BaseActivity {
	AppContext appContext;
	TextView teacheraddattence_return, que, teacheraddattence_week_text,
			teacheraddattence_name, teacheraddtence_jieci_text;
	Button teacheraddtence_submit, teacheraddtence_add_stuList, btnQuery,
			teacheraddtence_deletestu;
	TableLayout teacheraddtence_date, teacheraddtence_jieci,
			teacheraddtence_stuList;
	LinearLayout teacheraddtence_lin_style;
	AutoCompleteTextView teacheraddtence_auto;
	EditText teacheraddtence_result;
	LayoutInflater inflater;
	Spinner teacheraddtence_spinner;
	/**
	 * Starts at "2" and is replaced only by a non-empty reply from initweek; it sets the range of
	 * the week spinner and the week offset in settime.
	 */
	String today_weekno = "2";
	/**
	 * Starts as the same type the que label shows when initview runs.
	 */
	String week_select = "1", type = "迟到/早退", stuNo = "";
	/**
	 * Counts the period buttons currently tagged as selected; the submit check needs it above
	 * zero.
	 */
	int count = 0;
	/**
	 * Holds the one weekday button that is selected, or null when none is.
	 */
	View v_radio = null;
	List<AutoStudent> list;
	AutoStudentList stulist;
	MyProgress myProgress;
	AbsenceRecord record;
	/**
	 * Messages 8 and 9 both finish the activity; the return button sends 8, and the handler is
	 * also given to the failed-load and submit-result dialogs.
	 */
	Handler closeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:
				finish();
				break;
			case 9: 
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacheraddattence);
		this.appContext = (AppContext) this.getApplication();
		inflater = LayoutInflater.from(this);
		this.myProgress = new MyProgress(this);
		// Both requests run at the same time, so the week spinner uses whatever today_weekno holds
		// when initview runs.
		this.initweek();
		this.initStudent();

	}

	/**
	 * Clears the chosen students and attaches a new name adapter built from stulist, which must
	 * already be loaded.
	 */
	public void initStuAdapter() {
		this.list = new ArrayList<AutoStudent>();
		String[] stuNames = stulist.getStrList();
		ArrayAdapter<String> stuAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, stuNames);
		this.teacheraddtence_auto.setAdapter(stuAdapter);
	}

	/**
	 * Runs from initStudent's onPostExecute and only after a non-null stulist has been loaded,
	 * because the name adapter is built from it.
	 */
	public void initview() {
		this.teacheraddtence_deletestu = (Button) this
				.findViewById(R.id.teacheraddtence_deletestu);
		this.teacheraddtence_stuList = (TableLayout) this
				.findViewById(R.id.teacheraddtence_stuList);
		this.list = new ArrayList<AutoStudent>();
		this.teacheraddtence_add_stuList = (Button) this
				.findViewById(R.id.teacheraddtence_add_stuList);
		this.teacheraddattence_week_text = (TextView) this
				.findViewById(R.id.teacheraddattence_week_text);
		this.teacheraddattence_return = (TextView) this
				.findViewById(R.id.teacheraddattence_return);
		this.teacheraddtence_jieci_text = (TextView) this
				.findViewById(R.id.teacheraddtence_jieci_text);
		this.que = (TextView) this.findViewById(R.id.txt_que);
		this.que.setText("缺勤类型:" + "迟到/早退");
		this.teacheraddattence_name = (TextView) this
				.findViewById(R.id.teacheraddattence_name);
		this.teacheraddattence_name
				.setText("姓名：" + this.appContext.getUserName());

		this.teacheraddtence_auto = (AutoCompleteTextView) this
				.findViewById(R.id.autocomplete_country);
		String[] stuNames = stulist.getStrList();
		ArrayAdapter<String> stuAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, stuNames);
		this.teacheraddtence_auto.setAdapter(stuAdapter);
		List<String> listweek = new ArrayList<String>();
		// Example: if today_weekno is "5", the spinner offers 2, 3, 4, 5; if it is "1", the start
		// is clamped to 0 and it offers 0, 1.
		int i = (Integer.parseInt(this.today_weekno) - 3) < 0 ? 0 : (Integer
				.parseInt(this.today_weekno) - 3);

		for (; i <= Integer.parseInt(this.today_weekno); i++) { // the current week and up to three weeks before it

			listweek.add(i + "");

		}
		this.teacheraddtence_spinner = (Spinner) this
				.findViewById(R.id.teacheraddtence_spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listweek);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		teacheraddtence_spinner.setAdapter(adapter);
		// The last entry is the current week.
		this.teacheraddtence_spinner.setSelection(listweek.size() - 1);
		this.btnQuery = (Button) this
				.findViewById(R.id.teacheraddtence_query_stuList);
		this.btnQuery.setOnClickListener(new OnClickListener() { 

					@Override
					public void onClick(View v) {
						Intent i = new Intent(appContext,
								TeacherQueryStuLeaveNoteDetail.class);
						startActivity(i);
					}
				});
		this.teacheraddtence_date = (TableLayout) this
				.findViewById(R.id.teacheraddtence_date); // weekday picker table
		String[] weekdays = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",
				"星期日" };
		// i only advances in the inner loop, so each inflated row takes as many weekdays as it has
		// buttons. If a row holds 4 buttons, seven weekdays fill two rows and the last button is
		// hidden.
		for (i = 0; i < weekdays.length;) {
			View v = this.inflater.inflate(R.layout.studentleavenotetablerow,
					null);
			TableRow row = (TableRow) v.findViewById(R.id.leavenote_table_item);
			for (int index = 0; index < row.getChildCount(); index++, i++) {
				RadioButton radio = (RadioButton) row.getChildAt(index);
				if (i >= weekdays.length) {
					radio.setVisibility(RadioButton.INVISIBLE);
				} else {
					// Monday-based 1..7 value that addleavenote sends as the weekday.
					radio.setTag(R.id.tag_second, i + 1);
					radio.setText(weekdays[i]);
					// only one weekday can be selected at a time
					radio.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// An untagged button becomes the selection and the previous one is
							// unchecked and untagged. Clicking the selected button again unchecks
							// it, which leaves v_radio untagged so it is set to null below.
							if (v.getTag() == null) {
								if (v_radio != null) {
									((RadioButton) v_radio).setChecked(false);
									v_radio.setTag(null);
								}
								v_radio = v;
								v.setTag("1");
							} else {
								if (v_radio == v) {
									v_radio.setTag(null);
								}
								((RadioButton) v).setChecked(false);
								v.setTag(null);
							}
							// Only a still-selected weekday updates the date label, using the week
							// currently chosen in the spinner.
							if (v_radio.getTag() != null) {
								settime(((RadioButton) v_radio).getText()
										.toString(),
										teacheraddtence_spinner
												.getSelectedItem().toString());
							} else {
								v_radio = null;

							}
						}
					});
				}
			}
			this.teacheraddtence_date.addView(v);
		}
		this.teacheraddtence_add_stuList
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String str = teacheraddtence_auto.getText().toString();

						// Empty input is ignored.
						if (str.equals(""))

						{
					

						}

						else {
							// the entry must hold the student's name and number separated by two spaces
							if (isValidEntry(str)
									&& !isAddStu(str.split("  ")[2])) {
								// The text is split on two spaces: part 1 becomes the name, part 2
								// the student number, and the other parts are not used. isAddStu
								// stops the same number from being added twice.
								AutoStudent student = new AutoStudent();
								student.setStuName(str.split("  ")[1]);
								student.setStuNo(str.split("  ")[2]);
								list.add(student);
								showStuList();
								teacheraddtence_deletestu.setVisibility(View.VISIBLE);
							}

						}
					}
				});
		this.teacheraddtence_deletestu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes every student whose row button is tagged as selected.
				boolean isHas = false;
				for (int i = 0; i < teacheraddtence_stuList.getChildCount(); i++) {
					TableRow row = (TableRow) teacheraddtence_stuList
							.getChildAt(i);
					for (int j = 0; j < row.getChildCount(); j++) {
						if (row.getChildAt(j).getTag() != null) {
							// The index is looked up again by student number on each removal, so
							// earlier removals in this loop do not shift later lookups.
							list.remove(getStuListIdByStuNo((String) row
									.getChildAt(j).getTag(R.id.tag_second)));

							isHas = true;
						}
					}

				}
				if (list.size() < 1) {
					teacheraddtence_deletestu.setVisibility(View.GONE);
				}
				// The table is rebuilt only if something was removed, which also drops the
				// selection tags of the old buttons.
				if (isHas) {
					showStuList();

				}
			}
		});
		this.teacheraddtence_jieci = (TableLayout) this
				.findViewById(R.id.teacheraddtence_jieci); // class period picker table
		String[] jieciNames = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "11", "" };
		// index runs separately from i, so the period tags are the strings "1" to "11". The empty
		// last name fills a button slot that is then hidden.
		int index = 1;
		for (i = 0; i < jieciNames.length;) {
			View v = this.inflater.inflate(R.layout.studentleavenotetablerow,
					null);
			TableRow row = (TableRow) v.findViewById(R.id.leavenote_table_item);
			// The inner loop also stops at the end of the array, so buttons left over in the last
			// row keep their layout defaults.
			for (int j = 0; j < row.getChildCount() && i < jieciNames.length; j++, i++) {

				RadioButton radio = (RadioButton) row.getChildAt(j);
				if (jieciNames[i].equals("")) {
					radio.setVisibility(RadioButton.INVISIBLE);
				} else {
					radio.setTag(R.id.tag_second, index++ + "");
					radio.setText(jieciNames[i]);
					radio.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Unlike the weekday picker, several periods can be selected; count
							// goes up or down with each toggle.
							if (v.getTag() == null) {
								count++;
								v.setTag("1");
							} else {
								count--;
								((RadioButton) v).setChecked(false);
								v.setTag(null);
							}

							setjiecitxt();

						}
					});
				}
			}
			this.teacheraddtence_jieci.addView(v);
		}
	
		this.teacheraddtence_lin_style = (LinearLayout) this
				.findViewById(R.id.teacheraddtence_lin_style);
		for (i = 0; i < this.teacheraddtence_lin_style.getChildCount(); i++) {
			RadioButton radio = (RadioButton) this.teacheraddtence_lin_style
					.getChildAt(i);
			radio.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Makes the type buttons exclusive by unchecking all of them before checking
					// the clicked one. The absence type sent is the button's text.
					for (int i = 0; i < teacheraddtence_lin_style
							.getChildCount(); i++) {
						((RadioButton) teacheraddtence_lin_style.getChildAt(i))
								.setChecked(false);
					}
					((RadioButton) v).setChecked(true);
					type = ((RadioButton) v).getText().toString();
					que.setText("缺勤类型:" + type);
				}
			});
		}
		this.teacheraddtence_result = (EditText) this
				.findViewById(R.id.teacheraddtence_result);
		this.teacheraddtence_submit = (Button) this
				.findViewById(R.id.teacheraddtence_submit); 
		this.teacheraddtence_submit
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The checks run in order: students first, then weekday, then at least one
						// period.
						if (list.size() == 0) { 
							OrdinaryDialog dialog = new OrdinaryDialog(
									TeacherAddAttence.this, "提示", "请添加学生",
									null, null);
							dialog.show();
						} else if (v_radio == null) {
							OrdinaryDialog dialog = new OrdinaryDialog(
									TeacherAddAttence.this, "提示", "请选择星期",
									null, null);
							dialog.show();
						}

						else if (count == 0) {
							OrdinaryDialog dialog = new OrdinaryDialog(
									TeacherAddAttence.this, "提示", "节次不能少于一节",
									null, null);
							dialog.show();
						} else {			
							addleavenote();
						}
					}
				});
		this.teacheraddattence_return.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						closeHandler.sendEmptyMessage(8);
					}
				});
	}

	/**
	 * Shows the date of the chosen weekday in the chosen week number, counting from the current
	 * week's Monday.
	 */
	public void settime(String week, String weekno) {

		// "y-M-d" prints month and day without leading zeros.
		SimpleDateFormat format = new SimpleDateFormat("y-M-d", Locale.CANADA);
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		// Weeks run Monday to Sunday, so 星期日 is the last day of the chosen week.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);

		// treat Sunday as the end of the week before moving to its Monday
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}  
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

		// Example: with today_weekno "5" and week "3", n is -2, so the Monday moves back 14 days.
		int n = Integer.parseInt(weekno) - Integer.parseInt(today_weekno);

		calendar.add(Calendar.DAY_OF_YEAR, n * 7);
		// Falls back to Monday if the text matches no weekday name.
		int weekday = Calendar.MONDAY;
		if (week.equals("星期一")) {
			weekday = Calendar.MONDAY;
		} else if (week.equals("星期二")) {
			weekday = Calendar.TUESDAY;
		} else if (week.equals("星期三")) {
			weekday = Calendar.WEDNESDAY;
		} else if (week.equals("星期四")) {
			weekday = Calendar.THURSDAY;
		} else if (week.equals("星期五")) {
			weekday = Calendar.FRIDAY;
		} else if (week.equals("星期六")) {
			weekday = Calendar.SATURDAY;
		} else if (week.equals("星期日")) {
			weekday = Calendar.SUNDAY;
		}
		// weekday is a Calendar.DAY_OF_WEEK value, not the 1..7 tag of the weekday picker.
		calendar.set(Calendar.DAY_OF_WEEK, weekday);
		
		teacheraddattence_week_text.setText("日期："
				+ format.format(calendar.getTime()));
	}

	/**
	 * Only count is shown; the student buttons also call this, but they leave count unchanged.
	 */
	public void setjiecitxt() {

		this.teacheraddtence_jieci_text.setText("节次：共" + count + "项");
	}

	/**
	 * stulist is assigned on the background thread. If the request throws, it keeps its old value,
	 * which is null on the first load, and the error dialog closes the screen.
	 */
	public void initStudent() {
		this.myProgress.show();
		new AsyncTask<String, Integer, AutoStudentList>() {

			@Override
			protected AutoStudentList doInBackground(String... params) {
				try {
					stulist = appContext
							.getStudentByTeacher(TeacherAddAttence.this);
				} catch (AppException e) {
					AppException.json(e);
				}
				return stulist;
			}

			@Override
			protected void onPostExecute(AutoStudentList result) {
				super.onPostExecute(result);
				myProgress.dismiss();
				// A failed request leaves no student list to build the screen from, so it closes.
				if (result == null) {
					new OrdinaryDialog(TeacherAddAttence.this, "提示", "网络出现错误",
							null, closeHandler).show();
					return;
				}
				UIHelper.ToastMessage(
						TeacherAddAttence.this, "初始化教师完成");
				initview();
			}
		}.execute();
	}

	/**
	 * If the request fails, the result is "", so today_weekno keeps its default.
	 */
	public void initweek() { 

		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				String weekno = "";
				try {
					weekno = appContext
							.getweekno();
				} catch (AppException e) {
					AppException.json(e);
				}
				return weekno;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (!result.equals("")) {
					today_weekno = result;
				} 
			}
		}.execute();
	}

	/**
	 * Joins the value tags of the selected periods with commas. For example, periods 2 and 5 give
	 * ",2,5", and substring(1) drops the leading comma to give "2,5". At least one period must be
	 * selected, which the submit check ensures.
	 */
	public String getstr() {
		String str = "";
		for (int i = 0; i < this.teacheraddtence_jieci.getChildCount(); i++) {
			TableRow row = (TableRow) this.teacheraddtence_jieci.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				if (row.getChildAt(j).getTag() != null) {
					str += ("," + row.getChildAt(j).getTag(R.id.tag_second));
				}
			}
		}
		return str.substring(1);
	}

	/**
	 * Reads the chosen students and the selected tags from the views inside doInBackground, then
	 * sends a single AbsenceRecord.
	 */
	public void addleavenote() {

		this.myProgress.show();
		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try {
					record = new AbsenceRecord();

					// Joins the student numbers the same way as getstr, e.g. two students give
					// "n1,n2".
					stuNo = "";
					for (AutoStudent stu : list) {
						stuNo += ("," + stu.getStuNo());
					}
					stuNo = stuNo.substring(1);
					record.setStuNo(stuNo);
					record.setDesc(teacheraddtence_result.getText().toString());
					record.setType(type);
					record.setStr(getstr());
					record.setTeacherEmployeeId(appContext.getUserEmployeeId());

					record.setWeekNo(teacheraddtence_spinner
							.getSelectedItem().toString());
					// Sends the Monday-based 1..7 tag, not a Calendar constant.
					record.setWeekDay(v_radio.getTag(R.id.tag_second).toString());
					result = appContext.addTeacherAttence(
							TeacherAddAttence.this, record);
				} catch (AppException e) {
					e.printStackTrace();
					// null tells onPostExecute that the request failed, as opposed to a reply text
					// from the server.
					result = null;
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				myProgress.dismiss();
				// A failed submit keeps the screen, so the record can be sent again.
				if (result == null) {
					UIHelper.ToastMessage(TeacherAddAttence.this, "网络出现错误");
					return;
				}
				OrdinaryDialog dialog = new OrdinaryDialog(
						TeacherAddAttence.this, "提交结果", result, null,
						closeHandler);
				dialog.show();
			}
		}.execute();
	}
	/**
	 * Redraws every chosen student as a button in the same row layout as the pickers. Each
	 * button's value tag is the student number, which the delete button reads.
	 */
	public void showStuList() {
		this.teacheraddtence_stuList.removeAllViews();
		for (int i = 0, j = 0; i < this.list.size();) {
			View v = this.inflater.inflate(R.layout.studentleavenotetablerow,
					null);
			TableRow row = (TableRow) v.findViewById(R.id.leavenote_table_item);
			for (j = 0; j < row.getChildCount(); j++, i++) {
				RadioButton radio = (RadioButton) row.getChildAt(j);
				if (i >= this.list.size()) {
					radio.setVisibility(RadioButton.INVISIBLE);
				} else {
					
					radio.setTag(R.id.tag_second, list.get(i).getStuNo());
					radio.setText(list.get(i).getStuName());
					radio.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Toggles selection for deletion only; it does not affect count.
							if (v.getTag() == null) {
								v.setTag("1");
							} else {
								((RadioButton) v).setChecked(false);
								v.setTag(null);
							}
							setjiecitxt();
						}
					});
				}
			}
			this.teacheraddtence_stuList.addView(v);
		}
	}

	/**
	 * Linear search of the chosen students by exact student number.
	 */
	public boolean isAddStu(String stuNo) {
		boolean isHas = false;
		for (AutoStudent student : this.list) {
			if (student.getStuNo().equals(stuNo)) {
				isHas = true;
				break;
			}
		}
		return isHas;
	}

	/**
	 * Accepts only text that splits into exactly four parts on two spaces, and shows a toast
	 * otherwise.
	 */
	public boolean isValidEntry(String str) {
		boolean isValid = false;
		String[] strs = str.split("  ");
		if (strs.length == 4) {
			isValid = true;
		} else {
			Toast.makeText(this, "输入格式不正确", Toast.LENGTH_SHORT).show();
		}
		
		return isValid;
	}

	/**
	 * Returns the list position of the first student with this number, or 0 when none matches.
	 */
	public int getStuListIdByStuNo(String stuNo) {
		for (int i = 0; i < this.list.size(); i++) {
			if (this.list.get(i).getStuNo().equals(stuNo)) {
				return i;
			}
		}
		return 0;
	}
}
