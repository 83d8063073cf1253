package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 保存群发消息
 */
public class SaveGroupMsgSendReqBean extends BaseRequestBean {

}
