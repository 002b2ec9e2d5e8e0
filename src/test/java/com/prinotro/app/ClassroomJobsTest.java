/*
 * Exercises the teacher's classroom screens against the stub server: applying for a free room,
 * listing and giving up one's own applications, examining others' applications, and browsing rooms
 * by scale with their taken slots coloured. Tests log in as a teacher or as the examiner and seed
 * extra applications through ApiClient. They drive screens by view ids and by time-cell tags, then
 * read results back from the rows the adapters draw or from the server through the app context.
 * rows waits until an adapter holds exactly n data rows, so it also works as a wait. footer reads
 * the list's last adapter view, and cell finds a week-grid cell by its tag.
 */
package com.prinotro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.api.ApiClient;
import com.prinotro.app.bean.ClassRoom;
import com.prinotro.app.bean.ClassRoomApply;
import com.prinotro.app.bean.Message;
import com.prinotro.app.bean.TeaClazzroomStatus;
import com.prinotro.app.ui.Apply;
import com.prinotro.app.ui.ApplyChoice;
import com.prinotro.app.ui.ApplyClassRoom;
import com.prinotro.app.ui.ApplyClassRoom2;
import com.prinotro.app.ui.ApplyClassRoomDetail;
import com.prinotro.app.ui.ApplyMenu;
import com.prinotro.app.ui.ExamineApply;
import com.prinotro.app.ui.GiveUpApplyRoom;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Classrooms (teacher): apply, my applications, examine, rooms by scale. */
public class ClassroomJobsTest extends AppTestBase {

	@Test
	public void applyForAFreeRoomNextWeekRecordsTheApplication() throws Exception {
		login("李明");
		ApplyMenu menu = start(ApplyMenu.class);
		click(menu, R.id.applymenu_two);
		ApplyChoice choice = start(ApplyChoice.class, nextStarted(menu));
		int week = Integer.parseInt(app.getweekno());
		// The week label comes from the server, so the test waits for it before choosing next
		// week.
		chooseScale(choice, 0);
		waitUntil(() -> text(choice, R.id.apply_weekno).equals("周次：" + week));
		click(choice, R.id.apply_radio02);
		// Page 1 of the grid is next week, which apply_radio02 has just selected.
		cell(choice, 1, "星期二，3-4").performClick();
		click(choice, R.id.classroom_detail_go);
		Intent free = nextStarted(choice);
		// The free-room screen is asked about next week, which is one more than the current week
		// number.
		assertEquals("" + (week + 1), free.getStringExtra("weekno"));

		ApplyClassRoom2 rooms = start(ApplyClassRoom2.class, free);
		ListView lv = rooms.findViewById(R.id.applyclassroom2_listview);
		// A101 has a pending application on Tuesday 3-4: only A102 is free
		assertEquals(List.of("【A102】50人普通 星期二3-4"), rows(lv, 1));
		tapRow(lv, 0);
		Apply apply = start(Apply.class, nextStarted(rooms));
		type(apply, R.id.apply_user, "软件1班");
		type(apply, R.id.apply_dec, "班会");
		click(apply, R.id.apply_apply);
		// The confirm dialog comes first. Only after it is pressed does the request go out and the
		// success dialog appear.
		press(dialogWith("确认申请"), R.id.diaglog_btn);
		dialogWith("申请成功，请等待审批");

		ClassRoomApply a = app.getIsAlreadyList("T001", 1, true, "n").getList().get(0);
		// Adding 7 days to this week's Monday gives next Monday, and one more day gives next
		// Tuesday. That matches the Tuesday cell chosen on page 1.
		String tuesday = LocalDate.now().with(DayOfWeek.MONDAY).plusDays(8).toString();
		assertEquals("A102 星期二3-4 " + tuesday + " 软件1班 班会 未审批",
				a.getClazzRoomStatus().getClazzRoom().getName() + " " + a.getClazzRoomStatus().getTeaclazzroomstatusweed()
						+ a.getClazzRoomStatus().getTeaclazzroomstatusnode() + " " + a.getTeaClazzroomApplyDate() + " "
						+ a.getTeaClazzroomApplyUserName() + " " + a.getTeaClazzroomApplyDesc() + " "
						+ a.getTeaClazzroomApplyStatus());
	}

