/*
 * Unwraps the server's status/msg envelope. Bean parsers call isOk before reading msg.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import org.json.JSONObject;

/**
 * 服务器返回结果：{"status":"1","msg":...}，status为"1"表示成功，msg为返回的数据
 */
public class JsonResult {
	private static final String STATUS = "status";
	private static final String MSG = "msg";
	private String status;
	private String msg;

	public static JsonResult parse(String json) throws AppException {
		JsonResult result = new JsonResult();
		try {
			// Invalid JSON, or a missing status or msg key, throws AppException.
			JSONObject object = new JSONObject(json);
			result.status = object.getString(STATUS);
			// msg可以是json数组/对象本身，也可以是包含json的字符串
			result.msg = object.getString(MSG);
		} catch (Exception e) {
			throw AppException.json(e);
		}
		return result;
	}

	public boolean isOk() {
		// Only the exact text "1" counts as success, so "0" or "01" are failures.
		return "1".equals(status);
	}

	public String getMessage() {
		return msg;
	}
}
