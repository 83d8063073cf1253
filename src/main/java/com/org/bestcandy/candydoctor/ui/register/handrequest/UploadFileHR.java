/*
 * Uploads single image files and reports each result to an UploadFileInterface listener. The files
 * are the portrait, ID card, work card (through two endpoints) and professional certificate. Each
 * upload method builds a field map holding only the stored token and a file map with one entry,
 * then calls BuildRequest.buildRequestUploadFile with a response class and a full URL. onComplete
 * selects the listener callback by the result's runtime type. Failures go through the base class
 * before reaching the listener.
 */
package com.org.bestcandy.candydoctor.ui.register.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.register.UploadFileInterface;
import com.org.bestcandy.candydoctor.ui.register.response.UploadHeadimgResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadIdCardResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadProfessionalCertificateResbean;
import com.org.bestcandy.candydoctor.ui.register.response.UploadWorkCardResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;
import com.org.bestcandy.common.util.CommonConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadFileHR extends BaseRequestHanding {
	/**
	 * Used both to read the token in each upload method and as the value of getContext.
	 */
	private Context mContext;
	/**
	 * Gets all upload results and failures; it must be non-null because the callbacks use it
	 * unchecked.
	 */
	private UploadFileInterface mInterface;

	// TODO 前面各种请求---------------------------------------------------------------
	public UploadFileHR(UploadFileInterface listener, Context context) {
		mContext = context;
		mInterface = listener;
	}

	/**
	 * Portrait upload; the result comes back as UploadHeadimgResbean and goes to
	 * uploadHeadImgSuccess.
	 */
	public void uploadheadimg(Context context, String reqCode, File image) {
		HttpRequestParams params = new HttpRequestParams();
		Map<String, String> map = new HashMap<String, String>();
		// A new SharePref is made on each call, and the token is read through the constructor's
		// context, not the context argument.
		map.put("token", new SharePref(mContext).getToken());
		params.setParams(map);

		// The file map holds one key, imageFile, mapped to a single-element list; every upload
		// method here uses that same key.
		Map<String, List<File>> paramsFile = new HashMap<String, List<File>>();
		List<File> listFile = new ArrayList<File>();
		listFile.add(image);
		paramsFile.put("imageFile", listFile);
		// The URL is built by prefixing CommonConstants.SERVER to the path, whereas buildRequest
		// in the other handlers takes the bare path. There is no try/catch, so an exception from
		// building the upload reaches the caller.
		BuildRequest.instance().buildRequestUploadFile(params, paramsFile, this, UploadHeadimgResbean.class,
				CommonConstants.SERVER + "/user/uploadPortrait");
	}

	/**
	 * ID card image; routed to uploadIdCardSuccess.
	 */
	public void uploadIdCard(Context context, String reqCode, File image) {
		HttpRequestParams params = new HttpRequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", new SharePref(mContext).getToken());
		params.setParams(map);

		Map<String, List<File>> paramsFile = new HashMap<String, List<File>>();
		List<File> listFile = new ArrayList<File>();
		listFile.add(image);
		paramsFile.put("imageFile", listFile);
		BuildRequest.instance().buildRequestUploadFile(params, paramsFile, this, UploadIdCardResbean.class,
				CommonConstants.SERVER + "/user/uploadIdCard");
	}

	public void uploadWorkCard(Context context, String reqCode, File image) {
		HttpRequestParams params = new HttpRequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", new SharePref(mContext).getToken());
		params.setParams(map);

		Map<String, List<File>> paramsFile = new HashMap<String, List<File>>();
		List<File> listFile = new ArrayList<File>();
		listFile.add(image);
		paramsFile.put("imageFile", listFile);
		BuildRequest.instance().buildRequestUploadFile(params, paramsFile, this, UploadWorkCardResbean.class,
				CommonConstants.SERVER + "/user/uploadWorkCard");
	}

	/**
	 * Uses the same response class as uploadWorkCard, so results from both endpoints arrive
	 * through uploadWorkCardSuccess, and the listener cannot tell them apart by type.
	 */
	public void uploadWorkCardNew(Context context, String reqCode, File image) {
		HttpRequestParams params = new HttpRequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", new SharePref(mContext).getToken());
		params.setParams(map);

		Map<String, List<File>> paramsFile = new HashMap<String, List<File>>();
		List<File> listFile = new ArrayList<File>();
		listFile.add(image);
		paramsFile.put("imageFile", listFile);
		BuildRequest.instance().buildRequestUploadFile(params, paramsFile, this, UploadWorkCardResbean.class,
				CommonConstants.SERVER + "/user/newUploadWorkCard");
	}

	/**
	 * Professional certificate image; routed to uploadProfessionalCertificateSuccess.
	 */
	public void uploadProfessionalCertificate(Context context, String reqCode, File image) {
		HttpRequestParams params = new HttpRequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", new SharePref(mContext).getToken());
		params.setParams(map);

		Map<String, List<File>> paramsFile = new HashMap<String, List<File>>();
		List<File> listFile = new ArrayList<File>();
		listFile.add(image);
		paramsFile.put("imageFile", listFile);
		BuildRequest.instance().buildRequestUploadFile(params, paramsFile, this,
				UploadProfessionalCertificateResbean.class, CommonConstants.SERVER + "/user/uploadProfessionalCertificate");
	}

	// TODO 后面各种回调---------------------------------------------------------------
	@Override
	public void onComplete(Object responseResult) {
		// A result matching none of the four types, or null, gets no callback.
		if (responseResult instanceof UploadHeadimgResbean) {
			mInterface.uploadHeadImgSuccess((UploadHeadimgResbean) responseResult);
		} else if (responseResult instanceof UploadIdCardResbean) {
			mInterface.uploadIdCardSuccess((UploadIdCardResbean) responseResult);
		} else if (responseResult instanceof UploadWorkCardResbean) {
			mInterface.uploadWorkCardSuccess((UploadWorkCardResbean) responseResult);
		} else if (responseResult instanceof UploadProfessionalCertificateResbean) {
			mInterface.uploadProfessionalCertificateSuccess((UploadProfessionalCertificateResbean) responseResult);
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void onSysFail(int statusCode, String reqCode, String sysErrorHandling) {
		// The base class handles the failure first; the listener then gets statusCode and reqCode,
		// without sysErrorHandling.
		super.onSysFail(statusCode, reqCode, sysErrorHandling);
		mInterface.onSysFail(statusCode, reqCode);
	}

	@Override
	public void onFail(String serverFailedREQC) {
		// Server failure: base handling first, then the request code string goes to the listener.
		super.onFail(serverFailedREQC);
		mInterface.onFail(serverFailedREQC);
	}
}
