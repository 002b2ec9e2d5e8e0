/*
 * Shows one exam, received as the serializable extra "exam", with the student's own details, and
 * lets the student enroll or cancel only inside the enrollment window. Each button first opens a
 * confirmation dialog that is given this handler and code 6 or 5. The handler then shows the
 * progress dialog and starts a worker thread, which reports back as message 2 or 3. Those cases
 * update the buttons, replace the status held in apply, and rebuild the right-hand sliding menu
 * that shows application progress. Back, whether from the key or the title view, finishes with
 * result code 17.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.bean.StuExamApply;
import com.prinotro.app.bean.StuExamStatus;
import com.prinotro.app.common.StringUtils;
import com.prinotro.app.widget.MyProgress;

import java.text.SimpleDateFormat;

/**
 * 学生账号--------->考试管理--------->报名考试
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class StudentExamEnroll extends AbActivity implements View.OnClickListener {
	private TextView exam_name, stu_name, stu_class, stu_stuNo, enroll_start_time,
			enroll_end_time, exam_cost, exam_detail, exam_time;
	private Button ok, cancel;// 确定报名，取消报名
	private SlidingMenu menu;
	// Shared state for the screen. Only ini checks it for null, while initmenu, the click checks
	// and both requests dereference it, so the intent is expected to carry the extra.
	private StuExamApply apply = null;// 存储exam对象
	private AppContext appContext;
	private MyProgress progress;// 自定义进度条

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentexamenroll);
		// Read before ini because ini fills the exam fields and sets button visibility from it.
		apply = (StuExamApply) getIntent().getSerializableExtra("exam");
		ini();
		// Must follow ini, which assigns these views.
		stu_name.setText(appContext.getUserName());
		stu_class.setText(appContext.getUserClazz());
		stu_stuNo.setText(appContext.getUserEmployeeId());
		initmenu();
	}

	/**
	 * 初始化
	 */
	private void ini() {
		appContext = (AppContext) getApplication();
		progress = new MyProgress(this);
		progress.setCanceledOnTouchOutside(false);
		exam_name = (TextView) findViewById(R.id.studentexamenroll_tv_exam_name);
		stu_name = (TextView) findViewById(R.id.studentexamenroll_tv_stu_name);
		stu_class = (TextView) findViewById(R.id.studentexamenroll_tv_stu_class);
		stu_stuNo = (TextView) findViewById(R.id.studentexamenroll_tv_stu_stuNo);
		enroll_start_time = (TextView) findViewById(R.id.studentexamenroll_tv_enroll_start_time);
		enroll_end_time = (TextView) findViewById(R.id.studentexamenroll_tv_enroll_end_time);
		exam_cost = (TextView) findViewById(R.id.studentexamenroll_tv_exam_cost);
		exam_detail = (TextView) findViewById(R.id.studentexamenroll_tv_exam_detail);
		exam_time = (TextView) findViewById(R.id.studentexamenroll_tv_exam_time);
		ok = (Button) findViewById(R.id.studentexamenroll_btn_exam_enroll_ok);
		cancel = (Button) findViewById(R.id.studentexamenroll_btn_exam_enroll_cancel);
		findViewById(R.id.studentexamenroll_tv_choice).setOnClickListener(this);
		findViewById(R.id.studentexamenroll_tv_back).setOnClickListener(this);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		if (apply != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			exam_name.setText(apply.getTeaExamInfo().getTeaExamTitile());
			exam_time.setText(sdf.format(apply.getTeaExamInfo()
					.getTeaExamDate()));
			exam_cost.setText(apply.getTeaExamInfo().getTeaExamApplyMoney()
					+ "");
			exam_detail.setText(apply.getTeaExamInfo().getTeaExamContent()
					.trim());
			enroll_start_time.setText(sdf.format(apply.getTeaExamInfo()
					.getTeaExamBeginDate()));
			enroll_end_time.setText(sdf.format(apply.getTeaExamInfo()
					.getTeaExamEndDate()));
			// 当前时间在报名时间内
			if (apply.getTeaExamInfo().getTeaExamBeginDate().getTime() <= apply
					.getTeaExamInfo().getTeaNowDate().getTime()
					&& apply.getTeaExamInfo().getTeaExamEndDate().getTime() >= apply
							.getTeaExamInfo().getTeaNowDate().getTime()) {
				// Inside the window, an existing status means the student is already enrolled, so
				// only cancel is offered.
				if (apply.getStuExamStatus() != null) {
					ok.setVisibility(View.GONE);
					cancel.setVisibility(View.VISIBLE);
				} else {
					ok.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.GONE);
				}
			} else {
				// 超过报名时间，都不可见
				ok.setVisibility(View.GONE);
				cancel.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.studentexamenroll_tv_back:// “返回”
			this.setResult(17);
			finish();
			break;
		case R.id.studentexamenroll_tv_choice:// “选项”
			if (menu.isMenuShowing()) {
				menu.showContent();
			} else {
				menu.showMenu();
			}
			break;
		case R.id.studentexamenroll_btn_exam_enroll_ok:// 确定报名
			// Rechecks the window against the same stored TeaNowDate, which this screen never
			// updates, so the result matches ini's unless apply has changed.
			if (apply.getTeaExamInfo().getTeaExamBeginDate().getTime() > apply
					.getTeaExamInfo().getTeaNowDate().getTime()) {
				StringUtils.showDialog(StudentExamEnroll.this, "报名开始时间未到!");
			} else if (apply.getTeaExamInfo().getTeaExamEndDate().getTime() < apply
					.getTeaExamInfo().getTeaNowDate().getTime()) {
				StringUtils.showDialog(StudentExamEnroll.this, "报名结束时间已过!");
			} else {
				StringUtils.showDialog(StudentExamEnroll.this, "确定报名?",
						handler, 6);
			}

			break;
		case R.id.studentexamenroll_btn_exam_enroll_cancel:// 取消报名
			StringUtils.showDialog(StudentExamEnroll.this, "确定取消报名?", handler,
					5);
			break;
		default:
			break;
		}
	}

	// Codes 5 and 6 come from the confirmation dialogs and run on the main thread; codes 2 and 3
	// carry the worker threads' string replies.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int result;
			switch (msg.what) {
			case 2:
				progress.dismiss();
				// The reply is parsed as the new status id. A positive value counts as success,
				// while zero, a negative value, an empty string or null counts as failure; a
				// non-numeric string makes Integer.valueOf throw.
				if (msg.obj != null && !msg.obj.toString().equals("")) {
					result = Integer.valueOf(msg.obj.toString());
					if (result > 0) {
						StuExamStatus examStatus = new StuExamStatus();
						examStatus.setStuStatusId(result);
						apply.setStuExamStatus(examStatus);
						StringUtils.showDialog(StudentExamEnroll.this,
								"报名成功,正在审核,请等候通知!");
						ok.setVisibility(View.GONE);
						cancel.setVisibility(View.VISIBLE);
						// This status object replaces the one set just above before initmenu
						// rebuilds the menu from it.
						StuExamStatus stuExamStatus = new StuExamStatus(result,
								1, 0, 0, 0);
						apply.setStuExamStatus(stuExamStatus);
						initmenu();
					} else {
						StringUtils.showDialog(StudentExamEnroll.this,
								"报名失败!");
					}
				} else {
					StringUtils.showDialog(StudentExamEnroll.this, "报名失败!");
				}

				break;
			case 3:
				progress.dismiss();
				if (msg.obj != null) {
					// Only the exact reply "0" counts as a successful cancel; clearing the status
					// makes getSlidingMenu hide all the progress rows.
					if (msg.obj.toString().equals("0")) {
						StringUtils.showDialog(StudentExamEnroll.this, "取消成功!");
						ok.setVisibility(View.VISIBLE);
						cancel.setVisibility(View.GONE);
						apply.setStuExamStatus(null);
						initmenu();
					} else {
						StringUtils.showDialog(StudentExamEnroll.this, "取消失败!");
					}
				} else {
					StringUtils.showDialog(StudentExamEnroll.this, "取消失败!");
				}
				break;
			case 4:
				// A positive value shows cancel and a zero or negative value shows enroll; null or
				// empty leaves both buttons unchanged.
				if (msg.obj != null && !msg.obj.toString().equals("")) {
					result = Integer.valueOf(msg.obj.toString());
					if (result > 0) {
						ok.setVisibility(View.GONE);
						cancel.setVisibility(View.VISIBLE);
					} else {
						ok.setVisibility(View.VISIBLE);
						cancel.setVisibility(View.GONE);// 去掉取消报名，可以重新报名
					}
				}
				break;
			case 5:// 提交取消报名
				progress.show();
				setStudentExamEnrollCancel();
				break;
			case 6:// 提交报名
				progress.show();
				setStudentExamEnroll();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 学生报名
	 */
	private void setStudentExamEnroll() {
		new Thread(new Runnable() {
			public void run() {
				// Runs on a worker thread and always posts message 2, even when the reply is null,
				// which case 2 reports as a failure.
				String result = appContext.setStudentExamEnroll(
						StudentExamEnroll.this, apply.getTeaExamInfo()
								.getTeaExamId() + "");
				Message msg = new Message();
				msg.obj = result;
				msg.what = 2;
				handler.sendMessage(msg);
				handler.removeCallbacks(this);
			}
		}).start();
	}

	/**
	 * 取消报名
	 */
	private void setStudentExamEnrollCancel() {
		new Thread(new Runnable() {
			public void run() {
				// Reads the status id from apply, which ini and case 2 set before they show the
				// cancel button.
				String result = appContext.setStudentExamEnrollCancel(
						StudentExamEnroll.this, apply.getTeaExamInfo()
								.getTeaExamId() + "", apply.getStuExamStatus()
								.getStuStatusId() + "");
				Message msg = new Message();
				msg.obj = result;
				msg.what = 3;
				handler.sendMessage(msg);
				handler.removeCallbacks(this);
			}
		}).start();
	}

	// 重写KeyDown返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While a request is in progress the back key is not handled here and the screen stays
			// open; otherwise it behaves like the back view, with result 17.
			if (progress.isShowing()) {
				return false;
			}
			this.setResult(17);
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 详细菜单
	 */
	public void initmenu() {
		// Each call builds a new SlidingMenu and attaches it to the activity, so case 2 and case 3
		// call it again to show the current status.
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		// 设置触摸滑动模式
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(getSlidingMenu());
	}

	private View getSlidingMenu() {
		View view = LayoutInflater.from(this).inflate(R.layout.logistics, null);
		TextView applyStatus = (TextView) view
				.findViewById(R.id.logistics_tv_applyStatus);
		LinearLayout ll_checkStatus = (LinearLayout) view
				.findViewById(R.id.logistics_ll_checkStatus);
		LinearLayout ll_payStatus = (LinearLayout) view
				.findViewById(R.id.logistics_ll_payStatus);
		LinearLayout ll_successStatus = (LinearLayout) view
				.findViewById(R.id.logistics_ll_successStatus);
		// Rows appear in stages up to the first stage whose value is 0. For example, check 1 and
		// pay 0 show the apply and check rows but hide pay and success. A null status or an apply
		// status of 0 hides all four rows.
		if (apply.getStuExamStatus() != null
				&& apply.getStuExamStatus().getStuApplyStatus() != 0) {
			if (apply.getStuExamStatus().getStuCheckStatus() == 0) {
				ll_checkStatus.setVisibility(View.GONE);
				ll_payStatus.setVisibility(View.GONE);
				ll_successStatus.setVisibility(View.GONE);
			} else if (apply.getStuExamStatus().getStuPayStatus() == 0) {
				ll_payStatus.setVisibility(View.GONE);
				ll_successStatus.setVisibility(View.GONE);
			} else if (apply.getStuExamStatus().getStuSuccessStatus() == 0) {
				ll_successStatus.setVisibility(View.GONE);
			}
		} else {
			applyStatus.setVisibility(View.GONE);
			ll_checkStatus.setVisibility(View.GONE);
			ll_payStatus.setVisibility(View.GONE);
			ll_successStatus.setVisibility(View.GONE);
		}

		return view;
	}

	// X position of the last ACTION_DOWN, compared on ACTION_UP to detect a horizontal swipe.
	private float startPosition = 0.0f;// 记录左右滑动的X坐标

	// 触屏事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startPosition = event.getX();
			break;
		case MotionEvent.ACTION_UP:

			// More than 50 px to the right closes an open menu, and more than 50 px to the left
			// opens it; for example, down at 300 and up at 230 is a 70 px left swipe, so the menu
			// opens.
			if (event.getX() - startPosition > 50) {
				if (menu.isMenuShowing()) {
					menu.showContent();
				}
			} else if (startPosition - event.getX() > 50) {// 向左滑动
				if (!menu.isMenuShowing()) {
					menu.showMenu();
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
