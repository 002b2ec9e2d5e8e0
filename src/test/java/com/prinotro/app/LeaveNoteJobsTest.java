/*
 * Robolectric tests that run the leave note screens against the stub school server from
 * AppTestBase. Each test logs in as a user of the server's data, starts a screen, and lets the
 * main looper run until the worker threads have brought the lists, dialogs or toasts it checks.
 * Results are also read back straight through AppContext's API calls. The list helpers treat row i
 * of a pull list as adapter position i + 1, because of its header. The counts asserted depend on
 * the notes each user has in the server's data.
 */
package com.prinotro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.api.ApiClient;
import com.prinotro.app.bean.AddLeaveNote;
import com.prinotro.app.bean.LeaveNote;
import com.prinotro.app.ui.MainActivityAddNote;
import com.prinotro.app.ui.ShujiLeaveNote;
import com.prinotro.app.ui.StudentLeaveDetail;
import com.prinotro.app.ui.StudentLeaveNote;
import com.prinotro.app.ui.TeacherLeaveNote;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Leave notes of the student, the counsellor and the secretary. */
public class LeaveNoteJobsTest extends AppTestBase {

	@Test
	public void studentListsFiltersAddsAndChangesNotes() throws Exception {
		login("张伟");
		StudentLeaveNote notes = start(StudentLeaveNote.class);
		// The list is filled from a worker thread, so the count is awaited, not read at once; 张伟
		// starts with two notes.
		waitRows(notes, 2);
		// the sliding menu's filter: only the note the counsellor refused
		click(notes, R.id.leavenote_choice);
		click(notes, R.id.leavenote_invalid);
		click(notes, R.id.choice_ok);
		// Only the refused note stays after the filter is confirmed.
		waitUntil(() -> rows(notes) == 1);
		assertEquals("无效", note(notes, 0).getState());

		click(notes, R.id.leavenote_openmenu);
		click(notes, R.id.add_leavenote);
		// Checks that the add screen was the one requested, then builds it from that same intent.
		MainActivityAddNote add = startNext(notes, MainActivityAddNote.class);
		// Weekday cell 1 is 星期二, as the assertion below shows.
		tap(add, R.id.mygridview, 1);
		clickChild(add, R.id.studentleavenoteadd2_lin_style, 1);
		// Grid cells 0 and 2 become the period codes "1,3".
		tap(add, R.id.gv, 0);
		tap(add, R.id.gv, 2);
		type(add, R.id.studentleavenoteadd2_result, "发烧");
		// The screen picks its own week, so the expected week number is read back rather than
		// computed.
		String week = ((Spinner) add.findViewById(R.id.studentleavenoteadd2_spinner)).getSelectedItem().toString();
		click(add, R.id.studentleavenoteadd2_submit);
		dialogWith("提交成功");

		// the new note heads the list; pending, it opens to be changed
		StudentLeaveNote again = start(StudentLeaveNote.class);
		waitRows(again, 3);
		LeaveNote n = note(again, 0);
		// Traced from the taps above: child 1 of the style row gives 病假, weekday cell 1 gives 星期二,
		// cells 0 and 2 give "1,3".
		assertEquals("病假 星期二 1,3 " + week, n.getLeaveType() + " " + n.getWeek() + " " + n.getDetail() + " " + n.getLeaveWeekNo());
		tapRow(again, 0);
		MainActivityAddNote change = startNext(again, MainActivityAddNote.class);
		// The button reads 修改 only after the tapped note has been loaded into the screen.
		waitUntil(() -> text(change, R.id.studentleavenoteadd2_submit).equals("修改"));
		type(change, R.id.studentleavenoteadd2_result, "发烧，已就医");
		click(change, R.id.studentleavenoteadd2_submit);
		dialogWith("修改成功");
		n = app.getStudentLeaveNote(app, 1, null).getList().get(0);
		// The reason typed comes back through getDepartment, so that is the field compared.
		assertEquals("发烧，已就医 病假 星期二 1,3", n.getDepartment() + " " + n.getLeaveType() + " " + n.getWeek() + " " + n.getDetail());
	}

