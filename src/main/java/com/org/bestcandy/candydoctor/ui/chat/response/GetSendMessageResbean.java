package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 发送消息
 */
public class GetSendMessageResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
}
