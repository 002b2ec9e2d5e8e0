/*
 * Shows AutoStudentScore records with student number, name and total score, one row each inflated
 * from the shuji_point_listview_all layout. change replaces the list reference and notifies the
 * view. getCount returns zero while the list is null, so getView is not asked for rows then.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.AutoStudentScore;

import java.util.List;

public class shuji_ListViewStudentByClassNameAdapter extends BaseAdapter {

	private List<AutoStudentScore> list;
	private Context context;

	public shuji_ListViewStudentByClassNameAdapter(Context context, List<AutoStudentScore> list) {
		this.list = list;
		this.context = context;
	}

	public void change(List<AutoStudentScore> newList){
		this.list=newList;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (list != null) {
			// Every call inflates a new row; the incoming view is returned unchanged only when the
			// list is null.
			view = LinearLayout.inflate(context, R.layout.shuji_point_listview_all, null);
			TextView tv_stuNo = (TextView) view.findViewById(R.id.stuNo);
			TextView tv_stuName = (TextView) view.findViewById(R.id.stuName);
			TextView tv_point = (TextView) view.findViewById(R.id.stuScore);

			tv_stuNo.setText(list.get(position).getStuNo());
			tv_stuName.setText(list.get(position).getStuName());
			// String.valueOf makes the total into text, so setText does not read a number as a
			// resource id.
			tv_point.setText(String.valueOf(list.get(position).getTotalScore()));
		}
		return view;
	}

}
