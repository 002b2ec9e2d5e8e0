/*
 * Central place for opening screens and showing small prompts. Most methods start one activity
 * with no extras through show. The apply-flow methods pack the chosen scale, times, week start and
 * week number, or a selected bean, into intent extras. showDialog builds the give-up confirmation
 * text from a ClassRoomApply's status and returns the dialog.
 */
package com.prinotro.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prinotro.aftvchand.AboutWeActivity;
import com.prinotro.app.bean.ClassRoom;
import com.prinotro.app.bean.ClassRoomApply;
import com.prinotro.app.bean.LeaveNote;
import com.prinotro.app.bean.TeaClazzroomStatus;
import com.prinotro.app.ui.Apply;
import com.prinotro.app.ui.ApplyChoice;
import com.prinotro.app.ui.ApplyClassRoom2;
import com.prinotro.app.ui.ApplyClassRoomDetail;
import com.prinotro.app.ui.ApplyMenu;
import com.prinotro.app.ui.CounsellorConductPoints;
import com.prinotro.app.ui.ExamineApply;
import com.prinotro.app.ui.GiveUpApplyRoom;
import com.prinotro.app.ui.JurisdictionAppeal;
import com.prinotro.app.ui.MainActivityAddNote;
import com.prinotro.app.ui.ShuJiQueryStu_counpoint;
import com.prinotro.app.ui.ShujiLeaveNote;
import com.prinotro.app.ui.StudentAttence;
import com.prinotro.app.ui.StudentConductPoints;
import com.prinotro.app.ui.StudentExamList;
import com.prinotro.app.ui.StudentLeaveNote;
import com.prinotro.app.ui.TeacherAddAttence;
import com.prinotro.app.ui.TeacherLeaveNote;
import com.prinotro.app.widget.OrdinaryDialog;

import java.util.Set;

/**
 * 界面跳转及提示
 */
public class UIHelper {

	private static void show(Context context, Class<?> cls) {
		// The intent has no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity. Starting an
		// activity from an application context without that flag fails on Android.
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * 弹出提示
	 */
	public static void ToastMessage(Context context, String msg) {
		// A Toast needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 把 view 显示为当前界面
	 */
	public static void changeApplyView(Activity activity, View view) {
		// Replaces the activity's whole content view, and the previous view hierarchy is detached.
		activity.setContentView(view);
	}

	/**
	 * 可申请的教室列表：所选时间以","连接
	 */
	public static void showApplyClassRoom(Context context, String scale,
			Set<String> times, String starttime, String weekno) {
		Intent intent = new Intent(context, ApplyClassRoom2.class);
		intent.putExtra("scale", scale);
		// Join order follows the set's iteration order, e.g. a set that iterates "1" then "3"
		// gives "1,3". An empty set gives an empty string.
		intent.putExtra("time", TextUtils.join(",", times));
		intent.putExtra("starttime", starttime);
		intent.putExtra("weekno", weekno);
		context.startActivity(intent);
	}

	/**
	 * 我的申请
	 */
	public static void showApplyGiveUp(Context context) {
		show(context, GiveUpApplyRoom.class);
	}

	/**
	 * 审核教室申请
	 */
	public static void showApplyInfo(Context context) {
		show(context, ExamineApply.class);
	}

	public static void showApplyMenu(Context context) {
		show(context, ApplyMenu.class);
	}

	public static void showApplyChoiceScale(Context context) {
		show(context, ApplyChoice.class);
	}

	/**
	 * 填写申请
	 */
	public static void showApplyPage(Context context, TeaClazzroomStatus status,
			String starttime, String weekno) {
		Intent intent = new Intent(context, Apply.class);
		// status travels inside the intent, so TeaClazzroomStatus must be Serializable or
		// Parcelable.
		intent.putExtra("classroomStatus", status);
		intent.putExtra("starttime", starttime);
		intent.putExtra("weekno", weekno);
		context.startActivity(intent);
	}

	/**
	 * 教室详情：v 的 tag 是教室
	 */
	public static void showClassRoomDetail(Context context, View v) {
		Intent intent = new Intent(context, ApplyClassRoomDetail.class);
		// The view's tag must hold a ClassRoom. Any other tag type throws ClassCastException, and
		// a null tag is passed on as a null extra.
		intent.putExtra("clazz", (ClassRoom) v.getTag());
		context.startActivity(intent);
	}

	/**
	 * 放弃申请确认框：确定发送 8，取消发送 9
	 */
	public static OrdinaryDialog showDialog(Context context, ClassRoomApply apply,
			Handler handler) {
		TeaClazzroomStatus status = apply.getClazzRoomStatus();
		// The text is the room name in 【】 followed by the two status values as returned. For
		// example, room A101 with values 周一 and 1-2 reads 确定放弃【A101】周一1-2的申请？. Button clicks go to
		// the caller's handler.
		OrdinaryDialog dialog = new OrdinaryDialog(context, "提示", "确定放弃【"
				+ status.getClazzRoom().getName() + "】"
				+ status.getTeaclazzroomstatusweed()
				+ status.getTeaclazzroomstatusnode() + "的申请？", new String[] {
				"确定", "取消" }, handler);
		dialog.show();
		// Returned so the caller can dismiss the dialog after handling the click.
		return dialog;
	}

	public static void showAboutWe(Context context) {
		show(context, AboutWeActivity.class);
	}

	/**
	 * 请假：leaveNote 为 null 时新增，否则修改
	 */
	public static void showAddleavenote(Context context, LeaveNote leaveNote) {
		Intent intent = new Intent(context, MainActivityAddNote.class);
		// A null leaveNote is still put as an extra, so the screen finds the key with a null
		// value.
		intent.putExtra("leaveNote", leaveNote);
		context.startActivity(intent);
	}

	/**
	 * Each of the remaining methods opens one screen with no extras through show.
	 */
	public static void showStudentLeaveNote(Context context) {
		show(context, StudentLeaveNote.class);
	}

	public static void showTeacherLeaveNote(Context context) {
		show(context, TeacherLeaveNote.class);
	}

	public static void showShujiLeaveNote(Context context) {
		show(context, ShujiLeaveNote.class);
	}

	public static void showTeacherAddAttence(Context context) {
		show(context, TeacherAddAttence.class);
	}

	public static void showStudentAttence(Context context) {
		show(context, StudentAttence.class);
	}

	public static void showStudentQueryPoint(Context context) {
		show(context, StudentConductPoints.class);
	}

	public static void studentExamEnroll(Context context) {
		show(context, StudentExamList.class);
	}

	public static void counsellorConductPoints(Context context) {
		show(context, CounsellorConductPoints.class);
	}

	public static void shuji_counsellorConductPoints(Context context) {
		show(context, ShuJiQueryStu_counpoint.class);
	}

	/**
	 * 申诉信息
	 */
	public static void JurisdictionAppeal(Context context) {
		show(context, JurisdictionAppeal.class);
	}
}
