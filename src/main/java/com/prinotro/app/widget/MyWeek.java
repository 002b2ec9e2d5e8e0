/*
 * Adapter over a string array where at most one cell, the one at index, gets the selected
 * background. change moves that mark and redraws the grid.
 */
package com.prinotro.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;

public class MyWeek extends BaseAdapter {
	private Context context;
	private String[] str;
	/**
	 * -1 matches no position, because positions start at 0, so no cell is marked until change is
	 * called.
	 */
	private int index=-1;
	public MyWeek(Context context, String[] str) {
		this.context = context;
		this.str = str;
	}

	public void change(int pos){
		this.index=pos;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return str.length;
	}

	@Override
	public Object getItem(int arg0) {
		return str[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int pos, View arg1, ViewGroup arg2) {
		View view = LinearLayout.inflate(context, R.layout.week_one, null);
		TextView btn = (TextView) view.findViewById(R.id.tablerow01);
		if (index == pos) {
			btn.setBackgroundResource(R.drawable.xuanzhong);
		} else {
			btn.setBackgroundResource(R.drawable.tablerow_item);
		}
		btn.setText(str[pos]);
		
		return view;
	}

}
