/*
 * Chat record with no setters. ChattingReceiver builds one without an id and passes it to
 * ChattingDBHelper.insert.
 */
package com.prinotro.app.bean;

/**
 * 聊天消息，字段顺序同数据库表 prinotro(id, content, type, tag, name, remarks)
 */
public class ChattingMessage {
	/**
	 * Stays 0 when the five-argument constructor is used. Only the six-argument constructor sets
	 * it, and no getter exposes it.
	 */
	private int id;
	private String content;
	// "to" 为发出的消息
	private String type;
	private String tag;
	private String name;
	private String remarks;

	public ChattingMessage(String content, String type, String tag, String name, String remarks) {
		this.content = content;
		this.type = type;
		this.tag = tag;
		this.name = name;
		this.remarks = remarks;
	}

	public ChattingMessage(int id, String content, String type, String tag, String name, String remarks) {
		this(content, type, tag, name, remarks);
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public String getName() {
		return name;
	}

	public String getRemarks() {
		return remarks;
	}
}
