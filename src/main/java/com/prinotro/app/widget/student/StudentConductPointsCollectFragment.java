/*
 * Shows a student's conduct points in two forms: a list of score totals per point type, and a line
 * chart of the running score by week. When the view is created, ini binds the list and status
 * text, registers pull-to-refresh and draws an empty chart. freshen fetches the records on a
 * worker thread and posts them to handler. Handler cases 1 and 4 add a chart series through
 * getValue or getNullValue and rebuild the list through update_Data. max_week is read from the
 * activity's week TextView in handler cases 1 and 2, and it sets how many weeks the chart covers.
 */
package com.prinotro.app.widget.student;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.chart.GraphicalView;
import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.adapter.ListStudentRewardPunishAdapter;
import com.prinotro.app.bean.AutoStudentConductionPoint;
import com.prinotro.app.bean.AutoStudentConductionPointList;
import com.prinotro.app.common.MyAchartengine;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.ui.StudentConductPoints;
import com.prinotro.app.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "NewApi", "HandlerLeak", "UseSparseArrays" })
public class StudentConductPointsCollectFragment extends Fragment {

	private ListStudentRewardPunishAdapter adapter;
	private View view;
	private AppContext appContext;
	private MyListView lv;
	private TextView status;
	// Replaced on every draw call, so after a refresh redraws, later addDataSet calls go to the
	// new chart rather than the removed one.
	private MyAchartengine myAchartengine;
	private LinearLayout ll;
	// Starts at 0, so getValue and getNullValue produce no weekly points until handler case 1 or 2
	// has read the week TextView.
	private int max_week;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.collect_stu_conductpoints, null);
		ini();
		return view;
	}

	private void ini() {
		appContext = (AppContext) getActivity().getApplication();
		lv = (MyListView) view.findViewById(R.id.stu_count_lv);
		lv.setDivider(null);
		status = (TextView) view.findViewById(R.id.stu_conductpoints_status);
		adapter = new ListStudentRewardPunishAdapter(getActivity(), null);
		lv.setAdapter(adapter);
		// The adapter is created with no data, so at this point the status text normally stays
		// visible until a load fills the list.
		if (lv.getChildCount() > 0) {
			status.setVisibility(View.GONE);
		} else {
			status.setVisibility(View.VISIBLE);
		}
		ll = (LinearLayout) view.findViewById(R.id.stu_count_linelayout);
		// updateDate only registers the refresh listener, and draw adds an empty chart; no data is
		// fetched here.
		updateDate();
		draw();
	}

	private void draw() {
		myAchartengine = new MyAchartengine();
		myAchartengine.iniXYMultipleSeriesDataset("操行分");
		myAchartengine.iniXYMultipleSeriesRenderer(appContext.getUserName()
				+ "的操行分折线图");

		GraphicalView chartView = myAchartengine.getGraphicalView(getActivity());

		ll.addView(chartView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	// 更新数据
	private void update_Data(AutoStudentConductionPointList ascpl) {

		// Groups the records by type name and sums the scores for each type, keeping the order in
		// which each type first appears. If there are no records, list stays null; it is still
		// passed to the adapter and the status text is shown.
		List<Map<String, Object>> list = null;
		if (ascpl != null && ascpl.getList() != null
				&& ascpl.getList().size() > 0) {
			list = new ArrayList<Map<String, Object>>();
			List<AutoStudentConductionPoint> ascp = new ArrayList<AutoStudentConductionPoint>();
			ascp.addAll(ascpl.getList());
			// Example: for records [A 2, B -1, A 3], the first pass takes A, sums 2 and 3 to get
			// 5, and leaves [B -1]. The second pass gives B -1, so the result is [{A,5},{B,-1}].
			while (ascp.size() > 0) {
				Map<String, Object> maps = new HashMap<String, Object>();
				maps.put("type_name", ascp.get(0).getTypeName());
				double type_score = 0;
				for (int i = 0; i < ascp.size(); i++) {
					if (ascp.get(i).getTypeName()
							.equals(maps.get("type_name"))) {
						type_score += ascp.get(i).getScore();
						// Removing a matched record and stepping i back keeps the next element
						// from being skipped. It also means every pass empties at least one
						// record, so the while loop ends.
						ascp.remove(i);
						i--;
					}
				}
				maps.put("type_score", type_score);
				list.add(maps);
			}

		}
		adapter.update_data(list);
		if (list != null && list.size() > 0) {
			status.setVisibility(View.GONE);
		} else {
			status.setVisibility(View.VISIBLE);
		}
	}

	// 刷新数据
	private void updateDate() {
		lv.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The old chart view is removed before draw adds a new one, so refreshing does not
				// stack charts in the layout.
				ll.removeAllViews();
				draw();
				final Timer refreshTimer = new Timer();
				refreshTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						freshen(4);
						refreshTimer.cancel();
					}
				}, 1000); // 1s后重新获取数据
			}
		});
	}

	// 刷新数据，重新获取数据
	public void freshen(final int what) {
		// The fetch runs off the UI thread. The handler was created with the fragment, so the
		// result is applied on that thread. If AppException is thrown, -1 is sent instead.
		new Thread(new Runnable() {
			public void run() {
				AutoStudentConductionPointList ascpl = null;
				try {
					ascpl = appContext
							.getStuRrewardPunishRecordByStuId(getActivity());
					Message msg = new Message();
					msg.what = what;
					msg.obj = ascpl;
					handler.sendMessage(msg);
				} catch (AppException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-1);
				}
				handler.removeCallbacks(this);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				// 加载失败
				lv.onRefreshComplete();
				UIHelper.ToastMessage(appContext, appContext.getString(R.string.load_error));
				break;
			case 1:
				TextView tv = (TextView) getActivity().findViewById(
						R.id.studentconductpoints_tv_week);
				// Integer.valueOf throws if the activity's week text is not a whole number.
				max_week = Integer.valueOf(tv.getText().toString());
				AutoStudentConductionPointList ascpl = (AutoStudentConductionPointList) msg.obj;
				if (ascpl != null && ascpl.getList() != null) {
					myAchartengine.addDataSet(getValue(ascpl));
					update_Data(ascpl);
				} else {
					myAchartengine.addDataSet(getNullValue());
					status.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				// The fetched string only decides whether to update. The value comes from the
				// activity's week TextView, minus one.
				if (msg.obj != null && !msg.obj.toString().equals("")) {
					TextView tv1 = (TextView) getActivity().findViewById(
							R.id.studentconductpoints_tv_week);
					max_week = Integer.valueOf(tv1.getText().toString());
					max_week = max_week - 1;
				}
				break;
			case 3:
				freshen(1);// 重新添加数据（线型图）
				break;
			case 4:
				// Unlike case 1, this case does not reread max_week, so the chart uses the value
				// set by the last case 1 or 2.
				AutoStudentConductionPointList ascpl1 = (AutoStudentConductionPointList) msg.obj;
				if (ascpl1 != null && ascpl1.getList() != null) {
					update_Data(ascpl1);
					((StudentConductPoints) getActivity())
							.iniConductionPoint();
					myAchartengine.addDataSet(getValue(ascpl1));
				} else {
					status.setVisibility(View.VISIBLE);
					myAchartengine.addDataSet(getNullValue());
				}
				// Only message 4 or a failure ends the pull-to-refresh indicator.
				lv.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	// 得到折线的数据值（按周累计，基础分80）
	public Map<Integer, Integer> getValue(AutoStudentConductionPointList ascpl) {
		// First sums the scores per week number, then turns weeks 1 to max_week into a running
		// total starting from 80. Weeks outside that range keep their raw weekly sums.
		Map<Integer, Integer> maps = new HashMap<Integer, Integer>();
		for (AutoStudentConductionPoint ascp : ascpl.getList()) {
			maps.put(ascp.getWeekNo(),
					maps.containsKey(ascp.getWeekNo()) ? maps.get(ascp
							.getWeekNo()) + ascp.getScore() : ascp.getScore());
		}
		int score_tm = 80;
		// Example: records of week 1 +2 and week 3 -5, with max_week 3, give 1→82, 2→82 (no
		// records, so the total carries over) and 3→77.
		for (int i = 1; i < max_week + 1; i++) {
			if (maps.containsKey(i)) {
				score_tm += maps.get(i);
			}
			maps.put(i, score_tm);
		}
		return maps;
	}

	// 空数据
	public Map<Integer, Integer> getNullValue() {
		Map<Integer, Integer> maps = new HashMap<Integer, Integer>();
		// A flat line at the base score of 80; if max_week is below 1, the map is empty.
		for (int i = 1; i < max_week + 1; i++) {
			maps.put(i, 80);
		}
		return maps;
	}

	// 获取本周周次
	public void getWeekNo() {
		// Sends its result as message 2; if AppException is thrown, nothing is sent and max_week
		// is left unchanged.
		new Thread(new Runnable() {
			public void run() {
				try {
					String wn = appContext.getweekno();
					Message msg = new Message();
					msg.what = 2;
					msg.obj = wn;
					handler.sendMessage(msg);
					handler.removeCallbacks(this);
				} catch (AppException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
