/*
 * Response bean that adds no fields, so it carries only the inherited BaseResponseBean state.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class SaveRegisterInfoResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

}
