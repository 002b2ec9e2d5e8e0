/*
 * Tests the student's exam list and enrolment screen under Robolectric: a tap on a list row starts
 * StudentExamEnroll, and the test restarts that intent with start() to inspect the screen.
 * Enrolment is checked both on screen through shown() and on the server through enrolment(). The
 * rule test builds the exam record by hand, so that the enrolment window and the day the screen
 * treats as today are set exactly.
 */
package com.prinotro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.AutoStuExamApply;
import com.prinotro.app.bean.StuExamApply;
import com.prinotro.app.bean.StuExamStatus;
import com.prinotro.app.bean.TeaExamInfo;
import com.prinotro.app.ui.StudentExamEnroll;
import com.prinotro.app.ui.StudentExamList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A student's exams, enrolling and cancelling. */
public class ExamJobsTest extends AppTestBase {

	@Test
	public void studentEnrollsInsideTheWindowCancelsAndSeesTheStatusMenu() throws Exception {
		login("张伟");
		StudentExamList list = start(StudentExamList.class);
		ListView exams = list.findViewById(R.id.examList);
		// Waits until the adapter holds four rows, so the server's reply has been drawn.
		waitUntil(() -> exams.getAdapter().getCount() == 4);
		assertTrue(containsText(row(exams, 1), "全国大学英语四级考试") && containsText(row(exams, 1), "未报名"));
		assertTrue(containsText(row(exams, 3), "普通话水平测试") && containsText(row(exams, 3), "已报名"));

		// Row 1 is the exam not yet enrolled, and its id 1 is the one enrolment(1) looks up below.
		exams.performItemClick(null, 1, 0);
		StudentExamEnroll a = start(StudentExamEnroll.class, nextStarted(list));
		assertTrue(shown(a, R.id.studentexamenroll_btn_exam_enroll_ok));
		assertFalse(shown(a, R.id.studentexamenroll_btn_exam_enroll_cancel));
		click(a, R.id.studentexamenroll_btn_exam_enroll_ok);
		dialogWith("确定报名?").findViewById(R.id.diaglog1_btn).performClick();
		dialogWith("报名成功,正在审核,请等候通知!");
		// The server now holds an enrolment for exam 1 with a positive status id, and the two
		// buttons have swapped.
		AutoStuExamApply enrolled = enrolment(1);
		assertTrue(enrolled.getStatusId() > 0);
		assertFalse(shown(a, R.id.studentexamenroll_btn_exam_enroll_ok));
		assertTrue(shown(a, R.id.studentexamenroll_btn_exam_enroll_cancel));

		// the sliding menu: applied, not yet checked
		click(a, R.id.studentexamenroll_tv_choice);
		assertTrue(shown(a, R.id.logistics_tv_applyStatus));
		assertFalse(shown(a, R.id.logistics_ll_checkStatus));
		click(a, R.id.studentexamenroll_tv_choice);

		click(a, R.id.studentexamenroll_btn_exam_enroll_cancel);
		dialogWith("确定取消报名?").findViewById(R.id.diaglog1_btn).performClick();
		dialogWith("取消成功!");
		// Cancelling removes the enrolment from the server, and the enrol button returns.
		assertEquals(null, enrolment(1));
		assertTrue(shown(a, R.id.studentexamenroll_btn_exam_enroll_ok));

		// outside the window (the second exam's enrolment has ended) neither button shows
		exams.performItemClick(null, 2, 0);
		StudentExamEnroll closed = start(StudentExamEnroll.class, nextStarted(list));
		assertFalse(shown(closed, R.id.studentexamenroll_btn_exam_enroll_ok));
		assertFalse(shown(closed, R.id.studentexamenroll_btn_exam_enroll_cancel));
	}

