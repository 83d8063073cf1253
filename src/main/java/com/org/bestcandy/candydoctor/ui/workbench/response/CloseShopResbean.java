/*
 * Response type that adds nothing to BaseResponseBean except its serialVersionUID.
 */
package com.org.bestcandy.candydoctor.ui.workbench.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class CloseShopResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	
}
