/*
 * Drives the conduct-point screens end to end under Robolectric against the test server that
 * AppTestBase provides. One login adds or changes data, a second login opens a screen, and the
 * test polls the views with waitUntil until the server's answer has been drawn. Most checks read a
 * list through rows(), which flattens every drawn row into one space-separated string, so each
 * expected string ends with a space. The failure tests stop the server partway through and then
 * wait for the load_error toast. The last group parses replies directly and checks the rules for
 * the chart, the score list, adding points and the chat.
 */
package com.prinotro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.view.chart.GraphicalView;
import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.AutoStudentConductionPoint;
import com.prinotro.app.bean.AutoStudentConductionPointList;
import com.prinotro.app.bean.AutoStudentScoreList;
import com.prinotro.app.bean.StudentScore;
import com.prinotro.app.db.ChattingDBHelper;
import com.prinotro.app.ui.ChattingActivity;
import com.prinotro.app.ui.CounsellorConductPoints;
import com.prinotro.app.ui.JurisdictionAppeal;
import com.prinotro.app.ui.ShuJiQueryStu_counpoint;
import com.prinotro.app.ui.StudentConductPoints;
import com.prinotro.app.widget.MyListView;
import com.prinotro.app.widget.student.StudentConductPointsCollectFragment;
import com.prinotro.app.widget.student.StudentConductPointsDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;

/** Conduct points of students, counsellors and secretaries, the appeal chat and inbox. */
public class ConductPointJobsTest extends AppTestBase {

	@Test
	public void studentSeesScoresDetailSummaryAndPicksAWeek() throws Exception {
		// The counsellor adds 3, -1 and 3 to student 1, so this week gains two additions and one
		// deduction; each call must answer "1".
		login("李明");
		for (String p : new String[] { "3", "-1", "3" })
			assertEquals("1", app.addConductPoint(app, "1", p));
		login("张伟");
		String week = app.getweekno();
		StudentConductPoints a = start(StudentConductPoints.class);
		ListView detail = a.findViewById(R.id.stu_conductpointslist);
		// The total of 81 is the base of 80 plus the sum of the summary rows checked below: -2 - 1
		// - 1 + 6 - 1 = +1.
		waitUntil(() -> text(a, R.id.studentconductpoints_tv_week).equals(week)
				&& text(a, R.id.studentconductpoints_tv_total).equals("81") && rows(detail).contains("辅导员扣分"));
		assertEquals("80", text(a, R.id.studentconductpoints_tv_base));
		// The late record lies in another week, so this week's detail leaves it out even though
		// the summary counts it.
		assertFalse(rows(detail).contains("迟到/早退"));

		click(a, R.id.studentconductpoints_btn_collect);
		ListView summary = a.findViewById(R.id.stu_count_lv);
		waitUntil(() -> rows(summary).contains("辅导员加分"));
		// The summary has one row per type with its summed score, so the two +3 additions show as
		// a single row of 6.0.
		assertEquals("旷课 -2.0 迟到/早退 -1.0 旷早操 -1.0 辅导员加分 6.0 辅导员扣分 -1.0 ", rows(summary));
		assertTrue(((ViewGroup) a.findViewById(R.id.stu_count_linelayout)).getChildAt(0) instanceof GraphicalView);

		// the week picker: a week of an older record shows that week's records
		int older = 0;
		// Keeps the week of the last late record the server returns; older is reassigned, so
		// picked below copies it because the lambda needs an effectively final value.
		for (AutoStudentConductionPoint p : app.getStuRrewardPunishRecordByStuId(a).getList())
			if (p.getTypeName().equals("迟到/早退"))
				older = p.getWeekNo();
		click(a, R.id.studentconductpoints_rl_unit);
		AlertDialog weeks = (AlertDialog) dialogWith("请选择周次");
		GridView grid = weeks.findViewById(R.id.week_gv_week);
		// Grid positions start at 0 and weeks start at 1, so week n is position n - 1.
		grid.performItemClick(null, older - 1, 0);
		weeks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		int picked = older;
		waitUntil(() -> text(a, R.id.studentconductpoints_tv_week).equals("" + picked));
		assertTrue(rows(detail).contains("迟到/早退"));
		assertFalse(rows(detail).contains("辅导员扣分"));
	}

