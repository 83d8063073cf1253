/*
 * Sends the home page's HTTP calls (logout, user and VIP lookups, patient group management) and
 * routes their results back to a HomePageInterface. Each request method wraps its request bean and
 * the caller's tag with getBaseParam. It then hands that to the BuildRequest singleton, with this
 * object as the callback, the expected response class and a server path. Parsed replies return
 * through onComplete, which picks the interface method by the reply's runtime type. Failures go to
 * the base class first and reach the interface only for the chat-id lookup.
 */
package com.org.bestcandy.candydoctor.ui.homepage.handrequest;

import android.content.Context;

import com.org.bestcandy.candydoctor.ui.BaseRequestBean;
import com.org.bestcandy.candydoctor.ui.BaseRequestHanding;
import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.homepage.HomePageInterface;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetUserInfoByEmchatIdReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetUserInfoReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetVipUserReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetUserInfoByEmchatIdResbean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetUserInfoResbean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetVipUserResbean;
import com.org.bestcandy.candydoctor.ui.patient.request.AddGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.DeleteGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.GetGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.ModifyGroupNameReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.SearchCustomerByKeyReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.SortGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.AddGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.DeleteGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.GetGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.ModifyGroupNameResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.SearchCustomerResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.SortGroupResbean;
import com.org.bestcandy.common.network.BuildRequest;
import com.org.bestcandy.common.network.HttpRequestParams;

public class HomepageHR extends BaseRequestHanding {

	/**
	 * Context given at construction and returned by getContext; each request method instead passes
	 * its own context argument to the request builder.
	 */
	private Context mContext;
	/**
	 * Receiver of the parsed replies that onComplete routes and of the chat-id failures that
	 * onSysFail and onFail pass on.
	 */
	private HomePageInterface mInterface;

	public HomepageHR(HomePageInterface mInterface, Context mContext) {
		super();
		this.mContext = mContext;
		this.mInterface = mInterface;
	}

