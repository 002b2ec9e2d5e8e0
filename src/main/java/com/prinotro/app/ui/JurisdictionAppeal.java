/*
 * Lists the conversations stored in the local chat database and opens ChattingActivity for the
 * tapped row, passing that row's tag and name. onCreate wires the return button and the item
 * listener once. onResume reloads list from ChattingDBHelper and builds a fresh SimpleAdapter from
 * it. The click handler therefore indexes the same list, in the same order, that produced the
 * rows.
 */
package com.prinotro.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.ChattingMessage;
import com.prinotro.app.db.ChattingDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申诉信息：本机保存的会话，每个 tag 一条，点击进入该会话
 */
public class JurisdictionAppeal extends BaseActivity {
	/**
	 * Replaced on every onResume; the item listener reads it by row position, so it must stay in
	 * step with the adapter's data.
	 */
	List<ChattingMessage> list;
	ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jurisdictionappeal);
		findViewById(R.id.jurisdictionappeal_tv_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (ListView) findViewById(R.id.jurisdictionappeal_lv_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				Intent intent = new Intent(JurisdictionAppeal.this, ChattingActivity.class);
				intent.putExtra("tag", list.get(position).getTag());
				intent.putExtra("name", list.get(position).getName());
				startActivity(intent);
			}
		});
	}

	// Reloaded on every return, so a conversation cleared in the chat disappears.
	@Override
	protected void onResume() {
		super.onResume();
		list = ChattingDBHelper.getListMessageByTag(this);
		// One map per message, in the order the database helper returned them, so row i describes
		// list.get(i).
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (ChattingMessage cm : list) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("tag", cm.getTag());
			map.put("name", cm.getName());
			data.add(map);
		}
		// The from keys and to ids pair up by index: "tag" fills the tag TextView and "name" fills
		// the name TextView of each row layout.
		listview.setAdapter(new SimpleAdapter(this, data, R.layout.jurisdictionappeal_listview,
				new String[] { "tag", "name" }, new int[] {
						R.id.jurisdictionappeal_listview_tv_tag,
						R.id.jurisdictionappeal_listview_tv_name }));
	}
}
