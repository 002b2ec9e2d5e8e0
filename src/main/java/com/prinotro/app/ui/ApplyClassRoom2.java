/*
 * Shows the room status list for the size and time cells passed in the intent. initdate splits the
 * time extra into week and section strings. initview then fetches the matching status list in the
 * background and shows a progress bar until it arrives. Tapping a row opens the apply page for
 * that entry, along with starttime and weekno.
 */
package com.prinotro.app.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.adapter.ListViewApplyclassroom2Adapter;
import com.prinotro.app.api.ApiClient;
import com.prinotro.app.bean.TeaClazzroomStatusList;
import com.prinotro.app.common.UIHelper;

public class ApplyClassRoom2 extends BaseActivity{

	
	String strchoicescale = "";//教室规模
	String strchoiceSection = "";//选择节次
	String strchoiceWeek = "";//选择周
	String weekno="";//周次
	
	TextView txt_return;//返回按钮
	
	ListView applyclassroom2_listview;//显示教室状态列表
	
	TeaClazzroomStatusList list=null;//可用教室列表ListView数据源
	
	String starttime="";
	
	AppContext appContext;
	
	ProgressBar progress;//执行数据装载动画
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applyclassroom2);
		appContext=(AppContext) getApplication();
		starttime=getIntent().getStringExtra("starttime");
		progress=(ProgressBar) findViewById(R.id.listview_classroom2);
		progress.setVisibility(View.VISIBLE);
		// initdate must run first, because the fetch started in initview reads the strings it
		// builds.
		initdate();
		initview();
	}
	
	public void initview() {
		txt_return=(TextView) findViewById(R.id.applyClassRoom2_return);
		txt_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		applyclassroom2_listview=(ListView) findViewById(R.id.applyclassroom2_listview);
		new AsyncTask<String, Integer, TeaClazzroomStatusList>()
		{
			@Override
			protected TeaClazzroomStatusList doInBackground(String... params) {
				try {
					// Only the first three characters of each joined string are sent.
					list=ApiClient.getClazzroomStatu(appContext, strchoicescale, strchoiceSection.substring(0, 3), strchoiceWeek.substring(0, 3));
					System.out.println("size="+list.getMsg().size());
				} catch (AppException e) {
					e.printStackTrace();
				}
				return list;
			}

			@Override
			protected void onPostExecute(TeaClazzroomStatusList result) {
				super.onPostExecute(result);
				progress.setVisibility(View.GONE);
				// 请求失败时没有数据
				if (result == null)
					return;
				ListViewApplyclassroom2Adapter adapter = new ListViewApplyclassroom2Adapter(
						appContext, result.getMsg(), R.layout.apply_listitem);
				applyclassroom2_listview.setAdapter(adapter);
				
			}
		}.execute();
		applyclassroom2_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reads the list field written by the background task, so the row index matches
				// the list the adapter was built from.
				UIHelper.showApplyPage(ApplyClassRoom2.this,list.getMsg().get(arg2),starttime,weekno);
			}
		});
	}
	
	public void initdate() {
		strchoicescale = getIntent().getStringExtra("scale");
		// Each comma-separated entry is split on the full-width comma, with part one going to
		// strchoiceWeek and part two to strchoiceSection; e.g. "a，b,c，d" gives "a,c," and "b,d,",
		// each with a trailing comma.
		String[] str=getIntent().getStringExtra("time").split(",");
		for (int i = 0; i < str.length; i++) {
			String[] item=str[i].split("，");
			strchoiceSection+=item[1]+",";
			strchoiceWeek+=item[0]+",";
		}
		weekno=getIntent().getStringExtra("weekno");
	}
	
}
