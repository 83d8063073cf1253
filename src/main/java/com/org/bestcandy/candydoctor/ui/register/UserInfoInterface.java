/*
 * Abstract listener with one empty hook for the saved-registration-info result; subclasses
 * override it when they need that reply.
 */
package com.org.bestcandy.candydoctor.ui.register;

import com.org.bestcandy.candydoctor.ui.register.response.SaveRegisterInfoResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class UserInfoInterface implements BaseUICallBack{
	public void saveRegisterSuccess(SaveRegisterInfoResbean resbean){
		
	}
}
