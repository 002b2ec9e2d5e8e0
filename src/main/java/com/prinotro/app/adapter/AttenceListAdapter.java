/*
 * Turns a list of Attence records into list rows. Each row view is inflated once, its four text
 * views are looked up and cached in a ListItemView stored as the view's tag, and recycled views
 * reuse that holder. getView then fills the views from the record at the row's position. setDate
 * only appends records and does not notify, so the list redraws only after notifyDataSetChanged is
 * called.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.Attence;

import java.util.List;

/**
 * ListView数据适配器
 */
public class AttenceListAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private List<Attence> listItems;// 数据集合
	private LayoutInflater listContainer;// 视图容器
	private int itemViewResource;// 自定义项视图源

	/**
	 * Caches the four row text views so a recycled row skips findViewById; it lives as the row
	 * view's tag.
	 */
	static class ListItemView { // 自定义控件集合

		public TextView leftup;

		public TextView leftup_right;

		public TextView leftdown;
		public TextView leftdowm_right;
	}

	/**
	 * 实例化Adapter
	 * 
	 * @param context
	 * @param lvNewsData
	 * @param resource
	 */
	public AttenceListAdapter(Context context, List<Attence> lvNewsData,
			int resource) {
		this.context = context;
		this.listItems = lvNewsData;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.itemViewResource = resource;
	}

	@Override
	public int getCount() {
		return this.listItems.size();
	}

	@Override
	public Object getItem(int position) {

		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends to the same list object passed to the constructor, so the caller's list grows as
	 * well.
	 */
	public void setDate(List<Attence> list) {
		this.listItems.addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView = null;

		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder built; otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			// 获取列表项布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.leftup = (TextView) convertView
					.findViewById(R.id.leave_leftup);
			listItemView.leftup_right = (TextView) convertView
					.findViewById(R.id.leave_leftup_right);
			listItemView.leftdown = (TextView) convertView
					.findViewById(R.id.leave_leftdown);
			listItemView.leftdowm_right = (TextView) convertView
					.findViewById(R.id.leave_leftdown_right);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// Shows only the text before the first space, such as the day part of a date-time value; a
		// value with no space is shown whole.
		Attence attence = listItems.get(position);

		// 设置文字
		listItemView.leftup.setText(attence.getDate().split(" ")[0]);
		listItemView.leftup_right.setText(attence.getAbsenceType());
		listItemView.leftdown.setText("缺勤说明:" + attence.getExplain());
		// Bottom-right text joins the weekday and the course node around the 节次 label.
		listItemView.leftdowm_right.setText(attence.getWeekDay() + "节次:"
				+ attence.getCourseNode());

		return convertView;
	}

}
