/*
 * Counsellor view of leave notes. It takes its pages from getTeacherLeaveNote, which passes no
 * tag. For a note still awaiting approval, it shows a dialog whose buttons post 8 or 9 to handler.
 * The handler turns that into "1" or "0" for the note in choiceleave. examine sends the decision
 * on an AsyncTask, shows the server's reply, and queues refreshItem to reload page 1.
 */
package com.prinotro.app.widget;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.prinotro.app.AppException;
import com.prinotro.app.bean.LeaveNote;

import java.util.List;

/**
 * 辅导员审核假条：列表同 Fragment1，辅导员未审批的假条可同意或不同意。
 */
@SuppressLint("HandlerLeak")
public class Fragment2 extends Fragment1 {

	// The note the open dialog answers for.
	LeaveNote choiceleave = null;

	public Fragment2() {
	}

	@Override
	protected List<LeaveNote> getLeaveDate(int page) throws AppException {
		// Ignores the tag argument; every page comes from the counsellor request.
		return appContext.getTeacherLeaveNote(mActivity, page).getList();
	}

	@Override
	protected void onNoteClick(LeaveNote note) {
		// Set for every tapped note, since handler reads it later when the dialog answers.
		choiceleave = note;
		if (note.getTeachersuggest().equals("未审批")) {
			OrdinaryDialogCommone dialog = new OrdinaryDialogCommone(mActivity, "假条详情", note.getstr(mActivity),
					new String[] { "同意", "不同意" }, handler);
			dialog.show();
		} else {
			OrdinaryDialogCommone dialog = new OrdinaryDialogCommone(mActivity, "假条详情", note.getstr(mActivity), null, null);
			dialog.show();
		}
	}

	// 8 同意，9 不同意
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:
				// choiceleave is the note tapped last, which is the one whose dialog posted this
				// message.
				examine("1", choiceleave.getLeavenoteid());
				break;
			case 9:
				examine("0", choiceleave.getLeavenoteid());
				break;
			default:
				break;
			}
		}
	};

	// Sends the decision, shows the reply and reloads the list.
	public void examine(final String isagree, final String leaveid) {
		// Dismissed in onPostExecute, whether or not the request worked.
		myProgress.show();
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// If the request throws, result stays "" and the result dialog shows no text.
				String result = "";
				try {
					result = appContext.examineStudentLeaveNote(mActivity, isagree, leaveid);
				} catch (AppException e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(final String result) {
				super.onPostExecute(result);
				myProgress.dismiss();
				OrdinaryDialog diag = new OrdinaryDialog(mActivity, "审核结果", result, null, null);
				diag.show();
				// refreshItem is the task onStart last created, so page 1 reloads and shows the
				// note's new state.
				mAbTaskQueue.execute(refreshItem);
			};
		}.execute();
	}
}
