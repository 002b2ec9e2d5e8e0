/*
 * Shows reward and punishment entries, each a map read through the keys type_name and type_score.
 * The type name chooses one of nine icons by exact match. The score is shown as text. Every row is
 * inflated fresh and set to a fixed 80 px height. update_data replaces the list and redraws.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;

import java.util.List;
import java.util.Map;

public class ListStudentRewardPunishAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list;

	public ListStudentRewardPunishAdapter(Context context,
			List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;

	}

	public void update_data(List<Map<String, Object>> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not asked for rows in that case.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int postion) {
		return list.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View v, ViewGroup parent) {
		if (list != null) {
			v = LinearLayout.inflate(context, R.layout.stu_count_listview_item,
					null);

			ImageView iv = (ImageView) v.findViewById(R.id.stu_listview_item_iv);

			TextView name = (TextView) v
					.findViewById(R.id.stu_listview_item_tvName);

			// type_name must be present, because toString is called on the value.
			String typeName = list.get(postion).get("type_name").toString();
			name.setText(typeName);

			// A type name outside these nine keeps the layout's default icon.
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

			TextView point = (TextView) v
					.findViewById(R.id.stu_listview_item_tvFen);
			// Appending an empty string turns the score into text, and a missing score shows as
			// "null".
			point.setText(list.get(postion).get("type_score") + "");
		}
		// Every row gets the same fixed 80 px height.
		v.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 80));
		return v;
	}
}
