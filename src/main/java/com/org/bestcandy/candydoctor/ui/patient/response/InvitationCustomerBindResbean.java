/*
 * Reply to binding an invited customer: a chat id plus two flags, filled through the setters and
 * read by whatever handles invitationCustomerBind.
 */
package com.org.bestcandy.candydoctor.ui.patient.response;

import com.org.bestcandy.candydoctor.ui.BaseResponseBean;

/**
 * 绑定搜索用户
 */
public class InvitationCustomerBindResbean extends BaseResponseBean
{
    private static final long serialVersionUID = 1L;
    private String emChatId;
    
    private boolean sendChangeVip;
    
    /**
     * The accessors are isInternalDoctor and setInternalDoctor, so the setter drops the field's is
     * prefix.
     */
    private boolean isInternalDoctor;

    public String getEmChatId()
    {
        return emChatId;
    }

    public void setEmChatId(String emChatId)
    {
        this.emChatId = emChatId;
    }

    public boolean isSendChangeVip()
    {
        return sendChangeVip;
    }

    public void setSendChangeVip(boolean sendChangeVip)
    {
        this.sendChangeVip = sendChangeVip;
    }

    public boolean isInternalDoctor() {
        return isInternalDoctor;
    }

    public void setInternalDoctor(boolean internalDoctor) {
        isInternalDoctor = internalDoctor;
    }
}
