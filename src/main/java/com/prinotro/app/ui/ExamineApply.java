/*
 * Shows a paged, pull-to-refresh list of classroom applications for the logged-in employee and
 * lets the user approve or reject each one through a dialog. loadLvNewsData fetches a page on a
 * worker thread and posts it to the handler built by getLvHandler. That handler fills the adapter,
 * stores a load state in the list's tag and updates the footer text. Scrolling to the footer while
 * the tag is 1 asks for the next page. Pull-to-refresh and a finished review set isClearNotice, so
 * the next result clears the old rows first. The review dialog reports back through
 * Examinehandler, which sends the decision and then reloads page 1.
 */
package com.prinotro.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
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

public class ExamineApply extends BaseActivity{
	private TextView text_return;
	AppContext appContext;

	OrdinaryDialog dialog;
	/**
	 * True while the dialog shows its result view. Message 8 reads it to choose between status "0"
	 * with the typed text and status "1" with an empty text.
	 */
	boolean isresult=false;


	// 初始化界面的listview
	private PullToRefreshListView lvIsAlready;
	// 初始化界面的listview适配器
	private ListViewIsAlreadyAdapter lvIsAlreadyAdapter;
	// 初始化界面的listview的Handler
	private Handler lvIsAlreadyHandler;
	// 初始化界面的listview的数据
	private List<ClassRoomApply> lvNewsData = new ArrayList<ClassRoomApply>();
	// 初始化界面的listview尾部
	private View IsAlready_footer;
	// 初始化界面的listview尾部更多控件
	private TextView IsAlready_foot_more;
	// 初始化界面的listview尾部进度条控件
	private ProgressBar IsAlready_foot_progress;
	// 初始化界面的listview刷新时是否删除原来的数据
	private boolean isClearNotice = false;
	// 初始化界面的listview待办事项的数据条数
	private int lvNewsSumData = 0;

	// 等待待办界面显示的listview的当前页
	private int curpageinde = 1;

