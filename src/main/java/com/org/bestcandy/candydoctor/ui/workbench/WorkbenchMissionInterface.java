/*
 * Abstract UI callback for workbench requests: each method receives one parsed response bean and
 * has an empty body, so a subclass overrides just the results it cares about. Failure callbacks
 * such as onFail and onSysFail come from BaseUICallBack rather than this class. Because the hooks
 * are plain methods, a misspelled override without @Override compiles but is never called.
 */
package com.org.bestcandy.candydoctor.ui.workbench;

import com.org.bestcandy.candydoctor.ui.workbench.response.CloseShopResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetAbnormalStandardTipsResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetAlarmCustomerListResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetApplyStatusResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetBloodGlucoseStatisticalResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetMessageCountResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetMessageListResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetPhysicianVisitsCustomerListResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetReadWorkbenchMessageResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetReviewCustomerListResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetSubmitApplyResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.ReadAllMessageResbean;
import com.org.bestcandy.common.network.BaseUICallBack;

/**
 * 
 * 工作台任务
 * 
 *
 */
public abstract  class WorkbenchMissionInterface implements BaseUICallBack{

	  /**
	   * Empty body: a subclass that does not override this silently drops the alarm customer list.
	   */
	  public void getAlarmCustomerListSuccess(GetAlarmCustomerListResbean resbean){};
	  
	  public void getPhysicianVisitsCustomerListSuccess(GetPhysicianVisitsCustomerListResbean resbean){};
	
	  public void getReviewCustomerListSuccess(GetReviewCustomerListResbean resbean){};
	
	  public void getAbnormalStandardTipsSuccess(GetAbnormalStandardTipsResbean resbean){};
	  
	  public void getBloodGlucoseStatisticalSuccess(GetBloodGlucoseStatisticalResbean resbean){};
	  
	  public void getApplyStatusSuccess(GetApplyStatusResbean resbean){};
	  
	  public void getSubmitApplySuccess(GetSubmitApplyResbean resbean){};
	  
	  public void getMessageListSuccess(GetMessageListResbean resbean){};
	  
	  public void getMessageCountSuccess(GetMessageCountResbean resbean){};
	  
	  /**
	   * Lacks the Success suffix, like readAllMessage; it is still an empty hook for the
	   * single-message read result, and WorkbenchMessageActivity does not override it.
	   */
	  public void getReadWorkbenchMessage(GetReadWorkbenchMessageResbean resbean){};
	  
	  public void closeShopSuccess(CloseShopResbean resbean){};
	  
	  /**
	   * WorkbenchMessageActivity overrides this to mark every loaded message as read once the
	   * mark-all request returns.
	   */
	  public void readAllMessage(ReadAllMessageResbean resbean){};
}
