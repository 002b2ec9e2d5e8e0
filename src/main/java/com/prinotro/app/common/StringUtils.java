package com.prinotro.app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prinotro.app.widget.OrdinaryDialog;
import com.prinotro.app.widget.OrdinaryDialogCommone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串、日期工具及提示框
 */
public class StringUtils {

	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六", "星期日" };

	/**
	 * Date of a weekday ("星期三") in the week whose Monday is starttime ("y-M-d"). An unknown
	 * weekday gives the Monday itself.
	 */
	public static Date showDate(String weekday, String starttime) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("y-M-d").parse(starttime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < WEEK.length; i++) {
			if (WEEK[i].equals(weekday)) {
				c.add(Calendar.DATE, i);
			}
		}
		return c.getTime();
	}

	/**
	 * 日期转为 yyyy-MM-dd
	 */
	public static String getStringDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * The text as it is sent. The request already carries it as UTF-8, so nothing is changed.
	 */
	public static String getByte(String s) {
		return s;
	}

	/**
	 * 转为整数：null 或非数字返回 0
	 */
	public static int toInt(Object obj) {
		if (obj == null)
			return 0;
		try {
			return Integer.parseInt(obj.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 提示框，只有一个确定按钮
	 */
	public static void showDialog(Context context, String message) {
		OrdinaryDialog dialog = new OrdinaryDialog(context, "提示", message,
				new String[] { "确定" }, null);
		dialog.show();
	}

	/**
	 * 确认框：点确定时向 handler 发送 what，点取消只关闭
	 */
	public static void showDialog(Context context, String message,
			final Handler handler, final int what) {
		OrdinaryDialogCommone dialog = new OrdinaryDialogCommone(context, "提示",
				message, new String[] { "确定", "取消" }, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 8 is the left (确定) button of OrdinaryDialogCommone
						if (msg.what == 8) {
							handler.sendEmptyMessage(what);
						}
					}
				});
		dialog.show();
	}
}