	/**
	 * Last clicked application; the review thread started from Examinehandler reads its id, so it
	 * must be set before the dialog can send message 8.
	 */
	ClassRoomApply apply=null;
	String applyId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exaimine);
		appContext = (AppContext) getApplication();
		initview();
	}

	public void initview() {
		text_return = (TextView) findViewById(R.id.examine_return);

		text_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 初始化界面
		lvIsAlreadyAdapter = new ListViewIsAlreadyAdapter(ExamineApply.this, lvNewsData,
				R.layout.apply_listitem);
		// The footer holds the load-state text and the progress bar that the scroll listener and
		// the list handler update.
		IsAlready_footer = getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		IsAlready_foot_more = (TextView) IsAlready_footer
				.findViewById(R.id.listview_foot_more);
		IsAlready_foot_progress = (ProgressBar) IsAlready_footer
				.findViewById(R.id.listview_foot_progress);
		lvIsAlready = (PullToRefreshListView) findViewById(R.id.frame_listview_news_examine);
		// The page size of 15 must match the 15 used to compute the next page index in the scroll
		// listener, or pages would overlap or be skipped.
		lvIsAlreadyHandler = getLvHandler(lvIsAlready, lvIsAlreadyAdapter,
				IsAlready_foot_more, IsAlready_foot_progress, 15);
		
		// The footer is added before setAdapter because older Android releases only accept footers
		// added before the adapter is set.
		lvIsAlready.addFooterView(IsAlready_footer);
		lvIsAlready.setAdapter(lvIsAlreadyAdapter);
		lvIsAlready.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// 点击头部、底部栏无效
				if (position == 0 || view == IsAlready_footer)
					return;
				// A row may be a bare TextView carrying the application as its tag; otherwise the
				// tag sits on the row's title view.
				if (view instanceof TextView) {
					apply = (ClassRoomApply) view.getTag();
				} else {
					TextView tv = (TextView) view
							.findViewById(R.id.apply_listitem_title);
					apply = (ClassRoomApply) tv.getTag();
				}
				if (null != apply) {

					// Kept so the deletion thread can send the same apply id.
					applyId=apply.getTeaClazzroomApplyId();
					String title = getString(R.string.isexamine);
					
					// Each value is joined with "" so it is formatted as text; a null field prints
					// as "null". The weekday and node are joined into one argument, and the
					// applicant's teacher name is appended to the description.
					String content=String.format(getString(R.string.isapply), apply.getClazzRoomStatus().getClazzRoom().getName()+"",apply.getClazzRoomStatus().getClazzRoom().getType()+"",apply.getWeekno()+"",apply.getClazzRoomStatus().getTeaclazzroomstatusweed()+""+apply.getClazzRoomStatus().getTeaclazzroomstatusnode()+"",apply.getTeaClazzroomApplyUserName()+"",apply.getTeaClazzroomApplyDesc()+"\n申请人："+apply.getTeacherByTeaClazzroomApplyTeacherId().getTeacherName());
					
			
					// The dialog gets Examinehandler, so its button messages (8 and 9) are handled
					// there.
					dialog = new OrdinaryDialog(ExamineApply.this, title, content,
							new String[] { "通过", "拒绝" }, Examinehandler);
					dialog.show();
					
				}
			}

		});
		lvIsAlready.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 监测listview滚动状态
				lvIsAlready.onScrollStateChanged(view, scrollState);
				// 没有数据，返回
				if (lvNewsData.isEmpty())
					return;

				// 判断是否滚动到了底部
				boolean scrollEnd = false;
				// Any exception while locating the footer is treated as not having reached the
				// end, so no page is requested.
				try {
					// view.getLastVisiblePosition()为ListView一屏中的最后一条，和IsAlready_footer对比来确定是否滚动到了最后
					if (view.getPositionForView(IsAlready_footer) == view
							.getLastVisiblePosition())
						// 是否滚动到了最后
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}
				// Tag-1-还有更多数据
				// Tag-2-正在加载数据
				// Tag-3-已全部加载
				// Tag-4-没有数据
				int lvDataState = StringUtils.toInt(lvIsAlready.getTag());
				// 已滚动到最后且还有更多数据时，加载下一页
				if (scrollEnd && lvDataState == 1) {
					// 设置加载数据状态为正在加载数据
					lvIsAlready.setTag(2);
					// Tag状态值设置完成后，修改ListView底部栏显示为"正在加载"
					IsAlready_foot_more.setText(R.string.load_ing);
					// 使进度条可见
					IsAlready_foot_progress.setVisibility(View.VISIBLE);
					// 当前pageindex：已加载的数据条数除以每页加载的数据条数
					int pageIndex = lvIsAlreadyAdapter.getCount() / 15 + 1;
					// The page index is derived from the rows loaded so far. For example, 30 rows
					// loaded gives page 30 / 15 + 1 = 3. Action 3 forces fresh server data.
					loadLvNewsData(pageIndex, lvIsAlreadyHandler, 3);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lvIsAlready.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
		lvIsAlready
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 刷新时将原数据清除，防止重复加载数据
						isClearNotice = true;
						// Action 2 makes the list handler finish the pull-to-refresh header with
						// the update time and jump back to the first row.
						loadLvNewsData(curpageinde, lvIsAlreadyHandler, 2);
					}
				});

		// 这里调用发起网络接口读取数据
		if (lvNewsData.isEmpty()) {
			// Action 1 is the first load and passes isRefresh false to getIsAlreadyList.
			loadLvNewsData(curpageinde, lvIsAlreadyHandler, 1);
		}

	}
	
	
	/**
	 * Handles the review dialog. A first message 9 switches the dialog to its result view with new
	 * buttons, and a second 9 closes it. Message 8 sends the decision on a worker thread, and
	 * message 1 shows the reply and reloads.
	 */
	Handler Examinehandler = new Handler() {
		// strresult and stau are written here on the main thread and read by the worker thread
		// started for message 8.
		String strresult = "";
		String stau="1";
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UIHelper.ToastMessage(ExamineApply.this, msg.obj.toString());
				// Clearing before reloading page 1 with refresh drops the reviewed entry instead
				// of appending the new page to the old rows.
				isClearNotice = true;
				isresult=false;
				loadLvNewsData(1, lvIsAlreadyHandler, 2);
				break;
			case 9:
				if(!isresult){
					dialog.setViewResult(true);
					dialog.setviewbtn(new String[] { "确定", "取消" });//重新刷新对话框按钮
				isresult = true;
				}else{
					isresult = false;
					dialog.dismiss();
				}
				break;
			case 8:
				if (isresult) {
					// When the result view is showing, msg.obj must be the dialog's EditText; its
					// text is sent as the reason with status "0".
					strresult = ((EditText) msg.obj).getText().toString();
					stau="0";
				} else {
					strresult = "";
					stau="1";
				}
				// The examine call runs off the main thread. Success and AppException both post
				// message 1, so the list reloads either way.
				new Thread() {
					public void run() {
						super.run();
						try {
							String str = appContext.examine(
									apply.getTeaClazzroomApplyId(), stau,
									strresult);

							Message msg = new Message();
							msg.what = 1;
							msg.obj = str;
							Examinehandler.sendMessage(msg);
						} catch (AppException e) {
							e.printStackTrace();
							Message msg = new Message();
							msg.what = 1;
							msg.obj = "网络出现错误";
							Examinehandler.sendMessage(msg);
						}
					}
				}.start();
				break;
			}
		};
	};

	/**
	 * Calls del_apply with applyId and posts the reply to handler as message 1. On AppException
	 * the posted text is the empty string.
	 */
	Thread thread = new Thread() {
		public void run() {
			AppContext ac = (AppContext) getApplication();
			String str = "";
			try {
				str = ac.del_apply(applyId);
			} catch (AppException e) {
				e.printStackTrace();
			}

			Message msg = new Message();
			msg.what = 1;
			msg.obj = str;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Message 8 starts the deletion thread. Message 1 shows the reply and reloads page 1 with
	 * refresh, without setting isClearNotice.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9:

				break;
			case 8:
				thread.start();
				break;
			case 1:
				UIHelper.ToastMessage(ExamineApply.this, msg.obj.toString());
				loadLvNewsData(1, lvIsAlreadyHandler, 2);
				break;
			}
		};
	};

	/**
	 * Action 1 is the first load, 2 is pull-to-refresh and 3 is the next page. msg.what carries
	 * the row count, or -1 on AppException, and arg1 carries the action back to the handler.
	 */
	public void loadLvNewsData(final int pageIndex, final Handler handler,
			final int action) {
		new Thread() {
			public void run() {
				Message msg = new Message();
				boolean isRefresh = false;
				if (action == 2 || action == 3)
					isRefresh = true;// 判断是否需要去取服务端的最新数据
				try {
					ClassRoomApplyList teacList = appContext
							.getIsAlreadyList(
									appContext
											.getUserEmployeeId(),
									pageIndex, isRefresh,null);
					// Runs on the worker thread and adds up the rows received over all loads.
					lvNewsSumData += teacList.getList().size();
					
					// Sending the row count as what lets the list handler compare it with the page
					// size.
					msg.what = teacList.getList().size();
					msg.obj = teacList;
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

	/**
	 * Tag states: a page of exactly 15 rows sets tag 1 and "load more". For example, 7 rows sets
	 * tag 3 and "full", a failure sets tag 1 with an error text, and an empty adapter afterwards
	 * sets tag 4.
	 */
	private Handler getLvHandler(final PullToRefreshListView lv,
			final BaseAdapter adapter, final TextView more,
			final ProgressBar progress, final int pageSize) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what >= 0) {
					// 如果刷新则清空listview上的所有数据
					if (isClearNotice) {
						// This clears the field adapter, which in this activity is the same object
						// passed in as adapter.
						lvIsAlreadyAdapter.cleardate();
						isClearNotice = false;
					}
					// 当前服务端返回的数据小于本地要显示的数据，即没数据了
					if (msg.what < pageSize) {

						lv.setTag(3);
						// The adapter adds this page's rows after the earlier ones.
						lvNewsData = ((ClassRoomApplyList) msg.obj).getList();
						lvIsAlreadyAdapter.setDate(lvNewsData);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_full);
						// 当前服务端返回的数据等于本地要显示的数据，即有可能还有数据
					} else if (msg.what == pageSize) {
						lv.setTag(1);
						lvNewsData = ((ClassRoomApplyList) msg.obj).getList();
						lvIsAlreadyAdapter.setDate(lvNewsData);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_more);
					}
					// 网络请求发生异常情况
				} else if (msg.what == -1) {
					// Keeping tag 1 after an error lets the next scroll to the footer retry the
					// same page.
					lv.setTag(1);
					more.setText(R.string.load_error);
				}
				// 数据为空的情况
				if (adapter.getCount() == 0) {
					lv.setTag(4);
					more.setText(R.string.load_empty);
				}
				// 去掉进度条
				progress.setVisibility(View.GONE);
				// Action 2 closes the refresh header with the current time; action 4 closes it
				// without a time. Both scroll back to the first row.
				if (msg.arg1 == 2) {
					lv.onRefreshComplete(getString(R.string.pull_to_refresh_update)
							+ new Date().toLocaleString());
					lv.setSelection(0);// 恢复到第一条
				} else if (msg.arg1 == 4) {
					lv.onRefreshComplete();
					lv.setSelection(0);// 恢复到第一条
				}
			}
		};
	}

	/**
	 * Builds the list from the bundled asset file cc.json instead of the server.
	 */
	public ClassRoomApplyList getlocalhostdate() throws AppException {
		String json = AppContext.readFileFromAsset(ExamineApply.this, "cc.json");
		ClassRoomApplyList teacli = ClassRoomApplyList.parse(json);
		// The parsed list is appended to itself, so every parsed entry appears twice.
		teacli.getList().addAll(teacli.getList());
		return teacli;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
