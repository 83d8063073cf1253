/*
 * Shows one food category as a paged list with pull-to-refresh and load-more. The category id
 * arrives in the fragment arguments. Every page request goes through CookBookHR with an RRes
 * callback, which appends the results to dietList, or clears it first when the layout's current
 * page is 1. Tapping a row opens FoodDetailActivity with that item's id.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.cookbookpage.CookBookInterface;
import com.org.bestcandy.candydoctor.ui.cookbookpage.activitys.FoodDetailActivity;
import com.org.bestcandy.candydoctor.ui.cookbookpage.adapter.CookBook1Adapter;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.Diet;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.DietBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.handrequest.CookBookHR;
import com.org.bestcandy.candydoctor.ui.cookbookpage.request.GetCookFoodDataReqBean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类别分页显示食物列表的界面
 */
public class CookBookFragment extends BaseFragment implements LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Category id read from the "cookbook_id" argument in onViewCreated and sent as categoryId
     * with every page request.
     */
    private String id;
    private static String tag = CookBookFragment.class.getSimpleName();
    private Context mContext ;
    @ViewInject(R.id.listview) private ListView listview;
    CookBook1Adapter cookBook1Adapter;
    /**
     * Backing list shared with cookBook1Adapter: RRes changes it and then notifies the adapter,
     * and the click listener reads ids from it by row position.
     */
    List<Diet> dietList = null ;
    @ViewInject(R.id.loadMoreLayout) LoadMoreLayout loadMoreLayout ;
    @ViewInject(R.id.pull_refresh_view) PullToRefreshView pullToRefreshView ;
    private int pageNo = 1 ;

    /**
     * onViewCreated reads the id back under the same "cookbook_id" key, so the two strings must
     * match.
     */
    public static CookBookFragment newInstance(String id ){
        CookBookFragment cbFrag = new CookBookFragment();
        //设置参数
        Bundle bundle = new Bundle();
        bundle.putString("cookbook_id", id);
        cbFrag.setArguments(bundle);
        return cbFrag ;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cookbook, container, false);
        // Must run before the listener and adapter setup below, because it fills the @ViewInject
        // fields that are otherwise null.
        ViewUtils.inject(this, view);
        mContext = getActivity() ;
        pullToRefreshView.setOnHeaderRefreshListener(this);
        // Matches the page size of 10 that reqGetFoodData puts on every request; keep the two in
        // step.
        loadMoreLayout.setPageSize(10);
        loadMoreLayout.setOnLoadListener(this);
        initialization();
        addListener();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the injected views and adapter already exist. Without
        // arguments no category is known and nothing loads.
        Bundle bundle = getArguments();
        if(bundle != null){
            pageNo = 1;
            id = bundle.getString("cookbook_id");
            loadMoreLayout.setCurrentPage(1);
            reqGetFoodData(1);
        }

    }

    private void initialization(){
        dietList = new ArrayList<Diet>();
        cookBook1Adapter = new CookBook1Adapter(mContext, dietList);
        listview.setAdapter(cookBook1Adapter);

    }
    private void addListener(){
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(mContext, FoodDetailActivity.class);
                // Position indexes dietList, the list the adapter shows, so the "dietId" extra
                // belongs to the tapped row.
                intent.putExtra("dietId", dietList.get(position).id);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds one request for the given page of this category, using the saved token. The reply
     * arrives later in RRes, not here.
     */
    private void reqGetFoodData(int pageNo) {
        GetCookFoodDataReqBean reqBean = new GetCookFoodDataReqBean();
        reqBean.setPageSize(10);
        reqBean.setPageNo(pageNo);
        reqBean.setCategoryId(id);
        reqBean.setToken(new SharePref(mContext).getToken());
        new CookBookHR(new RRes(), mContext).reqGetCookFoodData(mContext, tag, reqBean);
    }

    @Override
    public void onLoadMore(int currentPage) {
        reqGetFoodData(currentPage);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting the current page to 1 first makes RRes clear the old rows before it adds the
        // fresh first page.
        loadMoreLayout.setCurrentPage(1);
        reqGetFoodData(1);
    }

    class RRes extends CookBookInterface{
        @Override
        public void getCookFoodDataSuccess(DietBean resbean) {
            super.getCookFoodDataSuccess(resbean);
            // Example: a refresh sets page 1, so the 10 old rows are dropped and replaced by the
            // new first page; on page 3 the new rows go after the existing ones.
            if(loadMoreLayout.getCurrentPage()==1){//首次加载或刷新则清空之前的数据
                dietList.clear();
            }
            dietList.addAll(resbean.getDietList());
            cookBook1Adapter.notifyDataSetChanged();
            loadMoreLayout.loadMoreComplete(resbean.getDietList().size());
            pullToRefreshView.onHeaderRefComplete();
        }
        @Override
        public void onFail(String errorMessage) {
            // On failure the shown rows stay as they were; only the refresh indicator and the
            // loading flag are reset.
            pullToRefreshView.onHeaderRefComplete();
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            pullToRefreshView.onHeaderRefComplete();
            loadMoreLayout.setLoading(false);
        }
    }


}
