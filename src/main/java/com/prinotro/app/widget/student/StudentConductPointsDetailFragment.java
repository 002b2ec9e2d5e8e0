/*
 * Lists a student's conduct records for the week shown in the activity's week TextView, grouped by
 * date. When the view is created, two worker threads start: one fetches a permission string, which
 * handler case 3 splits into tag and name, and one fetches the records into ascpl. The first
 * successful record fetch sends message 1, which falls to the handler's default branch, so the
 * records are only stored. Later fetches send 2, which calls freshen and ends the refresh.
 * Pull-to-refresh repeats both fetches after one second.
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
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.adapter.ListStudentConductAdapter;
import com.prinotro.app.bean.AutoStudentConductionPoint;
import com.prinotro.app.bean.AutoStudentConductionPointList;
import com.prinotro.app.common.StringUtils;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.ui.StudentConductPoints;
import com.prinotro.app.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"NewApi", "HandlerLeak"})
public class StudentConductPointsDetailFragment extends Fragment {

	private MyListView listView;
	private View view;
	private AppContext appContext;
	// Created in ini and replaced only by a successful fetch that returns a non-null list; a
	// failed fetch keeps the earlier records.
	public AutoStudentConductionPointList ascpl;
	private TextView status;
	private ListStudentConductAdapter adapter;
	// Cleared after the first fetch attempt, whether it succeeds or fails, so every later result
	// arrives as message 2.
	private boolean isFirstStart = true;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.stu_conductpoint, null);
		ini();
		// These fetches run after ini because their threads use the appContext that ini assigns.
		findJurisdictionByDeptId();
		getData();
		return view;
	}

	// 初始化
	private void ini() {
		listView = (MyListView) view.findViewById(R.id.stu_conductpointslist);
		listView.setDivider(null);
		status = (TextView) view.findViewById(R.id.stu_conductpoints_status);
		ascpl = new AutoStudentConductionPointList();
		// tag and name are still empty here; the values from message 3 reach the adapter only
		// through a later freshen call.
		adapter = new ListStudentConductAdapter(getActivity(), null, tag, name);
		listView.setAdapter(adapter);
		if (listView.getChildCount() == 0) {
			status.setVisibility(View.VISIBLE);
		} else {
			status.setVisibility(View.GONE);
		}
		updateDate();
		appContext = (AppContext) getActivity().getApplication();
	}

	// 刷新数据
	private void updateDate() {
		listView.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {
				final Timer refreshTimer = new Timer();
				refreshTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						getData();
						findJurisdictionByDeptId();
						refreshTimer.cancel();
					}
				}, 1000); // 1s后重新获取数据
			}
		});

		listView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

	}

	private void getData() {
		new Thread(new Runnable() {
			public void run() {
				AutoStudentConductionPointList ascpl_tm;
				try {
					ascpl_tm = appContext
							.getStuRrewardPunishRecordByStuId(getActivity());
					// The ascpl null check passes in normal use, because ini always creates the
					// list before any fetch starts.
					if (ascpl_tm != null && ascpl_tm.getList() != null) {
						if (ascpl != null) {
							ascpl = ascpl_tm;
						}
					}
					Message msg = new Message();
					if (isFirstStart) {
						msg.what = 1;
						isFirstStart = false;
					} else {
						msg.what = 2;
					}
					handler.sendMessage(msg);
				} catch (AppException e) {
					e.printStackTrace();
					// the next fetch is a refresh, sent as 2
					isFirstStart = false;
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
				listView.onRefreshComplete();
				UIHelper.ToastMessage(appContext, appContext.getString(R.string.load_error));
				break;
			case 2:
				TextView wn = (TextView) getActivity().findViewById(
						R.id.studentconductpoints_tv_week);
				freshen(wn.getText().toString());
				((StudentConductPoints) getActivity())
						.iniConductionPoint();
				listView.onRefreshComplete();
				break;
			case 3:
				// The string "1", or a string that does not split into exactly two space-separated
				// parts, leaves tag and name unchanged; for example, "X Y" sets tag to X and name
				// to Y.
				if (msg.obj != null && !msg.obj.toString().equals("1")) {
					String[] str = msg.obj.toString().split(" ");
					if (str.length == 2) {
						tag = str[0];
						name = str[1];
					}
				}
				break;
			default:
				break;
			}
		}
	};

	// 刷新数据
	public void freshen(String wn) {
		// If there are no stored records, the method returns before calling adapter.update, so
		// rows from an earlier call stay on screen.
		if (ascpl == null || ascpl.getList() == null
				|| ascpl.getList().size() <= 0) {
			status.setVisibility(View.VISIBLE);
			return;
		}
		// Integer.valueOf throws if the week text is not a whole number.
		int weekNo = Integer.valueOf(wn);

		// Each record of the chosen week is added under its formatted date. list collects each
		// date only once and is used only to choose whether to show the status text. Example:
		// three records in that week, two on the same day, give two map keys and a list of size 2.
		Map<String, List<AutoStudentConductionPoint>> maps = new HashMap<String, List<AutoStudentConductionPoint>>();
		List<String> list = new ArrayList<String>();
		for (AutoStudentConductionPoint ascp : ascpl.getList()) {
			List<AutoStudentConductionPoint> l = new ArrayList<AutoStudentConductionPoint>();
			if (ascp.getWeekNo() == weekNo) {
				if (maps.containsKey(StringUtils.getStringDate(ascp.getDate()))) {
					l.addAll(maps.get(StringUtils.getStringDate(ascp.getDate())));
					l.add(ascp);
					maps.put(StringUtils.getStringDate(ascp.getDate()), l);
				} else {
					l.add(ascp);
					maps.put(StringUtils.getStringDate(ascp.getDate()), l);
					list.add(StringUtils.getStringDate(ascp.getDate()));
				}
			}
		}
		adapter.update(maps, tag, name);
		if (list.size() > 0) {
			status.setVisibility(View.GONE);
		} else {
			status.setVisibility(View.VISIBLE);
		}
	}
	// 权限信息，传给适配器
	private String tag = "";
	// Set only by handler case 3 and passed to the adapter only through freshen.
	private String name = "";

	// 按部门获取权限信息
	private void findJurisdictionByDeptId() {
		new Thread(new Runnable() {
			public void run() {
				// This call has no AppException catch, so message 3 is always sent, even if the
				// string is null.
				String str = appContext
						.findJurisdictionByDeptId(getActivity());
				Message msg = new Message();
				msg.obj = str;
				msg.what = 3;
				handler.sendMessage(msg);
				handler.removeCallbacks(this);

			}
		}).start();
	}

}
