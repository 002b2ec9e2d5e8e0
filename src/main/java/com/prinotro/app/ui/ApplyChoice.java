/*
 * Lets the user pick a classroom size, then one time cell in this week's or next week's timetable,
 * and passes the choice on to the room list. The size list lives in the content layout. Choosing a
 * size swaps in the separately inflated detail layout held in view, whose radio buttons and
 * ScrollLayout switch between two week pages. settime and the page listener keep starttime,
 * lasttime and the week label in step with the page shown, while initweek fetches the week number
 * in the background. OnClickButtonItem keeps the single selected cell in set, which the go button
 * checks before moving on.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppConfig;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.common.StringUtils;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.ScrollLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class ApplyChoice extends BaseActivity {

	// 教室规模
	String[] tag = new String[] { "1-60", "61-100", "101-150", "151-200",
			"201-201" };
	// tag and str are read by the same index in initview, so each range tag pairs with the label
	// at the same position; both arrays must keep the same length and order.
	String[] str = new String[] { "1-60人", "61-100人", "101-150人", "151-200人",
			"200人以上" };
	// 日历时间
	TextView te_apply_time;
	// Monday and the following Sunday of the shown week, written by settime in y-M-d form, so
	// month and day carry no leading zero.
	String starttime = "";
	String lasttime = "";
	// 周次
	TextView txt_weekno;

	// Both stay empty until initweek succeeds, and the go button refuses to continue while
	// today_weekno is empty.
	String today_weekno = "";
	String next_weekno = "";

	String strchoicescale = "";// 教室规模
	String strchoiceSection = "";// 选择节次
	String strchoiceWeek = "";// 选择周

	TextView txt_return;// 返回按钮
	TextView tereturn;
	TextView te_detail_go;

	LinearLayout scale_sum;

	ScrollLayout scrollLayout;
	LayoutInflater inflater;
	AppContext appContext;
	RadioButton radio01, radio02;

	// The cell currently marked as selected, or null when none is.
	View fromselect = null;

	// The detail layout with the week pages is inflated here rather than set as content, so its
	// widgets are found through view and it is shown by UIHelper.changeApplyView.
	View view = null;
	View scaleView=null;
	
    // Tags of the selected time cells; OnClickButtonItem releases the previous selection on each
    // new one, so this holds at most one tag.
    Set<String> set=new HashSet<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_choice_scale);
		inflater = LayoutInflater.from(this);
		appContext=(AppContext) getApplication();

		view = inflater.inflate(R.layout.applyclassroomdetail, null);
		scaleView=inflater.inflate(R.layout.apply_choice_scale, null);
	
		
		te_apply_time = (TextView) view.findViewById(R.id.apply_time);
		txt_weekno = (TextView) view.findViewById(R.id.apply_weekno);
		// Must run after te_apply_time is found, since settime writes the range into it.
		settime(0);
		
		// 界面返回按钮
		scaleView.findViewById(R.id.choice_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		initview();
		initweek();

	}

	// 初始化本周周次
	public void initweek() {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... arg0) {
				String weekno = "";
				try {
					weekno = appContext.getweekno();
				} catch (AppException e) {
					AppException.json(e);
				}
				return weekno;
			}

			// 更新周次
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// An empty result means the fetch failed; the week numbers then stay empty and
				// applying is blocked.
				if (result.equals(""))
					return;
				today_weekno = result;
				// Next week's number is this week's plus one, e.g. "5" gives "6".
				next_weekno = Integer.parseInt(today_weekno) + 1 + "";
				txt_weekno.setText("周次：" + result);
			}
		}.execute();
	}

	public void initPagerScroll() {
		// radio switch button
		radio01 = (RadioButton) view.findViewById(R.id.apply_radio01);
		// The tags 0 and 1 are the ScrollLayout screen indexes that each button snaps to.
		radio01.setTag(0);
		radio02 = (RadioButton) view.findViewById(R.id.apply_radio02);
		radio02.setTag(1);
		radio01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				radio02.setChecked(false);
				int pos = Integer.parseInt(arg0.getTag().toString());
				scrollLayout.snapToScreen(pos);
				// Every path that changes page also sets AppConfig.isthisweek: true for the
				// current week, false for the next.
				AppConfig.isthisweek=true;
			}
		});
		radio01.setChecked(true);
		radio02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				radio01.setChecked(false);
				int pos = Integer.parseInt(arg0.getTag().toString());
				scrollLayout.snapToScreen(pos);
				AppConfig.isthisweek=false;
			}
		});
		// Fires for swipes as well as button snaps, so the label, the date range and the radio
		// state are all updated here; page 1 shifts settime by seven days into next week.
		scrollLayout.SetOnViewChangeListener(new ScrollLayout.OnViewChangeListener() {
			@Override
			public void OnViewChange(int view) {
				switch (view) {
				case 0:
					txt_weekno.setText("周次：" + today_weekno);
					settime(0);
					break;
				case 1:
					txt_weekno.setText("周次：" + next_weekno);
					settime(7);
					break;
				}
				setCurPoint(view);
			}
		});
	}

	// Checks exactly one radio button to match the page, since a swipe does not go through the
	// radio click handlers.
	private void setCurPoint(int index) {
		if (index == 0) {
			radio01.setChecked(true);
			radio02.setChecked(false);
			AppConfig.isthisweek=true;
		} else {
			radio02.setChecked(true);
			radio01.setChecked(false);
			AppConfig.isthisweek=false;
		}
	}

	public void settime(int cur) {
		SimpleDateFormat format = new SimpleDateFormat("y-M-d", Locale.CANADA);
		Calendar c = Calendar.getInstance(Locale.CHINA);
		// Moving a Sunday back a day keeps it in the week that began on the Monday before it; cur
		// then shifts by 0 for this week or 7 for next week.
		if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			c.add(Calendar.DATE, -1);
		}
		c.add(Calendar.DATE, cur);
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		starttime = format.format(c.getTime());

		// The end is reached as Saturday plus one day, so it is the Sunday after starttime; e.g.
		// called on a Sunday with cur 0, the range runs from the Monday six days earlier to that
		// same Sunday.
		c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		c.add(Calendar.DATE, 1);
		lasttime = format.format(c.getTime());

		te_apply_time.setText("时间:" + starttime + " ~ " + lasttime);
	}

	public void initview() {
		scrollLayout = (ScrollLayout) view.findViewById(R.id.apply_detail);
		scrollLayout.setIsScroll(true);
		initPagerScroll();

		// 详情回退
		tereturn = (TextView) view.findViewById(R.id.classroomstatus_detail_return);
		tereturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
		// 界面返回
		txt_return = (TextView) findViewById(R.id.choice_return);
		txt_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		scale_sum = (LinearLayout) findViewById(R.id.lin_applychoice_scale_sum);
		// Builds one tappable row per size label, each tagged with its range from tag.
		for (int i = 0; i < str.length; i++) {
			TextView te = new TextView(this);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 100);
			p.setMargins(0, 0, 0, 2);
			te.setLayoutParams(p);
			te.setPadding(15, 0, 0, 0);
			te.setText(str[i]);
			te.setGravity(Gravity.CENTER_VERTICAL);
			te.setTextColor(Color.BLACK);
			te.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.text_select));
			te.setTextSize(17);
			te.setClickable(true);
			te.setTag(tag[i]);
			te.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chosen range is kept for the go button, which hands it to the room list.
					strchoicescale = v.getTag().toString();
					UIHelper.changeApplyView(ApplyChoice.this, view);
				}
			});
			scale_sum.addView(te);
		}

		te_detail_go = (TextView) view.findViewById(R.id.classroom_detail_go);
		te_detail_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (set.size()==0) {
					UIHelper.ToastMessage(ApplyChoice.this, getString(R.string.choice_not_null));
					return;
				}
				String selectedCell="";
				// Takes whichever tag the iteration yields last; with the single selection kept by
				// OnClickButtonItem, that is the only one.
				for (String strtemp : set) {
					selectedCell=strtemp;
				}
				// The cell tag is split on the full-width comma; its first part, together with
				// starttime, gives the cell's date through StringUtils.showDate.
				String [] str1=selectedCell.split("，");
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date nowdate=null;
				Date d=null;
				try {
					 // Formatting and reparsing with yyyy-MM-dd drops the time of day, so a cell
					 // dated today compares equal and is allowed.
					 nowdate=formatter.parse(formatter.format(new Date()));//现在时间
					 d=StringUtils.showDate(str1[0], starttime);
					 d=formatter.parse(formatter.format(d));//选择时间
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				//判断所选时间是不是今天以前
				int flag=d.compareTo(nowdate);
				if (flag<0) {
					UIHelper.ToastMessage(ApplyChoice.this, getString(R.string.choice_before_today));
					return ;
				}
				// 周次未取到时不能申请
				if (today_weekno.equals("")) {
					UIHelper.ToastMessage(ApplyChoice.this, "网络出现错误");
					return;
				}
				// Reads the number after the full-width colon in the label, so it follows
				// whichever page is shown; this relies on the "周次：" prefix written by initweek and
				// the page listener.
				String weekno=txt_weekno.getText().toString().split("：")[1];
				UIHelper.showApplyClassRoom(ApplyChoice.this, strchoicescale, set, starttime,weekno);
			}
		});
	}

	// 选择教室时间
	public void OnClickButtonItem(View v) {
		// A non-null tag_first marks the cell as selected: tapping an unselected cell selects it
		// and releases the previous one, while tapping the selected cell releases it.
		if (v.getTag(R.id.tag_first) == null) {
			v.setBackgroundColor(Color.RED);
			v.setTag(R.id.tag_first, 0);
			set.add(v.getTag().toString());
			if (fromselect == null) {
			} else {
				set.remove(fromselect.getTag().toString());
				// A released cell gets its normal colour back: blue for tags containing 晚上 or 中午,
				// white for all others.
				if (!fromselect.getTag().toString().contains("晚上")
						&& !fromselect.getTag().toString().contains("中午")) {
					fromselect.setBackgroundColor(Color.WHITE);
				} else {
					fromselect.setBackgroundColor(getResources().getColor(
							R.color.text_color_blue));
				}
				fromselect.setTag(R.id.tag_first, null);
				set.remove(fromselect.getTag().toString());
			}
			fromselect = v;
		} else {
			if (v.getTag().toString().contains("晚上")
					|| v.getTag().toString().contains("中午")) {
				v.setBackgroundColor(getResources().getColor(
						R.color.text_color_blue));
			} else {
				v.setBackgroundColor(Color.WHITE);
			}
			v.setTag(R.id.tag_first, null);
			set.remove(v.getTag().toString());
			fromselect = null;
		}
		Toast.makeText(this, v.getTag().toString(), Toast.LENGTH_SHORT).show();
	}
}