	/**
	 * Posts the base request to the logout path; its BaseResponseBean reply reaches logoutSuccess
	 * through the last branch of onComplete.
	 */
	public void reqLogout(Context context, String tag,
			BaseRequestBean baseRequestBean) {
		HttpRequestParams param;
		// Any exception from building the params or the request is printed and swallowed, so the
		// caller gets neither an error nor a callback for this call; the same holds for every
		// request method below.
		try {
			param = getBaseParam(tag, context, baseRequestBean);
			BuildRequest.instance().buildRequest(param, this,
					BaseResponseBean.class, context, "", "/common/logout");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the VIP user list; the reply reaches getVipUserSuccess.
	 */
	public void reqGetVipStarList(Context context, String tag,
			GetVipUserReqBean getVipUserReqBean) {
		HttpRequestParams param;
		try {
			param = getBaseParam(tag, context, getVipUserReqBean);
			BuildRequest.instance().buildRequest(param, this,
					GetVipUserResbean.class, context, "", "/emChat/getVipUser");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up one user by chat id; this is the only path whose system failures and interruptions
	 * are also passed to the interface.
	 */
	public void reqGetUserInfoByEmchatId(Context context, String tag,
			GetUserInfoByEmchatIdReqBean reqBean) {
		HttpRequestParams params;
		try {
			params = getBaseParam(tag, context, reqBean);
			BuildRequest.instance()
					.buildRequest(params, this,
							GetUserInfoByEmchatIdResbean.class, context, "",
							"/emChat/getUserInfoByEmChatId");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the group list; the reply reaches getGroupSuccess.
	 */
	public void reqGetGroup(Context context, String tag,
			GetGroupReqBean getGroupReqBean) {
		HttpRequestParams param;
		try {
			param = getBaseParam(tag, context, getGroupReqBean);
			BuildRequest.instance().buildRequest(param, this,
					GetGroupResbean.class, context, "", "/emChat/getGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * No branch of onComplete names AddGroupResbean, and the same is true for the modify, delete,
	 * sort and search replies below.
	 */
	public void addGroup(Context context, String tag, AddGroupReqBean bean) {
		HttpRequestParams params;
		try {
			params = getBaseParam(tag, context, bean);
			BuildRequest.instance().buildRequest(params, this,
					AddGroupResbean.class, context, "", "/emChat/addGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void modifyGroupNameGroup(Context context, String tag,
			ModifyGroupNameReqBean bean) {
		HttpRequestParams params;
		try {
			params = getBaseParam(tag, context, bean);
			BuildRequest.instance().buildRequest(params, this,
					ModifyGroupNameResbean.class, context, "",
					"/emChat/modifyGroupName");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteGroup(Context context, String tag,
			DeleteGroupReqBean deleteGroupReqBean) {
		HttpRequestParams params;
		try {
			params = getBaseParam(tag, context, deleteGroupReqBean);
			BuildRequest.instance().buildRequest(params, this,
					DeleteGroupResbean.class, context, "", "/emChat/delGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sortGroup(Context context, String tag, SortGroupReqBean bean) {
		HttpRequestParams params;
		try {
			params = getBaseParam(tag, context, bean);
			BuildRequest.instance().buildRequest(params, this,
					SortGroupResbean.class, context, "", "/emChat/sortGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void searchCustomerByKey(Context context, String tag,
			SearchCustomerByKeyReqBean searchCustomerByKeyReqBean) {
		HttpRequestParams params;
		try {
			params = getBaseParam(tag, context, searchCustomerByKeyReqBean);
			BuildRequest.instance().buildRequest(params, this,
					SearchCustomerResbean.class, context, "",
					"/emChat/searchCustomer");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches user info; the reply reaches getUserInfoSuccess.
	 */
	public void reqUserInfo(Context context, String tag, GetUserInfoReqBean reqBean){
		HttpRequestParams params;
		try {
			params = getBaseParam(tag, context, reqBean);
			BuildRequest.instance().buildRequest(params, this,
					GetUserInfoResbean.class, context, "",
					"/user/getUserInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes each reply by its runtime type, testing the most specific types first. The three
	 * home-page replies extend BaseResponseBean, so that test must stay last; moved first, a
	 * GetVipUserResbean would reach logoutSuccess instead. Objects that match no branch are
	 * ignored.
	 */
	@Override
	public void onComplete(Object obj) {

		if (obj instanceof GetUserInfoByEmchatIdResbean) {// 搜索查询
			GetUserInfoByEmchatIdResbean resbean = (GetUserInfoByEmchatIdResbean) obj;
			mInterface.getUserInfoByEmchatId(resbean);
		} else if (obj instanceof GetUserInfoResbean) {
			//用户信息
			mInterface.getUserInfoSuccess((GetUserInfoResbean) obj);
		} else if (obj instanceof GetGroupResbean) {// 获取分组信息
			mInterface.getGroupSuccess((GetGroupResbean) obj);
		} else if (obj instanceof GetVipUserResbean) {// 获取会员信息
			mInterface.getVipUserSuccess((GetVipUserResbean) obj);
		} else if (obj instanceof BaseResponseBean) {// 登出
			mInterface.logoutSuccess((BaseResponseBean) obj);
		}
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void onSysFail(int i, String url, String msg) {
		// Base handling runs for every url before the chat-id check.
		super.onSysFail(i, url, msg);
		// Only a failed chat-id lookup is reported to the interface, with the code and the url;
		// other paths get only the base handling.
		if ("/emChat/getUserInfoByEmChatId".equals(url)) {// 搜索查询
			mInterface.onSysFail(i, url);
		}
	}

	/**
	 * 中断回调
	 */
	@Override
	public void onFail(String url) {
		// Base handling always runs; the interface learns of an interruption only on the chat-id
		// lookup path.
		super.onFail(url);
		if ("/emChat/getUserInfoByEmChatId".equals(url)) {// 搜索查询
			mInterface.onFail(url);
		}
	}
}
