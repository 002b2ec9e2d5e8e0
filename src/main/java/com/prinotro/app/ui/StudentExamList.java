/*
 * Shows the exam list and lets the student open one exam's enrollment screen. Two background
 * threads fill shared fields: one loads exam info into examInfo, which sends message 1 or -1, and
 * the other loads the student's applications into applyList, which sends message 2. The
 * main-thread handler fills the adapter only once both fields hold data. Pull-to-refresh posts
 * message 3, which clears both fields and restarts both loads. Returning from the enrollment
 * screen with code 17 reloads only the applications.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.adapter.ExamListAdapter;
import com.prinotro.app.bean.AutoStuExamApply;
import com.prinotro.app.bean.AutoStuExamApplyList;
import com.prinotro.app.bean.ExamInfoList;
import com.prinotro.app.bean.StuExamApply;
import com.prinotro.app.bean.StuExamStatus;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.MyListView;
import com.prinotro.app.widget.MyProgress;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *         学生考试信息列表
 */
@SuppressLint({ "HandlerLeak", "UseSparseArrays" })
public class StudentExamList extends AbActivity {

	private AppContext appContext;// 全局Context
	private TextView back;
	private MyListView listview;
	private ExamListAdapter adapter;
	private MyProgress progress;//数据加载等待

	// Written by the exam-loading thread and read on the main thread; null until that load
	// succeeds, and null again from the start of a refresh.
	private ExamInfoList  examInfo;
	
	// Written by the enrollment-loading thread; cleared together with examInfo on refresh.
	private AutoStuExamApplyList applyList;
	
