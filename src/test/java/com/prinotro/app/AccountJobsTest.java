/*
 * Robolectric tests that drive the account screens against the test server: login, first-login
 * email, password reset and change, profile, the about page and messages. They then check the
 * input rules those jobs rest on and the Message parser. Each job types into fields, clicks
 * buttons, checks which activity was started next and confirms dialogs by their text. It then
 * reads the server's state back through app calls such as Login and getMessage. The private
 * helpers at the end find and tap dialogs, read TextViews and wait for the message list to load.
 */
package com.prinotro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotro.aftvchand.AboutWeActivity;
import com.prinotro.aftvchand.R;
import com.prinotro.app.bean.Message;
import com.prinotro.app.bean.Student;
import com.prinotro.app.ui.EmailEdit;
import com.prinotro.app.ui.ExamineApply;
import com.prinotro.app.ui.ForgetPwd;
import com.prinotro.app.ui.GiveUpApplyRoom;
import com.prinotro.app.ui.Info;
import com.prinotro.app.ui.Login;
import com.prinotro.app.ui.Main;
import com.prinotro.app.ui.MessagePager;
import com.prinotro.app.ui.UpdateEmail;
import com.prinotro.app.ui.UpdatePwd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The account: log in, email, password, profile, messages, about. */
public class AccountJobsTest extends AppTestBase {

	@Test
	public void loginOpensMainOrEmailEditAndRefusesWrongPassword() {
		Login login = start(Login.class);
		type(login, R.id.userName, "张伟");
		type(login, R.id.userPwd, "123456");
		click(login, R.id.lgBtn);
		// The first account must land on Main, and its Main must show the text 请假条 from its
		// permission tables.
		assertEquals(Main.class.getName(), nextStarted(login).getComponent().getClassName());
		assertTrue(containsText(start(Main.class).getWindow().getDecorView(), "请假条"));

		login = start(Login.class);
		type(login, R.id.userName, "李娜");
		type(login, R.id.userPwd, "123456");
		click(login, R.id.lgBtn);
		// The second account is expected to need an email first, so login sends it to EmailEdit
		// instead.
		assertEquals(EmailEdit.class.getName(), nextStarted(login).getComponent().getClassName());

		login = start(Login.class);
		// Only the password is typed, yet the wrong-credentials dialog is expected rather than the
		// empty-name one checked in loginRefusesEmptyUserNameOrPassword.
		type(login, R.id.userPwd, "wrong");
		click(login, R.id.lgBtn);
		dialogWith("用户名或密码错误");
	}

	@Test
	public void firstLoginEmailIsSavedThenMainOpens() throws Exception {
		login("李娜");
		EmailEdit edit = start(EmailEdit.class);
		type(edit, R.id.emailedit_edittext, "lina@school.cn");
		click(edit, R.id.emailBtn);
		// Confirming the server's reply is what leads to saved() and the start of Main checked
		// next.
		confirm("邮箱修改成功");
		assertEquals(Main.class.getName(), nextStarted(edit).getComponent().getClassName());
		// The new address is checked on the server through a fresh login, then on the profile,
		// which reads the user re-saved after the update.
		assertEquals("lina@school.cn", ((Student) app.Login("李娜", "123456")).getEmail());
		assertEquals("邮箱：lina@school.cn", text(start(Info.class), R.id.info_email));
	}

	@Test
	public void forgotPasswordResetsItOnTheServer() throws Exception {
		// The card number is read from the server so the reset password can be derived from it.
		String card = ((Student) app.Login("张伟", "123456")).getCardId();
		Login login = start(Login.class);
		click(login, R.id.forgetpass);
		assertEquals(ForgetPwd.class.getName(), nextStarted(login).getComponent().getClassName());
		ForgetPwd forget = start(ForgetPwd.class);
		type(forget, R.id.forget_userName, "张伟");
		type(forget, R.id.forget_cardId, card);
		click(forget, R.id.forgetBtn);
		confirm("密码已重置为身份证号后六位");
		assertEquals(Login.class.getName(), nextStarted(forget).getComponent().getClassName());
		// The reset password is the card's last six characters; with a card ending 987654, that is
		// the password that must now log in.
		assertNotNull(app.Login("张伟", card.substring(card.length() - 6)));
	}

