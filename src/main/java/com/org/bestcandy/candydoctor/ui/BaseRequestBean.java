/*
 * Empty base type for request beans; subclasses add the fields that BaseJSONObject serializes.
 */
package com.org.bestcandy.candydoctor.ui;

import android.content.Context;

/**
 * 所有的RequestBean继承该基类
 */
public class BaseRequestBean {
	public BaseRequestBean(){}
	public BaseRequestBean(Context context) {
	}

}
