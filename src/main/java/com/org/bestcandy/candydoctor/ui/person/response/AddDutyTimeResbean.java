/*
 * Response for saving a duty time; it adds one dutyId String to the fields inherited from
 * BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *
 * @desc 保存坐诊时间
 */
public class AddDutyTimeResbean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;
    private String dutyId;

    public String getDutyId() {
        return dutyId;
    }

    public void setDutyId(String dutyId) {
        this.dutyId = dutyId;
    }
}
