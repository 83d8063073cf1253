package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 更新值班时间
 */
public class UpdateDutyTimeReqBean extends BaseRequestBean {

}
