/*
 * Gives empty default bodies for the registration-related result callbacks: verification code,
 * registration, and the role, positional, opening-bank and specialty lists, plus an index hook. A
 * listener subclass overrides only the callbacks it uses and ignores the rest. Because the class
 * is abstract, concrete subclasses must implement any BaseUICallBack methods that are not defined
 * here.
 */
package com.org.bestcandy.candydoctor.ui.common;

import com.org.bestcandy.candydoctor.ui.register.response.GetOpeningBankListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetPositionalListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetRoleListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetSpecialtyListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetVerificationCodeResbean;
import com.org.bestcandy.candydoctor.ui.register.response.RegisterResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public	abstract	class	CommonInterface	implements	BaseUICallBack{

	
	public void getVerificationCodeSuccess(GetVerificationCodeResbean resBean) {

	}

	public void registerSuccess(RegisterResbean resBean) {

	}
	
	public void doSelectAction(int index){
		
	}

	public void getRoleListSuccess(GetRoleListResbean resbean) {
		
	}

	public void getPositionalListSuccess(GetPositionalListResbean resbean) {
		
	}

	public void getOpeningBankListSuccess(GetOpeningBankListResbean resbean) {
		
	}

	public void getSpecialtyListSuccess(GetSpecialtyListResbean resbean) {
		
	}
	
}
