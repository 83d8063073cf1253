/*
 * Empty-bodied hooks for the results of listing, adding, deleting and modifying fast replies; a
 * subclass overrides only the ones it uses.
 */
package com.org.bestcandy.candydoctor.ui.chat.interfaceback;

import com.org.bestcandy.candydoctor.ui.chat.response.AddFastReplyResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.DeleteFastReplyResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetFastReplyListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.ModifyFastReplyResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class FastReplyInterface implements BaseUICallBack {
	public void getFastReplyListSuccess(GetFastReplyListResbean result) {
	}

	public void addFastReplySuccess(AddFastReplyResbean result) {
	}

	public void deleteFastReplySuccess(DeleteFastReplyResbean result) {
	}

    public void modifyFastReplySucess(ModifyFastReplyResbean resbean){

    }
}
