package com.org.bestcandy.candydoctor.ui.chat.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数：/detection/createCustomDetectionTask
 */
public class CreateCustomDetectionTaskReqBean extends BaseRequestBean {

}