	@Test
	public void myApplicationsShowPendingAndExaminedAndGiveUpDeletes() throws Exception {
		login("李明");
		ApplyMenu menu = start(ApplyMenu.class);
		click(menu, R.id.applymenu_one);
		GiveUpApplyRoom mine = start(GiveUpApplyRoom.class, nextStarted(menu));
		ListView lv = mine.findViewById(R.id.frame_listview_news);
		List<String> pending = List.of("【A101】60人多媒体 星期二3-4节、2026-12-22、未审批");
		assertEquals(pending, rows(lv, 1));
		// The second radio switches the list to examined applications. Switching back must show
		// the pending list unchanged.
		click(mine, R.id.giveup_radiobtn02);
		assertEquals(List.of("【B201】90人多媒体 星期四5-6节、2026-12-17、已通过"), rows(lv, 1));
		click(mine, R.id.giveup_radiobtn01);
		assertEquals(pending, rows(lv, 1));

		tapRow(lv, 0);
		press(dialogWith("确定放弃【A101】星期二3-4的申请？"), R.id.diaglog_btn);
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Waits until the given-up row has left the list before reading the footer.
		rows(lv, 0);
		waitUntil(() -> footer(lv).equals("暂无数据"));
		assertEquals(0, app.getIsAlreadyList("T001", 1, true, "n").getList().size());
	}

	@Test
	public void examinerPassesOrRejectsAndTheApplicantSeesTheResult() throws Exception {
		login("李明");
		TeaClazzroomStatus c301 = ApiClient.getClazzroomStatu(app, "101-150", "1-2", "星期三").getMsg().get(0);
		// Seeds a second pending application in C301. The examiner then sees two, with the newer
		// one listed first.
		ApiClient.apply(app, c301.getTeaclazzroomstatusid(), "1-2", "T001", "软件2班", "讲座", "2026-12-23", "16");

		login("赵强");
		ExamineApply examine = start(ExamineApply.class);
		ListView lv = examine.findViewById(R.id.frame_listview_news_examine);
		assertEquals(List.of("【C301】150人阶梯 星期三1-2节、2026-12-23、未审批",
				"【A101】60人多媒体 星期二3-4节、2026-12-22、未审批"), rows(lv, 2));
		tapRow(lv, 1);
		Dialog d = dialogWith("周次：16");
		assertTrue(containsText(d.getWindow().getDecorView(), "申请人：李明"));
		press(d, R.id.diaglog_btn_right);
		// The reason field is filled only after the right button's effect has run on the main
		// looper. Pressing the left button then sends the rejection.
		shadowOf(Looper.getMainLooper()).idle();
		type(d, R.id.dialog_edit, "时间冲突");
		press(d, R.id.diaglog_btn);
		waitUntil(() -> "审批成功：已拒绝".equals(ShadowToast.getTextOfLatestToast()));
		// The examined row leaves the pending list, so one row remains.
		assertEquals(1, rows(lv, 1).size());
		tapRow(lv, 0);
		press(dialogWith("C301"), R.id.diaglog_btn);
		waitUntil(() -> "审批成功：已通过".equals(ShadowToast.getTextOfLatestToast()));
		rows(lv, 0);

		login("李明");
		// Counts only unread messages with this title, one for each examined application.
		int unread = 0;
		for (Message m : app.getMessage(app, "T001", true).getMsg())
			if (m.getTitle().equals("教室申请结果") && !m.isStatus())
				unread++;
		assertEquals(2, unread);
		GiveUpApplyRoom mine = start(GiveUpApplyRoom.class);
		ListView my = mine.findViewById(R.id.frame_listview_news);
		rows(my, 0);
		click(mine, R.id.giveup_radiobtn02);
		assertEquals(List.of("【C301】150人阶梯 星期三1-2节、2026-12-23、已通过",
				"【B201】90人多媒体 星期四5-6节、2026-12-17、已通过",
				"【A101】60人多媒体 星期二3-4节、2026-12-22、未通过"), rows(my, 3));
	}

