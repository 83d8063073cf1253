/*
 * Lists which wheels a time picker shows; YEAR_MONTH_DAY is the only value.
 */
package com.org.bestcandy.common.util.view.time.utils;

/**
 * 时间选择器显示哪些轮子
 */
public enum Type {
	YEAR_MONTH_DAY
}
