/*
 * Abstract listener with four empty hooks, one per uploaded document type (head image, ID card,
 * work card, professional certificate). Subclasses override the ones their screen triggers and
 * must still meet BaseUICallBack.
 */
package com.org.bestcandy.candydoctor.ui.register;

import com.org.bestcandy.candydoctor.ui.register.response.UploadHeadimgResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadIdCardResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadProfessionalCertificateResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadWorkCardResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class UploadFileInterface implements BaseUICallBack{
	
	// 头像上传
	public void  uploadHeadImgSuccess(UploadHeadimgResbean resbean){

	}
	// 身份证上传
	public void  uploadIdCardSuccess(UploadIdCardResbean resbean){

	}
	// 工作证上传
	public void  uploadWorkCardSuccess(UploadWorkCardResbean resbean){

	}
	// 职称证上传
	public void  uploadProfessionalCertificateSuccess(UploadProfessionalCertificateResbean resbean){

	}
}
