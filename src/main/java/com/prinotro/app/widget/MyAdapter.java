/*
 * Shows each string of str in a week_one cell and highlights every position that is a key in maps,
 * so several cells can be marked at once.
 */
package com.prinotro.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;

import java.util.Map;

public class MyAdapter extends BaseAdapter {
	private Context context;
	private Map<Integer, String> maps;
	String[] str;
	int pos = -1;
	public MyAdapter(Context context, String[] str, Map<Integer, String> maps) {
		this.context = context;
		this.str = str;
		this.maps = maps;
	}

	/**
	 * Swaps in the new selection map and redraws. getView checks only the map's keys, so its
	 * values don't affect highlighting.
	 */
	public void setOnSelect(int position,Map<Integer, String> maps) {
		this.pos = position;
		this.maps = maps;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return str.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		View view = LinearLayout.inflate(context, R.layout.week_one, null);
		TextView btn = (TextView) view.findViewById(R.id.tablerow01);

		// maps must be non-null here, because containsKey is called on it for every cell.
		if (maps.containsKey(position)) {
			btn.setBackgroundResource(R.drawable.xuanzhong);
		} else {
			btn.setBackgroundResource(R.drawable.tablerow_item);
		}
		btn.setText(str[position]);

		return view;
	}

}
