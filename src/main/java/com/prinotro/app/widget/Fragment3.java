package com.prinotro.app.widget;

import android.annotation.SuppressLint;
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
import com.prinotro.app.adapter.StudentLeaveListAdapter;
import com.prinotro.app.bean.LeaveNote;
import com.prinotro.app.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 假条管理
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class Fragment3 extends Fragment {
	// Shows one growing list of leave notes. A task's get() loads one page into newList, or sets it
	// null when the fetch fails, and its update() copies that page into list, which backs the adapter.
	private Activity mActivity = null;
	//列表
	private List<LeaveNote> list=null;	
	private List<LeaveNote> newList = null;  //新加载的List	
	private AbPullListView mAbPullListView = null;	
	//页数
	private int currentPage = 1;
	//任务队列
	private AbTaskQueue mAbTaskQueue = null;
	//Adapter
	private StudentLeaveListAdapter myListViewAdapter = null;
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
		list = new ArrayList<LeaveNote>();  	
			
		//使用自定义的Adapter
		appContext = (AppContext)getActivity().getApplication();
		myListViewAdapter = new StudentLeaveListAdapter(mActivity, list, R.layout.leave_item);
		//加入适配器
		mAbPullListView.setAdapter(myListViewAdapter);

		//设置监听器
		mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions count the pull header as row 0, so position-1 indexes list.
				choiceleave=list.get(position-1);
				// Only a note still marked "未审批" gets agree/disagree buttons wired to handler. Any
				// other note opens read-only, with no buttons. getDepartmentSuggest() must not be
				// null here.
				if(list.get(position-1).getDepartmentSuggest().equals("未审批")){
					OrdinaryDialogCommone dialog = new OrdinaryDialogCommone(mActivity, "假条详情", choiceleave.getstr(mActivity),
							new String[]{ "同意", "不同意" },handler);
					dialog.show();
				}else{
					OrdinaryDialogCommone dialog = new OrdinaryDialogCommone(mActivity, "假条详情", choiceleave.getstr(mActivity),null,null);
					dialog.show();
				}
			}
		});
		
		return contentView;

	}
	// Set on every row click and read later by handler, so an answer always applies to the last
	// clicked note.
	LeaveNote choiceleave=null;
	String status =null;
	// 8 sends "1" and 9 sends "0" for choiceleave; other codes are ignored. choiceleave must
	// already be set, which the row click does before showing the dialog.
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
	// Sends the decision off the main thread and shows the server's reply, or 网络出现错误 if the
	// call throws AppException.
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
					result = "网络出现错误";
				}
				return result;
			}
			
			// Runs on the main thread, so the progress and result dialogs can be touched here.
			protected void onPostExecute(final String result) {
				super.onPostExecute(result);
				myProgress.dismiss();
				OrdinaryDialog diag = new OrdinaryDialog(mActivity, "审核结果", result, null,null);
				diag.show();
			};
		}.execute();
	}
	// The tasks are rebuilt on every start and a first load is queued, so coming back to the
	// fragment reloads page 1.
	@Override
	public void onStart() {
		super.onStart();	
		
		//设置一些参数
		final AbTaskItem refreshItem = new AbTaskItem();
		refreshItem.listener = new AbTaskListener() {

			@Override
			public void update() {
                //更新数据
				// A failed refresh keeps the rows and tells the user; one that returns nothing
				// empties the screen. newList is cleared after copying so a later update cannot
				// add the same rows twice.
				if (newList == null) {
					UIHelper.ToastMessage(mActivity, mActivity.getString(R.string.load_error));
				} else {
					list.clear();
					list.addAll(newList);
					newList.clear();
				}
				myListViewAdapter.notifyDataSetChanged();
				// Called whether or not rows came back, so the refresh always ends.
				mAbPullListView.stopRefresh();
			}

			@Override
			public void get() {
				//下拉刷新 页数从1开始
				try {
					currentPage = 1;
					getLeaveDate();
				} catch (Exception e) {
					newList = null;
				}
			}
		
		};	

		final AbTaskItem moreItem = new AbTaskItem();
		moreItem.listener = new AbTaskListener() {

			@Override
			public void update() {
                //更新数据
				if (newList == null) {
					UIHelper.ToastMessage(mActivity, mActivity.getString(R.string.load_error));
				} else if (newList.size() > 0) {
					// Load more appends to list instead of replacing it.
					list.addAll(newList);
					myListViewAdapter.notifyDataSetChanged();
					newList.clear();
				}
				mAbPullListView.stopLoadMore();
			}

			@Override
			public void get() {
				//加载更多
				try {
					// The page advances before the fetch and steps back if it fails, so the next
					// load more asks for the same page again.
					currentPage = currentPage + 1;
					getLeaveDate();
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
		final AbTaskItem firstLoadItem = new AbTaskItem();
		firstLoadItem.listener = new AbTaskListener() {

			@Override
			public void update() {
                //更新数据
				myProgress.dismiss();
				// Same as refreshItem's update, but also closes the progress dialog opened before the
				// first load.
				if (newList == null) {
					UIHelper.ToastMessage(mActivity, mActivity.getString(R.string.load_error));
				} else {
					list.clear();
					list.addAll(newList);
					newList.clear();
				}
				myListViewAdapter.notifyDataSetChanged();
				mAbPullListView.stopRefresh();
			}

			@Override
			public void get() {
				//首次加载
				try {
					currentPage =1;
					getLeaveDate();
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
		//进入页面下拉刷新
		myProgress.show();
		// The progress dialog is shown before queueing so firstLoadItem's update can close it.
		mAbTaskQueue.execute(firstLoadItem);
	}
	
	//获取请假单
	public void getLeaveDate() throws AppException{
		
		try {
			// A failed fetch reaches the caller's get(), which marks it by a null newList.
			newList=appContext.getShujiLeaveNote(mActivity, currentPage).getList();
			System.out.println("");
		} catch (AppException e) {
			throw e;
		}
		}

}
