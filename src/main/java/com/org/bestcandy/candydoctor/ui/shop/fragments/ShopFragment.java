/*
 * Builds the shop home screen: an ad carousel sits in the list header, and below it is one list
 * row per goods category, each with that category's goods. Loading starts in onActivityCreated and
 * again on pull-to-refresh. The banner request and the category request run independently through
 * the ADRRes and ShopRes callbacks. ShopRes then asks for goods one category at a time, using
 * count as the index into titleIdList. Only after the last category answers does it build the
 * adapter, re-add the header and stop the refresh spinner. mTitleList, titleIdList and mArrayList
 * are shared by these callbacks and are emptied before each round so that index i in each refers
 * to the same category.
 */
package com.org.bestcandy.candydoctor.ui.shop.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.ADInfo;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBeanForAd;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetAllKnowledgeReqBean;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsDetailActivity;
import com.org.bestcandy.candydoctor.ui.shop.adapters.GoodsTitleAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsTitleBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodListReqBean;
import com.org.bestcandy.common.util.view.imageloop.CBPageAdapter;
import com.org.bestcandy.common.util.view.imageloop.ConvenientBanner;
import com.org.bestcandy.common.util.view.imageloop.holder.CBViewHolderCreator;
import com.org.bestcandy.common.util.view.imageloop.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城主Fragment
 */
