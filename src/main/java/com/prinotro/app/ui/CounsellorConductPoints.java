/*
 * Lets a counsellor pick a class and optionally type a student name, lists the matching students'
 * conduct scores, and opens a dialog to add a score for a tapped student. Startup runs in order:
 * onCreate starts initClazz, whose background task loads the class list and only then calls init,
 * since init builds the spinner from that list. Choosing a class or pressing search calls
 * initStudentScoreList, which queries on a worker thread and posts what 18 or 19 to the handler;
 * the score dialog posts what 17, and a successful add reloads the class with 18. autoStuScore is
 * shared by the worker, the handler and the row click listener.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.adapter.ListViewStudentByClassNameAdapter;
import com.prinotro.app.bean.AutoStudentScoreList;
import com.prinotro.app.bean.ClazzList;
import com.prinotro.app.common.StringUtils;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.CounsellorConductPointsManagerDialog;
import com.prinotro.app.widget.MyProgress;

/**
 * 辅导员录入操行分页面 
 */
@SuppressLint("HandlerLeak")
public class CounsellorConductPoints extends AbActivity {
	
	private Spinner spiner; 
	private AutoCompleteTextView stuName;
	private TextView back;
	private Button search;
	private AppContext appContext;
	private MyProgress myProgress; 	//加载对话框
	private ListView listview; 		//学生操行分列表
	/**
	 * Holds the latest non-empty query result; the list view shows its list, so a clicked row
	 * position indexes it directly.
	 */
	private AutoStudentScoreList autoStuScore; 
	/**
	 * initStudentScoreList maps the spinner position straight to an index into this list, so
	 * getArray must keep the same order.
	 */
	private ClazzList clazzList;	//班级列表
	private TextView status;		//查无此学生时提示文字
	private ListViewStudentByClassNameAdapter listViewAdapter; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.counsellorconductpoints);
	
		appContext = (AppContext) getApplication();
		myProgress = new MyProgress(this);
		
		//班级列表
		initClazz(); 
	}
	
	
	private void init() {
		//学生操行分列表
		listview = (ListView)this.findViewById(R.id.counsellorconductpoints_lv_listview);
		listview.setDivider(null); 					//去掉分割线
		autoStuScore = new AutoStudentScoreList();
		listViewAdapter = new ListViewStudentByClassNameAdapter(this,autoStuScore.getList());
		listview.setAdapter(listViewAdapter); 
		
		stuName = (AutoCompleteTextView)this.findViewById(R.id.counsellorconductpoints_et_stuName);
		//点击输入框时，自动全选
		stuName.setSelectAllOnFocus(true);
		//设置自动提示框的背景色
		stuName.setDropDownBackgroundResource(R.color.main_background);
		
		search = (Button)this.findViewById(R.id.counsellorconductpoints_btn_search);
		back = (TextView)this.findViewById(R.id.counsellorconductpoints_tv_back);
		spiner = (Spinner)this.findViewById(R.id.counsellorconductpoints_spinner_class);
		status = (TextView)this.findViewById(R.id.counsellorconductpoints_tv_status);
		
		//条目的点击监听器
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) { 
				// arg2 indexes the list last passed to listViewAdapter.change, and the handler
				// lets the dialog report an add back as what 17.
				CounsellorConductPointsManagerDialog dialog = new CounsellorConductPointsManagerDialog(
						CounsellorConductPoints.this, 			//主活动
						autoStuScore.getList().get(arg2),		//传入对应的操行分对象
						handler);								//传入handler
				dialog.show();
			}   
		});
		
		//选择班级时变动的数据源
		String[] str = clazzList.getArray();
		ArrayAdapter<String> classadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,str);
		classadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Setting a non-empty adapter makes the spinner select its first entry, which fires
		// onItemSelected and loads the first class without a tap.
		spiner.setAdapter(classadapter);
		
		//选择班级
		spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//初始化学生列表
				initStudentScoreList(18);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        });
		
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CounsellorConductPoints.this.finish();
			}
		});
		
		//查询
		search.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideInputMethod();   //隐藏键盘
						
						// Search uses what 19, which refreshes only the rows, not the autocomplete
						// suggestions; the box is cleared after the call has already captured its
						// text.
						initStudentScoreList(19);
						stuName.setText("");
						stuName.clearFocus();
					}
				});
	
		//动态改变输入框内容的事件监听器
		stuName.addTextChangedListener(new TextWatcher() {
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
	
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
					}
	
					public void afterTextChanged(Editable s) {
						//优化自动完成框：选择某个选项之后，输入框只保留两个空格之后的部分
						if(stuName.getText().toString().trim().indexOf("  ")>1){
							if(stuName.getText().toString().trim().split("  ").length == 2){
								String name = stuName.getText().toString();
								stuName.setText( name.split("  ")[1]);
							}
						}
					}
				});
	}
	
	/**
	 * 初始化班级列表
	 */
	public void initClazz(){
		new AsyncTask<String, Integer, ClazzList>(){
			@Override
			protected ClazzList doInBackground(String... arg0) {
				try {
					// Assigns the field directly, so if the call throws the field keeps its
					// earlier value, null at first, and onPostExecute substitutes an empty list.
					clazzList = appContext.getClazzListbyTeaEmployeeId(CounsellorConductPoints.this);
				} catch (AppException e) {
					AppException.json(e);
				}
				return clazzList;
			}

			@Override
			protected void onPostExecute(ClazzList result) {
				super.onPostExecute(result);
				// A failed load is told and leaves the spinner empty
				if (clazzList == null) {
					clazzList = new ClazzList();
					UIHelper.ToastMessage(CounsellorConductPoints.this, getString(R.string.load_error));
				}
				init();	//	初始化其他视图组件
			}
		}.execute();
	}
	
	/**
	 * 初始化学生操行分列表列表
	 * @param what 查询结果的消息类型
	 */
	public void initStudentScoreList(final int what){
		// With no class in the spinner there is no student to find
		if (spiner.getSelectedItemPosition() < 0) {
			StringUtils.showDialog(CounsellorConductPoints.this, "没有查询到该学生");
			return;
		}
		//进度条显示
		myProgress.show();
		// Read here: the search button clears the box right after this call.
		final String name = stuName.getText().toString().trim();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
						// The class is read from the spinner on this worker thread. An empty name
						// is passed through as it is.
						AutoStudentScoreList list = appContext.getStudentByClazzAndStuName(
								CounsellorConductPoints.this,
								clazzList.getList().get(spiner.getSelectedItemPosition()).getId(), 
								StringUtils.getByte(name));
						
						Message msg = new Message();
						msg.what = what;
						// A null or empty result sets arg1 to 1 and keeps the previous
						// autoStuScore, so the shown rows and click positions stay in step.
						if(list != null && list.getList()!=null && list.getList().size()>0){
							autoStuScore = list;
						}else{
							msg.arg1 = 1;
						}					
						handler.sendMessage(msg);
						myProgress.dismiss();
						handler.removeCallbacks(this);
					} catch (AppException e) {
						e.printStackTrace();
						myProgress.dismiss();
						// -1 only shows a load-error toast; the rows are left unchanged.
						handler.sendEmptyMessage(-1);
					} 
			}
		}).start();
	}
	
	//handler
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				//加载失败
				case -1:
					UIHelper.ToastMessage(CounsellorConductPoints.this, getString(R.string.load_error));
					break;
					
				//根据班级名称查询显示学生操行分信息
				case 18:
					// An empty class result hides the rows and shows the status text; otherwise
					// the rows return and the autocomplete suggestions are rebuilt from
					// getStrList.
					if(msg.arg1 == 1){
						listview.setVisibility(View.GONE);
						status.setVisibility(View.VISIBLE);
						String message = "没有查询到学生";
				        StringUtils.showDialog(CounsellorConductPoints.this,message);   
					}else{
						listview.setVisibility(View.VISIBLE);
						status.setVisibility(View.GONE);
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(CounsellorConductPoints.this, android.R.layout.simple_dropdown_item_1line,autoStuScore.getStrList() );
						stuName.setAdapter(adapter);
						listViewAdapter.change(autoStuScore.getList()); 
					}
					break;
					
				//根据姓名查询显示学生操行分信息
				case 19:
					if(msg.arg1 == 1){
						String message = "没有查询到该学生";
				        StringUtils.showDialog(CounsellorConductPoints.this,message);  
					}else{
						listViewAdapter.change(autoStuScore.getList()); 
					}
					break;
				
				//添加当前学生的操行分
				case 17:
					// msg.obj comes from the score dialog: "1" is success and reloads the class
					// with 18, "0" and "-1" are failures shown as centred long toasts, and any
					// other value does nothing.
					if(msg.obj.toString().equals("0")){
						Toast toast = Toast.makeText(CounsellorConductPoints.this, "添加操行分失败", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else if(msg.obj.toString().equals("1")){
						UIHelper.ToastMessage(CounsellorConductPoints.this, "添加操行分成功");
						initStudentScoreList(18);
					}else if(msg.obj.toString().equals("-1")){
						Toast toast = Toast.makeText(CounsellorConductPoints.this, "添加操行分失败,权限未释放", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					break;
			}
		}
		
	};
	
	/** 隐藏键盘 */
	private void hideInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput toggles, so it is only called when the input method is active;
		// HIDE_NOT_ALWAYS hides only a keyboard that was not forced open.
		if (imm.isActive())
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