	@Test
	public void studentAsksLeaveForAChosenSlot() throws Exception {
		login("张伟");
		// The current week of the term, from the server; the screen gets it as the "weekno" extra.
		String week = app.getweekno();
		StudentLeaveDetail leave = start(StudentLeaveDetail.class,
				new Intent(app, StudentLeaveDetail.class).putExtra("str", "1,2").putExtra("weekno", week));
		assertEquals("周次：" + week, text(leave, R.id.leavedetail_weekno));
		// This radio button gives 病假, as the assertion below shows.
		click(leave, R.id.leavedetail_radio02);
		type(leave, R.id.leavedetail_result, "看病");
		click(leave, R.id.studentleavedetail_go);
		dialogWith("提交成功");
		LeaveNote n = app.getStudentLeaveNote(app, 1, null).getList().get(0);
		assertEquals("看病 病假 1,2 " + week, n.getDepartment() + " " + n.getLeaveType() + " " + n.getDetail() + " " + n.getLeaveWeekNo());
	}

	@Test
	public void counsellorExaminesNotes() throws Exception {
		login("李明");
		TeacherLeaveNote notes = start(TeacherLeaveNote.class);
		// 李明 sees three notes, newest first.
		waitRows(notes, 3);
		// 李娜's note, the second newest, waits for the counsellor
		assertEquals("未审批", note(notes, 1).getTeachersuggest());
		tapRow(notes, 1);
		// The left button of the examine dialog agrees.
		clickDialog(R.id.diaglog1_btn);
		dialogWith("审批成功：同意");
		// The row changes in place once the reload comes back, hence the wait.
		waitUntil(() -> "同意".equals(note(notes, 1).getTeachersuggest()));
	}

	@Test
	public void secretaryLoadsMoreAndExaminesNotes() throws Exception {
		// five more notes of 张伟 that the counsellor passed, six in all for the secretary
		login("张伟");
		for (int i = 0; i < 5; i++) {
			// Added through the API, not the screen, so only the secretary's list is under test
			// here.
			AddLeaveNote a = new AddLeaveNote();
			a.setDesc("比赛" + i);
			a.setLeaveNoteType("公假");
			a.setStr("1");
			a.setWeek("1");
			a.setWeekNo(app.getweekno());
			app.addStudentLeaveNote(app, a);
		}
		login("李明");
		// Every note on the counsellor's first page is examined in turn with the same decision.
		for (LeaveNote n : app.getTeacherLeaveNote(app, 1).getList())
			app.examineStudentLeaveNote(app, "1", n.getLeavenoteid());

		login("王芳");
		ShujiLeaveNote notes = start(ShujiLeaveNote.class);
		// The first page holds five of the six notes; the sixth only comes with a pull-up.
		waitRows(notes, 5);
		pullUp(list(notes));
		waitRows(notes, 6);
		assertEquals("感冒发烧", note(notes, 5).getDepartment());
		tapRow(notes, 5);
		clickDialog(R.id.diaglog1_btn_right);
		dialogWith("审批成功：不同意");
		// With five notes a page, the sixth is alone on page 2, at index 0.
		assertEquals("不同意", app.getShujiLeaveNote(app, 2).getList().get(0).getDepartmentSuggest());
	}

	// ---------- rules

	@Test
	public void addNoteChecksAndCodesThePeriods() throws Exception {
		login("张伟");
		MainActivityAddNote add = start(MainActivityAddNote.class);
		tap(add, R.id.gv, 0);
		// A period without a weekday is refused first.
		refused(add, R.id.studentleavenoteadd2_submit, "请选择星期");
		tap(add, R.id.mygridview, 0);
		tap(add, R.id.gv, 0);
		// Cell 0 was on, so this second tap turns it off and no period is left.
		refused(add, R.id.studentleavenoteadd2_submit, "节次不能少于一节");
		tap(add, R.id.gv, 0);
		tap(add, R.id.gv, 10);
		tap(add, R.id.gv, 13);
		refused(add, R.id.studentleavenoteadd2_submit, "请填写请假原因");
		// Codes skip the select-all cell at position 11: positions 0 to 10 give 1 to 11, positions
		// 12 to 15 give 12 to 15, so cells 0, 10 and 13 give "1,11,13".
		assertEquals("1,11,13 节次：共3项", add.getstr() + " " + text(add, R.id.studentleavenoteadd2_jieci_text));

		// the select-all cell: every code but its own; one cell off drops it, the last one on brings it back
		tap(add, R.id.gv, 11);
		// Sixteen cells, fifteen codes: select-all turns on every code.
		assertEquals("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15 节次：共15项", add.getstr() + " " + text(add, R.id.studentleavenoteadd2_jieci_text));
		tap(add, R.id.gv, 0);
		assertEquals("2,3,4,5,6,7,8,9,10,11,12,13,14,15 节次：共14项", add.getstr() + " " + text(add, R.id.studentleavenoteadd2_jieci_text));
		tap(add, R.id.gv, 0);
		assertEquals("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15 节次：共15项", add.getstr() + " " + text(add, R.id.studentleavenoteadd2_jieci_text));
		// Tapping select-all while all are on clears them all.
		tap(add, R.id.gv, 11);
		assertEquals("节次：共0项", text(add, R.id.studentleavenoteadd2_jieci_text));
		// None of the refused submits reached the server: still the two notes of the data.
		assertEquals(2, app.getStudentLeaveNote(app, 1, null).getList().size());
	}

