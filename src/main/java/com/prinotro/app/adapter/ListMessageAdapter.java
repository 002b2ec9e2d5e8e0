/*
 * Turns a list of Message records into rows showing title, content and read state. Row views are
 * reused through a ListItemView holder kept in each view's tag. The title view also carries the
 * Message itself as its tag. setDate appends and cleardate empties the shared list, and neither
 * notifies, so the list redraws only after notifyDataSetChanged is called.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.Message;

import java.util.List;

/**
 * ListView数据适配器
 */
public class ListMessageAdapter extends BaseAdapter {

	private Context context;// 运行上下文
	private List<Message> listItems;// 数据集合
	private LayoutInflater listContainer;// 视图容器
	private int itemViewResource;// 自定义项视图源

	/**
	 * Caches the three row text views so recycled rows skip findViewById lookups.
	 */
	static class ListItemView { // 自定义控件集合

		public TextView title;
		public TextView content;
		public TextView status;
	}

	/**
	 * 实例化Adapter
	 * 
	 * @param context
	 * @param lvNewsData
	 * @param resource
	 */
	public ListMessageAdapter(Context context, List<Message> lvNewsData,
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
	 * Appends to the caller's own list object, which then also holds the new messages.
	 */
	public void setDate(List<Message> list) {

		this.listItems.addAll(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 自定义视图
		ListItemView listItemView = null;

		// With no recycled view, a row is inflated and its holder created; otherwise the holder is
		// read back from the tag.
		if (convertView == null) {
			// 获取列表项布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);

			listItemView = new ListItemView();
			// 获取控件对象
			listItemView.title = (TextView) convertView
					.findViewById(R.id.message_listitem_title);
			listItemView.content = (TextView) convertView
					.findViewById(R.id.message_listitem_content);
			listItemView.status = (TextView) convertView
					.findViewById(R.id.message_listitem_status);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		Message message = listItems.get(position);

		// 设置文字
		listItemView.title.setText(message.getTitle());
		// A click handler can recover the whole Message from the title view through this tag.
		listItemView.title.setTag(message); // 设置隐藏参数(实体类)
		listItemView.content.setText(message.getContent());
		// A true status reads 已读 and a false one reads 未读.
		listItemView.status.setText(message.isStatus() ? "已读" : "未读");

		return convertView;
	}

	/**
	 * Empties the same list the caller passed in, so that list is cleared as well.
	 */
	public void cleardate() {

		listItems.clear();

		System.out.println();
	}

}
