/*
 * Holds the user's bank details for saving: cardholder name, ID card number, bank card number, the
 * bank's id and the token, all strings set as given.
 */
package com.org.bestcandy.candydoctor.ui.person.request;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;

/**
 * 请求参数
 */
public class SaveUserBankInfoReqBean extends BaseRequestBean {

	private String cardholderName;
	private String idCard;
	/**
	 * The card number is a string, so leading zeros and long digit runs survive unchanged.
	 */
	private String openingBankCard;
	private String openingBankId;
	private String token;

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setOpeningBankCard(String openingBankCard) {
		this.openingBankCard = openingBankCard;
	}

	public void setOpeningBankId(String openingBankId) {
		this.openingBankId = openingBankId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
