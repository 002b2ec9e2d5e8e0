/*
 * Lets the user pick a class from a spinner and list its students, or search for one student by
 * name within that class. initClazz fetches the class list in the background and then calls init,
 * which builds the views and fills the spinner from that list. Choosing a class or pressing search
 * calls initStudentScoreList, which queries on a worker thread and stores a non-empty result in
 * autoStuScore. It then posts a message to the handler, which updates the list adapter, the
 * autocomplete suggestions and the status view. clazzList and autoStuScore are shared by the task,
 * the worker thread and the handler.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.adapter.shuji_ListViewStudentByClassNameAdapter;
import com.prinotro.app.bean.AutoStudentScoreList;
import com.prinotro.app.bean.ClazzList;
import com.prinotro.app.common.StringUtils;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.MyProgress;

/**
 * Classes load first, then the screen is built. After that, the what codes 18 (whole class) and 19
 * (name search) carry the results back to the main thread, and -1 a failed load.
 */
@SuppressLint("HandlerLeak")
public class ShuJiQueryStu_counpoint extends AbActivity{
	private ListView listview;
	private shuji_ListViewStudentByClassNameAdapter listViewAdapter;
	private AppContext appContext;
	/**
	 * Holds the latest non-empty student result; the worker thread replaces it and the handler
	 * reads it, so the list keeps the last successful query.
	 */
	private AutoStudentScoreList autoStuScore;
	private Spinner spiner;
	private AutoCompleteTextView stuName;
	/**
	 * A spinner position is used as an index into this list's entries to find the class id for a
	 * query.
	 */
	private ClazzList clazzList;
	private Button search;
	private MyProgress myProgress;
	private TextView back;
	private TextView status;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuji_counsellorconductpoints);
		appContext = (AppContext) getApplication();
		myProgress = new MyProgress(this);
		initClazz();
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		listview = (ListView) findViewById(R.id.counsellorconductpoints_lv_listview);
		listview.setDivider(null);
		// Starts the list from an empty result; later results reach the adapter through its change
		// method rather than a new adapter.
		autoStuScore = new AutoStudentScoreList();
		listViewAdapter = new shuji_ListViewStudentByClassNameAdapter(this, autoStuScore.getList());
		listview.setAdapter(listViewAdapter);
		stuName = (AutoCompleteTextView) findViewById(R.id.counsellorconductpoints_et_stuName);
		search = (Button) findViewById(R.id.counsellorconductpoints_btn_search);
		back = (TextView) findViewById(R.id.counsellorconductpoints_tv_back);
		status = (TextView) findViewById(R.id.counsellorconductpoints_tv_status);
		
		/**
		 * 初始化班级下拉框数据
		 */
		spiner = (Spinner) findViewById(R.id.counsellorconductpoints_spinner_class);
		// clazzList is not null here, because onPostExecute puts an empty ClazzList in place of a
		// failed load before calling init.
		String[] str = clazzList.getArray();
		ArrayAdapter<String> classadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, str);
		classadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spiner.setAdapter(classadapter);
		spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Each selection, including the one the spinner makes when its adapter is set,
				// reloads the chosen class under code 18 with whatever text the name box holds at
				// that moment.
				initStudentScoreList(18);
			}



			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

		});
		
		

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hideInputMethod();
				initStudentScoreList(19);
				stuName.setText("");
				stuName.clearFocus();
			}
		});
		stuName.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// A suggestion of the form "ab  cd" is cut down to its second part: indexOf gives
				// 2, which is greater than 1, the split gives two parts, and the text becomes
				// "cd". Setting the text runs this watcher again, but "cd" has no double space, so
				// it stops there.
				if (stuName.getText().toString().indexOf("  ") > 1) {
					if (stuName.getText().toString().split("  ").length == 2) {
						String name = stuName.getText().toString();
						stuName.setText(name.split("  ")[1]);
					}
				}
			}
		});
	}

	/**
	 * 初始化班级
	 */
	public void initClazz() {
		new AsyncTask<String, Integer, ClazzList>() {

			@Override
			protected ClazzList doInBackground(String... arg0) {
				try {
					// On AppException clazzList keeps its earlier value, which is null on the
					// single call from onCreate, so onPostExecute takes the failure branch.
					clazzList = appContext.getAllClazzListbyTeaEmployeeId(ShuJiQueryStu_counpoint.this);
				} catch (AppException e) {
					AppException.json(e);
				}
				return clazzList;
			}

			protected void onPostExecute(ClazzList arg0) {
				super.onPostExecute(arg0);
				// A failed load is told and leaves the spinner empty
				if (clazzList == null) {
					clazzList = new ClazzList();
					UIHelper.ToastMessage(ShuJiQueryStu_counpoint.this, getString(R.string.load_error));
				}
				// init runs only here, after the class list is settled, because it builds the
				// spinner from clazzList.
				init();				
			};

		}.execute();
	}
	/**
	 * 加载ListView
	 */
	public void initStudentScoreList(final int what) {
		// With no class in the spinner there is no student to find
		if (spiner.getSelectedItemPosition() < 0) {
			StringUtils.showDialog(ShuJiQueryStu_counpoint.this, "没有查询到该学生");
			return;
		}
		myProgress.show();
		// Read here: the search button clears the box right after this call.
		final String name = stuName.getText().toString().trim();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try{
				// The class id comes from the spinner's current position in clazzList; the trimmed
				// name, which may be empty, goes through StringUtils.getByte.
				AutoStudentScoreList stuList = appContext.getStudentByClazzAndStuName(ShuJiQueryStu_counpoint.this, clazzList.getList().get(spiner.getSelectedItemPosition()).getId(), StringUtils.getByte(name));
				Message msg = new Message();
				msg.what = what;
				// Only a non-empty result replaces autoStuScore; otherwise arg1 is set to 1, the
				// handler reports no match and the earlier list stays.
				if (stuList !=null && stuList.getList() != null && stuList.getList().size()>0) {
					autoStuScore = stuList;
				}else{
					msg.arg1 = 1;
				}
				handler.sendMessage(msg);
				myProgress.dismiss();
				handler.removeCallbacks(this);
				}catch (AppException e) {
					e.printStackTrace();
					myProgress.dismiss();
					// On failure code -1 is sent and autoStuScore is left unchanged.
					handler.sendEmptyMessage(-1);
				}
				
			}
		}).start();
	}
	/**
	 * Runs on the main thread, so the list, the suggestions and the visibility are changed here.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case -1:
			{
				UIHelper.ToastMessage(ShuJiQueryStu_counpoint.this, getString(R.string.load_error));
				break;
			}
			case 18:
			{
				// An empty class result shows the status text and hides the list.
				if (msg.arg1 == 1) {
					status.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					String message = "没有查询到学生";
					StringUtils.showDialog(ShuJiQueryStu_counpoint.this, message);
				}else{
					// The autocomplete suggestions are rebuilt from the class result's string
					// list, so the name box offers students of the class that was loaded.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							ShuJiQueryStu_counpoint.this,
							android.R.layout.simple_list_item_1,
							autoStuScore.getStrList());
					stuName.setAdapter(adapter);
					listViewAdapter.change(autoStuScore.getList());
					if (autoStuScore.getList() == null || autoStuScore.getList().size() <= 0) {
						status.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					}else{
						status.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
					}
				}
				
				break;
			}
			case 19:
			{
				if (msg.arg1 == 1) {
					String message = "没有查询到该学生";
					StringUtils.showDialog(ShuJiQueryStu_counpoint.this, message);
				}else{
					// A name search swaps only the list rows; the suggestions and visibility keep
					// whatever state the last class load left.
					listViewAdapter.change(autoStuScore.getList());
				}
				break;
			}
			default:
			{
				
				break;
			}
			}
		}
	};
	/**
	 * 隐藏系统键盘
	 */
	private void hideInputMethod (){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive() ) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
}
