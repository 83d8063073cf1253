package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 异常数值标准提示
 */
public class GetAbnormalStandardTipsResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

}
