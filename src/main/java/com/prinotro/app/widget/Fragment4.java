/*
 * Shows a pull-to-refresh list of attendance records fetched page by page from AppContext through
 * AbTaskQueue. Each task's get() fills newList in the background, or sets it to null on failure,
 * and its update() merges newList into list, which backs the adapter. onCreateView must run before
 * onStart, because onStart's tasks use the view, list, adapter and progress dialog that
 * onCreateView creates. onStart queues a first load behind a progress dialog. It also wires
 * pull-down to a page-1 refresh and pull-up to the next page. examine sends an approve or reject
 * decision for a leave note and shows the server's reply.
 */
package com.prinotro.app.widget;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.prinotro.app.adapter.AttenceListAdapter;
import com.prinotro.app.bean.Attence;
import com.prinotro.app.bean.LeaveNote;
import com.prinotro.app.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 学生弹性考勤管理
 */

public class Fragment4 extends Fragment {
	private Activity mActivity = null;
	//列表
	private List<Attence> list=null;	
	/**
	 * Written by get() off the UI thread and read by update(). Null means the last fetch failed;
	 * empty means it returned no rows or was already copied.
	 */
	private List<Attence> newList = null;  //新加载的List	
	private AbPullListView mAbPullListView = null;	
	//页数
	private int currentPage = 1;
	//任务队列
	private AbTaskQueue mAbTaskQueue = null;
	//Adapter
	private AttenceListAdapter myListViewAdapter = null;
	//总数 每页数量
	private int total = 50;
	private int pageSize = 5;
	MyProgress myProgress;
	AppContext appContext;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mActivity = this.getActivity();
		myProgress = new MyProgress(mActivity);
		View contentView = inflater.inflate(R.layout.pull_list, null);
		
		//获取TaskQueue实例
		mAbTaskQueue = AbTaskQueue.getInstance();
		
		//初始化View
		mAbPullListView = (AbPullListView)contentView.findViewById(R.id.mListView);		
		
		//设置进度条的样式
		mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullListView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

		//初始化列表模型List	
		list = new ArrayList<Attence>();  	
			
		//使用自定义的Adapter
		appContext = (AppContext)getActivity().getApplication();
		myListViewAdapter = new AttenceListAdapter(mActivity, list, R.layout.leave_item);
		//加入适配器
		mAbPullListView.setAdapter(myListViewAdapter);

