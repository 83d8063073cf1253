/*
 * Shows the withdrawal screen. On setup it fills the bank card section from values stored in
 * SharePref, then asks for the amount that can currently be settled. The RRes callback writes that
 * amount into tv_cash and dims the confirm button when the amount is "0.0". Tapping confirm sends
 * a settlement request that carries only the login token. On success it shows a toast, opens
 * ProfitHistoryListActivity with profit_history set to 2 and closes this screen. Tapping the bank
 * row replaces this screen with AddBankInfoActivity.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetCanSettleMentInComeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.SettlementApplySuccessResbean;

/**
 * 申请提现页面
 *
 */
public class ApplyWithdrawCashActivity extends BaseActivity {

    /**
     * Simple class name, passed as the request tag with every PersonHR call.
     */
    private static final String tag = ApplyWithdrawCashActivity.class.getSimpleName();
    SharePref mSharePref;
    PersonHR mPersonHR;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;

    @ViewInject(R.id.right_textview)
    private TextView right_textview;

    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;

    @ViewInject(R.id.ll_bank_info)
    private LinearLayout ll_bank_info;

    @ViewInject(R.id.tv_cash)
    private TextView tv_cash;

    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;

    @ViewInject(R.id.tv_bank)
    private TextView tv_bank;

    @ViewInject(R.id.tv_bank_card_no)
    private TextView tv_bank_card_no;

    @ViewInject(R.id.tv_bank_user_name)
    private TextView tv_bank_user_name;


    @ViewInject(R.id.iv_bank_logo)
    private ImageView iv_bank_logo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_apply_withdraw_cash;
    }

    /**
     * Wires the four clickable views to onClick and fills the bank fields from SharePref.
     * mPersonHR must be built before reqGetCanSettleMentIncome runs, because that call uses it.
     */
    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("申请提现");
        right_textview.setVisibility(View.VISIBLE);
        right_textview.setText("提现记录");
        interrogation_header_back_iv.setOnClickListener(this);
        right_textview.setOnClickListener(this);
        ll_bank_info.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        mSharePref = new SharePref(mContext);
        mPersonHR = new PersonHR(new RRes(), mContext);
        tv_bank.setText(mSharePref.getUserOpeingBank());
        tv_bank_card_no.setText(mSharePref.getUserOpeningBankAccount());
        tv_bank_user_name.setText("持卡人 : " + mSharePref.getUserCardHolderName());
        ImageLoader.getInstance().displayImage(mSharePref.getUserOpeingBankLogo(), iv_bank_logo);
        reqGetCanSettleMentIncome();

    }


    /**
     * Callback object handed to PersonHR; its overrides run when the settle-apply or
     * settleable-income response arrives. Both failure hooks leave the screen unchanged.
     */
    class RRes extends PersonInterface {
        @Override
        public void settleMentApplySuccess(SettlementApplySuccessResbean resbean) {
            super.settleMentApplySuccess(resbean);
            showTextToast(mContext, "申请提现成功");
            Intent intent = new Intent(mContext, ProfitHistoryListActivity.class);
            // This is the same extra and value that the 提现记录 link passes, so both routes open the
            // history list the same way.
            intent.putExtra("profit_history", 2);
            mContext.startActivity(intent);
            finish();
        }

        @Override
        public void getCanSettleMentIncome(GetCanSettleMentInComeResbean resbean) {
            super.getCanSettleMentIncome(resbean);
            tv_cash.setText("¥" + resbean.getCurrentIncome());
            // The check is an exact string match, so only the text "0.0" triggers dimming. Dimming
            // changes only the background alpha, to 100 out of 255.
            if (resbean.getCurrentIncome().equals("0.0")) {
                tv_confirm.getBackground().setAlpha(100);
            }
        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }


    /**
     * Calls the base handler first, then branches on the view id. The bank row finishes this
     * screen after starting AddBankInfoActivity, while the history link leaves it on the back
     * stack.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_bank_info:
                Intent intentAddBankInfo = new Intent(mContext, AddBankInfoActivity.class);
                mContext.startActivity(intentAddBankInfo);
                finish();
                break;
            case R.id.tv_confirm:
                reqSettlementApply();
                break;
            case R.id.interrogation_header_back_iv:
                onBackPressed();
                break;
            case R.id.right_textview:
                Intent intent = new Intent(mContext, ProfitHistoryListActivity.class);
                intent.putExtra("profit_history", 2);
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * Both request helpers send only the stored login token; replies come back through the RRes
     * instance held by mPersonHR.
     */
    private void reqGetCanSettleMentIncome() {
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(mContext).getToken());
        mPersonHR.reqGetCanSettlementIncome(mContext, tag, req);
    }

    /**
     * Runs when confirm is tapped; the request holds no amount field, only the token.
     */
    private void reqSettlementApply() {
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(mContext).getToken());
        mPersonHR.reqApplySettle(mContext, tag, req);
    }
}
