package com.prinotro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.chart.GraphicalView;
import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.AutoStudentConductionPoint;
import com.prinotro.app.ui.StudentConductPoints;

import org.junit.Test;

/** Jobs 20-24 of JOBS.md: conduct points of students, counsellors and secretaries, the appeal chat and inbox. */
public class ConductPointJobsTest extends AppTestBase {

	@Test
	public void studentSeesScoresDetailSummaryAndPicksAWeek() throws Exception {
		login("李明");
		for (String p : new String[] { "3", "-1", "3" })
			assertEquals("1", app.addConductPoint(app, "1", p));
		login("张伟");
		String week = app.getweekno();
		StudentConductPoints a = start(StudentConductPoints.class);
		ListView detail = a.findViewById(R.id.stu_conductpointslist);
		waitUntil(() -> text(a, R.id.studentconductpoints_tv_week).equals(week)
				&& text(a, R.id.studentconductpoints_tv_total).equals("81") && rows(detail).contains("辅导员扣分"));
		assertEquals("80", text(a, R.id.studentconductpoints_tv_base));
		assertFalse(rows(detail).contains("迟到/早退"));

		click(a, R.id.studentconductpoints_btn_collect);
		ListView summary = a.findViewById(R.id.stu_count_lv);
		waitUntil(() -> rows(summary).contains("辅导员加分"));
		assertEquals("旷课 -2.0 迟到/早退 -1.0 旷早操 -1.0 辅导员加分 6.0 辅导员扣分 -1.0 ", rows(summary));
		assertTrue(((ViewGroup) a.findViewById(R.id.stu_count_linelayout)).getChildAt(0) instanceof GraphicalView);

		// the week picker: a week of an older record shows that week's records
		int older = 0;
		for (AutoStudentConductionPoint p : app.getStuRrewardPunishRecordByStuId(a).getList())
			if (p.getTypeName().equals("迟到/早退"))
				older = p.getWeekNo();
		click(a, R.id.studentconductpoints_rl_unit);
		AlertDialog weeks = (AlertDialog) dialogWith("请选择周次");
		GridView grid = weeks.findViewById(R.id.week_gv_week);
		grid.performItemClick(null, older - 1, 0);
		weeks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		int picked = older;
		waitUntil(() -> text(a, R.id.studentconductpoints_tv_week).equals("" + picked));
		assertTrue(rows(detail).contains("迟到/早退"));
		assertFalse(rows(detail).contains("辅导员扣分"));
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of a list's rows (below its pull header) as its adapter draws them. */
	private static String rows(AdapterView<?> list) {
		StringBuilder s = new StringBuilder();
		int from = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		for (int i = from; i < list.getAdapter().getCount(); i++)
			s.append(text(list.getAdapter().getView(i, null, list)));
		return s.toString();
	}

	private static String text(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().length() == 0 ? "" : ((TextView) v).getText() + " ";
		if (v instanceof AdapterView)
			return rows((AdapterView<?>) v);
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s.append(text(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}
}
