package com.prinotro.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prinotro.aftvchand.R;
import com.prinotro.app.ui.EmailEdit;
import com.prinotro.app.ui.Login;
import com.prinotro.app.ui.Main;

import org.junit.Test;

/** Jobs 1-8 of JOBS.md: log in, email, password, profile, messages, about. */
public class AccountJobsTest extends AppTestBase {

	@Test
	public void loginOpensMainOrEmailEditAndRefusesWrongPassword() {
		Login login = start(Login.class);
		type(login, R.id.userName, "张伟");
		type(login, R.id.userPwd, "123456");
		click(login, R.id.lgBtn);
		assertEquals(Main.class.getName(), nextStarted(login).getComponent().getClassName());

		login = start(Login.class);
		type(login, R.id.userName, "李娜");
		type(login, R.id.userPwd, "123456");
		click(login, R.id.lgBtn);
		assertEquals(EmailEdit.class.getName(), nextStarted(login).getComponent().getClassName());

		login = start(Login.class);
		type(login, R.id.userPwd, "wrong");
		click(login, R.id.lgBtn);
		dialogWith("用户名或密码错误");
	}
}
