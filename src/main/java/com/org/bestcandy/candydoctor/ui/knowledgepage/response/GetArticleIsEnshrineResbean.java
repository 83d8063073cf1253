/*
 * Response bean that adds one boolean to BaseResponseBean. The value is written through
 * setEnshrine and read back through isEnshrine.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

public class GetArticleIsEnshrineResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	private boolean isEnshrine;

	public boolean isEnshrine() {
		return isEnshrine;
	}

	public void setEnshrine(boolean isEnshrine) {
		this.isEnshrine = isEnshrine;
	}
	
}
