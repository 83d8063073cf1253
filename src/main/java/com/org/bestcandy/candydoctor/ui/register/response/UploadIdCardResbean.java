/*
 * Reply to an ID card photo upload, holding the URL of the stored image.
 */
package com.org.bestcandy.candydoctor.ui.register.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 上传身份证照片
 */
public class UploadIdCardResbean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}
}
