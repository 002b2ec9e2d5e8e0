/*
 * Generic Jackson reader that builds a fresh ObjectMapper on each call and turns any failure into
 * null after logging.
 */
package com.prinotro.app.common;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson JSON 帮助类
 */
public class JSonHelper {

	/**
	 * 把json字符串转成对象，失败时返回null
	 */
	public static <T> T DeserializeJsonToObject(Class<T> type, String json) {
		try {
			return new ObjectMapper().readValue(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