	@Test
	public void addNoteWeeksAndDates() throws Exception {
		login("张伟");
		int week = Integer.parseInt(app.getweekno());
		MainActivityAddNote add = start(MainActivityAddNote.class);
		tap(add, R.id.mygridview, 2);
		Spinner weeks = (Spinner) add.findViewById(R.id.studentleavenoteadd2_spinner);
		// Three weeks either side of the current one; weekList drops any below 0.
		assertEquals(weekList(week - 3, week + 3), items(weeks));
		assertEquals("" + week, weeks.getSelectedItem());
		// 星期三 of this week, of the next week, and 星期日 of the next week
		assertEquals("日期：" + day(0, 2), text(add, R.id.studentleavenoteadd2_week_text));
		// Position 4 is the next week only while the list starts at week - 3, that is while the
		// current week is at least 3.
		weeks.setSelection(4);
		// The selection listener runs on the main looper, so the new date is awaited.
		waitUntil(() -> text(add, R.id.studentleavenoteadd2_week_text).equals("日期：" + day(1, 2)));
		tap(add, R.id.mygridview, 6);
		assertEquals("日期：" + day(1, 6), text(add, R.id.studentleavenoteadd2_week_text));
	}

	@Test
	public void changeKeepsTheWeekdayAndNeedsAPeriod() throws Exception {
		login("李娜");
		LeaveNote n = app.getStudentLeaveNote(app, 1, null).getList().get(0);
		MainActivityAddNote change = start(MainActivityAddNote.class,
				new Intent(app, MainActivityAddNote.class).putExtra("leaveNote", n));
		// Until the note is loaded, the weekday and periods checked below are not yet set.
		waitUntil(() -> text(change, R.id.studentleavenoteadd2_submit).equals("修改"));
		// the note's 星期四, untouched, follows the next week
		Spinner weeks = (Spinner) change.findViewById(R.id.studentleavenoteadd2_spinner);
		weeks.setSelection(weeks.getSelectedItemPosition() + 1);
		// The weekday is kept, so the date is the note's begin date a week later, written without
		// zero padding.
		LocalDate d = LocalDate.parse(n.getBeginDate()).plusWeeks(1);
		waitUntil(() -> text(change, R.id.studentleavenoteadd2_week_text).equals(
				"日期：" + d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth()));
		// its periods 3 and 4 both off
		tap(change, R.id.gv, 2);
		tap(change, R.id.gv, 3);
		refused(change, R.id.studentleavenoteadd2_submit, "节次不能少于一节");
		// Cell 4 gives period 5.
		tap(change, R.id.gv, 4);
		click(change, R.id.studentleavenoteadd2_submit);
		dialogWith("修改成功");
		n = app.getStudentLeaveNote(app, 1, null).getList().get(0);
		assertEquals("星期四 5", n.getWeek() + " " + n.getDetail());
	}

