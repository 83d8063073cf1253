package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * Type marker only: RegisterHR.onComplete routes this reply by its class.
 */
public class GetVoiceCodeResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

}