		//设置监听器
		mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		
		return contentView;

	}
	LeaveNote choiceleave=null;
	String status =null;
	/**
	 * Message what 8 approves the note held in choiceleave by sending "1", and 9 rejects it by
	 * sending "0"; other codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:
				examine("1",choiceleave.getLeavenoteid());
				break;
			case 9:
				examine("0",choiceleave.getLeavenoteid());
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs examineStudentLeaveNote on a background thread while the progress dialog shows. If that
	 * call throws AppException, result stays the empty string and the result dialog shows it.
	 */
	public void examine(String isagree,String leaveid){
		myProgress.show();
		new AsyncTask<String, Integer, String>(){
			@Override
			protected String doInBackground(String... params) {
				String result="";
				try {
					result = appContext.examineStudentLeaveNote(mActivity, isagree, leaveid);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return result;
			}
			
			protected void onPostExecute(final String result) {
				super.onPostExecute(result);
				// onPostExecute runs on the UI thread, so dismissing and opening dialogs here is
				// allowed.
				myProgress.dismiss();
				OrdinaryDialog diag = new OrdinaryDialog(mActivity, "审核结果", result, null,null);
				diag.show();
			};
		}.execute();
	}
	@Override
	public void onStart() {
		super.onStart();	
		
		//设置一些参数
		final AbTaskItem refreshItem = new AbTaskItem();
		refreshItem.listener = new AbTaskListener() {

			@Override
			public void update() {
                //更新数据
				list.clear();
				// Refresh clears list before checking, so an empty reply or a failure empties the screen.
				// newList is cleared after copying so its rows are not added twice.
				if (newList != null && newList.size() > 0) {
					list.addAll(newList);
					newList.clear();
				}
				myListViewAdapter.notifyDataSetChanged();
				// A successful get() leaves newList empty after the copy above, so this toast
				// fires only when the fetch failed.
				if (newList == null) {
					UIHelper.ToastMessage(mActivity, getString(R.string.load_error));
				}
				mAbPullListView.stopRefresh();
			}

			@Override
			public void get() {
				//下拉刷新 页数从1开始
				try {
					currentPage = 1;
					getAttenceDate();
				} catch (Exception e) {
					// A failed refresh leaves currentPage at 1 - 1 = 0, so the next load more asks
					// for page 1 again.
					currentPage = currentPage - 1;
					newList = null;
				}
			}
		
		};	

		final AbTaskItem moreItem = new AbTaskItem();
		moreItem.listener = new AbTaskListener() {

			@Override
			public void update() {
                //更新数据
				if (newList != null && newList.size() > 0) {
					list.addAll(newList);
					myListViewAdapter.notifyDataSetChanged();
					newList.clear();
				}
				if (newList == null) {
					UIHelper.ToastMessage(mActivity, getString(R.string.load_error));
				}
				// Runs on every path, so the footer spinner ends even after a failure.
				mAbPullListView.stopLoadMore();
			}

			@Override
			public void get() {
				//加载更多
				try {
					// The page advances before the fetch and steps back if it fails.
					currentPage = currentPage + 1;
					getAttenceDate();
				} catch (Exception e) {
					currentPage = currentPage - 1;
					newList = null;
				}
			}
		
		};	
		
		//设置下拉刷新和更多的监听器
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener(){
            @Override
			public void onRefresh() {                
            	mAbTaskQueue.execute(refreshItem);
			}

			@Override
			public void onLoadMore() {
				mAbTaskQueue.execute(moreItem);
			}        	
        });	
		// Fetches the same page as refreshItem; only its update() differs, by also closing the
		// progress dialog.
		final AbTaskItem firstLoadItem = new AbTaskItem();
		firstLoadItem.listener = new AbTaskListener() {

			@Override
			public void update() {
                //更新数据
				myProgress.dismiss();
				list.clear();
				if (newList != null && newList.size() > 0) {
					list.addAll(newList);
					newList.clear();
				}
				myListViewAdapter.notifyDataSetChanged();
				if (newList == null) {
					UIHelper.ToastMessage(mActivity, getString(R.string.load_error));
				}
				mAbPullListView.stopRefresh();
			}

			@Override
			public void get() {
				//首次加载
				try {
					currentPage =1;
					getAttenceDate();
				} catch (Exception e) {
					// As in refresh, a failure here leaves currentPage at 0, so a following load
					// more requests page 1.
					currentPage = currentPage - 1;
					newList = null;
				}
			}
		
		};	
		//设置下拉刷新和更多的监听器
		mAbPullListView.setAbOnListViewListener(new AbOnListViewListener(){
            @Override
			public void onRefresh() {                
            	mAbTaskQueue.execute(refreshItem);
			}

			@Override
			public void onLoadMore() {
				mAbTaskQueue.execute(moreItem);
			}        	
        });				
		//进入页面下拉刷新
		myProgress.show();
		// Shown before queueing so firstLoadItem's update can close it.
		mAbTaskQueue.execute(firstLoadItem);
	}
	
	//获取弹性考勤
	// An AppException reaches the caller, which steps currentPage back and sets newList to null.
	public void getAttenceDate() throws AppException {
		
		try {
			// Replaces newList with the page for currentPage rather than appending to it; update()
			// is what adds these rows to list.
			newList=appContext.getStudentAttence(mActivity, currentPage).getList();
			System.out.println("");
		} catch (AppException e) {
			throw e;
		}
		}

}
