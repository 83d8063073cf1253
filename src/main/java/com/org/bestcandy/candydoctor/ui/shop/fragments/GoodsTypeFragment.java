/*
 * Shows the goods of one goods type in a ListView inside a header-scrolling pager. The type id
 * arrives in the arguments bundle set by newInstance, and onCreateView builds the adapter and then
 * requests page 1. Each request carries its own ShopRes callback, which remembers the page it
 * asked for. A page 1 response therefore replaces goodsLists, a later page extends it, and then
 * the adapter is told to redraw. Load-more events and refreshData go through the same requestGoods
 * path.
 */
package com.org.bestcandy.candydoctor.ui.shop.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.adapters.GoodsTypeListAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodListReqBean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeFragment extends HeaderViewPagerFragment implements LoadMoreLayout.OnLoadListener {
    private static final String tag = GoodsTypeFragment.class.getSimpleName();
    private Context mContext;

    private ListView goods_list_type_lv;
    /**
     * Backing list handed to the adapter. Responses change it in place and then notify the
     * adapter; the reference is never replaced.
     */
    private List<GoodsBean.GoodsList> goodsLists = new ArrayList<GoodsBean.GoodsList>();

    /**
     * Empty until onCreateView reads the argument. Without arguments it stays empty and no first
     * request is made, but later load-more or refresh calls still send it.
     */
    private String id="";
    private View headView;

    /**
     * Stores the type id in the arguments bundle under the key "id", which onCreateView reads
     * back. Arguments are kept when the system re-creates the fragment.
     */
    public static GoodsTypeFragment newInstance(String id) {
        GoodsTypeFragment allFrag = new GoodsTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        allFrag.setArguments(bundle);
        return allFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_type_layout, null);
        ViewUtils.inject(this, view);
        // mContext must be set before initAdapter and requestGoods, because both pass it on.
        mContext = getActivity();
        goods_list_type_lv = (ListView) view.findViewById(R.id.id_listview);
        // The adapter is created before the first request, so the success callback has an adapter
        // to notify.
        initAdapter();
        Bundle args = getArguments();
        // Without arguments the list stays empty until a refresh or load-more call.
        if (args != null) {
            id = args.getString("id");
            requestGoods(id,1);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initAdapter() {
        goodsTypeListAdapter = new GoodsTypeListAdapter(mContext, goodsLists);
        goods_list_type_lv.setAdapter(goodsTypeListAdapter);
    }

    GoodsTypeListAdapter goodsTypeListAdapter;

    /**
     * Builds a list request from the stored token, the page number and the type id. It passes a
     * new ShopRes bound to pageNo, so the response handler knows which page it is answering.
     */
    private void requestGoods(String id,int pageNo) {
        GetGoodListReqBean reqBean = new GetGoodListReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        // Page size 1000 makes one page hold nearly everything. A page 1 response replaces the
        // list, and a later page is appended to it.
        reqBean.setPageSize(1000);
        reqBean.setPageNo(pageNo);
        reqBean.setGoodsTypeId(id);
        new ShopHR(new ShopRes(pageNo), getActivity()).reqGetGoodList(mContext, tag,reqBean);
    }

    /**
     * Returns the ListView as the view HeaderScrollHelper treats as scrollable.
     */
    @Override
    public View getScrollableView() {
        return goods_list_type_lv;
    }

    /**
     * LoadMoreLayout calls this with the page to fetch. For example, currentPage 2 sends pageNo 2,
     * and that response is appended after the page 1 items.
     */
    @Override
    public void onLoadMore(int currentPage) {
        requestGoods(id,currentPage);
    }

    /**
     * Reloads from page 1, so its response clears the list first. The super call does nothing in
     * HeaderViewPagerFragment.
     */
    @Override
    void refreshData() {
        requestGoods(id,1);
        super.refreshData();
    }

    /**
     * Callback for one request. Its pageNo is fixed at construction, so each response applies the
     * replace-or-append rule of the page it asked for.
     */
    class ShopRes extends ShopInterface {
        private final int pageNo;

        ShopRes(int pageNo) {
            this.pageNo = pageNo;
        }

        @Override
        public void getGoodListSuccess(GoodsBean bean) {
            super.getGoodListSuccess(bean);
            // Clearing before addAll makes a page 1 response replace what is shown; later pages
            // are added to it.
            if (pageNo == 1) {
                goodsLists.clear();
            }
            // Example: page 1 with 3 items leaves 3 rows, and a following page 2 with 2 items
            // leaves 5.
            goodsLists.addAll(bean.getGoodsList());
            goodsTypeListAdapter.notifyDataSetChanged();
        }

        /**
         * Both kinds of failure leave goodsLists and the adapter as they were.
         */
        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void onFail(String errorMessage) {

        }

    }

}
