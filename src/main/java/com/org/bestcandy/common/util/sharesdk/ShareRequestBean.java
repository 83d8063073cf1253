/*
 * Getter/setter bean that groups account, device, app and source identifiers, a digest and a ts
 * string with a nested JsonData payload describing one share action. The outer bean and JsonData
 * are independent objects: each keeps its own accountType, so setting one never changes the other.
 * jsonData stays null until setJsonData is called.
 */
package com.org.bestcandy.common.util.sharesdk;

public class ShareRequestBean {
	private String digest;
	private String account;
	/**
	 * Separate from JsonData.accountType; a caller filling both levels must set each one.
	 */
	private int accountType;
	private String imeiuuid;
	private String appCode;
	private String sourceType;
	private String ts;
	
	
	public String getTs() {
		return ts;
	}
	public void setTs(String ts) {
		this.ts = ts;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public int getAccountType() {
		return accountType;
	}
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}
	public String getImeiuuid() {
		return imeiuuid;
	}
	public void setImeiuuid(String imeiuuid) {
		this.imeiuuid = imeiuuid;
	}
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	public String getSourceType() {
		return sourceType;
	}
	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
	
	/**
	 * Null until setJsonData; the getter returns the same instance, so edits made through it show
	 * up in this bean.
	 */
	private JsonData jsonData;

	public JsonData getJsonData() {
		return jsonData;
	}
	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}
	/**
	 * Static nested, so it can be built on its own and attached afterwards with setJsonData.
	 */
	public static class JsonData {
	 
		private String appVersion;
		private String accountCid;
		private int accountType;
		/**
		 * Like the other int fields here, this reads 0 until it is set.
		 */
		private int sharePlatformType;
		private int shareDataType;
		private String shareDataUrl;
		private int actionType;
		private String shareRecordCid;
		
		public String getShareRecordCid() {
			return shareRecordCid;
		}
		public void setShareRecordCid(String shareRecordCid) {
			this.shareRecordCid = shareRecordCid;
		}
		public String getAppVersion() {
			return appVersion;
		}
		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}
		public String getAccountCid() {
			return accountCid;
		}
		public void setAccountCid(String accountCid) {
			this.accountCid = accountCid;
		}
		public int getAccountType() {
			return accountType;
		}
		public void setAccountType(int accountType) {
			this.accountType = accountType;
		}
		public int getSharePlatformType() {
			return sharePlatformType;
		}
		public void setSharePlatformType(int sharePlatformType) {
			this.sharePlatformType = sharePlatformType;
		}
		public int getShareDataType() {
			return shareDataType;
		}
		public void setShareDataType(int shareDataType) {
			this.shareDataType = shareDataType;
		}
		public String getShareDataUrl() {
			return shareDataUrl;
		}
		public void setShareDataUrl(String shareDataUrl) {
			this.shareDataUrl = shareDataUrl;
		}
		public int getActionType() {
			return actionType;
		}
		public void setActionType(int actionType) {
			this.actionType = actionType;
		}
		
	}
}
