/*
 * Request bean for an article enshrine call: it carries a session token, an article id and a
 * boolean enshrine flag. It adds plain getters and setters to BaseRequestBean and checks none of
 * its values.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

public class GetEnshrineArticleReqBean extends BaseRequestBean {

	private String token;
	private String articleId;
	private boolean enshrine;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getArticleId() {
		return articleId;
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	public boolean isEnshrine() {
		return enshrine;
	}
	public void setEnshrine(boolean enshrine) {
		this.enshrine = enshrine;
	}
	
	

}
