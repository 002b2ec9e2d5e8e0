// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Last row of AbPullListView: a progress bar, shown while more rows load, and a text.
 */
public class AbListViewFooter extends LinearLayout {
	private ProgressBar mProgressBar;
	private TextView mTextView;

	public AbListViewFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		mProgressBar = new ProgressBar(context);
		addView(mProgressBar);
		mTextView = new TextView(context);
		mTextView.setPadding(pad, pad, pad, pad);
		addView(mTextView);
		setLoading(false);
	}

	public void setFooterProgressBarDrawable(Drawable d) {
		mProgressBar.setIndeterminateDrawable(d);
	}

	public void setLoading(boolean loading) {
		mProgressBar.setVisibility(loading ? VISIBLE : GONE);
		mTextView.setText(loading ? "正在加载..." : "加载更多");
	}
}
