/*
 * Callback base for home page requests. Each success method has an empty body, so a subclass
 * overrides only the replies it cares about.
 */
package com.org.bestcandy.candydoctor.ui.homepage;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetUserInfoByEmchatIdResbean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetUserInfoResbean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetVipUserResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.GetGroupResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

/**
 * Declared abstract, so it cannot be created directly and must be subclassed.
 */
public abstract class HomePageInterface implements BaseUICallBack {

	/**
	 * 退出登录
	 * 
	 * @param _Bean
	 */
	public void logoutSuccess(BaseResponseBean _Bean) {

	}

	/**
	 * 获得vip用户信息
	 * 
	 * @param _Bean
	 */
	public void getVipUserSuccess(GetVipUserResbean _Bean) {

	}

	/**
	 * 获得群列表
	 * 
	 * @param _Bean
	 */
	public void getGroupSuccess(GetGroupResbean _Bean) {

	}

	/**
	 * 获取用户信息
	 * 
	 * @param _Bean
	 */
	public void getUserInfoSuccess(GetUserInfoResbean _Bean) {

	}

	/**
	 * 根据环信ID获取用户信息
	 * 
	 * @param _Bean
	 */
	public void getUserInfoByEmchatId(GetUserInfoByEmchatIdResbean _Bean) {

	}

}
