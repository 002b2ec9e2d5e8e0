/*
 * Keeps the pull-to-refresh behaviour of its parent and swaps in a different header layout.
 * setonRefreshListener only forwards to setOnRefreshListener.
 */
package com.prinotro.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.prinotro.aftvchand.R;

/**
 * 下拉刷新列表，头部为 lv_header。MyListView.OnRefreshListener 是继承来的
 * PullToRefreshListView.OnRefreshListener。
 */
public class MyListView extends PullToRefreshListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getHeadLayout() {
		// Called from the parent's init during the super constructor, before this class's
		// constructor body runs.
		return R.layout.lv_header;
	}

	public void setonRefreshListener(OnRefreshListener l) {
		setOnRefreshListener(l);
	}
}
