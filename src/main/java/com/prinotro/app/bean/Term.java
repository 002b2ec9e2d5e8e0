package com.prinotro.app.bean;

/**
 * 学期（StudentScore的字段类型）
 */
public class Term extends Base {
}
