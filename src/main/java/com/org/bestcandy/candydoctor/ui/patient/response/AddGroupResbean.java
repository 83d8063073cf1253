/*
 * Reply type for adding a group, with only inherited base fields.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class AddGroupResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

}
