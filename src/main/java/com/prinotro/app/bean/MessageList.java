/*
 * Wraps the list that Message.parse builds from the full reply text. No envelope checking happens
 * at this level.
 */
package com.prinotro.app.bean;

import com.prinotro.app.AppException;

import java.util.List;

/**
 * 消息集合
 */
public class MessageList extends Base {
	private List<Message> msg;

	public List<Message> getMsg() {
		return msg;
	}

	public static MessageList parse(String json) throws AppException {
		MessageList list = new MessageList();
		list.msg = Message.parse(json);
		return list;
	}
}
