/*
 * Shows AutoStudentScore records, one row each with student number, name, total score and coach
 * score. change swaps in a new list and asks the ListView to redraw. getCount treats a null list
 * as empty, so no rows are requested while the list is null.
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

public class ListViewStudentByClassNameAdapter extends BaseAdapter {

	private List<AutoStudentScore> list;
	private Context context;
	public ListViewStudentByClassNameAdapter(Context context, List<AutoStudentScore> list) {
		this.list = list;
		this.context = context;
	}

	/**
	 * Replaces the reference rather than copying the list, then notifies the view so it rereads
	 * getCount and getView.
	 */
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
			// A fresh row is inflated on every call; the view passed in is not reused.
			view = LinearLayout.inflate(context, R.layout.point_listview_all, null);
			TextView tv_stuNo = (TextView) view.findViewById(R.id.stuNo);
			TextView tv_stuName = (TextView) view.findViewById(R.id.stuName);
			TextView tv_point = (TextView) view.findViewById(R.id.stuScore);
			TextView tv_point_add =(TextView)view.findViewById(R.id.stuScore_add);
			// The scores go through String.valueOf so they are set as text; an int passed straight
			// to setText would be taken as a string resource id.
			tv_point_add.setText(String.valueOf(list.get(position).getCoachScore()));
			tv_stuNo.setText(list.get(position).getStuNo());
			tv_stuName.setText(list.get(position).getStuName());
			tv_point.setText(String.valueOf(list.get(position).getTotalScore()));
		}
		return view;
	}

}