	@Test
	public void examListTellsOfFailedLoadsAndIgnoresTapsWhileReloading() throws Exception {
		login("张伟");
		StudentExamList list = start(StudentExamList.class);
		ListView exams = list.findViewById(R.id.examList);
		waitUntil(() -> exams.getAdapter().getCount() == 4);
		server.stop();
		// The same long drag used in the pull tests: down at y 0, a move to y 2000, then up, which
		// starts a refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 2000 },
				{ MotionEvent.ACTION_UP, 2000 } }) // pull to refresh
			exams.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
		waitUntil(() -> app.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
		// A tap on a row after the failed refresh starts no screen.
		exams.performItemClick(null, 1, 0);
		assertNull(shadowOf(list).getNextStartedActivity());

		ShadowToast.reset(); // on start the loading dialog closes
		// A fresh screen with the server down fails at its first load, and its loading dialog
		// closes.
		start(StudentExamList.class);
		waitUntil(() -> app.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---- the rules these jobs rest on

	@Test
	public void enrolWindowIncludesBothEndsAndTheMenuShowsTheStagesReached() throws Exception {
		// On the first day of the window with a status set, only cancel shows, and the menu shows
		// the apply and check stages but not payment.
		StudentExamEnroll a = open("2026-03-01", new StuExamStatus(5, 1, 1, 0, 0));
		assertFalse(shown(a, R.id.studentexamenroll_btn_exam_enroll_ok));
		assertTrue(shown(a, R.id.studentexamenroll_btn_exam_enroll_cancel));
		click(a, R.id.studentexamenroll_tv_choice);
		assertTrue(shown(a, R.id.logistics_tv_applyStatus));
		assertTrue(shown(a, R.id.logistics_ll_checkStatus));
		assertFalse(shown(a, R.id.logistics_ll_payStatus));

		// On the last day with no status, only the enrol button shows, and the menu has no apply
		// stage.
		a = open("2026-03-10", null);
		assertTrue(shown(a, R.id.studentexamenroll_btn_exam_enroll_ok));
		assertFalse(shown(a, R.id.studentexamenroll_btn_exam_enroll_cancel));
		click(a, R.id.studentexamenroll_tv_choice);
		assertFalse(shown(a, R.id.logistics_tv_applyStatus));

		// The days just before and just after the window show neither button, so both ends of the
		// window are inclusive.
		for (String outside : new String[] { "2026-02-28", "2026-03-11" }) {
			a = open(outside, null);
			assertFalse(shown(a, R.id.studentexamenroll_btn_exam_enroll_ok));
			assertFalse(shown(a, R.id.studentexamenroll_btn_exam_enroll_cancel));
		}
	}

	/** The enrolment screen for an exam whose window is 2026-03-01 to 2026-03-10, on the given day. */
	private StudentExamEnroll open(String today, StuExamStatus status) throws Exception {
		StuExamApply apply = new StuExamApply();
		// TeaNowDate gives the day the screen compares with the window, so the result does not
		// depend on the device clock.
		apply.setTeaExamInfo(TeaExamInfo.getAllExamInfo("{\"TeaExamId\":9,\"TeaExamTitile\":\"考试\","
				+ "\"TeaExamBeginDate\":\"2026-03-01\",\"TeaExamEndDate\":\"2026-03-10\",\"TeaExamApplyMoney\":10,"
				+ "\"TeaExamContent\":\"笔试\",\"TeaExamReleaseTime\":\"2026-02-20\",\"TeaExamDate\":\"2026-04-01\","
				+ "\"TeaNowDate\":\"" + today + "\"}"));
		// A null status means no enrolment, as the second case in the rule test shows.
		apply.setStuExamStatus(status);
		return start(StudentExamEnroll.class, new Intent(app, StudentExamEnroll.class).putExtra("exam", apply));
	}

	private AutoStuExamApply enrolment(int examId) {
		// Asks the server directly and returns null when it holds no record for the given id.
		for (AutoStuExamApply e : app.getStudentIsExamEnroll(app).getApplies())
			if (e.getExamId() == examId)
				return e;
		return null;
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** Whether a view with this id is on screen (it and all its parents visible). */
	private static boolean shown(Activity a, int id) {
		// The search starts at the decor view, so the whole window, including the sliding menu, is
		// covered.
		return shown(a.getWindow().getDecorView(), id);
	}

	private static boolean shown(View v, int id) {
		// isShown is true only when the view and every ancestor are visible; a hidden view with
		// the same id does not stop the search, so any shown match counts.
		if (v.getId() == id && v.isShown())
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shown(((ViewGroup) v).getChildAt(i), id))
					return true;
		return false;
	}
}
