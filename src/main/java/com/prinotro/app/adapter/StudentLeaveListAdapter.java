/*
 * Backs a ListView of LeaveNote records, one row per note showing the period, leave type, a reason
 * line and the state. The constructor keeps the caller's list by reference, so setDate appends to
 * it and cleardate empties it in place. getView inflates a row only when none is recycled. It
 * caches the row's four TextViews in a ListItemView stored as the row's tag.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.LeaveNote;

import java.util.List;

/**
 * 查看请假记录的适配器
 *
 */
public class StudentLeaveListAdapter extends BaseAdapter {

	private Context context;// 运行上 下文
	private List<LeaveNote> listItems;// 信息集合
	private LayoutInflater listContainer;// 视图容器
	private int itemViewResource;// 自定义项视图源

	
	/**
	 * Field names follow the four corners of the row layout. The holder is stored on the row with
	 * setTag and read back when the row is reused.
	 */
	static class ListItemView { //自定义控件集合

		TextView leftup;//左上
		TextView leftup_right;//右上
		TextView leftdown;//左下
		TextView leftdowm_right;//右下

}
	/**
	 * 实例化Adapter
	 * @param context
	 * @param lvNewsData
	 * @param resource
	 */
	public StudentLeaveListAdapter(Context context, List<LeaveNote> lvNewsData, int resource) {
			
			this.context = context;
			this.listItems = lvNewsData;
			this.listContainer = LayoutInflater.from(context);	//创建视图容器并设置上下文
			this.itemViewResource = resource;
		}
	@Override
	public int getCount() {
		
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		 return listItems.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}
	public void setDate(List<LeaveNote> list) {
		
		listItems.addAll(list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		//自定义视图
		ListItemView  listItemView = null;
		
		// Only a new row is inflated and wired up; a recycled row already carries the holder set
		// in this branch.
		if (convertView == null) {
			//获取list_item布局文件的视图
			convertView = listContainer.inflate(this.itemViewResource, null);
			
			listItemView = new ListItemView();
			//获取控件对象
			listItemView.leftup = (TextView)convertView.findViewById(R.id.leave_leftup);
			listItemView.leftup_right = (TextView)convertView.findViewById(R.id.leave_leftup_right);
			listItemView.leftdown = (TextView)convertView.findViewById(R.id.leave_leftdown);
			listItemView.leftdowm_right = (TextView)convertView.findViewById(R.id.leave_leftdown_right);		
			//设置控件集到convertView
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		//设置文字
		LeaveNote apply = listItems.get(position);
		//请假时间
		listItemView.leftup.setText(apply.getBeginDate()+"~"+apply.getEndDate());
		//请假类型
		listItemView.leftup_right.setText(apply.getLeaveType()+"");
		//请假理由
		listItemView.leftdown.setText("请假理由:"+apply.getDepartment());
		//状态
		listItemView.leftdowm_right.setText(apply.getState());

		return convertView;
	}

	public void cleardate() {
		listItems.clear();
		System.out.println(listItems.size());
		
		
	}

}