public class ShopFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Passed as the tag argument with every request this fragment sends through ShopHR and
     * KnowledgeHR.
     */
    private static final String tag = ShopFragment.class.getSimpleName();
    private Context mContext;
    /**
     * The carousel lives inside headerView rather than the fragment layout, so it scrolls away
     * with the list.
     */
    private ConvenientBanner mConvenientBanner;
    @ViewInject(R.id.lv_shop)
    private ListView lv_shop;
    ShopHR shopHR;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled by ADRRes from the ad response; the banner holders and the click listener both read
     * it by page position.
     */
    private List<ADInfo> infos = new ArrayList<>();
    /**
     * Set from the last ad response, and 0 when that response has a null or empty article list.
     */
    private int length = 0;//banner图个数
    /**
     * Category ids in server order; entry i is the goods type id used for the goods request whose
     * result becomes mArrayList entry i.
     */
    private List<String> titleIdList = new ArrayList<>();
    /**
     * Index of the category whose goods are being requested; getGoodListSuccess advances it and
     * onRefresh resets it to 0.
     */
    private int count = 0;
    /**
     * Appended once per goods response, so its order follows the order in which categories are
     * requested.
     */
    private ArrayList<ArrayList<HashMap<String,Object>>> mArrayList = new ArrayList<>(); //装的是每一个gridview的数据
    /**
     * Each map holds the keys "categoryname" and "categoryid" for one category, in the same order
     * as titleIdList.
     */
    private ArrayList<HashMap<String,Object>> mTitleList = new ArrayList<>();
    /**
     * Removed at the start of a refresh and added back once the last category's goods arrive, so
     * the list holds at most one copy.
     */
    private View headerView ;  //listview的头部view
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * onRefresh posts its reload Runnable here so the reload runs on that thread and not on the
     * sleeping worker.
     */
    private Handler handler = new Handler() {//是起到一个让下拉刷新延时作用

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, null);
        // Fills the @ViewInject fields, here lv_shop, from the inflated view; this must happen
        // before lv_shop is used in any callback.
        ViewUtils.inject(this, view);
        mContext = getActivity();
        // ShopRes receives both the category-list and goods-list responses for this fragment.
        shopHR = new ShopHR(new ShopRes(), mContext);

        /**
         * 把下面轮播图加载好
         */

        headerView = inflater.inflate(R.layout.allknowledge_head_layout,null);

        mConvenientBanner = (ConvenientBanner) headerView.findViewById(R.id.cb_index_picture_carousel);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipRefresh);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#41a3fc"));
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // The spinner stops 200 px from the top and is not scaled while it is pulled down.
        swipeRefreshLayout.setProgressViewEndTarget(false,200);//设置下拉动画缩放
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            /**
             * 请求网络数据
             */
       requestBannerData1("6");//请求banner图片数据
        // The lists are emptied before the new requests so that arriving responses append to empty
        // lists and stay index-aligned.
        if (!mArrayList.isEmpty()){
            mArrayList.clear();
        }
        if (!mTitleList.isEmpty()){
            mTitleList.clear();
        }
        if (!titleIdList.isEmpty()){
            titleIdList.clear();
        }


       // Starts the chain that ends in getGoodListSuccess building the list.
       reqestShopTitle();//请求 商城 的标题

    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }




    //*********************************广告轮播图*********************************//*********************************

    private void initBanner() {
        // Called after each ad response, so the pages are rebuilt from the current infos.
        // startTurning(5000) advances a page every 5000 ms, and setManualPageable(true) also lets
        // the user swipe.
        mConvenientBanner.setPages(
                new CBViewHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new BannerViewHolder();
                    }
                }, infos)
                //设置指示器是否可见
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.ico_s102_yema_yuan, R.drawable.ico_s102_yema_yuan_s})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5000)
                .setManualPageable(true);
    }


    /**
     * One holder per banner page: createView builds the page's ImageView once, and updateUI loads
     * the image for the ADInfo at that position.
     */
    public class BannerViewHolder implements CBPageAdapter.Holder<ADInfo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, ADInfo data) {

            // getUrl holds the article's image address, copied from getImage in ADRRes, not the
            // click-through link.
            ImageLoader.getInstance().displayImage(data.getUrl(),imageView);

        }

    }

    //*********************************下面列表*********************************//*********************************


    /**
     * 请求分类
     */
    private void reqestShopTitle() {
        // The category list request carries only the stored login token.
        OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        shopHR.reqGetGoodTypeList(mContext,tag, reqBean);
    }


    /**
     * 请求商品
     */
    private void requestGoods(String id,int pageNo,int page) {
        // The answer arrives in ShopRes.getGoodListSuccess. Every call here passes pageNo 1 and
        // page size 3, so each category shows at most its first three goods.
        GetGoodListReqBean reqBean = new GetGoodListReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setPageSize(page);
        reqBean.setPageNo(pageNo);
        reqBean.setGoodsTypeId(id);//id 应该是商城那边需要的分类
        shopHR.reqGetGoodList(mContext,tag, reqBean);
    }




    @Override
    public void onRefresh() {
        // A worker thread sleeps 2500 ms and then posts the reload to handler. The spinner keeps
        // turning until a ShopRes callback calls setRefreshing(false).
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The header comes off now and goes back on in getGoodListSuccess,
                            // before the new adapter is set.
                            lv_shop.removeHeaderView(headerView);

                            // Restarts the goods chain at the first category, matching the emptied
                            // lists below.
                            count = 0;

                            /**
                             * 在刷新时 首先对各集合进行清空
                             */
                            if (!mArrayList.isEmpty()){
                                mArrayList.clear();
                            }
                            if (!mTitleList.isEmpty()){
                                mTitleList.clear();
                            }
                            if (!titleIdList.isEmpty()){
                                titleIdList.clear();
                            }

                            /**
                             * 请求banner图片数据
                             */
                            requestBannerData1("6");
                            /**
                             * 请求 商城 的标题
                             */
                            reqestShopTitle();



                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the reload Runnable is never posted.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 请求广告界面数据
     */
    private void requestBannerData1(String id) {
        // Asks for the first page of three articles in the given category; both callers pass "6".
        GetAllKnowledgeReqBean reqBean = new GetAllKnowledgeReqBean();
        reqBean.setPageNo(1);
        reqBean.setPageSize(3);
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setCategoryId(id);
        // Each call builds a new KnowledgeHR bound to a new ADRRes, which receives the response.
        new KnowledgeHR(new ADRRes(), mContext).reqGetAllKnowledgeForAd(mContext, tag, reqBean);
    }


    /**
     * ADRRes turns the ad article list into infos and rebuilds the banner. Both failure callbacks
     * do nothing, so the banner keeps whatever pages it already had.
     */
    class ADRRes extends KnowledgeInterface {

        @Override
        public void getAllKnowledgeADSuccess(AllKnowledgeBeanForAd resbean) {
            super.getAllKnowledgeADSuccess(resbean);
            /**
             * 广告banner界面
             */
            AllKnowledgeBeanForAd data = resbean;

            // A null or empty article list gives length 0, so the loop adds nothing and the banner
            // is set up with an empty infos.
            if (data.getArticleList() == null || data.getArticleList().isEmpty()){
                length = 0;
            }else {
                length = data.getArticleList().size();
            }
            // Emptied so that a refresh replaces the pages instead of appending to them.
            if (!infos.isEmpty()) {
                infos.clear();
            }
            for (int i = 0; i < length; i++) {
                ADInfo info = new ADInfo();
                info.setLink(data.getArticleList().get(i).getLink());
                info.setUrl(data.getArticleList().get(i).getImage());
                info.setContent(data.getArticleList().get(i).getTitle());
                info.setDescription(data.getArticleList().get(i).getDescription());
                info.setArticleId(data.getArticleList().get(i).getArticleId());
                infos.add(info);
            }
            initBanner();
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes infos, the same list the banner pages were built from.
                    ADInfo info = infos.get(position);
                    final String link = info.getLink();
                    // http开头
                    if (link.startsWith("http://")) { //else ---> https开头
                        Intent intent = new Intent(mContext, ArticalActivity.class);
                        intent.putExtra("link", info.getLink());
                        intent.putExtra("title", info.getContent());
                        intent.putExtra("description", info.getDescription());
                        intent.putExtra("id", info.getId());
                        intent.putExtra("fromBanner",true );
                        startActivity(intent);
                    } else if (link.startsWith(HTTPS)) {
                        String ht = "http://";
                        link.substring(ht.length(), link.length());
                        Intent intent = new Intent(mContext, ArticalActivity.class);
                        intent.putExtra("link", link);
                        intent.putExtra("title", info.getContent());
                        intent.putExtra("description", info.getDescription());
                        intent.putExtra("id", info.getId());
                        intent.putExtra("fromBanner",true );
                        startActivity(intent);
                    } else if (link.startsWith(SHOP)) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        String goodsId = link.substring(SHOP.length(),link.length());
                        intent.putExtra("goodsId", goodsId);
                        startActivity(intent);
                    }


                }
            });
        }




        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }

    /**
     * ShopRes first stores the categories and then walks through their goods. Every path stops the
     * spinner: no categories, the last goods response, or any failure.
     */
    class ShopRes extends ShopInterface{

        @Override
        public void getGoodTypeListSuccess(GoodsTitleBean bean) {
            super.getGoodTypeListSuccess(bean);
            /**
             * 取出标题装入list，因为标题中有一个ID，需用来在网络请求时候的参数
             */
            int countTitle = 0;
            // A null or empty type list is treated as no categories.
            if (bean.getGoodsTypeList() == null || bean.getGoodsTypeList().isEmpty()){
                countTitle = 0;
            }else {
                countTitle = bean.getGoodsTypeList().size();
            }
            for (int i = 0; i < countTitle; i++) {

                HashMap<String,Object> hashMapTitle = new HashMap<String, Object>();
                hashMapTitle.put("categoryname",bean.getGoodsTypeList().get(i).getName());
                hashMapTitle.put("categoryid",bean.getGoodsTypeList().get(i).getGoodsTypeId());
                mTitleList.add(hashMapTitle);
                // The id is stored both in the title map and in titleIdList, which drives the
                // goods requests.
                titleIdList.add(bean.getGoodsTypeList().get(i).getGoodsTypeId());
            }
            /**
             * 请求分类界面 listview 下面的数据
             */
            if (!titleIdList.isEmpty()) {
                // Starts the goods chain at index 0, which matches count, reset to 0 in onRefresh.
                requestGoods(titleIdList.get(0),1,3);
            } else {
                // With no categories, no goods request is made, so the spinner must be stopped
                // here or it would keep turning.
                swipeRefreshLayout.setRefreshing(false);
            }

        }

        @Override
        public void getGoodListSuccess(GoodsBean bean) {
            super.getGoodListSuccess(bean);
            int countGrid = 0;
            if (bean.getGoodsList() == null || bean.getGoodsList().isEmpty() ){
                countGrid = 0;
            }else{
                countGrid = bean.getGoodsList().size();
            }
            // One inner list is added per response, even an empty one, so mArrayList stays
            // index-aligned with mTitleList.
            ArrayList<HashMap<String,Object>> arrayListForEveryGridView = new ArrayList<>();//装的是一个分类的具体数据
            for (int j = 0; j < countGrid; j++) {
                HashMap<String,Object> hashMap = new HashMap<String, Object>();
                hashMap.put("goodsId",bean.getGoodsList().get(j).getId());
                hashMap.put("logo",bean.getGoodsList().get(j).getLogo());
                hashMap.put("name",bean.getGoodsList().get(j).getName());
                hashMap.put("originalPrice",bean.getGoodsList().get(j).getOriginalPrice());
                hashMap.put("promotionPrice",bean.getGoodsList().get(j).getPromotionPrice());
                arrayListForEveryGridView.add(hashMap);
            }
            mArrayList.add(arrayListForEveryGridView);

            // Requests run one after another. With 3 categories, count 0 asks for index 1, count 1
            // asks for index 2, and count 2 equals size-1, so the list is built.
            if (count < titleIdList.size()-1){

                requestGoods(titleIdList.get(++count),1,3);//后面的这参数是 设置多少每页

            }else{
                GoodsTitleAdapter mTitleAdapter = new GoodsTitleAdapter(mTitleList,mArrayList,mContext);

                // The header is added before setAdapter, which ListView on Android before 4.4
                // requires.
                lv_shop.addHeaderView(headerView);
                lv_shop.setAdapter(mTitleAdapter);
                swipeRefreshLayout.setRefreshing(false);
            }

        }

        @Override
        public void onFail(String errorMessage) {
            // A failure ends the chain at the current category; the list is not rebuilt and only
            // the spinner stops.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final String SHOP = "shop://";

}
