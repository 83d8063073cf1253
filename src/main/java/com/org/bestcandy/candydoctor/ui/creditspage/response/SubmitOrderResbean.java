/*
 * Empty response type. It adds nothing to BaseResponseBean and is used only for its base fields.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class SubmitOrderResbean extends BaseResponseBean {

}
