/*
 * Sends each request as a form-encoded POST to the configured server address plus the action name.
 * It adds the current userid to the caller's name/value pairs and returns the reply body as text.
 * Every server call in the app funnels through http_post, so its rules on nulls, ordering and
 * errors apply everywhere. The other methods here only name the action and its fields.
 */
package com.prinotro.app.api;

import com.prinotro.app.AppConfig;
import com.prinotro.app.AppContext;
import com.prinotro.app.AppException;
import com.prinotro.app.bean.TeaClazzroomStatusList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 所有的服务器请求：POST 到 服务器地址/action，UTF-8 表单参数，返回应答文本
 */
public class ApiClient {
	public static final String UTF_8 = "UTF-8";

	/**
	 * params 为参数名和参数值交替排列，值为null的参数不发送。每个请求都带上当前用户的 userid
	 */
	public static String http_post(AppContext appContext, String action, Object... params) throws AppException {
		// LinkedHashMap keeps parameters in the order given. A repeated name keeps its first
		// position but takes the last value.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// params must have an even length. An odd count throws ArrayIndexOutOfBoundsException on
		// the final name, and a name that is not a String throws ClassCastException.
		for (int i = 0; i < params.length; i += 2) {
			map.put((String) params[i], params[i + 1]);
		}
		// Added after the caller's pairs, so it overwrites any caller parameter named userid. An
		// empty id before login is still sent.
		map.put("userid", appContext.getUserEmployeeId());
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				// Null values are skipped entirely, e.g. ("a", 1, "b", null) with userid "7"
				// produces a=1&userid=7.
				if (entry.getValue() == null)
					continue;
				if (body.length() > 0)
					body.append('&');
				// Names and values are URL-encoded as UTF-8, so a space becomes + and Chinese text
				// becomes %-escapes.
				body.append(URLEncoder.encode(entry.getKey(), UTF_8)).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), UTF_8));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.getServerUrl(appContext) + "/" + action).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(UTF_8));
			out.close();
			// getInputStream throws IOException for an HTTP error status. A server error therefore
			// reaches callers as AppException.http, not as reply text.
			InputStream in = conn.getInputStream();
			String reply = new String(in.readAllBytes(), UTF_8);
			in.close();
			conn.disconnect();
			return reply;
		} catch (IOException e) {
			throw AppException.http(e);
		}
	}

	/**
	 * 申请教室，返回服务器的提示
	 */
	public static String apply(AppContext ac, String classStatusId, String node, String applyer, String user,
			String desc, String date, String weekno) throws AppException {
		return http_post(ac, "apply", "classStatusId", classStatusId, "node", node, "applyer", applyer,
				"user", user, "desc", desc, "date", date, "weekno", weekno);
	}

	/**
	 * 某规模教室在某节次、星期的空闲状态
	 */
	public static TeaClazzroomStatusList getClazzroomStatu(AppContext ac, String scale, String sections, String weeks)
			throws AppException {
		return TeaClazzroomStatusList.parse(http_post(ac, "getClazzroomStatu", "scale", scale, "sections", sections,
				"weeks", weeks));
	}

	/**
	 * 忘记密码，返回服务器的提示
	 */
	public static String forgetPwd(AppContext ac, String userName, String cardId) throws AppException {
		return http_post(ac, "forgetPwd", "userName", userName, "cardId", cardId);
	}

	/**
	 * 修改密码，返回服务器的提示
	 */
	public static String updatePwd(AppContext ac, String userId, String newPwd) throws AppException {
		return http_post(ac, "updatePwd", "userId", userId, "newPwd", newPwd);
	}
}
