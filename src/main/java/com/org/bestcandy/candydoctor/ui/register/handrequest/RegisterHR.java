/*
 * Issues the registration-screen network calls and routes their results back to one
 * RegisterInterface listener. These cover province, city, hospital and department lookups, text
 * and voice verification codes, registration, the role, bank, title and specialty lists, the chat
 * group and auto-login. Each request method wraps its bean with getBaseParam and hands it to
 * BuildRequest with a response class and an endpoint path, passing this object as the handler.
 * When a result arrives, onComplete picks the listener callback by the result's runtime type, so
 * each response class maps to one callback. Failures run through the base class first and are then
 * forwarded to the listener.
 */
package com.org.bestcandy.candydoctor.ui.register.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.constants.Urls;
import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.GetGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.GetGroupResbean;
import com.org.bestcandy.candydoctor.ui.register.RegisterInterface;
import com.org.bestcandy.candydoctor.ui.register.request.GetCityListReqBean;
import com.org.bestcandy.candydoctor.ui.register.request.GetHospitalDepartmentListReqBean;
import com.org.bestcandy.candydoctor.ui.register.request.GetHospitalListReqBean;
import com.org.bestcandy.candydoctor.ui.register.request.GetProvinceListReqBean;
import com.org.bestcandy.candydoctor.ui.register.request.GetRoleListReqBean;
import com.org.bestcandy.candydoctor.ui.register.request.GetVerificationCodeReqBean;
import com.org.bestcandy.candydoctor.ui.register.request.RigsterReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.AutoLoginResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetCityListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetHospitalDepartmentListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetHospitalListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetOpeningBankListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetPositionalListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetProvinceListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetRoleListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetSpecialtyListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetVerificationCodeResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetVoiceCodeResbean;
import com.org.bestcandy.candydoctor.ui.register.response.RegisterResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class RegisterHR extends BaseRequestHanding {
	/**
	 * Context that getContext returns; the request methods use the context passed to each call
	 * instead, so the two can differ.
	 */
	private Context mContext;
	/**
	 * Receives every success and failure callback; it must be non-null because the callbacks use
	 * it without a check.
	 */
	private RegisterInterface mInterface;

	// TODO 前面各种请求---------------------------------------------------------------
	public RegisterHR(RegisterInterface listener, Context context) {
		mContext = context;
		mInterface = listener;
	}

	/**
	 * Fetches the chat group; the GetGroupResbean reply reaches getGroupSuccess, the last branch
	 * tested in onComplete.
	 */
	public void reqGetGroup(Context context, String reqCode, GetGroupReqBean getProvinceListReqBean) {
		try {
			// Any exception from building the params or starting the request drops into the catch
			// below.
			HttpRequestParams param = getBaseParam(reqCode, context, getProvinceListReqBean);
			// The response class given here is what later selects the onComplete branch; the empty
			// string and relative path follow the same pattern in every request method of this
			// class.
			BuildRequest.instance().buildRequest(param, this, GetGroupResbean.class, context, "",
					"/emChat/getGroup");
		} catch (Exception e) {
			// The exception is only printed, so this method returns normally and itself calls
			// neither onFail nor onSysFail; the caller gets no signal from here.
			e.printStackTrace();
		}
	}

	/**
	 * Province list for hospital lookup; the reply goes to getProvinceListSuccess.
	 */
	public void reqGetProvinceList(Context context, String reqCode, GetProvinceListReqBean getProvinceListReqBean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, getProvinceListReqBean);
			BuildRequest.instance().buildRequest(param, this, GetProvinceListResbean.class, context, "",
					"/user/getHospitalProvinceList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * City list filtered by province, sent as GetCityListReqBean; the reply goes to
	 * getCityListSuccess.
	 */
	public void reqGetCiytList(Context context, String reqCode, GetCityListReqBean getCityListReqBean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, getCityListReqBean);
			BuildRequest.instance().buildRequest(param, this, GetCityListResbean.class, context, "",
					"/user/getHospitalCityListByProvince");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Text verification code; it shares GetVerificationCodeReqBean with reqVoiceCode, and only the
	 * endpoint and response class tell the two apart.
	 */
	public void reqVerficationCode(Context context, String reqCode, GetVerificationCodeReqBean bean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, bean);
			BuildRequest.instance().buildRequest(param, this, GetVerificationCodeResbean.class, context, "",
					"/common/getVerificationCode");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reqVoiceCode(Context context, String reqCode, GetVerificationCodeReqBean bean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, bean);
			BuildRequest.instance().buildRequest(param, this, GetVoiceCodeResbean.class, context, "",
					"/common/getVoiceVerificationCode");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Submits the registration form; the RegisterResbean reply goes to registerSuccess.
	 */
	public void reqRegister(Context context, String reqCode, RigsterReqBean bean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, bean);
			BuildRequest.instance().buildRequest(param, this, RegisterResbean.class, context, "", "/common/register");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method and the three after it all send a GetRoleListReqBean and differ only in endpoint
	 * and response class, so each reply lands in its own onComplete branch.
	 */
	public void getRoleList(Context context, String reqCode, GetRoleListReqBean getRoleListReqBean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, getRoleListReqBean);
			BuildRequest.instance().buildRequest(param, this, GetRoleListResbean.class, context, "",
					"/user/getRoleList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getOpeningBankList(Context context, String reqCode, GetRoleListReqBean getRoleListReqBean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, getRoleListReqBean);
			BuildRequest.instance().buildRequest(param, this, GetOpeningBankListResbean.class, context, "",
					"/user/getOpeningBankList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getPositionalList(Context context, String reqCode, GetRoleListReqBean getRoleListReqBean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, getRoleListReqBean);
			BuildRequest.instance().buildRequest(param, this, GetPositionalListResbean.class, context, "",
					"/user/getPositionalTitleList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getSpecialtyList(Context context, String reqCode, GetRoleListReqBean getRoleListReqBean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, getRoleListReqBean);
			BuildRequest.instance().buildRequest(param, this, GetSpecialtyListResbean.class, context, "",
					"/user/getSpecialtyList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hospitals of one city; GetHospitalListResbean is routed to getHospitalSuccess.
	 */
	public void reqHospitalList(Context context, String reqCode, GetHospitalListReqBean bean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, bean);
			BuildRequest.instance().buildRequest(param, this, GetHospitalListResbean.class, context, "",
					"/user/getHospitalByCity");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Departments of one hospital; routed to getHospitalDepartmentSuccess.
	 */
	public void reqHospitalDepartmentList(Context context, String reqCode, GetHospitalDepartmentListReqBean bean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, bean);
			BuildRequest.instance().buildRequest(param, this, GetHospitalDepartmentListResbean.class, context, "",
					"/user/getDepartmentByHospital");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 自动登录
	public void reqAutoLogin(Context context, String reqCode, OnlyNeedTokenReqBean onlyNeedTokenReqBean) {
		try {
			HttpRequestParams param = getBaseParam(reqCode, context, onlyNeedTokenReqBean);
			// Unlike the other methods here, the path comes from the Urls constant rather than a
			// string literal.
			BuildRequest.instance().buildRequest(param, this, AutoLoginResbean.class, context, "",
					Urls.GET_COMMON_AUTO_LOGIN);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// TODO 后面各种回调---------------------------------------------------------------
	@Override
	public void onComplete(Object responseResult) {
		// The chain tests one response type after another; a result matching none of them,
		// including null, is dropped without any callback.
		if (responseResult instanceof GetProvinceListResbean) {
			mInterface.getProvinceListSuccess((GetProvinceListResbean) responseResult);
		} else if (responseResult instanceof GetCityListResbean) {
			mInterface.getCityListSuccess((GetCityListResbean) responseResult);
		} else if (responseResult instanceof GetVerificationCodeResbean) {
			mInterface.getVerificationCodeSuccess((GetVerificationCodeResbean) responseResult);
		} else if (responseResult instanceof GetVoiceCodeResbean) {
			mInterface.getVoiceCodeSuccess((GetVoiceCodeResbean) responseResult);
		} else if (responseResult instanceof RegisterResbean) {
			mInterface.registerSuccess((RegisterResbean) responseResult);
		}else if (responseResult instanceof AutoLoginResbean) {
			mInterface.autoLoginSuccess((AutoLoginResbean) responseResult);
		}else if (responseResult instanceof GetRoleListResbean) {
			mInterface.getRoleListSuccess((GetRoleListResbean) responseResult);
		}else if (responseResult instanceof GetPositionalListResbean) {
			mInterface.getPositionalListSuccess((GetPositionalListResbean) responseResult);
		}else if (responseResult instanceof GetOpeningBankListResbean) {
			mInterface.getOpeningBankListSuccess((GetOpeningBankListResbean) responseResult);
		}else if (responseResult instanceof GetSpecialtyListResbean) {
			mInterface.getSpecialtyListSuccess((GetSpecialtyListResbean) responseResult);
		}else if (responseResult instanceof GetHospitalListResbean) {
			mInterface.getHospitalSuccess((GetHospitalListResbean) responseResult);
		}else if (responseResult instanceof GetHospitalDepartmentListResbean) {
			mInterface.getHospitalDepartmentSuccess((GetHospitalDepartmentListResbean) responseResult);
		}else if (responseResult instanceof GetGroupResbean) {
			mInterface.getGroupSuccess((GetGroupResbean) responseResult);
		}
	}

	@Override
	public Context getContext() {
		// Returns the constructor's context, not the one given to a request method.
		return mContext;
	}

	@Override
	public void onSysFail(int statusCode, String reqCode, String sysErrorHandling) {
		// The base class handles the system failure first, then the listener is told; only
		// statusCode and reqCode are passed on, not sysErrorHandling.
		super.onSysFail(statusCode, reqCode, sysErrorHandling);
		mInterface.onSysFail(statusCode, reqCode);
	}

	@Override
	public void onFail(String serverFailedREQC) {
		// Same order for server-side failures: base handling first, then the listener gets the
		// failed request code string.
		super.onFail(serverFailedREQC);
		mInterface.onFail(serverFailedREQC);
	}
}
