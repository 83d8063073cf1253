/*
 * Response type for deleting a duty time; it declares no fields of its own.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *
 * @desc 删除坐诊时间
 */
public class DeleteDutyTimeResbean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

}
