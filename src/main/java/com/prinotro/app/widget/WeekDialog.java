/*
 * Static helper that shows a week picker: an AlertDialog holding a grid of numbers from 1 to
 * maxweek, with the selected week highlighted. Tapping a cell updates the static selection and
 * redraws the grid. Confirm sends message 2 with the chosen week to the handler, and cancel just
 * closes. selectWeek, iniView and the adapter share the static fields, so selectWeek must fill
 * them before the view is built, and a second open dialog would share the same selection.
 */
package com.prinotro.app.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.prinotro.aftvchand.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class WeekDialog {

	private static Context CONTEXT;
	private static List<String> LIST;// 周次

	/**
	 * Holds a 1-based week number; 0 matches no cell, because cells start at week 1.
	 */
	private static int SELECTWEEK = 0;// 选中的周

	/**
	 * 传入的是选中周
	 * 
	 * @param context
	 * @param week
	 * @param maxweek
	 * @param handler
	 */
	public static void selectWeek(Context context, int week, int maxweek,
			final Handler handler) {
		SELECTWEEK = week;
		LIST = getData(maxweek);
		// Set before iniView below, which inflates with CONTEXT and whose adapter reads it for
		// every cell.
		CONTEXT = context;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));
		builder.setTitle("请选择周次");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Message msg=new Message();
						// Boxed as an Integer. It keeps the week passed in unless a cell was
						// tapped, in which case tapping the third cell gives 3.
						msg.obj=SELECTWEEK;
						msg.what=2;
						handler.sendMessage(msg);
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog dialog = builder.create();
		// Adds 20 units of spacing above and below the grid and none at the sides.
		dialog.setView(iniView(), 0, 20, 0, 20);
		dialog.show();
	}

	static private View iniView() {
		View v = LayoutInflater.from(CONTEXT).inflate(R.layout.week, null);
		GridView gvweek = (GridView) v.findViewById(R.id.week_gv_week);
		final WeekAdapter adapter = new WeekAdapter();
		gvweek.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 点击事件

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions are 0-based and weeks 1-based, so position 4 selects week 5;
						// tapping the selected cell again skips the redraw.
						if (position + 1 != SELECTWEEK) {// 如果点击的不是当前选中周
							SELECTWEEK = position + 1;
							adapter.notifyDataSetChanged();
						}
					}
				});
		gvweek.setAdapter(adapter);
		v.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v.getHeight() * 2));
		return v;
	}

	private static List<String> getData(int maxweek) {
		List<String> list = new ArrayList<String>();
		// A maxweek of 3 yields "1", "2", "3"; zero or a negative value yields an empty list and
		// an empty grid.
		for (int i = 1; i < maxweek + 1; i++) {
			list.add(i + "");
		}

		return list;
	}

	/**
	 * 适配器
	 */
	private static class WeekAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// LIST is null before the first selectWeek call, so the grid then has no cells.
			if (LIST != null) {
				return LIST.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// Builds a new TextView on each call rather than reusing the recycled view, so every
			// cell's background is set fresh from SELECTWEEK.
			TextView tv = new TextView(CONTEXT);
			tv.setText(LIST.get(position));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(25);
			// Only the cell whose 1-based week equals SELECTWEEK is blue; every other cell gets
			// the gray-white background.
			if (position + 1 == SELECTWEEK) {
				tv.setBackgroundColor(CONTEXT.getResources().getColor(
						R.color.blue));
			}else{
				tv.setBackgroundColor(CONTEXT.getResources().getColor(
						R.color.graywhite));
			}
			return tv;
		}
	}
}
