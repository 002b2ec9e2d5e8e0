/*
 * Wraps JSON and network failures in one checked exception. Both factories build the same type and
 * keep the original exception as its cause.
 */
package com.prinotro.app;

/**
 * 应用程序异常：包装JSON解析和网络请求的失败
 */
@SuppressWarnings("serial")
public class AppException extends Exception {

	private AppException(Exception e) {
		super(e);
	}

	/**
	 * JSON或数据解析失败
	 */
	public static AppException json(Exception e) {
		return new AppException(e);
	}

	/**
	 * 网络请求失败
	 */
	public static AppException http(Exception e) {
		return new AppException(e);
	}
}
