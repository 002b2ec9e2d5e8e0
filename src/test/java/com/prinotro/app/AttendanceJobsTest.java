/*
 * Drives the teacher's absence-recording screen, the teacher's absence query screen and the
 * student's paged absence list against the stub server, then checks what each one stores or shows.
 * Each test logs in through AppTestBase.login and opens a screen. It then runs the main looper
 * until the worker threads have filled the adapters, acts through view ids, and asserts either on
 * views or on records read back through the app context. The list and date helpers come from
 * LeaveNoteJobsTest. offline swaps the stored server url between a dead port and the stub, so a
 * single request can fail without stopping the server.
 */
package com.prinotro.app;

import static com.prinotro.app.LeaveNoteJobsTest.clickChild;
import static com.prinotro.app.LeaveNoteJobsTest.day;
import static com.prinotro.app.LeaveNoteJobsTest.items;
import static com.prinotro.app.LeaveNoteJobsTest.list;
import static com.prinotro.app.LeaveNoteJobsTest.pullUp;
import static com.prinotro.app.LeaveNoteJobsTest.rows;
import static com.prinotro.app.LeaveNoteJobsTest.text;
import static com.prinotro.app.LeaveNoteJobsTest.weekList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.AbsenceRecord;
import com.prinotro.app.bean.AbsenceRecordDetail;
import com.prinotro.app.bean.Attence;
import com.prinotro.app.ui.StudentAttence;
import com.prinotro.app.ui.TeacherAddAttence;
import com.prinotro.app.ui.TeacherQueryStuLeaveNoteDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/** Absence records of the teacher and the student. */
public class AttendanceJobsTest extends AppTestBase {

	/**
	 * Picks one suggested student, the first date cell and period cells 0 and 2, which read back
	 * as "1,3", then the second absence type, and submits. The record is then read back as that
	 * student.
	 */
	@Test
	public void teacherRecordsAbsence() throws Exception {
		login("李明");
		TeacherAddAttence add = started(TeacherAddAttence.class);
		pick(add, "张伟");
		click(add, R.id.teacheraddtence_add_stuList);
		cell(add, R.id.teacheraddtence_date, 0).performClick();
		cell(add, R.id.teacheraddtence_jieci, 0).performClick();
		cell(add, R.id.teacheraddtence_jieci, 2).performClick();
		clickChild(add, R.id.teacheraddtence_lin_style, 1);
		type(add, R.id.teacheraddtence_result, "无故缺席");
		// Read before submitting because the stored date depends on the selected week, and monday
		// turns this week number into the expected date.
		String week = ((Spinner) add.findViewById(R.id.teacheraddtence_spinner)).getSelectedItem().toString();
		click(add, R.id.teacheraddtence_submit);
		dialogWith("已记录1名学生的考勤");

		// After logging in as the student, page 1 of getStudentAttence holds that student's
		// records. Its first entry must be the one just submitted.
		login("张伟");
		Attence a = app.getStudentAttence(app, 1).getList().get(0);
		assertEquals("旷课 1,3 星期一 无故缺席", a.getAbsenceType() + " " + a.getCourseNode() + " " + a.getWeekDay() + " " + a.getExplain());
		assertEquals(monday(week), a.getDate());
	}

