/*
 * Converts gold coins into cash. On setup it asks the server for the coin-to-cash coefficient,
 * shows the coin balance and reminder text passed in the Intent, and previews the cash value as
 * the user types. The confirm button is enabled only for inputs of at least 100, and tapping it
 * sends the typed count in an exchange request. Replies arrive in PersonHRRess: the coefficient
 * reply overwrites huanSuanxishu, and a successful exchange shows a toast and closes the screen.
 * Each request builds a fresh PersonHR with its own PersonHRRess.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import java.math.BigDecimal;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.GetGoldCoinExchangeIncomeReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCanSettleMentInComeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldCoinExchangeIncomeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetGoldExchanageMoneyProrortionResbean;
import com.org.bestcandy.candydoctor.utils.ToastUtil;

/**
 * <br/>类描述:兑换现金页面
 */
public class DuihuanCashActivity extends BaseActivity {

    private static String tag = DuihuanCashActivity.class.getSimpleName();

    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;

    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;

    @ViewInject(R.id.profit_number_tv)
    TextView profit_number_tv;

    @ViewInject(R.id.can_duihuan_cash_tv)
    TextView can_duihuan_cash_tv;

    @ViewInject(R.id.confirm_duihuan_tv)
    TextView confirm_duihuan_tv;

    @ViewInject(R.id.input_duihuan_et)
    EditText input_duihuan_et;

    @ViewInject(R.id.tv_reminder)
    TextView tv_reminder;

    /**
     * Coin balance read from the goldCoins Intent extra and shown in profit_number_tv.
     */
    String goldCoins;
    String reminder = "";

    // 金币兑换现金的换算系数
    String huanSuanxishu = "0.1";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_duihuan_cash_layout;
    }

    @Override
    protected void initCommonView() {
        // The coefficient request goes out before anything else. Until its reply lands the preview
        // uses the default 0.1, and text already typed is not recomputed when the new value
        // arrives.
        reqGetGoldCoinExchangeProportion();
        goldCoins = getIntent().getStringExtra("goldCoins");
        reminder = getIntent().getStringExtra("reminder");
        profit_number_tv.setText(goldCoins);
        tv_reminder.setText(reminder);

        interrogation_header_name_tv.setText("兑换现金");
        interrogation_header_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        input_duihuan_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                // Each keystroke recomputes both the preview and the enabled state from the full
                // current text.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    // The preview is an exact decimal product followed by "元". For example, 100 × 0.1 gives
                    // "10.0元", while empty input gives "0.00元".
                    can_duihuan_cash_tv.setText(new BigDecimal(charSequence.toString()).multiply(new BigDecimal(huanSuanxishu)).toPlainString() + "元");
                    // 至少兑换100金币才可提交
                    if (Integer.valueOf(charSequence.toString()) >= 100) {
                        // For example, "99" keeps confirm disabled and "150" enables it, with the
                        // preview at the default coefficient reading "15.0元".
                        confirm_duihuan_tv.setEnabled(true);
                    } else {
                        confirm_duihuan_tv.setEnabled(false);

                    }

                } else {
                    can_duihuan_cash_tv.setText("0.00" + "元");
                    // Clearing the field disables confirm again, even after a valid amount was
                    // typed.
                    confirm_duihuan_tv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        confirm_duihuan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the field text as it stands. The one-argument overload issues the exchange
                // request, not a proportion query.
                reqGetGoldCoinExchangeProportion(input_duihuan_et.getText().toString());

            }
        });
    }

    /**
     * Reply handler for both request kinds. A new instance is created per request, but all of them
     * write into this activity's fields.
     */
    class PersonHRRess extends PersonInterface {

        @Override
        public void getGoldCoinExchangeProrortionResbean(GetGoldExchanageMoneyProrortionResbean resBean) {
            super.getGoldCoinExchangeProrortionResbean(resBean);
            // Later previews pass this string to the BigDecimal constructor, so it has to be a
            // value BigDecimal can parse.
            huanSuanxishu = resBean.getGolgExchangeMoneyProrortion();
        }

        @Override
        public void getGoldCoinExchangeIncomeResbean(GetGoldCoinExchangeIncomeResbean resbean) {
            super.getGoldCoinExchangeIncomeResbean(resbean);
            ToastUtil.showTextToast(mContext, "兑换成功");
            // Closing on success returns to the previous screen without passing back a result.
            finish();
        }

        @Override
        public void getCanSettleMentIncome(GetCanSettleMentInComeResbean resbean) {
            super.getCanSettleMentIncome(resbean);
            profit_number_tv.setText(resbean.getCurrentIncome());
        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }

    /**
     * Sends only the stored token; the reply goes to getGoldCoinExchangeProrortionResbean.
     */
    public void reqGetGoldCoinExchangeProportion() {
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(mContext).getToken());
        new PersonHR(new PersonHRRess(), mContext).reqGetGoldCoinExchangeProportion(mContext, tag, req);
    }

    /**
     * Builds the exchange request from the token and the coin count as typed; a successful reply
     * goes to getGoldCoinExchangeIncomeResbean.
     */
    public void reqGetGoldCoinExchangeProportion(String goldCoin) {
        GetGoldCoinExchangeIncomeReqBean req = new GetGoldCoinExchangeIncomeReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setGoldCoin(goldCoin);
        new PersonHR(new PersonHRRess(), mContext).reqGetGoldCoinExchangeINcome(mContext, tag, req);
    }
}
