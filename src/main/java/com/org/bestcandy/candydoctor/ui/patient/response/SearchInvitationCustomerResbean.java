/*
 * Reply to an invitation lookup. It holds whether the customer exists, the customer found, and the
 * isBind and hasOtherVip flags.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;
import com.org.bestcandy.candydoctor.ui.patient.bean.InvitationCustomer;

public class SearchInvitationCustomerResbean extends BaseResponseBean
{

    /**
     * 查询被邀请的用户
     */
    private static final long serialVersionUID = 1L;
    private boolean customerExist;
    /**
     * This stays null until setInvitationCustomer runs, so check customerExist before reading it.
     */
    private InvitationCustomer invitationCustomer;
    /**
     * isBind and hasOtherVip are package-private, so classes in this package can read them
     * directly as well as through the accessors.
     */
    boolean isBind;
    boolean hasOtherVip;
    public boolean isCustomerExist()
    {
        return customerExist;
    }
    public void setCustomerExist(boolean customerExist)
    {
        this.customerExist = customerExist;
    }
    public InvitationCustomer getInvitationCustomer()
    {
        return invitationCustomer;
    }
    public void setInvitationCustomer(InvitationCustomer invitationCustomer)
    {
        this.invitationCustomer = invitationCustomer;
    }

    public boolean isBind()
    {
        return isBind;
    }
    public void setBind(boolean isBind)
    {
        this.isBind = isBind;
    }
	
	public boolean isHasOtherVip() {
		return hasOtherVip;
	}
	public void setHasOtherVip(boolean hasOtherVip) {
		this.hasOtherVip = hasOtherVip;
	}
}
