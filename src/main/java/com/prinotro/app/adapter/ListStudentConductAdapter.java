/*
 * Builds a grouped list of conduct records from a map of key to AutoStudentConductionPoint lists.
 * Each outer row stacks a header, showing the date of the group's first record and a chat button
 * that opens ChattingActivity, above a nested ListView driven by a StudentConductAdapter for that
 * group. Both adapters resolve a row index to a key through getKeyByPosition, so group order is
 * the map's key iteration order. update swaps the map, tag and name, then redraws.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.AutoStudentConductionPoint;
import com.prinotro.app.common.DateUtil;
import com.prinotro.app.ui.ChattingActivity;

import java.util.List;
import java.util.Map;

public class ListStudentConductAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Each key forms one group, and a group's index is its place in keySet iteration; the header
	 * reads get(0), so each list needs at least one record.
	 */
	private Map<String, List<AutoStudentConductionPoint>> maps;

	private String tag;

	private String name;

	public ListStudentConductAdapter(Context context,
			Map<String, List<AutoStudentConductionPoint>> maps, String tag,
			String name) {
		this.context = context;
		this.maps = maps;
		this.tag = tag;
		this.name = name;
	}

	public void update(Map<String, List<AutoStudentConductionPoint>> maps,
			String tag, String name) {
		this.maps = maps;
		this.tag = tag;
		this.name = name;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return maps != null ? maps.size() : 0;
	}

	@Override
	public Object getItem(int postion) {
		return null;
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	@Override
	public View getView(int postion, View view, ViewGroup group) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		view = LayoutInflater.from(context).inflate(R.layout.expandabletitle,
				null);
		TextView date = (TextView) view
				.findViewById(R.id.expandabletitle_tv_date);
		// Takes the header date from the group's first record, so an empty group list throws here.
		date.setText(DateUtil.dateFormate(maps.get(getKeyByPosition(postion))
				.get(0).getDate()));
		ImageView chatting = (ImageView) view
				.findViewById(R.id.expandabletitle_ib_chatting);
		// The listener reads the adapter's tag and name fields when clicked, so every group sends
		// the same values, taken from the latest update.
		chatting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChattingActivity.class);
				intent.putExtra("tag", tag);
				intent.putExtra("name", name);
				context.startActivity(intent);
			}
		});
		ll.addView(view);
		view = LayoutInflater.from(context).inflate(R.layout.listview, null);
		ListView listview = (ListView) view
				.findViewById(R.id.listview_lv_listview);
		// The nested height is 80 px per record, matching the 80 px each inner row sets, so all
		// records show at once; 3 records give 240.
		listview.setAdapter(new StudentConductAdapter(postion));
		// 每条记录高 80，列表高度按条数撑开
		listview.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, maps
				.get(getKeyByPosition(postion)).size() * 80));
		listview.setDivider(null);
		ll.addView(view);
		return ll;
	}

	/**
	 * Walks the key set until the count matches position, so each lookup costs time in proportion
	 * to the index; a position past the last key returns an empty string.
	 */
	private String getKeyByPosition(int position) {
		int i = 0;
		for (String s : maps.keySet()) {
			if (i == position) {
				return s;
			}
			i++;
		}
		return "";
	}

	/**
	 * Maps course-node numbers 0 to 14 to their labels; any other number gives an empty string.
	 */
	private String getCourseNode(int courseNode){
		String node = "";
		switch (courseNode) {
		case 0:
			node += "晨跑";
			break;
		case 1:
			node += "第一节";
			break;
		case 2:
			node += "第二节";
			break;
		case 3:
			node += "第三节";
			break;
		case 4:
			node += "第四节";
			break;
		case 5:
			node += "第五节";
			break;
		case 6:
			node += "第六节";
			break;
		case 7:
			node += "第七节";
			break;
		case 8:
			node += "第八节";
			break;
		case 9:
			node += "第九节";
			break;

		case 10:
			node += "第十节";
			break;
		case 11:
			node += "第十一节";
			break;
		case 12:
			node += "口语训练";
			break;
		case 13:
			node += "晚自习";
			break;
		case 14:
			node += "宿舍住宿";
			break;
		}
		return node;
	}
	
	/**
	 * Keeps only its group index and looks the group up in the outer map on every call, so it
	 * reads whatever map the outer adapter currently holds.
	 */
	public class StudentConductAdapter extends BaseAdapter {

		private int groupPosition = 0;

		public StudentConductAdapter(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		@Override
		public int getCount() {
			return maps.get(getKeyByPosition(groupPosition)).size();
		}

		@Override
		public Object getItem(int postion) {
			return null;
		}

		@Override
		public long getItemId(int postion) {
			return 0;
		}

		@Override
		public View getView(int postion, View view, ViewGroup group) {
			view = LayoutInflater.from(context).inflate(
					R.layout.f_detail_stu_conductionpoint, null);
			TextView name = (TextView) view
					.findViewById(R.id.conductpoint_tv_type);
			TextView courseNode = (TextView) view
					.findViewById(R.id.conductpoint_tv_courseNode);
			TextView score = (TextView) view
					.findViewById(R.id.conductpoint_tv_score);
			ImageView iv = (ImageView) view
					.findViewById(R.id.conductpoint_iv_typeId);
			// Each of the three text fields repeats the key walk and map lookup for the same
			// record.
			String typeName = maps.get(getKeyByPosition(groupPosition)).get(postion)
					.getTypeName();
			name.setText(typeName);
			courseNode.setText(getCourseNode(maps.get(getKeyByPosition(groupPosition))
					.get(postion).getCourseNode()));
			score.setText(maps.get(getKeyByPosition(groupPosition)).get(postion)
					.getScore()
					+ "");

			// Picks the icon by exact type name; a name not listed keeps the layout's default
			// image.
			if (typeName.equals("旷课")) {
				iv.setImageResource(R.drawable.shangke);
			} else if (typeName.equals("迟到/早退")) {
				iv.setImageResource(R.drawable.chidao);
			} else if (typeName.equals("旷早操")) {
				iv.setImageResource(R.drawable.chenpao);
			} else if (typeName.equals("旷口语训练")) {
				iv.setImageResource(R.drawable.kouxun);
			} else if (typeName.equals("旷晚自习")) {
				iv.setImageResource(R.drawable.zixi);
			} else if (typeName.equals("警告处分")) {
				iv.setImageResource(R.drawable.jinggao);
			} else if (typeName.equals("严重警告处分")) {
				iv.setImageResource(R.drawable.yanzhong);
			} else if (typeName.equals("记过处分")) {
				iv.setImageResource(R.drawable.jiguo);
			} else if (typeName.equals("留校察看处分")) {
				iv.setImageResource(R.drawable.liuxiao);
			}
			// A fixed 80 px height keeps each row in step with the outer adapter's height
			// calculation.
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 80));
			return view;
		}

	}

}
