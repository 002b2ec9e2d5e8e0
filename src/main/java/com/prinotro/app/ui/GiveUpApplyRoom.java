/*
 * Shows a paged, pull-to-refresh list of the current user's classroom applications and lets a
 * tapped entry be deleted after confirmation, with two radio buttons switching the examine filter
 * between "n" and "y". Each load runs on a background thread in loadLvNewsData, which posts the
 * page's row count, or -1 on AppException, to the list handler from getLvHandler. That handler
 * fills the adapter and keeps the list state in the list view's tag: 1 more data, 2 loading, 3 all
 * loaded, 4 empty. Deletion runs item click, then dialog, then handler message 8, the delete
 * thread, and message 1, which reloads page 1.
 */
package com.prinotro.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.adapter.ListViewIsAlreadyAdapter;
import com.prinotro.app.bean.ClassRoomApply;
import com.prinotro.app.bean.ClassRoomApplyList;
import com.prinotro.app.common.StringUtils;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.OrdinaryDialog;
import com.prinotro.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GiveUpApplyRoom extends Activity {
	private TextView text_return;
	OrdinaryDialog dialog = null;
	private ListViewIsAlreadyAdapter lvIsAlreadyAdapter;
	private List<ClassRoomApply> lvNewsData = new ArrayList<ClassRoomApply>();
	private View IsAlready_footer;
	private TextView IsAlready_foot_more;
	private ProgressBar IsAlready_foot_progress;
	private Handler lvIsAlreadyHandler;
	AppContext appContext;
	private PullToRefreshListView lvIsAlready;
	ProgressDialog pro;
	/**
	 * When true, the next successful load clears the adapter before its rows are set;
	 * pull-to-refresh and a finished delete set it, and the handler resets it.
	 */
	private boolean isClearNotice = false;
	private int lvNewsSumData = 0;
	/**
	 * Page used only for the first load from initview.
	 */
	private int curpageinde = 1;
	RadioButton radio01;
	RadioButton radio02;

	/**
	 * Filter passed to getIsAlreadyList on every load; "n" matches radio01, which starts checked,
	 * and "y" matches radio02.
	 */
	private String examine = "n";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giveupapplyroom);
		appContext = (AppContext) getApplication();
		initview();
	}

	public void initview() {
		text_return = (TextView) findViewById(R.id.giveupapply_return);
		text_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvIsAlreadyAdapter = new ListViewIsAlreadyAdapter(this, lvNewsData,
				R.layout.apply_listitem);

		IsAlready_footer = getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		IsAlready_foot_more = (TextView) IsAlready_footer
				.findViewById(R.id.listview_foot_more);
		IsAlready_foot_progress = (ProgressBar) IsAlready_footer
				.findViewById(R.id.listview_foot_progress);

		lvIsAlready = (PullToRefreshListView) findViewById(R.id.frame_listview_news);
		// 每页15条
		lvIsAlreadyHandler = this.getLvHandler(lvIsAlready,
				lvIsAlreadyAdapter, IsAlready_foot_more, IsAlready_foot_progress,
				15);
		lvIsAlready.addFooterView(IsAlready_footer);// 添加底部视图 必须在setAdapter之前
		lvIsAlready.setAdapter(lvIsAlreadyAdapter);
		lvIsAlready.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// 点击头部、底部栏无效
				if (position == 0 || view == IsAlready_footer)
					return;

				ClassRoomApply news = null;
				// 判断是否是TextView
				if (view instanceof TextView) {
					news = (ClassRoomApply) view.getTag();
				} else {
					// Item layouts keep the ClassRoomApply in the tag of their title TextView.
					TextView tv = (TextView) view
							.findViewById(R.id.apply_listitem_title);
					news = (ClassRoomApply) tv.getTag();
				}
				if (news == null)
					return;
				// The delete thread reads applyId, so it must be set before the dialog can
				// confirm.
				applyId = news.getTeaClazzroomApplyId();
				// The dialog reports its buttons to handler as what 8 (confirm) or 9 (cancel).
				dialog = UIHelper.showDialog(GiveUpApplyRoom.this, news,
						handler);
			}

		});
		lvIsAlready.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Forwarded first so the pull-to-refresh view keeps tracking its own scroll state.
				lvIsAlready.onScrollStateChanged(view, scrollState);

				if (lvNewsData.isEmpty())
					return;

				// 判断是否滚动到底部
				boolean scrollEnd = false;
				// Any exception from the position lookup counts as not at the end, so no page is
				// requested.
				try {
					if (view.getPositionForView(IsAlready_footer) == view
							.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}

				int lvDataState = StringUtils.toInt(lvIsAlready.getTag());
				// 1：还有更多数据
				if (scrollEnd && lvDataState == 1) {
					lvIsAlready.setTag(2);// 2：加载中
					IsAlready_foot_more.setText(R.string.load_ing);
					IsAlready_foot_progress.setVisibility(View.VISIBLE);
					// 当前pageIndex
					int pageIndex = lvIsAlreadyAdapter.getCount() / 15 + 1;
					loadLvNewsData(appContext.getUserEmployeeId(), pageIndex, lvIsAlreadyHandler,
							3);
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lvIsAlready.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		lvIsAlready.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					public void onRefresh() {
						isClearNotice = true;
						loadLvNewsData(appContext.getUserEmployeeId(), 1, lvIsAlreadyHandler,
								2);
					}
				});
		// The first load happens only while no rows are held.
		if (lvNewsData.isEmpty()) {
			loadLvNewsData(appContext.getUserEmployeeId(), curpageinde, lvIsAlreadyHandler,
					1);
		}

		radio01 = (RadioButton) findViewById(R.id.giveup_radiobtn01);
		radio01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				radio01.setChecked(true);
				radio02.setChecked(false);

				pro = new ProgressDialog(GiveUpApplyRoom.this);
				pro.setMessage("Loading...");
				pro.setCanceledOnTouchOutside(false);
				pro.show();
				// Old rows are cleared first so the other filter's results do not mix with the new
				// ones.
				lvIsAlreadyAdapter.cleardate();
				examine = "n";
				loadLvNewsData(appContext.getUserEmployeeId(), 1, lvIsAlreadyHandler,
						1);
				pro.dismiss();
			}
		});
		radio02 = (RadioButton) findViewById(R.id.giveup_radiobtn02);
		radio02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				radio02.setChecked(true);
				radio01.setChecked(false);
				pro = new ProgressDialog(GiveUpApplyRoom.this);
				pro.setMessage("Loading...");
				pro.setCanceledOnTouchOutside(false);
				pro.show();
				lvIsAlreadyAdapter.cleardate();
				examine = "y";
				loadLvNewsData(appContext.getUserEmployeeId(), 1, lvIsAlreadyHandler,
						1);
				pro.dismiss();
			}
		});
		// setChecked does not fire the click listener, so this starts no second load.
		radio01.setChecked(true);
	}

	public void initdata() {

	}

	/**
	 * 线程加载申请列表数据
	 * action：1 初始化，2 刷新，3 滚动加载
	 */
	private void loadLvNewsData(final String catalog, final int pageIndex,
			final Handler handler, final int action) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				boolean isRefresh = false;
				// Refresh (2) and scroll load (3) pass isRefresh true; initial load (1) passes
				// false.
				if (action == 2
						|| action == 3)
					isRefresh = true;
				try {
					ClassRoomApplyList list = appContext.getIsAlreadyList(catalog, pageIndex, isRefresh,examine);
					lvNewsSumData += list.getList().size();
					// The row count becomes msg.what so the handler can compare it with the page
					// size; arg1 carries the action back.
					msg.what = list.getList().size();
					msg.obj = list;
				} catch (AppException e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = e;
				}
				msg.arg1 = action;
				msg.arg2 = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}

	private Handler getLvHandler(final PullToRefreshListView lv,
			final BaseAdapter adapter, final TextView more,
			final ProgressBar progress, final int pageSize) {
		return new Handler() {
			public void handleMessage(Message msg) {
				// A count below 15, e.g. 7, marks all loaded (tag 3); exactly 15 marks more data
				// (tag 1); a larger count changes neither data nor tag.
				if (msg.what >= 0) {
					if (isClearNotice) {
						lvIsAlreadyAdapter.cleardate();
						isClearNotice = false;
					}
					if (msg.what < pageSize) {
						lv.setTag(3);// 3：数据已全部加载
						// The adapter adds the received page's rows after the old ones.
						lvNewsData = ((ClassRoomApplyList) msg.obj).getList();
						lvIsAlreadyAdapter.setDate(lvNewsData);
						lvIsAlreadyAdapter.notifyDataSetChanged();
						more.setText(R.string.load_full);
					} else if (msg.what == pageSize) {
						lv.setTag(1);// 1：还有更多数据
						lvNewsData = ((ClassRoomApplyList) msg.obj).getList();
						lvIsAlreadyAdapter.setDate(lvNewsData);
						lvIsAlreadyAdapter.notifyDataSetChanged();
						more.setText(R.string.load_more);
					}
				} else if (msg.what == -1) {
					// 有异常--显示加载出错
					lv.setTag(1);
					more.setText(R.string.load_error);
				}
				// Checked last, so an empty adapter shows the empty state even after an error or a
				// full page.
				if (adapter.getCount() == 0) {
					lv.setTag(4);// 4：无数据
					more.setText(R.string.load_empty);
				}
				progress.setVisibility(View.GONE);
				// Only a refresh (action 2) stamps the header with the update time; scroll and
				// initial loads leave the header alone.
				if (msg.arg1 == 2) {
					lv.onRefreshComplete(getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
					lv.setSelection(0);
				}else if (msg.arg1 == 4) {
					lv.onRefreshComplete();
					lv.setSelection(0);
				}
			}
		};
	}

	/////////////////////删除申请
	String applyId = "";

	/**
	 * This Runnable is wrapped in a new Thread each time a delete is confirmed. After an
	 * AppException, the toast shows 网络出现错误.
	 */
	Thread thread = new Thread() {
		public void run() {
			AppContext ac = (AppContext) getApplication();
			String  str = "";
			try {
				// Whatever del_apply returns is shown to the user as the toast text.
				str = ac.del_apply(applyId);
			} catch (AppException e) {
				e.printStackTrace();
				str = "网络出现错误";
			}
			Message msg = new Message();
			msg.what = 1;
			msg.obj = str;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Built when the activity is constructed, so it handles messages on the main thread; it serves
	 * both the dialog (8, 9) and the delete result (1).
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 8：确认删除，9：取消
			if (msg.what == 8) {
				new Thread(thread).start();
			} else if (msg.what == 9) {
				if (dialog != null){
					dialog.dismiss();
				}
			} else if (msg.what == 1) {
				// Set so the page-1 reload replaces the list instead of adding to it.
				isClearNotice = true;
				UIHelper.ToastMessage(GiveUpApplyRoom.this, msg.obj.toString());
				loadLvNewsData(appContext.getUserEmployeeId(), 1, lvIsAlreadyHandler,
						2);
			}
		}
	};

	public ClassRoomApplyList getlocalhostdate() throws AppException {
		// Builds a list from the bundled cc.json asset instead of from a request.
		String json = AppContext.readFileFromAsset(this, "cc.json");
		ClassRoomApplyList teacli = ClassRoomApplyList.parse(json);
		// The list is appended to itself, so every parsed item appears twice.
		teacli.getList().addAll(teacli.getList());
		return teacli;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.give_up_apply_room, menu);
		return true;
	}
}