	@Test
	public void roomsByScaleOpenTheRoomWithItsTakenSlotsColoured() throws Exception {
		login("李明");
		ApplyClassRoom rooms = start(ApplyClassRoom.class);
		ViewGroup table = rooms.findViewById(R.id.choice_classroom);
		// The first scale lists one row that starts with A101. The second header child switches
		// the scale, and B201 then heads the list.
		waitUntil(() -> table.getChildCount() == 1 && text(table, R.id.class_te01).equals("A101"));
		assertEquals("A102", text(table, R.id.class_te02));
		((ViewGroup) rooms.findViewById(R.id.applyclassroomhead)).getChildAt(1).performClick();
		waitUntil(() -> table.getChildCount() == 1 && text(table, R.id.class_te01).equals("B201"));
		table.findViewById(R.id.class_te01).performClick();

		ApplyClassRoomDetail detail = start(ApplyClassRoomDetail.class, nextStarted(rooms));
		assertEquals("【B201】90人多媒体教室", text(detail, R.id.txt_classroominfo));
		// B201: courses on Monday 1-2 and Friday 7-8, the passed application on Thursday 5-6
		waitUntil(() -> text(detail, R.id.apply_str).equals("申请（已占用3个时段）"));
		assertEquals("本周内有空位", text(detail, R.id.txt_classroomstatu));
		// The taken colour is resolved from resources. Each slot is named as the assertion message
		// so that a failure shows which cell is wrong.
		int taken = detail.getColor(R.color.main_background);
		for (String slot : new String[] { "星期一，1-2", "星期四，5-6", "星期五，7-8" })
			assertEquals(slot, taken, colour(cell(detail, 0, slot)));
		assertEquals(detail.getColor(R.color.white), colour(cell(detail, 0, "星期一，3-4")));
		// A free cell's click must not open or close anything, so the screen is still running
		// afterwards.
		cell(detail, 0, "星期一，3-4").performClick(); // a free cell does nothing
		assertFalse(detail.isFinishing());
	}

	// ---------- the rules these jobs rest on

