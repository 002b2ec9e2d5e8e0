/*
 * Lays out its children side by side, each as wide as the layout, and moves between them by
 * scrolling the layout horizontally. snapToScreen clamps the page and starts a Scroller animation.
 * computeScroll then steps scrollX each frame until the Scroller finishes. Drags are taken only
 * when isScroll is set. The view follows the finger between the first and last page, and lifting
 * snaps to the page that shows most.
 */
package com.prinotro.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页：子视图并排，每页一屏宽。snapToScreen 滚到某页并通知监听器；
 * setIsScroll(true) 时可左右滑动翻页。
 */
public class ScrollLayout extends ViewGroup {

	private Scroller mScroller;
	/**
	 * Index of the page last snapped to; only snapToScreen sets it.
	 */
	private int mCurScreen;
	private boolean isScroll = false;
	private float mLastMotionX;
	private int mTouchSlop;
	private OnViewChangeListener mOnViewChangeListener;

	public interface OnViewChangeListener {
		void OnViewChange(int view);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setIsScroll(boolean b) {
		isScroll = b;
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					heightMeasureSpec);
			// The layout is as tall as its tallest child, resolved against the parent's height
			// spec.
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i starts at i widths, e.g. with width 480 the third child spans 960 to 1440.
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	/**
	 * 滚动到第 whichScreen 页
	 */
	public void snapToScreen(int whichScreen) {
		// Out-of-range indexes stop at the first or last page; with no children, min gives -1 and
		// max turns it into 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// Duration in milliseconds equals the distance in pixels, e.g. a 480 px move takes 480 ms.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		mCurScreen = whichScreen;
		invalidate();
		// The listener hears the new page when the animation starts, not when it ends.
		if (mOnViewChangeListener != null)
			mOnViewChangeListener.OnViewChange(mCurScreen);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Another redraw makes computeScroll run for the next frame until computeScrollOffset
			// returns false.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A sideways drag is taken from the page's cells.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			mLastMotionX = ev.getX();
		// Taken only for a move wider than the touch slop, so taps and small moves still reach the
		// children.
		return isScroll && ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - mLastMotionX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isScroll)
			return false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves against the finger: dragging left by 30 px raises scrollX by 30.
			int x = getScrollX() + (int) (mLastMotionX - ev.getX());
			mLastMotionX = ev.getX();
			// Kept between the first page and the start of the last one.
			scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * getWidth())), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 停在露出最多的一页
			snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			break;
		}
		// Returning true keeps the rest of the gesture coming here while scrolling is enabled.
		return true;
	}
}
