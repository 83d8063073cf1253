/*
 * Shows the cash income screen: a total at the top, a paged list of income entries below, and a
 * withdraw button. Each onResume fetches the total again and resets paging to page 1, while
 * LoadMoreLayout requests later pages through onLoadMore. Both requests report to RRes, which
 * shares list and moreProfitAdapter with the activity: a page-1 response clears the list, and any
 * later page appends to it. The apply button first asks whether bank details are complete, then
 * opens either the withdraw form or the add-bank form.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.InComeInterface;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.adapter.MoreProfitAdapter;
import com.org.bestcandy.candydoctor.ui.person.handrequest.InComeHR;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.GetIncomeListReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetBankInfoCompleteResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetCurrentIncomeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetIncomeListResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLoadListener so that loadMoreLayout can call onLoadMore when the user scrolls to
 * the end of the list.
 */
public class MyCashActivity extends BaseActivity implements LoadMoreLayout.OnLoadListener{
    private static final String tag = MyCashActivity.class.getSimpleName() ;

    @ViewInject(R.id.tv_total)          private TextView tv_total  ;

    @ViewInject(R.id.tv_rule)           private TextView tv_rule   ;
    @ViewInject(R.id.tv_apply)          private TextView tv_apply  ;

    @ViewInject(R.id.profit_more_ListView)   private ListView profit_more_ListView ;
    private TextView list_null ;
    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    MoreProfitAdapter     moreProfitAdapter  ;
    /**
     * Created once in initCommonView and then only cleared or appended to in place, always
     * followed by notifyDataSetChanged, so the rows shown match its contents.
     */
    List<GetIncomeListResbean.IncomeList> list  ;

    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv ;

    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv ;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_cash;
    }

    @Override
    protected void onResume() {
        super.onResume();
        reqGetCurrentIncome();
        // The page is reset before the request because getIncomeListSuccess clears the list only
        // when getCurrentPage() is 1. Without the reset, coming back to this screen would append
        // page 1 again after the rows already shown.
        loadMoreLayout.setCurrentPage(1);
        reqGetIncomeList(1);
    }

    @Override
    protected void initCommonView() {
        interrogation_header_name_tv.setText("我的现金");
        interrogation_header_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initListeners();

        // The list_null view is shown whenever the adapter has no rows, for example before the
        // first response or when the server returns an empty list.
        profit_more_ListView.setEmptyView(findViewById(R.id.list_null));
        list = new ArrayList<>() ;
        moreProfitAdapter = new MoreProfitAdapter(mContext, list, false) ;
        profit_more_ListView.setAdapter(moreProfitAdapter);


    }

    private void initListeners() {
        tv_rule.setOnClickListener(this);
        loadMoreLayout.setOnLoadListener(this);
        tv_apply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.tv_rule :
            {
                Intent intentShouyiGuize = new Intent(mContext, ShouyiGuizeActivity.class) ;
                intentShouyiGuize.putExtra("isIntegral", false);
                mContext.startActivity(intentShouyiGuize);
                break;
            }

            case R.id.tv_apply :
            {


                // The destination is not fixed here; BankRRes picks it once the bank-info check
                // returns.
                reqGetBankInfoComplete();
                break;
            }


            default:break;
        }
    }

    @Override
    public void onLoadMore(int currentPage) {
        // currentPage is supplied by LoadMoreLayout and passed straight through as the request's
        // page number.
        reqGetIncomeList(currentPage);
    }

    /**
     * 获取收益现金汇总
     */
    public void reqGetCurrentIncome() {
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(mContext).getToken());
        new InComeHR(new RRes(), mContext).reqGetCurrentIncome(mContext, tag, req);
    }

    /**
     * 获取现金
     */
    public void reqGetIncomeList(int pageNO) {
        // Sends the token with the given page number and a fixed page size of 10; the same RRes
        // handler serves both page 1 and later pages.
        GetIncomeListReqBean req = new GetIncomeListReqBean() ;
        req.setPageNo(pageNO);
        req.setPageSize(10);
        req.setToken(new SharePref(mContext).getToken());
        new InComeHR(new RRes(), mContext).reqGetInComeList(mContext, tag, req);
    }


    private void reqGetBankInfoComplete() {
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(mContext).getToken());
        new PersonHR(new BankRRes(), mContext).reqGetBankInfoComplete(mContext, tag, req);
    }

    class BankRRes extends PersonInterface {

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void getBankInfoCompleteSuccess(GetBankInfoCompleteResbean resbean) {
            super.getBankInfoCompleteSuccess(resbean);
            GetBankInfoCompleteResbean.BankInfoState bankInfoState = resbean.getBankInfoState() ;

            // Complete bank details lead to the withdraw form; otherwise the user is sent to enter
            // bank details first. Failures in this handler do nothing, so the button simply has no
            // visible effect.
            if (bankInfoState.isComplete()) {
                Intent intentBankInfo = new Intent(mContext, ApplyWithdrawCashActivity.class);
                mContext.startActivity(intentBankInfo);
            } else {
                Intent intentAddBankInfo = new Intent(mContext, AddBankInfoActivity.class);
                mContext.startActivity(intentAddBankInfo);
            }
        }
    }

    class RRes extends InComeInterface {

        @Override
        public void onFail(String errorMessage) {
            // Only the loading flag is cleared, which lets LoadMoreLayout try another load; the
            // rows already shown stay as they were.
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void getCurrentIncomeSuccess(GetCurrentIncomeResbean resbean) {
            super.getCurrentIncomeSuccess(resbean);
            tv_total.setText(resbean.getCurrentIncome());
        }

        @Override
        public void getIncomeListSuccess(GetIncomeListResbean resbean) {
            super.getIncomeListSuccess(resbean);
            // A null response or a null income list leaves the list, the adapter and
            // LoadMoreLayout untouched.
            if (null != resbean && null != resbean.getIncomeList()) {
                if (loadMoreLayout.getCurrentPage() == 1) {
                    list.clear();
                }
                list.addAll(resbean.getIncomeList());
                moreProfitAdapter.notifyDataSetChanged();
                // Gives LoadMoreLayout the number of rows this page brought, for example 10 for a
                // full page or fewer for the last one.
                loadMoreLayout.loadMoreComplete(resbean.getIncomeList().size());
            }

        }
    }

}
