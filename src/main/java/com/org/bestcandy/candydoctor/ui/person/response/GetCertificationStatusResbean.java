/*
 * Response for a doctor's certification status, holding one CertificationStatus whose status code
 * and display text are both plain Strings; the nested object is null until setCertificationStatus
 * is called, so readers should check it first.
 */
package com.org.bestcandy.candydoctor.ui.person.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 *     
* @Description:医生认证状态
 */
public class GetCertificationStatusResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;
	private CertificationStatus certificationStatus;
	

	

	public CertificationStatus getCertificationStatus() {
		return certificationStatus;
	}

	public void setCertificationStatus(CertificationStatus certificationStatus) {
		this.certificationStatus = certificationStatus;
	}




	/**
	 * Inner, not static, so each instance is tied to an enclosing response object.
	 */
	public class CertificationStatus {
		private String status;
		private String certificationText;
		
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getCertificationText() {
			return certificationText;
		}
		public void setCertificationText(String certificationText) {
			this.certificationText = certificationText;
		}
		
	}
}
