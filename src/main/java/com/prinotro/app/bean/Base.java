/*
 * Common parent of the beans: it makes them Serializable and tells Jackson to skip unknown JSON
 * properties when binding a subclass.
 */
package com.prinotro.app.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 基类对象实体
 */
@SuppressWarnings("serial")
@JsonIgnoreProperties(ignoreUnknown=true)
public abstract class Base implements Serializable{	
	public static final String UTF8 = "UTF-8";
	public static final String NODE_ROOT = "base";
}
