/*
 * Read-only patient entry: chat id, name, description, avatar, counts of high and low readings,
 * and two flags. It has a fixed serialVersionUID, so serialized forms stay compatible when the
 * class changes.
 */
package com.org.bestcandy.candydoctor.ui.workbench.bean;

import java.io.Serializable;

/**
 * 血糖任务列表中的一位患者
 */
public class CustomerList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String emChatId;
	private String customerName;
	private String customerDescription;// 患者描述
	private String portrait;// 头像
	private int highCount;// 偏高次数
	private int lowCount;// 偏低次数
	private boolean isVip;// 是否私人医生患者
	private boolean isStar;// 是否微糖之星

	public String getEmChatId() {
		return emChatId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getCustomerDescription() {
		return customerDescription;
	}

	public String getPortrait() {
		return portrait;
	}

	public int getHighCount() {
		return highCount;
	}

	public int getLowCount() {
		return lowCount;
	}

	/**
	 * The getter is named getIsVip rather than isVip, and callers must use that exact name.
	 */
	public boolean getIsVip() {
		return isVip;
	}

	public boolean isStar() {
		return isStar;
	}
}
