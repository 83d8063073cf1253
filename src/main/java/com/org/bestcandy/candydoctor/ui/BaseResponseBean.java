/*
 * Serializable base for server responses, holding errcode and errmsg. Subclasses add their payload
 * fields and inherit these two. Keeping serialVersionUID fixed keeps serialized forms compatible.
 */
package com.org.bestcandy.candydoctor.ui;

import java.io.Serializable;

/**
 * 所有的ResponseBean继承该基类，errcode为0时请求成功，否则errmsg为服务器的提示信息
 */
public class BaseResponseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errcode;
	private String errmsg;

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
}