	@Test
	public void choiceShowsTheWeekKeepsOneCellAndRefusesNoneOrADayBeforeToday() throws Exception {
		login("李明");
		ApplyChoice choice = start(ApplyChoice.class);
		chooseScale(choice, 0);
		LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
		// The label runs from this week's Monday to its Sunday. apply_radio02 moves it on by seven
		// days.
		assertEquals(range(monday), text(choice, R.id.apply_time));
		click(choice, R.id.apply_radio02);
		assertEquals(range(monday.plusDays(7)), text(choice, R.id.apply_time));

		click(choice, R.id.classroom_detail_go);
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		// a second cell replaces the first, which gets its colour back; tapping it again clears it
		View noon = cell(choice, 1, "星期一，中午"), friday = cell(choice, 1, "星期五，7-8");
		noon.performClick();
		// A chosen cell takes the selected colour. Choosing another cell gives the first one back
		// its colour, and tapping the chosen cell again clears the choice.
		assertEquals(0xFFFF0000, colour(noon));
		friday.performClick();
		assertEquals(choice.getColor(R.color.text_color_blue), colour(noon));
		friday.performClick();
		assertEquals(0xFFFFFFFF, colour(friday));
		click(choice, R.id.classroom_detail_go);
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

		// Moves the shown week back seven days. Any day of last week is before today, so going on
		// is refused.
		choice.settime(-7);
		assertEquals(range(monday.minusDays(7)), text(choice, R.id.apply_time));
		friday.performClick();
		click(choice, R.id.classroom_detail_go);
		assertEquals("不能选择今天以前的时间", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		// The idle flushes pending work. No activity started means the refusal also stopped
		// navigation.
		assertNull(shadowOf(choice).getNextStartedActivity());
	}

	@Test
	public void slotsMapToTheirRowAndColumnOfTheWeekGrid() {
		TeaClazzroomStatus s = new TeaClazzroomStatus();
		String[] days = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日", "周一" };
		// Day names map to rows 0–6 and any other name maps to -1.
		int[] rows = { 0, 1, 2, 3, 4, 5, 6, -1 };
		for (int i = 0; i < days.length; i++) {
			s.setTeaclazzroomstatusweed(days[i]);
			assertEquals(days[i], rows[i], s.getposition());
		}
		String[] nodes = { "1-2", "3-4", "5-6", "7-8", "9-11", "1-4", "5-8", "中午" };
		// Four-period blocks share a column with their first pair, so 1-4 maps to column 0 and 5-8
		// to column 1. An unknown period maps to -1.
		int[] cols = { 0, 1, 2, 3, 4, 0, 1, -1 };
		for (int i = 0; i < nodes.length; i++) {
			s.setTeaclazzroomstatusnode(nodes[i]);
			assertEquals(nodes[i], cols[i], s.getpositioncol());
		}
	}

	@Test
	public void applyRefusesAnEmptyUserOrReason() throws Exception {
		login("李明");
		TeaClazzroomStatus a102 = ApiClient.getClazzroomStatu(app, "1-60", "5-6", "星期二").getMsg().get(0);
		Intent i = new Intent(app, Apply.class).putExtra("classroomStatus", a102).putExtra("weekno", "16")
				.putExtra("starttime", "2026-12-21");
		Apply apply = start(Apply.class, i);
		click(apply, R.id.apply_apply);
		press(dialogWith("使用人不能为空"), R.id.diaglog_btn_right);
		type(apply, R.id.apply_user, "软件1班");
		click(apply, R.id.apply_apply);
		press(dialogWith("使用理由不能为空"), R.id.diaglog_btn_right);
		// Both refusals sent nothing, so the teacher still has only the one pending application
		// from the stub data.
		assertEquals(1, app.getIsAlreadyList("T001", 1, true, "n").getList().size());
	}

	@Test
	public void myApplicationsPageBy15RefreshAndShowTheEmptyList() throws Exception {
		login("李明");
		// These 15 plus the stub's pending application make 16. That fills one 15-row page and
		// leaves one row for load-more.
		applyFifteenMore();
		GiveUpApplyRoom mine = start(GiveUpApplyRoom.class);
		ListView lv = mine.findViewById(R.id.frame_listview_news);
		rows(lv, 15);
		assertEquals("加载更多", footer(lv));
		scrollToEnd(lv);
		// The oldest application, from the stub data, is the one that arrives with the second
		// page.
		assertEquals("【A101】60人多媒体 星期二3-4节、2026-12-22、未审批", rows(lv, 16).get(15));
		waitUntil(() -> footer(lv).equals("已加载全部"));

		pullToRefresh(lv);
		// Adapter position 0 is the pull-to-refresh header. Its last-updated label is set once a
		// refresh has completed.
		waitUntil(() -> text(lv.getAdapter().getView(0, null, lv), R.id.head_lastUpdatedTextView).startsWith("最近更新："));
		// Refreshing returns the list to a single page of 15.
		rows(lv, 15);
		assertEquals("加载更多", footer(lv));
		scrollToEnd(lv);
		rows(lv, 16);

		login("陈静");
		// A teacher with no applications gets the empty-list footer and no rows.
		ListView none = start(GiveUpApplyRoom.class).findViewById(R.id.frame_listview_news);
		waitUntil(() -> footer(none).equals("暂无数据"));
		rows(none, 0);
	}

	@Test
	public void examineListPagesBy15AndShowsALoadError() throws Exception {
		login("李明");
		applyFifteenMore();
		login("赵强");
		ExamineApply examine = start(ExamineApply.class);
		ListView lv = examine.findViewById(R.id.frame_listview_news_examine);
		rows(lv, 15);
		assertEquals("加载更多", footer(lv));
		scrollToEnd(lv);
		rows(lv, 16);
		waitUntil(() -> footer(lv).equals("已加载全部"));

		// Points the app at a dead port so that the refresh below fails.
		AppConfig.getSharedPreferences(app).edit().putString("server_url", "http://127.0.0.1:1").commit();
		pullToRefresh(lv);
		waitUntil(() -> footer(lv).equals("加载失败，请稍后重试"));
		// The footer reports the failure, and the 16 rows loaded earlier stay in place.
		rows(lv, 16);
	}

	@Test
	public void applyTellsANetworkErrorForTheWeekAndTheRequest() throws Exception {
		login("李明");
		// Reads a room status before the server stops, so the apply screen can still be built from
		// it.
		TeaClazzroomStatus a102 = ApiClient.getClazzroomStatu(app, "1-60", "5-6", "星期二").getMsg().get(0);
		server.stop();
		ApplyChoice choice = start(ApplyChoice.class);
		chooseScale(choice, 0);
		click(choice, R.id.apply_radio02);
		cell(choice, 1, "星期五，7-8").performClick();
		click(choice, R.id.classroom_detail_go);
		// With the server stopped, going on from the choice screen gives the network error toast.
		assertEquals("网络出现错误", ShadowToast.getTextOfLatestToast());

		Intent i = new Intent(app, Apply.class).putExtra("classroomStatus", a102).putExtra("weekno", "16")
				.putExtra("starttime", "2026-12-21");
		Apply apply = start(Apply.class, i);
		type(apply, R.id.apply_user, "软件1班");
		type(apply, R.id.apply_dec, "班会");
		click(apply, R.id.apply_apply);
		press(dialogWith("确认申请"), R.id.diaglog_btn);
		dialogWith("网络出现错误");
		// The field pro is read by reflection to check that the progress dialog is closed once the
		// error dialog shows.
		assertFalse(((Dialog) ReflectionHelpers.getField(apply, "pro")).isShowing());
	}

	@Test
	public void roomDetailTellsALoadFailure() throws Exception {
		login("李明");
		ClassRoom b201 = new ClassRoom();
		b201.setName("B201");
		server.stop();
		ApplyClassRoomDetail detail = start(ApplyClassRoomDetail.class,
				new Intent(app, ApplyClassRoomDetail.class).putExtra("clazz", b201));
		waitUntil(() -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// After a failed load, the count label stays empty.
		assertEquals("", text(detail, R.id.apply_str));
	}

	// ---------- helpers

	/** 15 more pending applications of the logged-in teacher, in the free slots of C301. */
	private void applyFifteenMore() throws AppException {
		// Five days times three period pairs gives 15 applications, each in the first status entry
		// returned for the 101-150 scale.
		for (String day : new String[] { "星期一", "星期二", "星期三", "星期四", "星期五" })
			for (String node : new String[] { "1-2", "3-4", "5-6" }) {
				TeaClazzroomStatus s = ApiClient.getClazzroomStatu(app, "101-150", node, day).getMsg().get(0);
				ApiClient.apply(app, s.getTeaclazzroomstatusid(), node, "T001", "软件1班", "自习", "2026-12-21", "16");
			}
	}

	private static void chooseScale(ApplyChoice choice, int i) {
		((ViewGroup) choice.findViewById(R.id.lin_applychoice_scale_sum)).getChildAt(i).performClick();
	}

	/** The time cell of the given page (0 this week, 1 next week) of the week grid. */
	private static View cell(Activity a, int page, String tag) {
		View grid = a.findViewById(R.id.apply_detail);
		// Searches the page's own view when the grid has enough children, and otherwise the whole
		// window. findViewWithTag returns the first match, so a tag such as "星期二，3-4" that appears
		// on both pages needs the page.
		return (grid instanceof ViewGroup && ((ViewGroup) grid).getChildCount() > page ? ((ViewGroup) grid).getChildAt(page)
				: a.getWindow().getDecorView()).findViewWithTag(tag);
	}

	private static String range(LocalDate monday) {
		LocalDate sunday = monday.plusDays(6);
		// Months and days are not zero-padded, so the fifth of January is written "1-5". This
		// matches the label's format.
		return "时间:" + monday.getYear() + "-" + monday.getMonthValue() + "-" + monday.getDayOfMonth() + " ~ "
				+ sunday.getYear() + "-" + sunday.getMonthValue() + "-" + sunday.getDayOfMonth();
	}

	private static int colour(View v) {
		// The cast fails for any background that is not a plain colour.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void type(Dialog d, int id, String s) {
		((TextView) d.findViewById(id)).setText(s);
	}

	private static void press(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	/** The text of the list's footer (shown or not). */
	private static String footer(ListView lv) {
		// The last adapter position is the footer. getView with a null convertView builds a fresh
		// view that reflects the current state.
		return text(lv.getAdapter().getView(lv.getCount() - 1, null, lv), R.id.listview_foot_more);
	}

	/** Waits for n rows, then gives each row's title and line as the list draws them. */
	private List<String> rows(ListView lv, int n) {
		int head = lv.getHeaderViewsCount();
		// Header and footer views are left out of the count. The wait needs exactly n rows, so
		// more rows than n also end in a timeout.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - head - lv.getFooterViewsCount() == n);
		List<String> out = new ArrayList<>();
		for (int i = head; i < head + n; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			out.add(text(row, R.id.apply_listitem_title) + " " + text(row, R.id.apply_listitem_date));
		}
		return out;
	}

	private static void tapRow(ListView lv, int i) {
		int pos = lv.getHeaderViewsCount() + i;
		// The position is shifted past the headers. The same number is passed as the item id.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	/** Scrolls the list to its footer and lets it come to rest, as a fling ends. */
	private static void scrollToEnd(ListView lv) {
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The ListView's private listener is read by reflection and told that scrolling has
		// stopped at the footer. This is what starts the next page's load in these tests.
		AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

}
