/*
 * Pull-to-refresh list of leave notes, loaded page by page through AppContext on the shared
 * AbTaskQueue. onCreateView builds the list view and an adapter over the field list. onStart
 * creates one task for page 1 and one for the next page. Each task's get() fills newList through
 * load, and its update() merges newList into list and notifies the adapter. Subclasses change the
 * data source through getLeaveDate and the tap action through onNoteClick, as Fragment2 does.
 */
package com.prinotro.app.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.adapter.StudentLeaveListAdapter;
import com.prinotro.app.bean.LeaveNote;
import com.prinotro.app.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生请假记录。无参构造显示全部；带 tag 的只显示侧滑菜单所选的一类（tag 原样交给服务器）。
 * 辅导员未审批的假条点击后进入修改，其余只显示详情。
 */
public class Fragment1 extends Fragment {
	protected Activity mActivity = null;
	//列表
	private List<LeaveNote> list = null;
	/**
	 * Both the refresh task and the more task write this one field, so each update() reads what
	 * the most recent load left.
	 */
	private List<LeaveNote> newList = null;  //新加载的List，加载失败时为 null
	private AbPullListView mAbPullListView = null;
	//页数
	private int currentPage = 1;
	//任务队列
	protected AbTaskQueue mAbTaskQueue = null;
	private StudentLeaveListAdapter myListViewAdapter = null;
	//刷新第一页
	protected AbTaskItem refreshItem;
	/**
	 * Shown before the first load and dismissed by the refresh task's update() whether or not the
	 * load worked.
	 */
	protected MyProgress myProgress;
	protected AppContext appContext;

	/**
	 * With no arguments set, getLeaveDate passes a null tag.
	 */
	public Fragment1() {
	}

	/**
	 * The tag is kept in the arguments, so a fragment the system re-creates keeps its filter.
	 */
	public Fragment1(String tag) {
		Bundle args = new Bundle();
		args.putString("tag", tag);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = this.getActivity();
		myProgress = new MyProgress(mActivity);
		appContext = (AppContext) mActivity.getApplication();
		View contentView = inflater.inflate(R.layout.pull_list, null);

		mAbTaskQueue = AbTaskQueue.getInstance();
		mAbPullListView = (AbPullListView) contentView.findViewById(R.id.mListView);
		//设置进度条的样式
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		// Later updates only clear and refill this list and call notifyDataSetChanged, so the
		// adapter is built over it once here.
		list = new ArrayList<LeaveNote>();
		myListViewAdapter = new StudentLeaveListAdapter(mActivity, list, R.layout.leave_item);
		mAbPullListView.setAdapter(myListViewAdapter);
		mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is the pull header, so position-1 indexes list.
				onNoteClick(list.get(position - 1));
			}
		});
		return contentView;
	}

	/**
	 * 未审批的假条进入修改页面，其余显示详情
	 */
	protected void onNoteClick(LeaveNote note) {
		// getTeachersuggest() must not be null here because equals is called on it. Any text other
		// than exactly "未审批" gets the read-only dialog with no buttons.
		if (note.getTeachersuggest().equals("未审批")) {
			UIHelper.showAddleavenote(mActivity, note);
		} else {
			OrdinaryDialogCommone dialog = new OrdinaryDialogCommone(mActivity, "假条详情", note.getstr(mActivity), null, null);
			dialog.show();
		}
	}

	/**
	 * 取第 page 页假条
	 */
	protected List<LeaveNote> getLeaveDate(int page) throws AppException {
		// getArguments() is null for a fragment made with the no-arg constructor, so the tag is
		// null then.
		String tag = getArguments() == null ? null : getArguments().getString("tag");
		return appContext.getStudentLeaveNote(mActivity, page, tag).getList();
	}

	// Runs on the task queue's thread; newList stays null when the request fails.
	private void load(int page) {
		// Cleared first so a failure never leaves the previous page in newList for update() to add
		// a second time.
		newList = null;
		try {
			newList = getLeaveDate(page);
		} catch (AppException e) {
			e.printStackTrace();
		}
	}

	// Every start reloads page 1, so a note changed meanwhile shows its new state.
	@Override
	public void onStart() {
		super.onStart();
		// A new task object is stored on each start, so Fragment2.examine always queues the one
		// created most recently.
		refreshItem = new AbTaskItem();
		refreshItem.listener = new AbTaskListener() {
			@Override
			public void get() {
				load(1);
			}

			@Override
			public void update() {
				myProgress.dismiss();
				// On failure the old rows stay; only the progress dialog and the header are reset.
				if (newList != null) {
					currentPage = 1;
					// Refresh replaces the rows rather than appending, and resets paging to 1.
					list.clear();
					list.addAll(newList);
					myListViewAdapter.notifyDataSetChanged();
				}
				mAbPullListView.stopRefresh();
			}
		};
		final AbTaskItem moreItem = new AbTaskItem();
		moreItem.listener = new AbTaskListener() {
			@Override
			public void get() {
				// Example: with pages 1 and 2 shown, currentPage is 2 and this requests page 3;
				// currentPage only advances in update().
				load(currentPage + 1);
			}

			@Override
			public void update() {
				// The page counts only when it brought notes.
				if (newList != null && newList.size() > 0) {
					currentPage = currentPage + 1;
					list.addAll(newList);
					myListViewAdapter.notifyDataSetChanged();
				}
				// Called in every case so the footer stops spinning even when nothing was added.
				mAbPullListView.stopLoadMore();
			}
		};
		//设置下拉刷新和更多的监听器
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				mAbTaskQueue.execute(refreshItem);
			}

			@Override
			public void onLoadMore() {
				mAbTaskQueue.execute(moreItem);
			}
		});
		//首次加载
		myProgress.show();
		// The first load uses the same task as pull-to-refresh, so it replaces list rather than
		// adding to it.
		mAbTaskQueue.execute(refreshItem);
	}
}
