/*
 * Formats a Date as month, day and a Chinese weekday label, read through a default-zone Calendar.
 */
package com.prinotro.app.common;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static String dateFormate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		String weekDay = "周";
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekDay += "日";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			weekDay += "一";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			weekDay += "二";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			weekDay += "三";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			weekDay += "四";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			weekDay += "五";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			weekDay += "六";
		}
		// Calendar.MONTH counts from zero, so it is shifted by one; for example, a Tuesday on 5
		// March gives 3月5日-周二.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return month + "月" + day + "日" + "-" + weekDay;
	}
}
