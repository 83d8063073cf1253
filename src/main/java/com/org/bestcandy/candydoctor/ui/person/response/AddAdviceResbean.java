/*
 * Response type for adding advice; it declares no fields beyond BaseResponseBean.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *
 * @desc 增加建议
 */
public class AddAdviceResbean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

}
