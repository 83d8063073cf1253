/*
 * Adds no members of its own to BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.chat.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class SaveGroupMsgSendResbean extends BaseResponseBean {

}
