// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Row 0 of AbPullListView: a progress bar and a text. Hidden (height 0) until the list is pulled
 * down at the top.
 */
public class AbListViewHeader extends LinearLayout {
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;
	private ProgressBar mProgressBar;
	private TextView mTextView;
	private int mState = -1;

	public AbListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		mProgressBar = new ProgressBar(context);
		addView(mProgressBar);
		mTextView = new TextView(context);
		mTextView.setPadding(pad, pad, pad, pad);
		addView(mTextView);
		setState(STATE_HIDDEN);
	}

	public void setHeaderProgressBarDrawable(Drawable d) {
		mProgressBar.setIndeterminateDrawable(d);
	}

	public void setState(int state) {
		if (state == mState) {
			return;
		}
		mState = state;
		// With both children gone the header row has no height.
		mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
		mTextView.setVisibility(state == STATE_HIDDEN ? GONE : VISIBLE);
		mTextView.setText(state == STATE_REFRESHING ? "正在刷新..." : "松开刷新");
	}
}
