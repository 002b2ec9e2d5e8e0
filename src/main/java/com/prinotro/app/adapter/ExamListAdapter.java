/*
 * Lists exams with release date, title and an enrolled or not-enrolled label. Enrollment comes
 * only from whether the exam's id is a key in the maps argument. update_data replaces both
 * collections and redraws. Every getView call inflates a fresh row and never reuses the recycled
 * view.
 */
package com.prinotro.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.TeaExamInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class ExamListAdapter extends BaseAdapter {

	private Context context;

	private List<TeaExamInfo> list;

	private Map<Integer, Integer> maps;

	public void update_data(List<TeaExamInfo> list, Map<Integer, Integer> maps) {
		this.list = list;
		this.maps = maps;
		this.notifyDataSetChanged();
	}

	public ExamListAdapter(Context context, List<TeaExamInfo> list,
			Map<Integer, Integer> maps) {
		this.context = context;
		this.list = list;
		this.maps = maps;
	}

	@Override
	public int getCount() {
		// Reports zero rows unless both list and maps are set, which matches getView filling
		// nothing when either is null.
		return list != null && maps != null ? list.size() : 0;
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
	public View getView(int postion, View view, ViewGroup group) {
		if (list != null && maps != null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.examlist_detial, null);
			TextView date = (TextView) view.findViewById(R.id.exam_tv_date);
			TextView name = (TextView) view.findViewById(R.id.exam_tv_name);
			TextView enroll = (TextView) view.findViewById(R.id.exam_tv_enroll);
			// Formats the release time as year-month-day, dropping the time of day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			date.setText(sdf.format(list.get(postion).getTeaExamReleaseTime()));
			name.setText(list.get(postion).getTeaExamTitile());
			// Only the presence of the key matters and the mapped value is never read; if maps
			// holds key 7, exam id 7 shows 已报名.
			enroll.setText(maps.containsKey(list.get(postion).getTeaExamId()) ? "已报名"
					: "未报名");
		}

		return view;
	}
}
