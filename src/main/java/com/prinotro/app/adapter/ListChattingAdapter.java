/*
 * Shows chat messages as bubbles, choosing an outgoing or incoming layout from each message's
 * type. Rows run in reverse list order, so the last message in the list is drawn at the top.
 * update replaces the list and redraws.
 */
package com.prinotro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.ChattingMessage;

import java.util.List;

public class ListChattingAdapter extends BaseAdapter {

	private Context context;
	private List<ChattingMessage> list;

	public ListChattingAdapter(Context context, List<ChattingMessage> list) {
		this.context = context;
		this.list = list;
	}

	public void update(List<ChattingMessage> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		TextView content = null;
		// Mirrors the position: with 5 messages, row 0 shows index 4 and row 4 shows index 0.
		ChattingMessage cm = list.get(list.size() - postion - 1);
		// Only the exact type "to" gets the outgoing layout and every other type gets the incoming
		// one; a null type throws here.
		if (cm.getType().equals("to")) {
			view = LayoutInflater.from(context).inflate(
					R.layout.chatting_item_to, null);
			content = (TextView) view.findViewById(R.id.chatting_tv_to_content);
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.chatting_item_from, null);
			content = (TextView) view
					.findViewById(R.id.chatting_tv_from_content);
		}
		content.setText(cm.getContent());
		return view;
	}

}
