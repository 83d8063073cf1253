package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 判断用户是否可聊天
 */
public class IsCanChatReqBean extends BaseRequestBean {

}
