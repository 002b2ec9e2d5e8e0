/*
 * Shows a teacher's leave-note screen. onCreate loads the layout, puts a Fragment2 into
 * teacher_content_frame and makes the return text close the activity. initmenu attaches a
 * right-side SlidingMenu, gathers the two radio buttons named in resources into list and lets the
 * teacherleavenote_choice text open or close the menu. initchoice wires the cancel and confirm
 * buttons, which swap a Fragment1 into content_frame and slide back to the content. Those button
 * listeners read list and menu, and only initmenu assigns them.
 */
package com.prinotro.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import com.prinotro.aftvchand.R;
import com.prinotro.app.widget.Fragment1;
import com.prinotro.app.widget.Fragment2;

import java.util.ArrayList;
import java.util.List;

public class TeacherLeaveNote extends AbActivity{
	TextView teacherleavenote_return;
	TextView add_leavenote;
	//定义侧滑菜单
	private SlidingMenu menu;
	//与菜单栏有关
	Button giveupchoice;
	Button surechoice;
	List<RadioButton> list;
	TextView textmenu;
	//与菜单栏有关
	//左边菜单按钮变量
	LinearLayout leavenote_closemenu;
	ImageView leavenote_openmenu;
	
	
	/**
	 * View ids of the two choice radio buttons. The order here is the order of list, so the
	 * confirm handler takes the first checked one in this order.
	 */
	int[] resources={  
			R.id.leavenote_valid,R.id.leavenote_invalid};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacherleavenote);
		//初始化页面内容
		getSupportFragmentManager().beginTransaction().replace(R.id.teacher_content_frame, new Fragment2()).commit();
		//返回按钮
		teacherleavenote_return=(TextView)findViewById(R.id.teacherleavenote_return);
		teacherleavenote_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TeacherLeaveNote.this.finish();
			}
		});
		
		
	}

	//初始化两个按钮
	public void initchoice(){
		giveupchoice=(Button)findViewById(R.id.choice_giveup);
		// Cancel puts a Fragment1 built with no tag, dropping any chosen filter, then closes the
		// menu.
		giveupchoice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击后，刷新页面！
				TeacherLeaveNote.this.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, new Fragment1())
				.commit();
				menu.showContent();
				
			}
		});
		surechoice=(Button)findViewById(R.id.choice_ok);
		surechoice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//查看哪个按钮被选中！
				String mtag;
				// Uses the tag of the first checked radio button to build Fragment1. If neither is
				// checked, no fragment is replaced, but the menu still slides back to the content.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isChecked()) {
						mtag=list.get(i).getTag().toString();
						TeacherLeaveNote.this.getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.content_frame, new Fragment1(mtag))
						.commit();
						break;
					}
				}
				
				
				//在这里刷新
				menu.showContent();
			}
		});
	
	}
	//初始化SlidingMenu组件
	public void initmenu(){
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		// 设置触摸屏幕的模式
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);

		// 设置滑动菜单视图的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		// SLIDING_CONTENT makes only the content area slide. The title bar stays in place while
		// the menu opens.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		menu.setMenu(R.layout.sliding_menu_fudaoyuan);
		
		
		//加入选择方式
		list=new ArrayList<RadioButton>();
		// Each button is looked up by id and added to list in resources order, so index i of list
		// matches resources[i].
		for (int i = 0; i < resources.length; i++) {
			RadioButton radio;
			radio=(RadioButton)findViewById(resources[i]);
			
			list.add(radio);
			
			// Clears every button and then checks the clicked one, so at most one choice is
			// checked at a time. The inner loop runs to resources.length and relies on list
			// holding that many entries.
			radio.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					for (int i = 0; i < resources.length; i++) {
						list.get(i).setChecked(false);
					}
					((RadioButton)v).setChecked(true);
				}
			});
		}
		
		//菜单栏被点击
		textmenu=(TextView)findViewById(R.id.teacherleavenote_choice);
		textmenu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the menu: a click shows it when hidden and hides it when shown.
				if (menu.isMenuShowing()) {
					menu.showContent();
				} else {
					menu.showMenu();
				}
				
				
			}
		});
		
	}

}