	/**
	 *         数据加载完成后刷新adapter
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Codes: -1 exam load failed, 1 exam info arrived, 2 applications arrived, 3 refresh
			// requested by the pull-to-refresh timer.
			switch (msg.what) {
			case -1:
				// 加载失败
				progress.dismiss();
				UIHelper.ToastMessage(StudentExamList.this, getString(R.string.load_error));
				break;
			case 1:
				//数据加载
				if(examInfo != null && examInfo.getList() != null && applyList != null && applyList.getApplies() != null){
					// Keys and values are both the exam id, so the map acts as the set of exams
					// the student has applied to; duplicate ids collapse to one entry.
					Map<Integer, Integer> maps = new HashMap<Integer, Integer>();
					
					for(AutoStuExamApply autoStuExamApply:applyList.getApplies()){
						maps.put(autoStuExamApply.getExamId(), autoStuExamApply.getExamId());
					}
					
					// Cases 1 and 2 do the same work, so whichever load finishes second fills the
					// list. The first one to arrive sees the other field still null and does
					// nothing.
					adapter.update_data(examInfo.getList(), maps);
					
					progress.dismiss();
				}
				break;
			case 2:
				//数据加载
				if(examInfo != null && examInfo.getList() != null && applyList != null && applyList.getApplies() != null){
					Map<Integer, Integer> maps = new HashMap<Integer, Integer>();
					
					for(AutoStuExamApply autoStuExamApply:applyList.getApplies()){
						maps.put(autoStuExamApply.getExamId(), autoStuExamApply.getExamId());
					}
					
					adapter.update_data(examInfo.getList(), maps);
					
					progress.dismiss();
				}
				break;
			case 3:
				// 刷新
				examInfo = null;
				// With examInfo also cleared above, neither message 1 nor 2 can refill the list
				// until both fresh results are in.
				applyList = null;
				getValue();
				getAllStudentExamEnrollInfo();
				// The pull header closes at once, while both reloads are still running in the
				// background.
				listview.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examlist);
		// The loading dialog shown here is dismissed only by the handler, once both background
		// loads have finished or the exam load has failed.
		ini();
		getValue();
		getAllStudentExamEnrollInfo();
		freshen();
	}

	private void ini(){
		appContext = (AppContext) getApplication();
		progress = new MyProgress(this);
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		back = (TextView) findViewById(R.id.examList_back);
		listview = (MyListView) findViewById(R.id.examList);
		// The adapter starts with no exams and no map until the handler calls update_data.
		adapter = new ExamListAdapter(StudentExamList.this, null, null);
		listview.setAdapter(adapter);
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StudentExamList.this.finish();
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// While a refresh reloads the data the old rows lead nowhere
				if (examInfo == null || applyList == null)
					return;
				Intent intent = new Intent(StudentExamList.this, StudentExamEnroll.class);
				StuExamApply stuExamApply = new StuExamApply();
				// Finds the application whose exam id equals the clicked exam's teaExamId. If
				// there is none, stuExamApply carries only the exam info and no status.
				for(AutoStuExamApply autoStuExamApply:applyList.getApplies()){
					// The row position is reduced by one before indexing, so row 1 maps to exam
					// index 0 and row 3 to index 2.
					if(autoStuExamApply.getExamId() == examInfo.getList().get(position-1).getTeaExamId()){
						StuExamStatus stuExamStatus = new StuExamStatus(
								autoStuExamApply.getStatusId(), autoStuExamApply.getStuApplyStatus(),
								autoStuExamApply.getStuCheckStatus(), autoStuExamApply.getStuPayStatus(),
								autoStuExamApply.getStuSuccessStatus());
						stuExamApply.setStuExamStatus(stuExamStatus);
						break;
					}
				}
				stuExamApply.setTeaExamInfo(examInfo.getList().get(position-1));
				intent.putExtra("exam", stuExamApply);
				// Request code 17 is matched in onActivityResult.
				startActivityForResult(intent,17);
			}
		});
	}
	
	/**
	 * 
	 * 获取关于数据信息考试科目等信息
	 */
	public void getValue() {

		new Thread(new Runnable() {// 由于联网，需要新开一个线程

			@Override
			public void run() {
				try {
					//取回教务考试报名信息
					examInfo = appContext.getTea_Exam_Info_List(StudentExamList.this);
					// Message 1 is sent on success; the handler still checks the result for null.
					handler.sendEmptyMessage(1);
					handler.removeCallbacks(this);
				} catch (AppException e) {
					try {
						throw AppException.json(e);
					} catch (AppException e1) {
						e1.printStackTrace();
					}
					// The handler dismisses the dialog and shows a toast; the list keeps whatever
					// it showed before.
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}
	
	
	/**
	 * 描述: 设置下拉刷新
	 */
	private void freshen() {
		listview.setonRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
					final Timer t = new Timer();
					// Message 3 is posted after a 1000 ms delay, and the reload starts from the
					// handler. The one-shot timer then ends its thread.
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							// 暂停1秒，再加载刷新
							Message message = new Message();
							message.what = 3;
							handler.sendMessage(message);
							handler.removeCallbacks(this);
							t.cancel();
						}
					}, 1000);
			}
		});
	}
	
	/**
	 * 
	 * 获取用户是否报名考试
	 */
	private void getAllStudentExamEnrollInfo(){
		new Thread(new Runnable() {// 由于联网，需要新开一个线程

			@Override
			public void run() {
				//刷新TeaExamStuEnroll数据
				applyList = appContext.getStudentIsExamEnroll(StudentExamList.this);
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
				handler.removeCallbacks(this);
			}
		}).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 super.onActivityResult(requestCode, resultCode, intent);  
		 // Both the request code and the result code must be 17.
		 if(requestCode == 17 && resultCode == 17){
			 // Dismissed again by the handler once applyList arrives, provided examInfo is still
			 // set.
			 progress.show();
			 //刷新TeaExamStuEnroll数据
			 getAllStudentExamEnrollInfo();
		 }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// While the loading dialog is showing, the key is not passed on to the default
			// handling.
			if (progress.isShowing())
				return false;
			finish();
		default:
			return super.onKeyDown(keyCode, event);
		}
    }
	
}
