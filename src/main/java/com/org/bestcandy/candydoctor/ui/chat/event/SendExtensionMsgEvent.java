/*
 * Carries one outgoing message from another screen to ChatFragment, which subscribes to it and
 * turns it into a chat message. The type field picks the kind of message. A fast reply is sent as
 * plain text from conent. Every other kind gets id, date and mobile as message attributes, plus
 * fields for its kind: title, description, image, link and doctorId for articles, senderId for
 * prescriptions, and followup_type for follow-ups. mutiSend and recevierId have setters only, and
 * ChatFragment does not read them.
 */
package com.org.bestcandy.candydoctor.ui.chat.event;

/**
 * 发送扩展消息（文章、处方、随访、监测任务等）的事件
 */
public class SendExtensionMsgEvent {

	private int type;
	/**
	 * Message text; for articles, ChatFragment ignores it and sends a fixed label instead.
	 */
	private String conent;
	private String currentMobile;
	private String date;
	private String id;
	private String articleTitle;
	private String articleImage;
	private String articleLink;
	private String description;
	private String doctorId;
	private int followup_type;
	/**
	 * Becomes the doctor id attribute only for prescription messages; article messages use
	 * doctorId instead.
	 */
	private String senderId;
	private boolean mutiSend;
	private String recevierId;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getConent() {
		return conent;
	}

	public void setConent(String conent) {
		this.conent = conent;
	}

	public String getCurrentMobile() {
		return currentMobile;
	}

	public void setCurrentMobile(String currentMobile) {
		this.currentMobile = currentMobile;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getArticleImage() {
		return articleImage;
	}

	public void setArticleImage(String articleImage) {
		this.articleImage = articleImage;
	}

	public String getArticleLink() {
		return articleLink;
	}

	public void setArticleLink(String articleLink) {
		this.articleLink = articleLink;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public int getFollowup_type() {
		return followup_type;
	}

	public void setFollowup_type(int followup_type) {
		this.followup_type = followup_type;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public void setMutiSend(boolean mutiSend) {
		this.mutiSend = mutiSend;
	}

	public void setRecevierId(String recevierId) {
		this.recevierId = recevierId;
	}
}
