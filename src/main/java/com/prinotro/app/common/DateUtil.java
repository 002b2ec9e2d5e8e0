package com.prinotro.app.common;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * Formats a date as month, day and Chinese weekday. A Thursday 5 March gives "3月5日-周四".
	 */
	public static String dateFormate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		String weekDay = "周";
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 日.
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
			weekDay += "日";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
			weekDay += "一";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
			weekDay += "二";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
			weekDay += "三";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
			weekDay += "四";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
			weekDay += "五";
		}
		if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
			weekDay += "六";
		}
		// Calendar.MONTH counts from 0, so March (2) becomes 3.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return month + "月" + day + "日" + "-" + weekDay;
	}
}
