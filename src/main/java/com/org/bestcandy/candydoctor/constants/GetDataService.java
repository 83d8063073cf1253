/*
 * Background service that refreshes locally stored patient contacts from the server. Each intent
 * requests one contact by chat id when "updateSingle" is true and "emChatId" is non-empty, and
 * otherwise requests the whole VIP list. Responses reach the inner callback classes, which write
 * into the contact table and post a PatientNotifyEvent on EventBus. The single-contact path also
 * sends the load_conversation_fragment broadcast.
 */
package com.org.bestcandy.candydoctor.constants;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.homepage.HomePageInterface;
import com.org.bestcandy.candydoctor.ui.homepage.handrequest.HomepageHR;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetUserInfoByEmchatIdReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetVipUserReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetUserInfoByEmchatIdResbean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetVipUserResbean;
import com.org.bestcandy.candydoctor.ui.patient.PatientNotifyEvent;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.common.util.CLog;

import org.greenrobot.eventbus.EventBus;

public class GetDataService extends IntentService {
    private static final String tag = GetDataService.class.getSimpleName();
    private ContactDataDao contactDataDao = null;
    private Context mContext;
    /**
     * Set when a single-contact request is sent and cleared by its callbacks, so a second single
     * update arriving before the response is dropped rather than queued; whole-list requests
     * ignore it.
     */
    private boolean isReqSingle = false;

    public GetDataService() {
        super("GetDataService");
        // Read through the static application instance, which is set in the application's
        // onCreate.
        contactDataDao = new ContactDataDao(ChiSugarApplication.getApplication());
        mContext = ChiSugarApplication.getApplication();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Missing extras default to false and null; for example an intent with updateSingle true
        // but no emChatId falls through to the full-list request.
        boolean updateSingle = intent.getBooleanExtra("updateSingle" , false );
        String emChatId = intent.getStringExtra("emChatId");
        CLog.e(tag , "updateSingle is :" + updateSingle + " and isReqSingle is : "+isReqSingle);
        if (updateSingle && !TextUtils.isEmpty(emChatId)) {
            if (!isReqSingle) {
                updateSinglePerson(emChatId);
                isReqSingle = true;
            }
        } else {
            reqGetVipUser();
        }
    }

    private void reqGetVipUser() {
        GetVipUserReqBean req = new GetVipUserReqBean();
        req.setToken(new SharePref(mContext).getToken());
        // The request is tagged "IntentService" rather than with this class's name.
        new HomepageHR(new RRes(), mContext).reqGetVipStarList(mContext, "IntentService", req);
    }

    private void updateSinglePerson(String emChatId) {
        GetUserInfoByEmchatIdReqBean req = new GetUserInfoByEmchatIdReqBean();
        req.setEmChatId(emChatId);
        req.setToken(new SharePref(mContext).getToken());
        new HomepageHR(new SinglePersonRRes(), mContext).reqGetUserInfoByEmchatId(mContext, tag, req);
    }

    class SinglePersonRRes extends HomePageInterface {
        @Override
        public void onFail(String errorMessage) {
            // Only the flag is reset on failure; no event or broadcast is sent for a failed single
            // lookup.
            isReqSingle = false;
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            isReqSingle = false;
        }

        @Override
        public void getUserInfoByEmchatId(GetUserInfoByEmchatIdResbean resbean) {
            super.getUserInfoByEmchatId(resbean);
            isReqSingle = false;
            // Writes through a new DAO on each response rather than the shared field.
            new ContactDataDao(mContext).addContactSingle(resbean.getEmChatInfo());
            //发送广播
            Intent intent = new Intent();
            intent.setAction("com.org.bestcandy.candydoctor.load_conversation_fragment");
            ChiSugarApplication.getApplication().sendBroadcast(intent);
            EventBus.getDefault().post(new PatientNotifyEvent());
        }
    }

    class RRes extends HomePageInterface {
        @Override
        public void getVipUserSuccess(GetVipUserResbean resbean) {
            super.getVipUserSuccess(resbean);
            contactDataDao.addContactDataList(resbean.getEmChatStarList());
            EventBus.getDefault().post(new PatientNotifyEvent());
        }

        /**
         * Failures still post the event, so subscribers hear back whether or not data arrived.
         */
        @Override
        public void onFail(String errorMessage) {
            EventBus.getDefault().post(new PatientNotifyEvent());
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            EventBus.getDefault().post(new PatientNotifyEvent());
        }
    }
}
