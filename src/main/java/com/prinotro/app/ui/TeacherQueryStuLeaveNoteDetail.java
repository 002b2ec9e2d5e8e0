/*
 * Shows absence records for the classes a teacher is linked to, filtered by class and then by
 * student name. onCreate starts three background loads (students, absence details, classes). Each
 * posts its result to handelr on the main thread with what 3, 1 or 2, or -1 on failure. The
 * handler fills the name auto-complete and the class spinner. Choosing a class, or details
 * arriving after the spinner has items, runs addAllData to list that class's records. The search
 * button narrows the list to one exact name through updateList. All of these share detailList, the
 * spinner's selected class and the single adapter.
 */
package com.prinotro.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.adapter.TeaqueryLeaveNoteDetailAdapter;
import com.prinotro.app.bean.AbsenceRecordDetail;
import com.prinotro.app.bean.AbsenceRecordDetailList;
import com.prinotro.app.bean.AutoStudentList;
import com.prinotro.app.bean.Clazz;
import com.prinotro.app.bean.ClazzList;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.MyProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class TeacherQueryStuLeaveNoteDetail extends AbActivity implements OnClickListener{
	
	private TextView title;
	private TextView stuName;
	private TextView date;
	private TextView isReported;
	private TextView status;
	
	private ListView lv;
	private AutoCompleteTextView counsellorconductpoints_et_stuName;
	private Spinner spinner;
	private TeaqueryLeaveNoteDetailAdapter adapter;
	private AppContext appContext;
	private ClazzList clazzList;
	private AbsenceRecordDetailList detailList;//辅导员途径所看到的所有考勤列表信息
	private AutoStudentList stulist;
	private MyProgress progress;
	
    /**
     * Created on the main thread, so its messages run there after onCreate returns, by which point
     * init has built every view. Cases 1 and default return before progress.dismiss(). Cases 2, 3
     * and -1 fall through to it. Case 1 relies on addAllData, which shows and dismisses the
     * progress itself.
     */
    private Handler handelr = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (detailList != null) {
					ArrayAdapter<String> autoadapter = new ArrayAdapter<String>(
							TeacherQueryStuLeaveNoteDetail.this,
							android.R.layout.simple_list_item_1,
							AbsenceRecordDetailList.getListName(detailList
									.getList()));
					counsellorconductpoints_et_stuName.setAdapter(autoadapter);
					// A spinner with children already has classes loaded, so the list is filled
					// now. Otherwise the later class selection calls addAllData.
					if (spinner.getChildCount() > 0)
						addAllData();
				}
				return;
			case 2:
				if (clazzList != null && clazzList.getList() != null) {
					// Keys and values are the class name, so the map removes duplicate names. For
					// example, two Clazz entries both named "A" become one spinner item. HashMap
					// gives no set order, so the spinner order is not the server order.
					Map<String,String> maps = new HashMap<String, String>();
					for (Clazz c : clazzList.getList()) {
						maps.put(c.getName(), c.getName());
					}
					List<String> list = new ArrayList<String>();
					for(String key : maps.keySet()) {
						 list.add(key);
					}
					
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							TeacherQueryStuLeaveNoteDetail.this,
							android.R.layout.simple_spinner_item,
							list);
					spinner.setAdapter(adapter);
				}
				break;
			case 3:
				if (stulist != null) {

					// Case 3 also replaces the auto-complete adapter. Whichever of case 1 and case
					// 3 arrives last decides the suggestion list.
					String[] str1 = stulist.getStrList();
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							TeacherQueryStuLeaveNoteDetail.this,
							android.R.layout.simple_spinner_item,
							str1);
					counsellorconductpoints_et_stuName.setAdapter(adapter);
				}
				break;
			case -1:
				UIHelper.ToastMessage(TeacherQueryStuLeaveNoteDetail.this, getString(R.string.load_error));
				break;
			default:
				return;
			}
			progress.dismiss();
		}
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shuji_counsellorconductpoints);
		
		appContext = (AppContext) getApplication();
		
		// The threads start before init, but their results are handled only after onCreate
		// returns, so the views and progress they use already exist.
		intiStudent();
		init();
		getVaule();
		getClazz();
	}
	
	private void init(){
		progress = new MyProgress(this);
		progress.setCanceledOnTouchOutside(false);
		progress.show();
		title = (TextView)findViewById(R.id.title_shuji);
		title.setText("考勤记录");
		stuName = (TextView)findViewById(R.id.stuNo_shuji);
		stuName.setText("姓名");
		date = (TextView)findViewById(R.id.stuName_shuji);
		date.setText("日期");
		isReported = (TextView)findViewById(R.id.detail_shuji);
		isReported.setText("是否销假");
		lv = (ListView)findViewById(R.id.counsellorconductpoints_lv_listview);
		lv.setDivider(null);
		findViewById(R.id.counsellorconductpoints_tv_back).setOnClickListener(this);
		findViewById(R.id.counsellorconductpoints_btn_search).setOnClickListener(this);
		
		status = (TextView)findViewById(R.id.counsellorconductpoints_tv_status);
		counsellorconductpoints_et_stuName = (AutoCompleteTextView)findViewById(R.id.counsellorconductpoints_et_stuName);
		counsellorconductpoints_et_stuName.setSelectAllOnFocus(true);
		counsellorconductpoints_et_stuName.setDropDownBackgroundResource(R.color.main_background);
		counsellorconductpoints_et_stuName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// When the trimmed text has a double-space separator past index 1 and splits into
				// exactly two parts, only the second part is kept. For example, "AB  C" becomes
				// "C". The new text has no separator, so the watcher's second call changes
				// nothing.
				if (counsellorconductpoints_et_stuName.getText().toString().trim().indexOf("  ") > 1 && counsellorconductpoints_et_stuName.getText().toString().trim().split("  ").length == 2) {
					String name = counsellorconductpoints_et_stuName.getText().toString();
					counsellorconductpoints_et_stuName.setText(name.split("  ")[1]);
				}
			}
		});
		
		spinner = (Spinner)findViewById(R.id.counsellorconductpoints_spinner_class);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				addAllData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		// Starts with a null list. The rows come later from addAllData or updateList through
		// adapter.update.
		adapter = new TeaqueryLeaveNoteDetailAdapter(this, null);
		lv.setAdapter(adapter);
	}
	
	private void getVaule(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					detailList = appContext.getAbsenceDetailList(TeacherQueryStuLeaveNoteDetail.this);
					Message msg = new Message();
					msg.what = 1;
					handelr.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handelr.sendEmptyMessage(-1);
				}
				// The loaded list replaces detailList before message 1 is posted, so the handler
				// and the filters read the new data.
				handelr.removeCallbacks(this);
			}
		}).start();
	}
	
	private void getClazz(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					clazzList = appContext.getClazzListbyTeaEmployeeIdAndOpenCourse(TeacherQueryStuLeaveNoteDetail.this);
					Message msg = new Message();
					msg.what = 2;
					handelr.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handelr.sendEmptyMessage(-1);
				}
				handelr.removeCallbacks(this);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.counsellorconductpoints_tv_back:
			finish();
			break;
		case R.id.counsellorconductpoints_btn_search:
			String str = counsellorconductpoints_et_stuName.getText().toString().trim();
			if (str != null && !str.equals("")) {
					// With more than two parts, the second is used. For example, "X  Y  Z"
					// searches "Y". Otherwise the whole trimmed text is the name.
					String[] strs = str.split("  ");
					if (strs.length > 2) {
						str = strs[1];
						updateList(str);
					}else {
						updateList(str);
					}
			}
			break;
		}
	}
	
	/**
	 * Keeps records whose class equals the selected spinner text and whose name equals str
	 * exactly. If the data or the selection is missing, it returns and leaves the list as it is.
	 */
	private void updateList(String str){
		if (detailList == null || detailList.getList() == null || spinner.getSelectedItem() == null) 
			return;
		List<AbsenceRecordDetail> list = new ArrayList<AbsenceRecordDetail>();
		for (AbsenceRecordDetail a : detailList.getList()) {
			if (a.getClazzname().equals(spinner.getSelectedItem().toString())) {
				if (a.getName().equals(str)) {
					list.add(a);
				}
			}
		}
		
		adapter.update(list);
		// An empty result shows the status text and hides the list. A non-empty result does the
		// reverse.
		if (list == null || list.size() == 0) {
			status.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}else {
			status.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Lists every record of the selected class. If details have not loaded, list stays null and is
	 * passed to the adapter, and the empty status is shown.
	 */
	private void addAllData(){
		progress.show();
		List<AbsenceRecordDetail> list = null;
		if (detailList != null && detailList.getList() != null) {
			list = new ArrayList<AbsenceRecordDetail>();
			for (AbsenceRecordDetail a : detailList.getList()) {
				if (a.getClazzname().equals(spinner.getSelectedItem().toString())) {
					list.add(a);
				}
			}
		}
			

		adapter.update(list);
		if (list == null || list.size() == 0) {
			status.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}else {
			status.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}
			progress.dismiss();
	}
	
	/**
	 * Applies the same class-and-exact-name filter as updateList, wrapped in show and dismiss of
	 * the progress dialog.
	 */
	private void addDataByName(String name){
		progress.show();
		List<AbsenceRecordDetail> list = null;
		if (detailList != null && detailList.getList() != null) {
			list = new ArrayList<AbsenceRecordDetail>();
			for (AbsenceRecordDetail a : detailList.getList()) {
				if (a.getClazzname().equals(spinner.getSelectedItem().toString())) {
					if (a.getName().equals(name)) {
						list.add(a);
					}
				}
			}
		}
			

		adapter.update(list);
		if (list == null || list.size() == 0) {
			status.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}else {
			status.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}
			progress.dismiss();
	}
	
	
	
	/**
	 * 获取班主任所带的班级的所有学生
	 */
	public void intiStudent(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					stulist = appContext.getStudentByTeacher(TeacherQueryStuLeaveNoteDetail.this);
					Message msg = new Message();
					msg.what = 3;
					handelr.sendMessage(msg);
				} catch (Exception e) {
					// Unlike the other loaders, a failure here posts no -1 message, so no error
					// toast is shown for it.
					e.printStackTrace();
				}
				handelr.removeCallbacks(this);
			}
		}).start();
	}
}
