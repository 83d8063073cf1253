/*
 * Response with a list of tip strings read through a getter. Nothing here joins the tips or
 * defaults the list, so a missing list stays null.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

import java.util.List;

/**
 * 异常数值标准提示
 */
public class GetAbnormalStandardTipsResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private List<String> tips;// 每条一行

	public List<String> getTips() {
		return tips;
	}
}
