/*
 * Hooks for customer-related results: each method takes one result object and has an empty body,
 * so a subclass overrides only those it needs and the rest stay no-ops. Because the class is
 * abstract and implements BaseUICallBack, that interface's own methods are left for the concrete
 * subclass to supply.
 */
package com.org.bestcandy.candydoctor.ui.chat.interfaceback;

import com.org.bestcandy.candydoctor.ui.chat.bean.CurrentDrugRemindBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.HistoryDrugBean;
import com.org.bestcandy.candydoctor.ui.chat.bean.HistoryDrugDetailBean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetCustomerDetailResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetCustomerServiceRecordResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetDrugRemindRecordResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetGivingPackageResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetIsCanChatResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.GetMonthReportListResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.IsCanChatResBean;
import com.org.bestcandy.candydoctor.ui.chat.response.SaveCustomerDetailResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

public abstract class CustomerInfoInterface implements BaseUICallBack {
	public void getCustomerAllInfoSuccess(GetCustomerDetailResbean result) {
	}

	public void saveCustomerAllInfoSucess(SaveCustomerDetailResbean result) {
	}

	/**
	 * Takes GetIsCanChatResbean, while getIsCanChat below takes IsCanChatResBean, so overriding
	 * one of them does not catch results passed to the other.
	 */
	public void getIsCanChatSuccess(GetIsCanChatResbean result) {
	}

	public void givingPackageSuccess(GetGivingPackageResbean result) {
	}

	public void getDrugRemindRecordSuccess(GetDrugRemindRecordResbean result) {
	}

	public void getCustomerServiceRecordSuccess(
			GetCustomerServiceRecordResbean result) {
	}

	public void getMonthReportListSuccess(GetMonthReportListResbean result) {
	}

	public void getCustomerHistoryDrugPlanSuccess(HistoryDrugBean result) {
	};

	/**
	 * These three names lack the Success suffix used above, but they work the same way and do
	 * nothing by default.
	 */
	public void getCurrentRemindDrug(CurrentDrugRemindBean result){};

	public void getHistoryDrugDetailInfo(HistoryDrugDetailBean result){};

	public void getIsCanChat(IsCanChatResBean result){};
}
