// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu shown over the activity's content. attachToActivity moves the activity's content view
 * into this view and puts this view in its place, so the activity's findViewById also finds the
 * menu's views. The menu covers the content from the menu's side, leaving the behind offset of
 * the content uncovered. No dragging, shadow or fade here: those setters are only stored.
 */
public class SlidingMenu extends FrameLayout {
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;
	private View mMenu = null;
	private int mMode = 0;
	private int mBehindOffset = 0;
	private int mTouchModeAbove;
	private int mShadowWidthRes;
	private int mShadowDrawableRes;
	private float mFadeDegree;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setShadowWidthRes(int dimenResId) {
		mShadowWidthRes = dimenResId;
	}

	public void setShadowDrawable(int drawableResId) {
		mShadowDrawableRes = drawableResId;
	}

	// Read when the menu is set, so call it before setMenu.
	public void setBehindOffsetRes(int dimenResId) {
		mBehindOffset = getResources().getDimensionPixelSize(dimenResId);
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	// Only the content view (SLIDING_CONTENT) is taken, whatever slideStyle says.
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = parent.getChildAt(0);
		parent.removeView(content);
		// Index 0 keeps a menu set earlier above the content.
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, null));
	}

	public void setMenu(View view) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = view;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (mMode == RIGHT) {
			lp.leftMargin = mBehindOffset;
		} else {
			lp.rightMargin = mBehindOffset;
		}
		// Taps on the open menu do not fall through to the content below.
		mMenu.setClickable(true);
		mMenu.setVisibility(GONE);
		addView(mMenu, lp);
	}

	public boolean isMenuShowing() {
		return mMenu.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		mMenu.setVisibility(VISIBLE);
	}

	public void showContent() {
		mMenu.setVisibility(GONE);
	}
}
