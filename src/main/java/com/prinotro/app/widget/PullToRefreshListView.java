/*
 * Tracks a pull on the header row through four states. A touch that starts with row 0 on top
 * records startY. Each move turns the pulled distance into a state and a header top padding.
 * Lifting either starts a refresh or hides the header again. changeHeadView applies the state to
 * the header's padding, progress bar and tip text. While refreshing, moves and releases leave the
 * state alone until onRefreshComplete resets it.
 */
package com.prinotro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinotro.aftvchand.R;

/**
 * 下拉刷新列表：第0行是头部。列表在顶部时下拉超过头部高度再松开即刷新，
 * onRefreshComplete 收起头部。
 */
public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	// 头部状态
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private View headView;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ProgressBar progressBar;
	/**
	 * A top padding of minus this height hides the header; zero shows it fully.
	 */
	private int headContentHeight;
	private int state = DONE;
	// 下拉起点，-1 表示未在顶部按下
	private int startY = -1;
	/**
	 * Updated by onScroll; touch handling uses it to know whether row 0 is the first visible row.
	 */
	private int firstItemIndex;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 头部布局
	 */
	protected int getHeadLayout() {
		return R.layout.pull_to_refresh_head;
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(getHeadLayout(), null);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView
				.findViewById(R.id.head_lastUpdatedTextView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		// measure(0, 0) passes unspecified specs, giving the header's natural height before any
		// layout.
		headView.measure(0, 0);
		headContentHeight = headView.getMeasuredHeight();
		addHeaderView(headView);
		setOnScrollListener(this);
		// Starts in DONE, so the header begins hidden.
		changeHeadView();
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		refreshListener = l;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press with row 0 visible first can start a pull.
			startY = firstItemIndex == 0 ? (int) event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that reaches the top partway through starts the pull from where the finger is
			// at that moment.
			if (startY == -1 && firstItemIndex == 0)
				startY = (int) event.getY();
			if (startY != -1 && state != REFRESHING) {
				// 头部只跟随手指一半的距离
				int pull = ((int) event.getY() - startY) / 2;
				// Example: with a 100 px header, a 250 px drag gives pull 125, so letting go
				// refreshes. A 120 px drag gives 60, and the header shows at padding -40.
				if (pull >= headContentHeight) {
					state = RELEASE_TO_REFRESH;
				} else if (pull > 0) {
					state = PULL_TO_REFRESH;
				} else {
					state = DONE;
				}
				changeHeadView();
				// In DONE, changeHeadView has already hidden the header, so its padding is left as
				// set there.
				if (state != DONE)
					headView.setPadding(0, pull - headContentHeight, 0, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release past the header height calls the listener; a shorter pull just hides
			// the header.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				changeHeadView();
				if (refreshListener != null)
					refreshListener.onRefresh();
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				changeHeadView();
			}
			// Reset so the next gesture must start at the top again.
			startY = -1;
			break;
		}
		// The list's own scrolling still handles every event after the header logic.
		return super.onTouchEvent(event);
	}

	// 按状态更新头部
	private void changeHeadView() {
		switch (state) {
		case DONE:
			headView.setPadding(0, -headContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setText("下拉可以刷新");
			break;
		case PULL_TO_REFRESH:
			tipsTextView.setText("下拉可以刷新");
			break;
		case RELEASE_TO_REFRESH:
			tipsTextView.setText("松开即可刷新");
			break;
		case REFRESHING:
			// Zero top padding shows the whole header while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextView.setText("正在刷新...");
			break;
		}
	}

	/**
	 * 刷新完成，显示更新时间
	 */
	public void onRefreshComplete(String lastUpdatedText) {
		lastUpdatedTextView.setText(lastUpdatedText);
		onRefreshComplete();
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		state = DONE;
		changeHeadView();
	}
}
