/*
 * Lists AbsenceRecordDetail records, showing each one's name, formatted date and a state label.
 * update swaps in a new list and refreshes the view, and getCount reports zero for a null list.
 * Each getView call inflates a new row from the layout and fills its three TextViews.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.AbsenceRecordDetail;
import com.prinotro.app.common.DateUtil;

import java.util.List;

public class TeaqueryLeaveNoteDetailAdapter extends BaseAdapter {

	Context context;
	List<AbsenceRecordDetail> list;

	public TeaqueryLeaveNoteDetailAdapter(Context context, List<AbsenceRecordDetail> list) {
		this.context = context;
		this.list = list;
	}

	public void update(List<AbsenceRecordDetail> newList) {
		this.list = newList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (list != null) {
			view = LinearLayout.inflate(context, R.layout.aa, null);
			TextView tv_name = (TextView) view.findViewById(R.id.stuNo_aa);
			TextView tv_date = (TextView) view.findViewById(R.id.stuName_aa);
			TextView tv_state = (TextView) view.findViewById(R.id.stuScore_aa);
			// String.valueOf shows a null name as the text "null".
			tv_name.setText(String.valueOf(list.get(position).getName()));
			tv_date.setText(DateUtil.dateFormate(list.get(position).getDate()));

			// The isReported code picks the label: 1 gives 未审核, 2 gives 未销假, 3 gives 已销假, and any
			// other value leaves the text empty. The parser stores the code with String.valueOf,
			// so a JSON number 2 arrives here as "2".
			String tag = "";
			if (list.get(position).getIsReported().equals("1")) {
				tag = "未审核";
			} else if (list.get(position).getIsReported().equals("2")) {
				tag = "未销假";
			} else if (list.get(position).getIsReported().equals("3")) {
				tag = "已销假";
			}

			tv_state.setText(tag);
		}
		return view;
	}

}
