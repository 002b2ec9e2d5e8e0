/*
 * Feeds a ListView with rows for classroom applications, one row per ClassRoomApply in the list
 * given to the constructor. The adapter keeps that list by reference, so setDate and cleardate
 * change the caller's list in place. getView reuses recycled rows through a ListItemView held in
 * the row's tag. It writes a title from the room's name, capacity and type, and a date line whose
 * wording depends on the status node.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.ClassRoomApply;

import java.util.List;

/**
 * 申请过的教室信息适配器
 */
public class ListViewIsAlreadyAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private List<ClassRoomApply> listItems;// 信息集合
	private LayoutInflater listContainer;// 视图容器
	private int itemViewResource;// 自定义项视图源

	/**
	 * Caches the two TextViews of a row so a recycled row skips findViewById. It is stored as the
	 * row's tag in getView and read back from there.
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
	public ListViewIsAlreadyAdapter(Context context, List<ClassRoomApply> lvNewsData, int resource) {

		this.context = context;
		this.listItems = lvNewsData;
		this.listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.itemViewResource = resource;

	}

	public int getCount() {

		return listItems.size();
	}

	public Object getItem(int arg0) {

		return listItems.get(arg0);
	}

	public long getItemId(int arg0) {

		return arg0;
	}

	/**
	 * Appends to the shared list rather than replacing it, so getCount grows by list.size() and
	 * the caller's own list grows with it.
	 */
	public void setDate(List<ClassRoomApply> list) {

		listItems.addAll(list);
	}

	/**
	 * ListView Item设置
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView = null;

		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder attached. Otherwise the holder is read back from the tag this branch set earlier.
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.title = (TextView) convertView.findViewById(R.id.apply_listitem_title);
			listItemView.date = (TextView) convertView.findViewById(R.id.apply_listitem_date);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// 设置文字
		ClassRoomApply apply = listItems.get(position);
		// 标题
		listItemView.title.setText("【" + apply.getClazzRoomStatus().getClazzRoom().getName() + "】"
				+ apply.getClazzRoomStatus().getClazzRoom().getCapacity() + "人" + apply.getClazzRoomStatus().getClazzRoom().getType());
		// The bound record is kept on the title view, so code holding the row can read it back
		// with getTag.
		listItemView.title.setTag(apply);

		// 中午、晚上不显示"节"
		if (apply.getClazzRoomStatus().getTeaclazzroomstatusnode().equals("中午") || apply.getClazzRoomStatus().getTeaclazzroomstatusnode().equals("晚上")) {
			// For node 中午 or 晚上 the weed value and node are joined with no 节. For example, weed W
			// and node 中午 give W中午、date、status, while node 3 takes the else branch and gives
			// W3节、date、status.
			listItemView.date.setText(apply.getClazzRoomStatus().getTeaclazzroomstatusweed() + apply.getClazzRoomStatus().getTeaclazzroomstatusnode() + "、"
					+ apply.getTeaClazzroomApplyDate() + "、" + apply.getTeaClazzroomApplyStatus());

		} else {

			listItemView.date.setText(apply.getClazzRoomStatus().getTeaclazzroomstatusweed() + apply.getClazzRoomStatus().getTeaclazzroomstatusnode() + "节、"
					+ apply.getTeaClazzroomApplyDate() + "、" + apply.getTeaClazzroomApplyStatus());
		}

		return convertView;
	}

	public void cleardate() {

		// Empties the shared list in place, so the list the caller passed to the constructor is
		// emptied too.
		listItems.clear();
		System.out.println();

	}

}
