/*
 * Builds one titled section of the main menu: a header line with a logo on its left, then table
 * rows of up to three MainTableItem cells, one cell per Permission in list. Each cell's click
 * handler reads that cell's Permission tag and opens the matching screen through UIHelper. All
 * views are made in the constructor through initview, so the list must be complete when the layout
 * is created. A null list yields only the header.
 */
package com.prinotro.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.Permission;
import com.prinotro.app.common.UIHelper;

import java.util.List;

public class MainTableLayout extends TableLayout {  
	Context context;
	private String title;
	private List<Permission> list;
	public MainTableLayout(Context context,String title,List<Permission> list){
		super(context);
		this.title=title;
		this.list=list;
		this.context=context;
		initview();
	}
	public void initview(){
		TextView titleView = new TextView(context);
		TableLayout.LayoutParams p = new TableLayout.LayoutParams(30,TableLayout.LayoutParams.MATCH_PARENT);
		p.topMargin=5;
		p.bottomMargin=10;
		p.leftMargin=10;
		titleView.setLayoutParams(p);
		titleView.setText(this.title);
		Drawable drawable = getResources().getDrawable(R.drawable.addlayoutlogo1);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		titleView.setCompoundDrawables(drawable, null, null, null);
		titleView.setBackgroundColor(getResources().getColor(R.color.main_table_background));
		titleView.setTextColor(getResources().getColor(R.color.main_background_black));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextSize(15);
		TextPaint tp = titleView.getPaint(); 
		tp.setFakeBoldText(true); 
		this.addView(titleView);
		// 每行三个权限项
		if(list!=null)
			for(int i=0;i<list.size()+3;i+=3){
				// The loop runs while i < size + 3, which gives ceil(size/3) + 1 rows with the
				// last one empty. For 4 permissions, i = 0, 3, 6 yields rows of 3, 1 and 0 items.
				TableRow row=new TableRow(context);
				TableLayout.LayoutParams pp =new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(pp);
				// The j < i + 3 bound caps each row at three cells, and j < list.size() ends the
				// short final row.
				for(int j=i;j<list.size()&&j<i+3;j++){
					// Declared final so the click listener below can capture it.
					final MainTableItem item =new MainTableItem(context, list.get(j));
					item.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							System.out.println("tag:"+item.getPeritem().getTag()+",title:"+item.getPeritem().getStrtitle());
							// Tags are compared one by one. A tag with no match, such as 5, only
							// prints its line and opens nothing.
							if (item.getPeritem().getTag() == 3) {
								UIHelper.showApplyMenu(context);
							}
							if (item.getPeritem().getTag() == 13) {
								UIHelper.showApplyInfo(context);
							}
							if (item.getPeritem().getTag() == 2) {
								UIHelper.showStudentLeaveNote(context);					
							}
							if (item.getPeritem().getTag() == 12) {
								UIHelper.showTeacherLeaveNote(context);
							}
							if (item.getPeritem().getTag() == 4) {
								UIHelper.showShujiLeaveNote(context);
							}
							if (item.getPeritem().getTag() == 1) {
								UIHelper.showTeacherAddAttence(context);
							}
							if (item.getPeritem().getTag() == 11) {
								UIHelper.showStudentAttence(context);
							}
							if (item.getPeritem().getTag() == 16) {
								UIHelper.showStudentQueryPoint(context);
							}
							if (item.getPeritem().getTag() == 8) {
								UIHelper.studentExamEnroll(context);
							}
							if (item.getPeritem().getTag() == 14) {
								UIHelper.counsellorConductPoints(context);
							}
							if (item.getPeritem().getTag() == 29) {
								UIHelper.shuji_counsellorConductPoints(context);
							}
							if (item.getPeritem().getTag() == 31) {
								UIHelper.JurisdictionAppeal(context);
							}
						}
					});
					row.addView(item); 
				}
				addView(row); 
			}
		// Ten pixels of bottom padding separate this section from the next.
		this.setPadding(0, 0, 0,10);
	}
	@Override 
	protected void onFinishInflate() {  
		super.onFinishInflate();  
	}  
}