	@Test
	public void counsellorListsSearchesAndAddsPoints() throws Exception {
		login("李明");
		CounsellorConductPoints a = start(CounsellorConductPoints.class);
		ListView list = a.findViewById(R.id.counsellorconductpoints_lv_listview);
		waitUntil(() -> list.getAdapter() != null && rows(list).contains("王磊"));
		// Each row shows number, name, points added and total, and the fixture starts with no
		// added points.
		assertEquals("2024010101 张伟 0.0 76.0 2024010102 李娜 0.0 80.0 2024010103 王磊 0.0 78.0 ", rows(list));

		type(a, R.id.counsellorconductpoints_et_stuName, "王磊");
		click(a, R.id.counsellorconductpoints_btn_search);
		// A search reloads the list with only the matching students.
		waitUntil(() -> !rows(list).contains("张伟"));
		assertEquals("2024010103 王磊 0.0 78.0 ", rows(list));

		list.performItemClick(null, 0, 0);
		Dialog d = dialogWith("姓名：王磊");
		((TextView) d.findViewById(R.id.counsellorconductpointsmanagerdialog_et_addPoint)).setText("4");
		// The field holds 4 and the plus button raises it to 5, as the 5.0 added and the new total
		// of 78 + 5 = 83 below show.
		d.findViewById(R.id.counsellorconductpointsmanagerdialog_btn_jiahao).performClick();
		d.findViewById(R.id.counsellorconductpointsmanagerdialog_btn_ok).performClick();
		waitUntil(() -> rows(list).contains("2024010103 王磊 5.0 83.0"));
		assertEquals("添加操行分成功", ShadowToast.getTextOfLatestToast());
		// After a successful add the list reloads in full, so the name filter is not kept.
		assertTrue(rows(list).contains("张伟"));
	}

	@Test
	public void secretaryListsEveryClassOfTheDepartmentAndSearches() throws Exception {
		login("王芳");
		ShuJiQueryStu_counpoint a = start(ShuJiQueryStu_counpoint.class);
		ListView list = a.findViewById(R.id.counsellorconductpoints_lv_listview);
		waitUntil(() -> list.getAdapter() != null && rows(list).contains("王磊"));
		Spinner classes = a.findViewById(R.id.counsellorconductpoints_spinner_class);
		// The spinner holds two classes, and picking the second one loads only that class's
		// students.
		assertEquals(2, classes.getCount());
		assertEquals("软件2班", classes.getItemAtPosition(1));
		// setSelection(int) under Robolectric calls the listener at once and again at layout;
		// this form leaves the one call at layout, as a pick does on a device
		classes.setSelection(1, false);
		waitUntil(() -> rows(list).contains("刘洋"));
		// Secretary rows show number, name and total, without the added-points column of the
		// counsellor screen.
		assertEquals("2024010201 刘洋 80.0 ", rows(list));

		// Goes back to the first class before searching, so the search below runs within that
		// class.
		classes.setSelection(0, false);
		waitUntil(() -> rows(list).contains("张伟"));
		type(a, R.id.counsellorconductpoints_et_stuName, "李娜");
		click(a, R.id.counsellorconductpoints_btn_search);
		waitUntil(() -> !rows(list).contains("张伟"));
		assertEquals("2024010102 李娜 80.0 ", rows(list));
	}