	@Test
	public void aNoteSentWhileTheServerIsDownIsKept() throws Exception {
		login("李娜");
		LeaveNote n = app.getStudentLeaveNote(app, 1, null).getList().get(0);
		MainActivityAddNote add = start(MainActivityAddNote.class);
		tap(add, R.id.mygridview, 1);
		tap(add, R.id.gv, 0);
		type(add, R.id.studentleavenoteadd2_result, "发烧");
		MainActivityAddNote change = start(MainActivityAddNote.class,
				new Intent(app, MainActivityAddNote.class).putExtra("leaveNote", n));
		waitUntil(() -> text(change, R.id.studentleavenoteadd2_submit).equals("修改"));
		// All three screens are open and filled before the server stops, so only the submits meet
		// the failure.
		StudentLeaveDetail leave = start(StudentLeaveDetail.class,
				new Intent(app, StudentLeaveDetail.class).putExtra("str", "1,2").putExtra("weekno", n.getLeaveWeekNo()));
		server.stop();
		failedSubmit(add, R.id.studentleavenoteadd2_submit);
		failedSubmit(change, R.id.studentleavenoteadd2_submit);
		failedSubmit(leave, R.id.studentleavedetail_go);
	}

	@Test
	public void addNoteEarlyInTheTermPicksThisWeek() throws Exception {
		// a term that began this Monday: week 1, and the weeks offered start at 0
		String data = new String(Files.readAllBytes(Paths.get(SchoolServer.DATA)), StandardCharsets.UTF_8)
				.replaceFirst("\"termStart\": \"[0-9-]+\"", "\"termStart\": \"" + LocalDate.now().with(DayOfWeek.MONDAY) + "\"");
		// A copy of the server's data whose term starts this Monday, kept out of the shared data
		// file.
		File f = File.createTempFile("school", ".json");
		f.deleteOnExit();
		Files.write(f.toPath(), data.getBytes(StandardCharsets.UTF_8));
		server.stop();
		// Port 0 takes a free port, so the app's server setting must be pointed at the new one.
		server = SchoolServer.start(0, f.getPath());
		AppConfig.getSharedPreferences(app).edit().putString("server_url", "http://127.0.0.1:" + server.getPort()).commit();
		login("张伟");
		MainActivityAddNote add = start(MainActivityAddNote.class);
		tap(add, R.id.mygridview, 2);
		Spinner weeks = (Spinner) add.findViewById(R.id.studentleavenoteadd2_spinner);
		// Week 1 gives weeks -2 to 4, clamped to 0 to 4.
		assertEquals(weekList(-2, 4), items(weeks));
		// The current week is now at position 1, not 3.
		assertEquals("1", weeks.getSelectedItem());
		assertEquals("日期：" + day(0, 2), text(add, R.id.studentleavenoteadd2_week_text));
	}

