/*
 * Builds one menu cell for a Permission: a bold, horizontally centred title a third of
 * GlobleData.screenWidth wide, with an icon drawn above the text. The constructor stores the
 * permission and its title before calling initview, which reads both. MainTableLayout reads the
 * permission back through getPeritem to decide what a click opens.
 */
package com.prinotro.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.Permission;
import com.prinotro.app.common.GlobleData;

public class MainTableItem extends LinearLayout {
	Context context;
	String title;
	Permission peritem;
	public MainTableItem(Context context,Permission peritem){
		super(context);
		this.context=context;
		this.title=peritem.getStrtitle();
		this.peritem=peritem;
		initview();
	}

	public Permission getPeritem() {
		return peritem;
	}
	public void setPeritem(Permission peritem) {
		this.peritem = peritem;
	}
	public void initview(){
		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(GlobleData.screenWidth/3,LinearLayout.LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(p);
		titleView.setText(this.title);
		// 图标按权限tag循环选取
		int iconIndex=peritem.getTag()%resouce.length;
		// With 15 icons, tag 16 gives 16 % 15 = 1, the second icon. Tags must be non-negative,
		// because Java's % keeps the sign and a negative remainder is not a valid index.
		Drawable drawable = getResources().getDrawable(resouce[iconIndex]);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		titleView.setTextColor(getResources().getColor(R.color.main_background_black));
		titleView.setTextSize(15);
		TextPaint tp = titleView.getPaint(); 
		tp.setFakeBoldText(true); 
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		this.addView(titleView);
	}
	/**
	 * Assigned by its initializer right after super(context) returns, so it is ready when the
	 * constructor calls initview.
	 */
	int[] resouce={
			R.drawable._item_chaxunshangke,
			R.drawable._item_kaoqing,
			R.drawable._item_chaxuntiaoke,
			R.drawable._item_duomeitishenqing,
			R.drawable._item_chaxuntiaoke,
			R.drawable._item_jiaoshirizhi,
			R.drawable._item_kaoqing,
			R.drawable._item_kebiaodan,
			R.drawable._item_shangkekaoqin,
			R.drawable._item_tiaokedan,
			R.drawable._item_chaxuntiaoke,
			R.drawable._item_duomeitishenqing,
			R.drawable._item_chaxunshangke,
			R.drawable._item_kaoqing,
			R.drawable._item_chaxuntiaoke
	};

}