	@Test
	public void studentRefreshesThatFailAreToldAndEnd() throws Exception {
		login("张伟");
		StudentConductPoints a = start(StudentConductPoints.class);
		ListView summary = a.findViewById(R.id.stu_count_lv);
		StudentConductPointsDetailFragment detail = (StudentConductPointsDetailFragment) a.getFragmentManager()
				.findFragmentByTag("detail");
		// Waits for the first load of both fragments, so the failures below come from refreshes
		// and not from the first load.
		waitUntil(() -> rows(summary).contains("旷课") && detail.ascpl.getList().size() > 0);
		server.stop();
		for (int listId : new int[] { R.id.stu_conductpointslist, R.id.stu_count_lv }) {
			MyListView lv = a.findViewById(listId);
			// Reset for each list, so a toast left over from the first list cannot satisfy the
			// wait for the second.
			ShadowToast.reset();
			// A down at y 0, a move to y 2000 and an up drag the list well below its header, so
			// the release starts a refresh as a user's pull does.
			for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 2000 },
					{ MotionEvent.ACTION_UP, 2000 } }) // pull to refresh
				lv.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
			waitUntil(() -> app.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
			// After the failure the header shows its idle pull tip again, so the refresh has ended
			// and is not left loading.
			assertEquals("下拉可以刷新", lv.<TextView>findViewById(R.id.head_tipsTextView).getText().toString());
		}
	}

	@Test
	public void conductPointsScreenShowsOneFragmentAfterARecreation() throws Exception {
		login("张伟");
		// setup() brings the activity to resumed, and recreate() destroys and rebuilds it as a
		// configuration change would.
		ViewGroup box = Robolectric.buildActivity(StudentConductPoints.class).setup().recreate().get()
				.findViewById(R.id.studentconductpoints_ll_fragmnet);
		assertEquals(2, box.getChildCount());
		// The != on the two visibility flags is true only when they differ, so exactly one of the
		// two children is visible.
		assertTrue(box.getChildAt(0).isShown() != box.getChildAt(1).isShown());
	}

	@Test
	public void counsellorScreenTellsOfNoClassAndOfFailedLoads() throws Exception {
		login("赵强"); // counsellor of no class: a search finds no one
		CounsellorConductPoints none = start(CounsellorConductPoints.class);
		// Waits for the class spinner to be filled, so the search runs only after the class load
		// has answered.
		waitUntil(() -> none.<Spinner>findViewById(R.id.counsellorconductpoints_spinner_class).getAdapter() != null);
		type(none, R.id.counsellorconductpoints_et_stuName, "张伟");
		click(none, R.id.counsellorconductpoints_btn_search);
		dialogWith("没有查询到该学生");

		login("李明");
		searchAndClassListFailuresAreTold(CounsellorConductPoints.class);
	}

	@Test
	public void secretaryScreenTellsOfFailedLoads() throws Exception {
		login("王芳");
		searchAndClassListFailuresAreTold(ShuJiQueryStu_counpoint.class);
	}

	/** A search while the server is out closes the progress and is told; so is a failed class list. */
	private void searchAndClassListFailuresAreTold(Class<? extends Activity> screen) {
		Activity a = start(screen);
		ListView list = a.findViewById(R.id.counsellorconductpoints_lv_listview);
		waitUntil(() -> list.getAdapter() != null && rows(list).contains("王磊"));
		// The server stops only after the first load, so the search is the call that fails.
		server.stop();
		type(a, R.id.counsellorconductpoints_et_stuName, "王磊");
		click(a, R.id.counsellorconductpoints_btn_search);
		waitUntil(() -> app.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
		// The latest dialog is the search's progress dialog; it must close on failure as well as
		// on success.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ShadowToast.reset(); // the class list fails too
		// A fresh screen with the server down fails at its class list load.
		start(screen);
		waitUntil(() -> app.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void studentAppealsFromTheDetailChatIconAndClearsTheHistory() throws Exception {
		login("李明");
		assertEquals("1", app.addConductPoint(app, "1", "-1"));
		login("张伟");
		StudentConductPoints a = start(StudentConductPoints.class);
		ListView detail = a.findViewById(R.id.stu_conductpointslist);
		waitUntil(() -> rows(detail).contains("辅导员扣分"));
		// Position getHeaderViewsCount() is the first data row below the pull header; the chat
		// icon sits in that row.
		detail.getAdapter().getView(detail.getHeaderViewsCount(), null, detail)
				.findViewById(R.id.expandabletitle_ib_chatting).performClick();
		// The extras name the chat partner: the appeal goes to the secretary, not to the
		// counsellor who made the deduction.
		Intent next = nextStarted(a);
		assertEquals("T002", next.getStringExtra("tag"));
		assertEquals("王芳", next.getStringExtra("name"));

		ChattingActivity chat = start(ChattingActivity.class, next);
		ListView messages = chat.findViewById(R.id.chatting_lv_listview);
		type(chat, R.id.chatting_et_content, "扣分有误，请核实");
		click(chat, R.id.chatting_btn_send);
		waitUntil(() -> rows(messages).contains("扣分有误，请核实"));
		assertEquals("", text(chat, R.id.chatting_et_content));

		click(chat, R.id.chatting_btn_clear);
		dialogWith("确认清除记录?").findViewById(R.id.diaglog1_btn).performClick();
		waitUntil(() -> messages.getAdapter().getCount() == 0);
		// A newly started chat with the same extras is empty too, so clearing removed the stored
		// history and not only the drawn rows.
		assertEquals(0, start(ChattingActivity.class, next).<ListView>findViewById(R.id.chatting_lv_listview)
				.getAdapter().getCount());
	}

	@Test
	public void appealIsPushedToTheSecretaryInboxAndHerReplyBackToTheStudent() throws Exception {
		login("张伟");
		// Built directly, with the same tag and name extras that the detail's chat icon sends.
		Intent toSecretary = new Intent(app, ChattingActivity.class).putExtra("tag", "T002").putExtra("name", "王芳");
		ChattingActivity sent = start(ChattingActivity.class, toSecretary);
		type(sent, R.id.chatting_et_content, "请复核第14周的扣分");
		click(sent, R.id.chatting_btn_send);
		waitUntil(() -> text(sent, R.id.chatting_et_content).isEmpty());

		login("王芳");
		// Messages arrive by push on an interval, so looper time must pass first; the wait ends
		// when ChattingDBHelper's list by tag holds two entries.
		push(() -> ChattingDBHelper.getListMessageByTag(app).size() == 2);
		JurisdictionAppeal inbox = start(JurisdictionAppeal.class);
		ListView list = inbox.findViewById(R.id.jurisdictionappeal_lv_listview);
		// The inbox row shows the sender's name and number, the recipient and the tag.
		assertEquals("张伟 2024010101 王芳 T002 ", rows(list));
		list.performItemClick(null, 0, 0);
		ChattingActivity chat = start(ChattingActivity.class, nextStarted(inbox));
		// incoming() reads only received rows, so this shows that the student's message reached
		// the secretary as an incoming message.
		assertEquals("请复核第14周的扣分 ", incoming(chat.findViewById(R.id.chatting_lv_listview)));
		type(chat, R.id.chatting_et_content, "已复核，扣分无误");
		click(chat, R.id.chatting_btn_send);
		waitUntil(() -> text(chat, R.id.chatting_et_content).isEmpty());

		login("张伟"); // his chat with 王芳 is still open and reloads when her reply arrives
		ListView messages = sent.findViewById(R.id.chatting_lv_listview);
		push(() -> incoming(messages).equals("已复核，扣分无误 "));
		// The student's own message stays first in the list, above the reply.
		assertTrue(rows(messages).startsWith("请复核第14周的扣分"));
	}

	// ---- the rules these jobs rest on

	@Test
	public void chartRunsWeeklyTotalsFromTheBaseOf80UpToThisWeek() throws Exception {
		login("张伟");
		int week = Integer.parseInt(app.getweekno());
		StudentConductPoints a = start(StudentConductPoints.class);
		ListView summary = a.findViewById(R.id.stu_count_lv);
		waitUntil(() -> rows(summary).contains("旷课"));
		StudentConductPointsCollectFragment f = (StudentConductPointsCollectFragment) a.getFragmentManager()
				.findFragmentByTag("collect");
		// Week 1 holds +2 and +1, week 3 holds -5, and week 2 has no records.
		Map<Integer, Integer> v = f.getValue(AutoStudentConductionPointList.parse("{\"status\":\"1\",\"msg\":["
				+ "{\"WeekNo\":1,\"Score\":2},{\"WeekNo\":3,\"Score\":-5},{\"WeekNo\":1,\"Score\":1}]}"));
		// One entry for each week from 1 up to the current week.
		assertEquals(week, v.size());
		// The totals run cumulatively: 80 + 2 + 1 = 83 in week 1, which carries through week 2,
		// then 83 - 5 = 78 in week 3, which carries on to this week.
		assertEquals(83, (int) v.get(1));
		assertEquals(83, (int) v.get(2));
		assertEquals(78, (int) v.get(3));
		assertEquals(78, (int) v.get(week));
	}

	@Test
	public void scoreListSkipsRecordsWithoutStudentAndRefusesFailedReplies() {
		AutoStudentScoreList l = AutoStudentScoreList.parse("{\"status\":\"1\",\"msg\":[{\"StuId\":3,\"StuName\":\"王磊\"},"
				+ "{\"StuName\":\"无号\"},{\"StuId\":0,\"StuName\":\"零号\"},{\"StuId\":4,\"StuName\":\"刘洋\"},5,"
				+ "{\"StuId\":6,\"StuName\":\"不读\"}]}");
		// Only the two records with a nonzero StuId are kept: the one without StuId and the one
		// with StuId 0 are skipped, and the bare 5 ends the reading, so the last record is never
		// read.
		assertEquals(2, l.getList().size());
		assertEquals("王磊", l.getList().get(0).getStuName());
		assertEquals("刘洋", l.getList().get(1).getStuName());
		// A status other than "1" gives an empty list, and text that is not JSON gives an empty
		// list rather than an exception.
		assertTrue(AutoStudentScoreList.parse("{\"status\":\"0\",\"msg\":[{\"StuId\":3}]}").getList().isEmpty());
		assertTrue(AutoStudentScoreList.parse("服务器错误").getList().isEmpty());
	}

	@Test
	public void studentScoreReadsItsStudentAndTerm() {
		StudentScore s = StudentScore.getStudentScore("{\"TotalScore\":83,\"Student\":{\"StuNo\":\"2024010103\","
				+ "\"Name\":\"王磊\",\"Password\":\"\",\"Sex\":1,\"Phone\":\"\",\"Email\":\"\",\"CardId\":\"\","
				+ "\"Department\":{\"Name\":\"信息工程系\"},\"Clazz\":{}},\"Term\":{}}");
		assertEquals("王磊", s.getStudent().getName());
		// An empty Term object still yields a Term, while a missing Term key yields null.
		assertNotNull(s.getTerm());
		assertEquals(83, s.getTotalScore(), 0);
		assertNull(StudentScore.getStudentScore("{\"TotalScore\":83}").getTerm());
	}

	@Test
	public void addingPointsRefusesZeroAndAnotherCounsellorsStudent() throws Exception {
		login("李明");
		CounsellorConductPoints a = start(CounsellorConductPoints.class);
		ListView list = a.findViewById(R.id.counsellorconductpoints_lv_listview);
		waitUntil(() -> list.getAdapter() != null && rows(list).contains("张伟"));
		list.performItemClick(null, 0, 0);
		Dialog d = dialogWith("姓名：张伟");
		((TextView) d.findViewById(R.id.counsellorconductpointsmanagerdialog_et_addPoint)).setText("0");
		d.findViewById(R.id.counsellorconductpointsmanagerdialog_btn_ok).performClick();
		// The server refuses an addition of zero, and the screen shows the failure toast.
		waitUntil(() -> "添加操行分失败".equals(ShadowToast.getTextOfLatestToast()));

		login("陈静"); // now the points come from the counsellor of another class
		// The same screen is still open; the addition uses whichever login is current when OK is
		// pressed.
		list.performItemClick(null, 0, 0);
		d = dialogWith("姓名：张伟");
		((TextView) d.findViewById(R.id.counsellorconductpointsmanagerdialog_et_addPoint)).setText("2");
		d.findViewById(R.id.counsellorconductpointsmanagerdialog_btn_ok).performClick();
		waitUntil(() -> "添加操行分失败,权限未释放".equals(ShadowToast.getTextOfLatestToast()));
		// The total, read straight from class 1, is still 76, so the refused addition changed
		// nothing.
		assertEquals(76, app.getStudentByClazzAndStuName(a, 1, "张伟").getList().get(0).getTotalScore(), 0);
	}

	@Test
	public void chatRefusesBlankText() {
		ChattingActivity chat = start(ChattingActivity.class,
				new Intent(app, ChattingActivity.class).putExtra("tag", "T002").putExtra("name", "王芳"));
		type(chat, R.id.chatting_et_content, "  ");
		click(chat, R.id.chatting_btn_send);
		// Whitespace alone counts as empty, and no dialog appears, so nothing was sent.
		assertEquals("信息不能为空!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Lets the push's interval pass on the main looper, then waits for what it brings. */
	private void push(BooleanSupplier done) {
		// idleFor advances the main looper's clock by the push interval and runs every task that
		// falls due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(JPushInterface.INTERVAL));
		waitUntil(done);
	}

	/** The texts of a chat's incoming rows. */
	private static String incoming(ListView chat) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < chat.getAdapter().getCount(); i++) {
			// Only received rows have a from-content view; sent rows return null here and are
			// skipped, and each text is followed by a space.
			TextView from = chat.getAdapter().getView(i, null, chat).findViewById(R.id.chatting_tv_from_content);
			if (from != null)
				s.append(from.getText()).append(' ');
		}
		return s.toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of a list's rows (below its pull header) as its adapter draws them. */
	private static String rows(AdapterView<?> list) {
		StringBuilder s = new StringBuilder();
		// Header views take the first adapter positions of a ListView, so they are skipped; other
		// AdapterViews start at position 0.
		int from = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		for (int i = from; i < list.getAdapter().getCount(); i++)
			s.append(text(list.getAdapter().getView(i, null, list)));
		return s.toString();
	}

	private static String text(View v) {
		// TextViews count whether visible or not; an empty one adds nothing, and any other adds
		// its text and a space.
		if (v instanceof TextView)
			return ((TextView) v).getText().length() == 0 ? "" : ((TextView) v).getText() + " ";
		// A nested list is read through its adapter, and this is checked before the ViewGroup case
		// because an AdapterView is also a ViewGroup whose children are only the rows on screen.
		if (v instanceof AdapterView)
			return rows((AdapterView<?>) v);
		StringBuilder s = new StringBuilder();
		// Other groups are read child by child in order, while a plain view adds nothing.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s.append(text(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}
}