	@Test
	public void secretaryRefreshShowsNoRowsAndKeepsThemOnFailure() throws Exception {
		login("王芳");
		ShujiLeaveNote notes = start(ShujiLeaveNote.class);
		waitRows(notes, 1);
		// a refresh that finds no notes (the counsellor's account has none as secretary) tells the list
		boolean[] told = { false };
		// The flag shows the adapter was told of the refresh even though no rows come back.
		list(notes).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told[0] = true;
			}
		});
		// Changes whom the next request is made for, without restarting the screen.
		login("李明");
		pullDown(list(notes));
		waitUntil(() -> told[0]);
		assertEquals(0, rows(notes));
		login("王芳");
		pullDown(list(notes));
		waitRows(notes, 1);
		// a refresh that fails keeps the note and says so
		server.stop();
		pullDown(list(notes));
		// The failed refresh shows the load_error toast.
		waitUntil(() -> app.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(notes));
	}

	@Test
	public void leaveNoteParseSkipsOrRefusesBadRecords() throws Exception {
		login("张伟");
		// The raw reply for page 1, so records can be altered before parsing.
		JSONObject reply = new JSONObject(ApiClient.http_post(app, "getStudentLeaveNote", "page", 1));
		List<LeaveNote> notes = LeaveNote.parse(reply.toString());
		LeaveNote n = notes.get(0);
		// Two notes; the first is the refused one, with its weekday, periods and week number.
		assertEquals("2 无效 星期五 5,6 13", notes.size() + " " + n.getState() + " " + n.getWeek() + " " + n.getDetail() + " " + n.getLeaveWeekNo());
		// a record with a bad date ends the list there
		JSONArray msg = reply.getJSONArray("msg");
		// A copy of the first record becomes the second.
		msg.put(new JSONObject(msg.getJSONObject(0).toString()));
		msg.getJSONObject(1).put("BeginDate", "12月14日");
		// Parsing stops at the bad record and keeps the one before it.
		assertEquals(1, LeaveNote.parse(reply.toString()).size());
		// a missing key or no details refuse the whole reply
		msg.getJSONObject(1).remove("BeginDate");
		// A missing key throws AppException rather than skipping the record.
		assertRefused(reply.toString());
		msg.getJSONObject(1).put("BeginDate", "2026-12-14").put("Details", new JSONArray());
		assertRefused(reply.toString());
		// a reply that is not ok has no notes
		assertEquals(0, LeaveNote.parse(reply.put("status", "0").toString()).size());
	}

	// ---------- helpers

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.mListView);
	}

	// The notes shown: the pull list's rows less its header and footer.
	static int rows(Activity a) {
		ListView l = list(a);
		// -1 until the list and its adapter exist, so no wait for a count of 0 or more is met
		// early; the 2 taken off are the header and footer.
		return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount() - 2;
	}

	private void waitRows(Activity a, int n) {
		waitUntil(() -> rows(a) == n);
	}

	// A drag upwards on the list scrolled to its end: load more.
	static void pullUp(ListView l) {
		// Scrolls to the last row and lets layout run before the drag.
		l.setSelection(l.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// The finger moves from y 300 to 100, two hundred pixels upwards.
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	// A drag downwards on the list at its top: refresh.
	static void pullDown(ListView l) {
		long t = SystemClock.uptimeMillis();
		// The same drag downwards, from y 100 to 300; unlike pullUp, the list is not scrolled
		// first.
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	private static LeaveNote note(Activity a, int i) {
		// Position 0 is the header, so note i sits at i + 1.
		return (LeaveNote) list(a).getItemAtPosition(i + 1);
	}

	private static void tapRow(Activity a, int i) {
		// No row view is passed; position and id are both i + 1.
		list(a).performItemClick(null, i + 1, i + 1);
	}

	// A tap on a grid cell once the screen has its week number.
	private void tap(Activity a, int grid, int i) {
		AdapterView<?> g = (AdapterView<?>) a.findViewById(grid);
		waitUntil(() -> g.getAdapter() != null);
		// The cell's position is also passed as its id.
		g.performItemClick(null, i, i);
	}

	static void clickChild(Activity a, int group, int child) {
		((ViewGroup) a.findViewById(group)).getChildAt(child).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private <T extends Activity> T startNext(Activity from, Class<T> cls) {
		Intent i = nextStarted(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// Started from the same intent, so extras such as the tapped note reach the screen.
		return start(cls, i);
	}

	// A submit the screen refuses with a dialog, closed again.
	void refused(Activity a, int submit, String message) {
		click(a, submit);
		// Dismissed so that a later wait for the same message needs a new dialog, not this one
		// still showing.
		dialogWith(message).dismiss();
	}

	// A submit whose request fails: the user is told, and the screen stays open after the dialog.
	private void failedSubmit(Activity a, int submit) {
		click(a, submit);
		dialogWith("网络出现错误");
		// Closes the error dialog; the screen must still be open after the looper runs.
		clickDialog(R.id.diaglog_btn);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.isFinishing());
	}

	private static void assertRefused(String reply) {
		try {
			LeaveNote.parse(reply);
			// Reached only when parse did not throw.
			fail("parsed");
		} catch (AppException e) {
		}
	}

	// The weeks a spinner offers, from a first week (never below 0) to a last one.
	static List<String> weekList(int from, int to) {
		List<String> l = new ArrayList<String>();
		// For example weekList(-2, 4) gives 0, 1, 2, 3, 4.
		for (int i = Math.max(0, from); i <= to; i++)
			l.add("" + i);
		return l;
	}

	static List<String> items(Spinner s) {
		List<String> l = new ArrayList<String>();
		// Each item as text, in the spinner's order.
		for (int i = 0; i < s.getCount(); i++)
			l.add(s.getItemAtPosition(i).toString());
		return l;
	}

	// The date ("y-M-d") of a weekday (0 = Monday) of this week plus some weeks.
	static String day(int weeks, int weekday) {
		// with(MONDAY) gives the Monday of the current Monday-to-Sunday week, so day(1, 6) is next
		// week's Sunday.
		LocalDate d = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(weeks).plusDays(weekday);
		// No zero padding, matching the date text on the screen.
		return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
	}

	static void clickDialog(int id) {
		// Acts on whichever dialog was shown last.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}
}
