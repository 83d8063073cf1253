/*
 * Plain data holder for one picked image and its upload progress. url and tag have getters only;
 * state, percent and serverUrl also have setters.
 */
package com.org.bestcandy.common.photo.bean;

/**
 * 选中的图片及其上传状态
 */
public class ImageSelectBean {

	private String url;
	private String tag;
	private char state;
	private long percent;
	private String serverUrl;

	public String getUrl() {
		return url;
	}

	public String getTag() {
		return tag;
	}

	public char getState() {
		return state;
	}

	public void setState(char state) {
		this.state = state;
	}

	public long getPercent() {
		return percent;
	}

	public void setPercent(long percent) {
		this.percent = percent;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}
}