	@Test
	public void aboutShowsTheBundledPage() throws Exception {
		Login login = start(Login.class);
		click(login, R.id.btn_aboutwe);
		assertEquals(AboutWeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		AboutWeActivity about = start(AboutWeActivity.class);
		// The shadow records the last URL the WebView loaded, and opening the asset proves the
		// page is bundled.
		assertEquals("file:///android_asset/aboutwe.html",
				shadowOf((WebView) about.findViewById(R.id.contact_txt_aboutwe)).getLastLoadedUrl());
		app.getAssets().open("aboutwe.html").close();
	}

	@Test
	public void profileShowsTheSavedStudentOrTeacher() throws Exception {
		login("张伟");
		Main main = start(Main.class);
		click(main, R.id.main_myinfo);
		assertEquals(Info.class.getName(), nextStarted(main).getComponent().getClassName());
		Info info = start(Info.class);
		assertEquals("姓名：张伟", text(info, R.id.info_name));
		assertEquals("学号：2024010101", text(info, R.id.info_no));
		assertEquals("班级：软件1班", text(info, R.id.info_add2));

		login("李明");
		info = start(Info.class);
		assertEquals("教师姓名：李明", text(info, R.id.info_name));
		assertEquals("职工号：T001", text(info, R.id.info_no));
		// A teacher's profile leaves the class line empty.
		assertEquals("", text(info, R.id.info_add2));
	}

	@Test
	public void changeEmailSavesItOnTheServer() throws Exception {
		login("张伟");
		Info info = start(Info.class);
		// Nonzero heights show both edit buttons are laid out for a student.
		assertTrue(info.findViewById(R.id.update_email).getHeight() > 0);
		assertTrue(info.findViewById(R.id.update_pwd).getHeight() > 0);
		click(info, R.id.update_email);
		assertEquals(UpdateEmail.class.getName(), nextStarted(info).getComponent().getClassName());
		UpdateEmail update = start(UpdateEmail.class);
		type(update, R.id.emailupdate_edittext, "zw@school.cn");
		click(update, R.id.updateEmailBtn);
		confirm("邮箱修改成功");
		// UpdateEmail.saved only finishes the screen, unlike EmailEdit, which starts Main.
		assertTrue(update.isFinishing());
		assertEquals("zw@school.cn", ((Student) app.Login("张伟", "123456")).getEmail());
		assertEquals("邮箱：zw@school.cn", text(start(Info.class), R.id.info_email));
	}

	@Test
	public void changePasswordReplacesTheOldOne() throws Exception {
		login("张伟");
		Info info = start(Info.class);
		click(info, R.id.update_pwd);
		assertEquals(UpdatePwd.class.getName(), nextStarted(info).getComponent().getClassName());
		UpdatePwd update = start(UpdatePwd.class);
		type(update, R.id.update_oldpwd, "123456");
		type(update, R.id.update_newpwd, "654321");
		type(update, R.id.update_surepwd, "654321");
		click(update, R.id.updatePwdBtn);
		confirm("密码修改成功");
		// A changed password sends the user back to Login.
		assertEquals(Login.class.getName(), nextStarted(update).getComponent().getClassName());
		assertNotNull(app.Login("张伟", "654321"));
		// The old password must stop working on the server.
		assertNull(app.Login("张伟", "123456"));
	}

	@Test
	public void messagesAreMarkedReadWhenOpenedAndCleared() throws Exception {
		login("赵强");
		Main main = start(Main.class);
		// This account's Main shows the classroom approval entry.
		assertTrue(containsText(main.getWindow().getDecorView(), "教室审批"));
		click(main, R.id.main_message);
		assertEquals(MessagePager.class.getName(), nextStarted(main).getComponent().getClassName());
		MessagePager pager = start(MessagePager.class);
		ListView list = messageList(pager);
		// Exactly one message is expected, and it must read as an unread classroom application.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(containsText(list, "教室申请") && containsText(list, "未读"));
		shadowOf(list).performItemClick(0);
		assertEquals(ExamineApply.class.getName(), nextStarted(pager).getComponent().getClassName());
		// Opening a message marks it read on the server; the check polls until that is visible.
		waitUntil(() -> messages().get(0).isStatus());

		pager = start(MessagePager.class);
		list = messageList(pager);
		assertTrue(containsText(list, "已读"));
		// Clearing asks for confirmation first; afterwards both the adapter and the server must
		// hold no messages.
		click(pager, R.id.messagepager_clear);
		confirm("清空后无法找回");
		waitUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(messages().isEmpty());
	}

	// ---------- the rules these jobs rest on

	@Test
	public void loginRefusesEmptyUserNameOrPassword() {
		Login login = start(Login.class);
		click(login, R.id.lgBtn);
		dialogWith("用户名不能为空");
		type(login, R.id.userName, "张伟");
		click(login, R.id.lgBtn);
		dialogWith("密码不能为空");
		// Neither refusal may start another screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordWantsBothFields() {
		ForgetPwd forget = start(ForgetPwd.class);
		click(forget, R.id.forgetBtn);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.forget_userName, "张伟");
		click(forget, R.id.forgetBtn);
		assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void changePasswordChecksEachFieldTheOldPasswordAndTheRepeat() throws Exception {
		login("张伟");
		UpdatePwd update = start(UpdatePwd.class);
		// Each row of typed is entered in turn and must give the toast at the same index: empty
		// old, empty new, empty repeat, wrong old, then mismatched repeat.
		String[] toasts = { "请输入原密码", "请输入新密码", "请输入确认密码", "原密码错误，请重新输入", "两次密码输入不一致" };
		String[][] typed = { { "", "", "" }, { "123456", "", "" }, { "123456", "1", "" }, { "654321", "1", "1" },
				{ "123456", "1", "2" } };
		for (int i = 0; i < toasts.length; i++) {
			type(update, R.id.update_oldpwd, typed[i][0]);
			type(update, R.id.update_newpwd, typed[i][1]);
			type(update, R.id.update_surepwd, typed[i][2]);
			click(update, R.id.updatePwdBtn);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// a teacher's saved password is checked the same way
		login("李明");
		update = start(UpdatePwd.class);
		type(update, R.id.update_oldpwd, "654321");
		type(update, R.id.update_newpwd, "1");
		type(update, R.id.update_surepwd, "1");
		click(update, R.id.updatePwdBtn);
		assertEquals("原密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// Every attempt was refused, so the first account's password must be unchanged.
		assertNotNull(app.Login("张伟", "123456"));
	}

	@Test
	public void aServerOutIsToldAndMessagesClearBeforeTheyLoad() throws Exception {
		login("赵强");
		// With the server stopped, login reports a network error and the message pager reports a
		// load failure.
		server.stop();
		Login login = start(Login.class);
		click(login, R.id.lgBtn);
		dialogWith("网络出现错误");
		MessagePager pager = start(MessagePager.class);
		waitUntil(() -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		// the server back: clearing with no list loaded
		startServer();
		// Clearing must still work even though the pager never loaded a list.
		click(pager, R.id.messagepager_clear);
		confirm("清空后无法找回");
		waitUntil(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(messages().isEmpty());
	}

	@Test
	public void messageParseKeepsReadFlagsAndRefusesBadRecords() throws Exception {
		List<Message> list = Message.parse("{\"status\":\"1\",\"msg\":[{\"Id\":\"1\",\"Title\":\"教室申请\",\"Content\":\"c\",\"State\":\"0\"},"
				+ "{\"Id\":\"2\",\"Title\":\"教室申请结果\",\"Content\":\"d\",\"State\":\"1\"}]}");
		// State "0" reads as unread and "1" as read; the message id comes from Id.
		assertEquals(2, list.size());
		assertFalse(list.get(0).isStatus());
		assertEquals("c", list.get(0).getContent());
		assertTrue(list.get(1).isStatus());
		assertEquals("2", list.get(1).getMsgid());
		// not ok, or no JSON at all: an empty list
		assertTrue(Message.parse("{\"status\":\"0\",\"msg\":\"\"}").isEmpty());
		assertTrue(Message.parse("<html>").isEmpty());
		// a record lacking a key refuses the whole list
		try {
			Message.parse("{\"status\":\"1\",\"msg\":[{\"Id\":\"1\",\"Title\":\"教室申请\",\"State\":\"0\"}]}");
			fail();
		} catch (AppException e) {
		}
	}

	@Test
	public void anApplyResultMessageShowsUnreadAndOpensMyApplications() throws Exception {
		login("赵强");
		// This call creates the apply-result message that the next account then finds at the top
		// of its list.
		app.examine("1", "0", "时间冲突");
		login("李明");
		MessagePager pager = start(MessagePager.class);
		ListView list = messageList(pager);
		// the newest first: the new result unread, the seeded one read
		assertEquals("未读", ((TextView) list.getChildAt(0).findViewById(R.id.message_listitem_status)).getText());
		assertEquals("已读", ((TextView) list.getChildAt(1).findViewById(R.id.message_listitem_status)).getText());
		shadowOf(list).performItemClick(0);
		assertEquals(GiveUpApplyRoom.class.getName(), nextStarted(pager).getComponent().getClassName());
		// Opening an apply-result message starts GiveUpApplyRoom and finishes the pager.
		assertTrue(pager.isFinishing());
		waitUntil(() -> messages().get(0).isStatus());
	}

	/** Taps the left button of the dialog showing the text. */
	private void confirm(String text) {
		dialogWith(text).findViewById(R.id.diaglog_btn).performClick();
		// Idling the main looper runs the handler messages the tap posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private ListView messageList(MessagePager pager) {
		ListView list = (ListView) pager.findViewById(R.id.message_listview);
		// The adapter is set only after loading ends, so the helper waits for it. populateItems
		// then creates the row views that the text checks read.
		waitUntil(() -> list.getAdapter() != null);
		shadowOf(list).populateItems();
		return list;
	}

	private List<Message> messages() {
		try {
			// Reads the logged-in user's messages straight from the server; the checked exception
			// becomes a runtime one so the waitUntil lambdas can call it.
			return app.getMessage(app, app.getUserEmployeeId(), true).getMsg();
		} catch (AppException e) {
			throw new RuntimeException(e);
		}
	}
}
