/*
 * Reuses the email-saving flow of UpdateEmail with its own layout. After the server's reply is
 * confirmed, it opens Main and closes itself instead of only closing.
 */
package com.prinotro.app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prinotro.aftvchand.R;

/**
 * 首次登录填写邮箱：保存到服务器后进入主界面
 */
public class EmailEdit extends UpdateEmail {

	@Override
	protected View initView() {
		setContentView(R.layout.emailedit);
		email = (EditText) findViewById(R.id.emailedit_edittext);
		// The returned button is the one UpdateEmail.onCreate gives the save listener, so it must
		// exist in this layout.
		return findViewById(R.id.emailBtn);
	}

	@Override
	protected void saved() {
		startActivity(new Intent(appContext, Main.class));
		finish();
	}
}
