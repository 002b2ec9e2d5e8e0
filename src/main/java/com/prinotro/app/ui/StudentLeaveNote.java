/*
 * Shows the leave-note list inside content_frame as a Fragment1 and filters it from a right-side
 * sliding menu. The menu holds the radio buttons listed in resources, kept mutually exclusive by
 * hand. Confirm replaces the fragment with one built from the checked button's tag, and cancel
 * puts back the unfiltered fragment. A separate panel under the header is toggled with rotate,
 * slide and fade animations, and another button opens the add screen. initmenu must run before the
 * rest because it attaches the menu layout whose radio buttons are looked up there.
 */
package com.prinotro.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.slidingmenu.SlidingMenu;
import com.prinotro.aftvchand.R;
import com.prinotro.app.common.UIHelper;
import com.prinotro.app.widget.Fragment1;

import java.util.ArrayList;
import java.util.List;

public class StudentLeaveNote extends AbActivity{
	private SlidingMenu menu;
	TextView textmenu;
	ImageView leavenote_openmenu;
	LinearLayout leavenote_closemenu;
	List<RadioButton> list;
	/**
	 * Ids of the menu's radio buttons; list holds their views in the same order.
	 */
	int [] resources = {R.id.leavenote_valid,R.id.leavenote_invalid};
	TextView add_leavenote;
	TextView studentleavenote_return;
	TextView studentleavenoteadd2_return;
	Button giveupchoice;
	Button surechoice;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentleavenote);
		// Starts with the no-argument Fragment1, which carries no filter tag.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment1()).commit();
		initmenu();
		initchoice();
		initleavemenu();
	}
	
	public void initleavemenu(){
		studentleavenote_return = (TextView)findViewById(R.id.studentleavenote_return);
		studentleavenote_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		leavenote_openmenu = (ImageView)findViewById(R.id.leavenote_openmenu);
		leavenote_closemenu = (LinearLayout)findViewById(R.id.leavenote_closemenu);
		// The panel's visibility is the toggle state checked on each click.
		leavenote_closemenu.setVisibility(View.GONE);
		leavenote_openmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {				
				// Opening rotates the icon from 0 to 45 degrees around its center, while the panel
				// slides in from one full width to the left and fades in, each over 1000 ms.
				// setFillAfter keeps the end state in place.
				if(leavenote_closemenu.getVisibility()==View.GONE){
					AnimationSet animationset = new AnimationSet(true);
					RotateAnimation rotate = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(1000);
					animationset.setFillAfter(true);
					animationset.setFillBefore(false);
					animationset.addAnimation(rotate);
					leavenote_openmenu.startAnimation(animationset);
					
					AnimationSet animationset2 = new AnimationSet(true);
					TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1 , TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0 , TranslateAnimation.RELATIVE_TO_SELF, 0);
					translateAnimation.setDuration(1000);
					animationset2.setFillAfter(true);
					animationset2.setFillBefore(false);
					AlphaAnimation alpha = new AlphaAnimation(0, 1);
					alpha.setDuration(1000);
					animationset2.addAnimation(alpha);
					animationset2.addAnimation(translateAnimation);
					leavenote_closemenu.startAnimation(animationset2);
					leavenote_closemenu.setVisibility(View.VISIBLE);
					
				}else {
					AnimationSet animationset = new AnimationSet(true);
					// Closing plays the same animations in reverse: the icon turns back to 0
					// degrees and the panel slides left while fading out.
					RotateAnimation rotate = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					rotate.setDuration(1000);
					animationset.setFillAfter(true);
					animationset.setFillBefore(false);
					animationset.addAnimation(rotate);
					leavenote_openmenu.startAnimation(animationset);	
					
					AnimationSet animationset2 = new AnimationSet(true);
					TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0 , TranslateAnimation.RELATIVE_TO_SELF, -1,
						TranslateAnimation.RELATIVE_TO_SELF, 0 , TranslateAnimation.RELATIVE_TO_SELF, 0);
					translateAnimation.setDuration(1000);
					animationset2.setFillAfter(true);
					animationset2.setFillBefore(false);
					AlphaAnimation alpha = new AlphaAnimation(1, 0);
					alpha.setDuration(1000);
					animationset2.addAnimation(alpha);
					animationset2.addAnimation(translateAnimation);
					leavenote_closemenu.startAnimation(animationset2);
					leavenote_closemenu.setVisibility(View.GONE);
				}
			}
		});
		
		add_leavenote = (TextView)findViewById(R.id.add_leavenote);
		add_leavenote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Called with null as its second argument from this screen.
				UIHelper.showAddleavenote(StudentLeaveNote.this, null);
			}
		});

	}
	public void initchoice(){
		giveupchoice = (Button)findViewById(R.id.choice_giveup);
		giveupchoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel resets the list to the unfiltered fragment but leaves the radio buttons
				// as they were checked.
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment1()).commit();
				menu.showContent();
			}
		});
		surechoice = (Button)findViewById(R.id.choice_ok);
		surechoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Takes the first checked button; if none is checked the fragment is left
				// unchanged, but the menu still closes.
				for(int i = 0; i < list.size(); i++){
					if(list.get(i).isChecked()){
						// The tag set on the button is the filter value passed to the new
						// Fragment1.
						String mtag = list.get(i).getTag().toString();
						getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new Fragment1(mtag)).commit();
						break;
					}
				}
				menu.showContent();
			}
		});
	}
	public void initmenu(){
		menu = new SlidingMenu(this);
		// The menu slides in from the right and opens only from a drag at the screen edge, not
		// from anywhere on the content.
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		// The menu must be attached before setMenu inflates its layout into the window.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.sliding_menu_menu);
		
		list = new ArrayList<RadioButton>();
		for(int i = 0; i< resources.length; i++){
			// These views live in the menu layout, so findViewById can reach them only after
			// setMenu above.
			RadioButton radio = (RadioButton)findViewById(resources[i]);
			list.add(radio);
			radio.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clears every button, then checks the one clicked, so at most one stays
					// checked at a time.
					for(int i = 0; i< resources.length; i++){
						list.get(i).setChecked(false);
					}
					((RadioButton)v).setChecked(true);
				}
			});	
		}
		textmenu = (TextView)findViewById(R.id.leavenote_choice);
		textmenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The same label both opens and closes the menu, depending on its current state.
				if(menu.isMenuShowing()){
					menu.showContent();
				}else {
					menu.showMenu();
				}	
			}
		});	
		
		
	}

}
