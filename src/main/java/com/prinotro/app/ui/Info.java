/*
 * Shows the profile of the logged-in user, read from the object that login saves under the key
 * "user". A Student fills every field, including the class and counselor lines. A Teacher uses
 * different labels and leaves those two lines blank. Two buttons open the email and password
 * editing screens and close this one.
 */
package com.prinotro.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinotro.aftvchand.R;
import com.prinotro.app.AppContext;
import com.prinotro.app.bean.Student;
import com.prinotro.app.bean.Teacher;

import java.io.Serializable;

public class Info extends BaseActivity {
	TextView no;
	TextView name;
	TextView department;
	TextView phone;
	TextView sex;
	TextView email;
	TextView add1;
	TextView add2;
	TextView cardId;
	Button update_email;
	Button update_pwd;
	AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		appContext = (AppContext) getApplication();
		init();
	}

	private void init() {
		no = (TextView) findViewById(R.id.info_no);
		name = (TextView) findViewById(R.id.info_name);
		department = (TextView) findViewById(R.id.info_department);
		phone = (TextView) findViewById(R.id.info_phone);
		sex = (TextView) findViewById(R.id.info_sex);
		email = (TextView) findViewById(R.id.info_email);
		add1 = (TextView) findViewById(R.id.info_add1);
		add2 = (TextView) findViewById(R.id.info_add2);
		cardId = (TextView) findViewById(R.id.info_cardId);
		// Blanked up front because only the Student branch writes these two lines.
		add1.setText("");
		add2.setText("");

		update_email = (Button) findViewById(R.id.update_email);
		update_pwd = (Button) findViewById(R.id.update_pwd);
		TextView txt_return = (TextView) findViewById(R.id.info_return);
		txt_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// If the saved object is neither type, every field except the two blanked lines keeps its
		// text from the layout.
		Serializable u = appContext.readObject("user");
		if (u instanceof Student) {
			Student s = (Student) u;
			no.setText("学号："+s.getStuNo());
			name.setText("姓名："+s.getName());
			department.setText("系部："+s.getDepartment().getName());
			phone.setText("电话号码："+s.getPhone());
			// A sex value of 0 shows 女; any other value shows 男.
			sex.setText("性别："+((s.getSex() == 0)?"女":"男"));
			email.setText("邮箱："+s.getEmail());
			// This chain needs the student's class and its teacher to be non-null.
			add1.setText("辅导员："+s.getClazz().getTeacher().getTeacherName());
			add2.setText("班级："+s.getClazz().getName());
			cardId.setText("身份证号："+s.getCardId());
		}
		if (u instanceof Teacher) {
			Teacher t = (Teacher) u;
			no.setText("职工号："+t.getEmployeeId());
			name.setText("教师姓名："+t.getTeacherName());
			department.setText("教学部门："+t.getDepartment().getName());
			phone.setText("联系电话："+t.getTelephone());
			sex.setText("性别："+((t.getSex() == 0)?"女":"男"));
			email.setText("邮箱："+t.getEmail());
			cardId.setText("身份证号："+t.getCardId());
		}

		update_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(appContext, UpdateEmail.class);
				startActivity(intent);
				// Finishing here means Back from the edit screen does not return to this profile.
				finish();
			}
		});

		update_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(appContext, UpdatePwd.class);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
