/*
 * Shows a student's conduct points on two switchable panels, a detail fragment and a summary
 * fragment, which share one container and are toggled by index. onCreate builds the views and
 * fragments, shows the panel for the current index, and starts a background score request. One
 * second later a timer posts message 3, which starts a background request for the current week.
 * Worker threads return results to the main thread as handler messages keyed by what: 1 carries
 * the week and 4 carries the scores. Any change to the week text refreshes the detail fragment
 * with that week.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.bean.AutoStudentScoreList;
import com.prinotro.app.common.StringUtils;
import com.prinotro.app.widget.WeekDialog;
import com.prinotro.app.widget.student.StudentConductPointsCollectFragment;
import com.prinotro.app.widget.student.StudentConductPointsDetailFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 学生账号------->德育管理---->德育积分
 * 
 */
@SuppressLint({ "NewApi", "CommitTransaction", "SimpleDateFormat",
		"HandlerLeak" })
public class StudentConductPoints extends AbActivity implements View.OnClickListener {
	private TextView date, week, total, back, base;
	private RelativeLayout unit;
	private Button detail, collect;// “明细”“汇总”
	private StudentConductPointsDetailFragment stu_conductpoints_detail;
	private StudentConductPointsCollectFragment stu_conductpoints_collect;
	// 0 selects the detail fragment and 1 the summary fragment; onClick calls showFragment only
	// when the value actually changes.
	private int index = 0;// 当前显示的片段索引
	private AppContext appContext;
	// Upper bound handed to WeekDialog, replaced by the server week in handler case 1; it must
	// stay numeric because onClick parses it with Integer.valueOf.
	public String max_week = "1";// 当前学期周次

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stu_conductpoints);
		ini();
		showFragment();
		iniConductionPoint();

		// Runs once after 1000 ms on the Timer's own thread, so it only posts message 3; the
		// handler then calls initWeekno from the main thread.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);
			}
		}, 1000);
	}

	/**
	 * 初始化
	 */
	private void ini() {
		appContext = (AppContext) getApplication();
		date = (TextView) findViewById(R.id.studentconductpoints_tv_date);
		date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		week = (TextView) findViewById(R.id.studentconductpoints_tv_week);
		unit = (RelativeLayout) findViewById(R.id.studentconductpoints_rl_unit);
		total = (TextView) findViewById(R.id.studentconductpoints_tv_total);
		back = (TextView) findViewById(R.id.studentconductpoints_tv_back);
		detail = (Button) findViewById(R.id.studentconductpoints_btn_detail);
		collect = (Button) findViewById(R.id.studentconductpoints_btn_collect);
		base = (TextView) findViewById(R.id.studentconductpoints_tv_base);
		back.setOnClickListener(this);
		detail.setOnClickListener(this);
		collect.setOnClickListener(this);
		unit.setOnClickListener(this);
		week.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Fires on every edit, including the one made by handler case 1, so setting the
				// server week also reloads the detail list for that week.
				stu_conductpoints_detail.freshen(week.getText().toString());
			}
		});
		// Both fragments go into the same container. Newly added fragments are visible, so
		// showFragment() must hide both and then show only the one chosen by index. replace
		// first drops the fragments restored there after a recreation.
		FragmentManager fm = getFragmentManager();
		hideFragment(fm);
		FragmentTransaction ft = fm.beginTransaction();
		stu_conductpoints_detail = new StudentConductPointsDetailFragment();
		stu_conductpoints_collect = new StudentConductPointsCollectFragment();
		ft.replace(R.id.studentconductpoints_ll_fragmnet,
				stu_conductpoints_detail, "detail")
				.add(R.id.studentconductpoints_ll_fragmnet,
						stu_conductpoints_collect, "collect").commit();
	}

	/**
	 * 显示主界面片段
	 */
	private void showFragment() {
		FragmentManager fm = getFragmentManager();
		hideFragment(fm);
		FragmentTransaction ft = fm.beginTransaction();
		// For example, index 1 hides both fragments, shows only the summary one, and colors the
		// summary button blue and the detail button gray.
		switch (index) {
		case 0:
			if (stu_conductpoints_detail != null) {
				ft.show(stu_conductpoints_detail).commit();
			}
			detail.setBackgroundColor(getResources().getColor(R.color.blue));
			collect.setBackgroundColor(getResources().getColor(R.color.gray));
			break;
		case 1:
			if (stu_conductpoints_collect != null) {
				ft.show(stu_conductpoints_collect).commit();
			}
			detail.setBackgroundColor(getResources().getColor(R.color.gray));
			collect.setBackgroundColor(getResources().getColor(R.color.blue));
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void hideFragment(FragmentManager fm) {
		// Both hides go into a transaction committed before showFragment's show transaction, and
		// commits run in order, so the chosen fragment ends up as the only one visible.
		FragmentTransaction ft = fm.beginTransaction();
		if (stu_conductpoints_collect != null) {
			ft.hide(stu_conductpoints_collect);
		}
		if (stu_conductpoints_detail != null) {
			ft.hide(stu_conductpoints_detail);
		}
		ft.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.studentconductpoints_tv_back:// “返回”
			finish();
			break;
		case R.id.studentconductpoints_rl_unit:// 单元
			// Both the displayed week and max_week are parsed with Integer.valueOf, which throws
			// NumberFormatException if either is empty or not a number; the handler is passed to
			// the dialog as well.
			WeekDialog.selectWeek(this, Integer.valueOf(week.getText()
					.toString()), Integer.valueOf(max_week), handler);
			break;
		case R.id.studentconductpoints_btn_detail:// “明细”
			if (index != 0) {
				index = 0;
				showFragment();
			}
			break;
		case R.id.studentconductpoints_btn_collect:// “汇总”
			if (index != 1) {
				index = 1;
				showFragment();
			}
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A blank reply is ignored. Otherwise the text is parsed and written back, so "07"
				// becomes "7" in both the week view and max_week, and the summary fragment is
				// refreshed with 1.
				if (msg.obj != null && !msg.obj.toString().trim().equals("")) {
					int w = Integer.valueOf(msg.obj.toString());
					week.setText(w + "");
					max_week = w + "";
					stu_conductpoints_collect.freshen(1);
				}
				break;
			case 2:
				week.setText(msg.obj.toString());
				break;
			case 3:
				initWeekno();
				break;
			case 4:
				// arg1 holds the total score and arg2 the base score, both set in
				// iniConductionPoint.
				total.setText(msg.arg1 + "");
				base.setText(msg.arg2 + "");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 请求当前周次
	 */
	private void initWeekno() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Blocking server call kept off the main thread; on AppException only the
					// stack trace is printed and no message is sent, so the week view keeps its
					// current text.
					String weekno = appContext.getweekno();
					Message msg = new Message();
					msg.obj = weekno;
					msg.what = 1;
					handler.sendMessage(msg);
					handler.removeCallbacks(this);
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	// 获取分数
	public void iniConductionPoint() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The class id is parsed with Integer.valueOf, and its NumberFormatException
					// is caught below; the user name goes through StringUtils.getByte before being
					// sent.
					AutoStudentScoreList result = appContext
							.getStudentByClazzAndStuName(
									StudentConductPoints.this,Integer.valueOf(appContext
											.getUserClazzId()), StringUtils
											.getByte(appContext.getUserName()));
					if (result != null && result.getList() != null
							&& result.getList().size() > 0) {
						Message msg = new Message();
						// Only the first list entry is used, and the int cast drops any fraction,
						// so a total of 87.9 shows as 87. An empty or null list sends nothing.
						msg.arg1 = (int) result.getList().get(0).getTotalScore();
						msg.arg2 = (int) result.getList().get(0).getBaseScore();
						msg.what = 4;
						handler.sendMessage(msg);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (AppException e) {
					e.printStackTrace();
				}
				handler.removeCallbacks(this);
			}
		}).start();
	}
}