	@Test
	public void teacherQueriesAbsenceByClassAndName() throws Exception {
		login("李明");
		TeacherAddAttence add = started(TeacherAddAttence.class);
		click(add, R.id.teacheraddtence_query_stuList);
		// The query screen is opened with the intent that the add screen itself started, so it
		// gets the same extras as in the app.
		Intent i = nextStarted(add);
		TeacherQueryStuLeaveNoteDetail query = start(TeacherQueryStuLeaveNoteDetail.class, i);
		Spinner clazz = (Spinner) query.findViewById(R.id.counsellorconductpoints_spinner_class);
		ListView lv = (ListView) query.findViewById(R.id.counsellorconductpoints_lv_listview);
		choose(clazz, "软件1班");
		// Choosing a class starts a load on a worker thread, so the test waits until both records
		// of that class are listed before it filters by name.
		waitUntil(() -> names(lv).equals("[王磊, 张伟]"));
		type(query, R.id.counsellorconductpoints_et_stuName, "张伟");
		click(query, R.id.counsellorconductpoints_btn_search);
		// Asserted straight after the click with no wait, which shows that the name search filters
		// the already loaded list on the spot.
		assertEquals("[张伟]", names(lv));
		assertEquals("已销假", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.stuScore_aa)).getText());
		// no records in the other class
		choose(clazz, "软件2班");
		waitUntil(() -> names(lv).equals("[]"));
		// An empty result makes the status view visible.
		assertEquals(View.VISIBLE, query.findViewById(R.id.counsellorconductpoints_tv_status).getVisibility());
	}

	@Test
	public void studentPagesOwnAbsences() throws Exception {
		login("李明");
		// Five new records fill the first page exactly, so the student's existing record only
		// appears after loading more. That record is the sixth row, and its explanation differs
		// from every one set here.
		for (int i = 0; i < 5; i++) {
			AbsenceRecord r = new AbsenceRecord();
			r.setStuNo("2024010101");
			r.setType("旷晚自习");
			r.setStr("15");
			r.setDesc("第" + i + "次");
			r.setTeacherEmployeeId("T001");
			r.setWeekNo(app.getweekno());
			r.setWeekDay("3");
			app.addTeacherAttence(app, r);
		}
		login("张伟");
		StudentAttence attence = start(StudentAttence.class);
		waitUntil(() -> rows(attence) == 5);
		pullUp(list(attence));
		waitUntil(() -> rows(attence) == 6);
		assertEquals("迟到十分钟", ((Attence) list(attence).getItemAtPosition(6)).getExplain());
	}

	// ---------- rules

	@Test
	public void recordAbsenceChecksWeeksAndDates() throws Exception {
		login("李明");
		int week = Integer.parseInt(app.getweekno());
		TeacherAddAttence add = started(TeacherAddAttence.class);
		Spinner weeks = (Spinner) add.findViewById(R.id.teacheraddtence_spinner);
		// The week spinner offers the three weeks before the current one plus the current week,
		// with the current week selected.
		assertEquals(weekList(week - 3, week), items(weeks));
		assertEquals("" + week, weeks.getSelectedItem());
		// Each refused submit names the first missing input, in this order: students, then day,
		// then periods.
		refused(add, "请添加学生");
		// only a suggestion adds a student, and only once
		type(add, R.id.autocomplete_country, "张伟");
		click(add, R.id.teacheraddtence_add_stuList);
		assertEquals("输入格式不正确", ShadowToast.getTextOfLatestToast());
		pick(add, "张伟");
		click(add, R.id.teacheraddtence_add_stuList);
		click(add, R.id.teacheraddtence_add_stuList);
		// shown gives "" for a hidden cell, so "张伟 " proves that the second add left no second
		// student.
		assertEquals("张伟 ", shown(cell(add, R.id.teacheraddtence_stuList, 0)) + " " + shown(cell(add, R.id.teacheraddtence_stuList, 1)));
		refused(add, "请选择星期");
		// 星期日 of this week; tapped again it is no longer chosen
		cell(add, R.id.teacheraddtence_date, 6).performClick();
		assertEquals("日期：" + day(0, 6), text(add, R.id.teacheraddattence_week_text));
		cell(add, R.id.teacheraddtence_date, 6).performClick();
		refused(add, "请选择星期");
		// 星期二 of the week before
		weeks.setSelection(2);
		cell(add, R.id.teacheraddtence_date, 1).performClick();
		assertEquals("日期：" + day(-1, 1), text(add, R.id.teacheraddattence_week_text));
		refused(add, "节次不能少于一节");
		cell(add, R.id.teacheraddtence_jieci, 4).performClick();
		// A second tap on the same period clears it, so the count label drops to zero and submit
		// is refused again.
		cell(add, R.id.teacheraddtence_jieci, 4).performClick();
		assertEquals("节次：共0项", text(add, R.id.teacheraddtence_jieci_text));
		refused(add, "节次不能少于一节");
	}

	@Test
	public void queryOpensForATeacherOfOneStudent() throws Exception {
		login("陈静");
		record("2024030101", "旷课", "1", "1");
		TeacherQueryStuLeaveNoteDetail query = start(TeacherQueryStuLeaveNoteDetail.class);
		Spinner clazz = (Spinner) query.findViewById(R.id.counsellorconductpoints_spinner_class);
		ListView lv = (ListView) query.findViewById(R.id.counsellorconductpoints_lv_listview);
		AutoCompleteTextView name = (AutoCompleteTextView) query.findViewById(R.id.counsellorconductpoints_et_stuName);
		// A teacher of one class gets the list without choosing a class. The spinner holds only
		// that class and there is only one name suggestion.
		waitUntil(() -> clazz.getAdapter() != null && names(lv).equals("[陈晨]") && name.getAdapter().getCount() == 1);
		assertEquals("[英语1班]", items(clazz).toString());
	}

	@Test
	public void recordAbsenceTellsNetworkErrors() throws Exception {
		login("李明");
		// no student list: told, and the screen closes
		offline(true);
		TeacherAddAttence add = start(TeacherAddAttence.class);
		dialogWith("网络出现错误").findViewById(R.id.diaglog_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(add.isFinishing());
		// a failed submit is told and keeps the screen, and the next one records each student once
		offline(false);
		add = started(TeacherAddAttence.class);
		pick(add, "张伟");
		click(add, R.id.teacheraddtence_add_stuList);
		// Typed in the same form a picked suggestion leaves, so it is added without pick. The
		// count of 2 below shows it was accepted.
		type(add, R.id.autocomplete_country, "ln  李娜  2024010102  软件1班");
		click(add, R.id.teacheraddtence_add_stuList);
		cell(add, R.id.teacheraddtence_date, 0).performClick();
		cell(add, R.id.teacheraddtence_jieci, 0).performClick();
		offline(true);
		click(add, R.id.teacheraddtence_submit);
		// A failed submit only shows a toast and keeps the screen. The later submit records each
		// student once, as the count of 2 shows.
		waitUntil(() -> "网络出现错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		offline(false);
		click(add, R.id.teacheraddtence_submit);
		dialogWith("已记录2名学生的考勤");
	}

	@Test
	public void recordAbsenceInTheFirstWeeks() throws Exception {
		// a term that starts this week
		server.stop();
		File data = File.createTempFile("school", ".json");
		data.deleteOnExit();
		// Only the first termStart value in the JSON is replaced, with today's date. This makes
		// today fall in week 1.
		Files.writeString(data.toPath(), Files.readString(Paths.get(SchoolServer.DATA))
				.replaceFirst("\"termStart\": \"[^\"]*\"", "\"termStart\": \"" + LocalDate.now() + "\""));
		server = SchoolServer.start(0, data.getPath());
		// The new server listens on a new port, but the stored url still points at the old one.
		// Calling offline(false) re-points it.
		offline(false);
		login("李明");
		TeacherAddAttence add = started(TeacherAddAttence.class);
		Spinner weeks = (Spinner) add.findViewById(R.id.teacheraddtence_spinner);
		shadowOf(Looper.getMainLooper()).idle();
		// The range is not clipped at week 1, so it reaches down to -2.
		assertEquals(weekList(-2, 1), items(weeks));
		assertEquals("1", weeks.getSelectedItem());
	}

	@Test
	public void absenceSearchBeforeAnyClass() throws Exception {
		// a teacher of no class who recorded an absence
		login("王芳");
		record("2024010101", "旷课", "1", "1");
		TeacherQueryStuLeaveNoteDetail query = start(TeacherQueryStuLeaveNoteDetail.class);
		Spinner clazz = (Spinner) query.findViewById(R.id.counsellorconductpoints_spinner_class);
		// The detailList field is read by reflection as a sign that the query's load has finished.
		// Otherwise the search below could run on an empty list and pass for the wrong reason.
		waitUntil(() -> clazz.getAdapter() != null && ReflectionHelpers.getField(query, "detailList") != null);
		type(query, R.id.counsellorconductpoints_et_stuName, "张伟");
		click(query, R.id.counsellorconductpoints_btn_search);
		assertEquals("[]", names((ListView) query.findViewById(R.id.counsellorconductpoints_lv_listview)));
	}

	@Test
	public void absenceListTellsLoadErrorsAndKeepsItsPage() throws Exception {
		login("李明");
		for (int i = 0; i < 5; i++)
			record("2024010101", "旷晚自习", "15", "3");
		login("张伟");
		ActivityController<StudentAttence> c = Robolectric.buildActivity(StudentAttence.class).setup();
		StudentAttence attence = c.get();
		waitUntil(() -> rows(attence) == 5);
		// load more fails, then brings page 2
		offline(true);
		pullUp(list(attence));
		// A failed load-more shows this toast. The next pullUp still brings page 2, so the page
		// count was not advanced by the failure.
		waitUntil(() -> LOAD_ERROR.equals(ShadowToast.getTextOfLatestToast()));
		offline(false);
		pullUp(list(attence));
		waitUntil(() -> rows(attence) == 6);
		// refresh fails
		ShadowToast.reset();
		offline(true);
		pullToRefresh(list(attence));
		waitUntil(() -> LOAD_ERROR.equals(ShadowToast.getTextOfLatestToast()));
		// A failed refresh leaves no rows at all. It does not keep the old ones.
		assertEquals(0, rows(attence));
		offline(false);
		pullToRefresh(list(attence));
		waitUntil(() -> rows(attence) == 5);
		// the load on coming back fails
		ShadowToast.reset();
		offline(true);
		// Going through pause, stop, restart and resume is the same as coming back to the screen,
		// which reloads the list.
		c.pause().stop().restart().resume();
		waitUntil(() -> LOAD_ERROR.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(attence));
	}

	// ---------- helpers

	/** Records an absence this week as the teacher logged in. */
	private void record(String stuNo, String type, String periods, String weekDay) throws AppException {
		AbsenceRecord r = new AbsenceRecord();
		r.setStuNo(stuNo);
		r.setType(type);
		r.setStr(periods);
		r.setWeekNo(app.getweekno());
		r.setWeekDay(weekDay);
		app.addTeacherAttence(app, r);
	}

	/**
	 * The toast text that the student's list shows after any failed load.
	 */
	private static final String LOAD_ERROR = "加载失败，请稍后重试";

	// Points the app at a port where no server listens, or back at the stub server.
	private void offline(boolean off) {
		// Nothing listens on port 1, so requests fail at once. Reading server.getPort() each time
		// follows a server that was restarted on a new port.
		AppConfig.getSharedPreferences(app).edit()
				.putString("server_url", "http://127.0.0.1:" + (off ? 1 : server.getPort())).commit();
	}


	private void refused(Activity a, String message) {
		click(a, R.id.teacheraddtence_submit);
		// The dialog is dismissed so that the next refused submit's dialog becomes the latest one
		// that dialogWith finds.
		dialogWith(message).dismiss();
	}

	private static String shown(RadioButton r) {
		// A hidden cell counts as empty text.
		return r.getVisibility() == View.VISIBLE ? r.getText().toString() : "";
	}

	// TeacherAddAttence once its student list and week number are in.
	private <T extends Activity> T started(Class<T> cls) {
		T a = start(cls);
		// The suggestions adapter is set only once the student list has loaded.
		waitUntil(() -> ((AutoCompleteTextView) a.findViewById(R.id.autocomplete_country)).getAdapter() != null);
		return a;
	}

	// The student's suggestion, as a tap on it leaves it in the field.
	private static void pick(Activity a, String name) {
		AutoCompleteTextView auto = (AutoCompleteTextView) a.findViewById(R.id.autocomplete_country);
		Adapter suggestions = auto.getAdapter();
		// Every matching suggestion is set in turn, so the last match wins. If nothing matches,
		// the field is left as it was.
		for (int i = 0; i < suggestions.getCount(); i++)
			if (suggestions.getItem(i).toString().contains(name))
				auto.setText(suggestions.getItem(i).toString());
	}

	// The n-th radio cell of a table of TeacherAddAttence.
	private static RadioButton cell(Activity a, int table, int n) {
		// Collects cells row by row, so n counts across the whole table whatever the row lengths
		// are. Any child that is not a RadioButton fails the cast.
		List<RadioButton> cells = new ArrayList<RadioButton>();
		ViewGroup t = (ViewGroup) a.findViewById(table);
		for (int r = 0; r < t.getChildCount(); r++)
			for (int c = 0; c < ((ViewGroup) t.getChildAt(r)).getChildCount(); c++)
				cells.add((RadioButton) ((ViewGroup) t.getChildAt(r)).getChildAt(c));
		return cells.get(n);
	}

	private void choose(Spinner s, String item) {
		waitUntil(() -> s.getAdapter() != null);
		// Every position that equals item gets selected, so with duplicates the last one stays
		// selected.
		for (int i = 0; i < s.getCount(); i++)
			if (s.getItemAtPosition(i).equals(item))
				s.setSelection(i, false); // the listener once, at layout (see ConductPointJobsTest)
	}

	private static String names(ListView lv) {
		List<String> l = new ArrayList<String>();
		// Each item is cast to AbsenceRecordDetail. List.toString gives the "[a, b]" form the
		// tests compare against, and "[]" when the list is empty.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			l.add(((AbsenceRecordDetail) lv.getAdapter().getItem(i)).getName());
		return l.toString();
	}

	// The Monday of a week, as the server counts weeks from today's.
	private String monday(String week) throws AppException {
		LocalDate now = LocalDate.now();
		// Adds the gap in weeks to this week's Monday. For example, if the current week is 10 and
		// week "9" is selected, the result is the Monday one week earlier.
		return now.with(DayOfWeek.MONDAY).plusWeeks(Integer.parseInt(week) - Integer.parseInt(app.getweekno())).toString();
	}
}
