/*
 * Turns a list of TeaClazzroomStatus records into rows showing the room and its time. Rows are
 * reused through a ListItemView holder kept in each view's tag, and the title view carries the
 * record as its tag. setDate appends and cleardate empties the caller's list without notifying, so
 * the list redraws only after notifyDataSetChanged is called.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.TeaClazzroomStatus;

import java.util.List;

public class ListViewApplyclassroom2Adapter extends BaseAdapter {

	private Context context;// 运行上下文
	private List<TeaClazzroomStatus> listItems;// 数据集合
	private LayoutInflater listContainer;// 视图容器
	private int itemViewResource;// 自定义项视图源

	/**
	 * Caches the title and date text views for recycled rows.
	 */
	static class ListItemView { // 自定义控件集合

		public TextView title;
		public TextView date;

	}

	/**
	 * 实例化Adapter
	 * 
	 * @param context
	 * @param lvNewsData
	 * @param resource
	 */
	public ListViewApplyclassroom2Adapter(Context context,
			List<TeaClazzroomStatus> lvNewsData, int resource) {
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
	 * Appends to the list the constructor received, so the caller's list grows too.
	 */
	public void setDate(List<TeaClazzroomStatus> list) {

		this.listItems.addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView = null;

		// Inflates and builds a holder only when no recycled view is offered, otherwise reads the
		// holder back from the tag.
		if (convertView == null) {
			// 获取列表项布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.title = (TextView) convertView
					.findViewById(R.id.apply_listitem_title);
			listItemView.date = (TextView) convertView
					.findViewById(R.id.apply_listitem_date);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		TeaClazzroomStatus statu = listItems.get(position);

		// 设置文字
		listItemView.title.setText("【" + statu.getClazzRoom().getName() + "】"
				+ statu.getClazzRoom().getCapacity() + "人"
				+ statu.getClazzRoom().getType());
		// Lets a click handler get the whole status record back from the title view.
		listItemView.title.setTag(statu); // 设置隐藏参数(实体类)
		// String.valueOf makes the + join the two values as text, so values 3 and 2 show as "32"
		// rather than being added.
		listItemView.date.setText(String.valueOf(statu.getTeaclazzroomstatusweed())
				+ statu.getTeaclazzroomstatusnode());

		return convertView;
	}

	/**
	 * Clears the caller's list itself, since the adapter holds no copy of it.
	 */
	public void cleardate() {

		listItems.clear();

		System.out.println();
	}

}
