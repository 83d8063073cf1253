/*
 * Builds the shop screen: on view creation it inflates the layout, sizes the top banner from the
 * screen width and fires three token-carrying requests, one for the goods categories, one for the
 * banner articles and one for the best-selling products. Each response arrives in an inner
 * callback class that fills shared fields. Category names become tabs, each backed by one
 * GoodsTypeFragment. Articles become ADInfo entries shown by the looping banner. Best sellers fill
 * three fixed slots chosen by their page position. Taps on the banner, the slots and the cart,
 * orders and customer-service buttons open the matching activity.
 */
package com.org.bestcandy.candydoctor.ui.shop.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.CandyHelperChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MyFragmentPagerAdapter2;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.ADInfo;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBeanForAd;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetAllKnowledgeReqBean;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsDetailActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.MyOrderActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.ShoppingCarActivity;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsTitleBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.RecordHitReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.SellingWellProductsResbean;
import com.org.bestcandy.candydoctor.utils.view.PagerSlidingTabStrip.PagerSlidingTabStrip;
import com.org.bestcandy.common.util.ScreenUtil;
import com.org.bestcandy.common.util.view.imageloop.CBPageAdapter;
import com.org.bestcandy.common.util.view.imageloop.ConvenientBanner;
import com.org.bestcandy.common.util.view.imageloop.holder.CBViewHolderCreator;
import com.org.bestcandy.common.util.view.imageloop.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的商城fragment
 */
public class Shop2Fragment  extends Fragment implements View.OnClickListener{
    private View headerView;// 轮播view

    @ViewInject(R.id.cb_index_picture_carousel)
    private ConvenientBanner mConvenientBanner; // 顶部图片轮播

    /**
     * Set to the host activity in onCreateView before any request is made, since the requests and
     * all click handlers use it.
     */
    private Context mContext; // 上下文
    private ViewPager mPager;
    /**
     * Pages and titles are kept in step: the category callback adds one fragment and one name per
     * category at the same index, and the adapter pairs them by position.
     */
    private List<Fragment> fragmentList;
     private PagerSlidingTabStrip tab_title;
    private MyFragmentPagerAdapter2 viewPagerAdapter; // 适配器
    private List<String> tabList;

    @ViewInject(R.id.leftiv2)
    private ImageView leftiv2;
    @ViewInject(R.id.lefttv1)
    private TextView lefttv1;
    @ViewInject(R.id.lefttv2)
    private TextView lefttv2;
    @ViewInject(R.id.righttopiv)
    private ImageView righttopiv;
    @ViewInject(R.id.righttoptv1)
    private TextView righttoptv1;
    @ViewInject(R.id.righttoptv2)
    private TextView righttoptv2;
    @ViewInject(R.id.rightbottomiv)
    private ImageView rightbottomiv;
    @ViewInject(R.id.rightbottomtv1)
    private TextView rightbottomtv1;
    @ViewInject(R.id.rightbottomtv2)
    private TextView rightbottomtv2;

    
    @ViewInject(R.id.new_shop_car_iv)
    TextView new_shop_car_iv;
    @ViewInject(R.id.new_my_orders_tv)
    TextView new_my_orders_tv;
    @ViewInject(R.id.new_kefu_tv)
    TextView new_kefu_tv;
    
    @ViewInject(R.id.left_layout)LinearLayout left_layout;
    @ViewInject(R.id.righttop_layout)RelativeLayout righttop_layout;
    @ViewInject(R.id.rightbottom_layout)RelativeLayout rightbottom_layout;
    
    /**
     * Passed as the tag of every request made here.
     */
    private static final String tag = Shop2Fragment.class.getSimpleName();

    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";
    private static final String SHOP = "shop://";

    /**
     * Created once per view with a ShopRes callback, so answers to the category and best-seller
     * requests land there.
     */
    ShopHR shopHR;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop2, null);
        // Injection must come first, because the banner layout params read below come from an
        // injected field.
        ViewUtils.inject(this, view);
        mPager = (ViewPager) view.findViewById(R.id.id_viewpager);
        tab_title = (PagerSlidingTabStrip) view.findViewById(R.id.id_horizontalmenu);
        // 设置广告栏布局高度
        ViewGroup.LayoutParams params = mConvenientBanner.getLayoutParams();
        // Keeps the banner at a width-to-height ratio of 414 to 143 using integer division; a
        // 1080-pixel-wide screen gives 1080 * 143 / 414 = 373 pixels.
        params.height = ScreenUtil.getScreenWidth(getActivity()) * 143 / 414;
        mConvenientBanner.setLayoutParams(params);
        fragmentList = new ArrayList<>();
        tabList = new ArrayList<>();
        // The lists, context and helper must exist before the requests below, since their
        // callbacks write to the lists and the helper reads the context.
        mContext = getActivity();
        shopHR = new ShopHR(new ShopRes(),getActivity());
        initListeners();
        // The three requests are independent, so their callbacks may arrive in any order and each
        // one updates its own part of the screen.
        reqestShopTitle();
        requestBannerData1("6");
        reqGetSellingWellProducts();
        return view;
    }
   
    private void initListeners() {
        new_shop_car_iv.setOnClickListener(this);
        new_my_orders_tv.setOnClickListener(this);
        new_kefu_tv.setOnClickListener(this);
        
    }
    
  /**
   * Banner entries, refilled on each banner response and read by position when a page is tapped.
   */
  private List<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * Category ids and names recorded in the category callback alongside the tab lists.
     */
    private List<String> titleString = new ArrayList<>();
    private List<String> titleIds = new ArrayList<>();

    /**
     * Asks for the goods categories; the answer goes to ShopRes.getGoodTypeListSuccess, which
     * builds the tabs.
     */
    private void reqestShopTitle() {
        OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        shopHR.reqGetGoodTypeList(mContext, tag, reqBean);

    }

    private void requestRecordHit(String id) {
        RecordHitReqBean reqBean = new RecordHitReqBean();
        reqBean.setArticleId(id);
        shopHR.recordHits(mContext, tag, reqBean);
    }

    /**
     * Number of articles in the latest banner response, zero when the list is null or empty; it
     * bounds the copy loop in ADRRes.
     */
    private int length = 0;

    /**
     * Requests the first page of up to three articles in the given category for the banner,
     * through a fresh KnowledgeHR whose answers go to ADRRes.
     */
    private void requestBannerData1(String id){
        GetAllKnowledgeReqBean reqBean = new GetAllKnowledgeReqBean();
        reqBean.setPageNo(1);
        reqBean.setPageSize(3);
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setCategoryId(id);
        KnowledgeHR hr = new KnowledgeHR(new ADRRes() ,mContext);
        hr.reqGetAllKnowledgeForAd(mContext, tag, reqBean);
    }
    /**
     * Asks for the best-selling products; a non-null answer is passed to updateSellingWellUi.
     */
    private void reqGetSellingWellProducts() {
        OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        shopHR.reqGetSellingWellProducts(mContext, tag, reqBean);
    }

    @Override
    public void onClick(View v) {
           // Dispatches by view id across the three header buttons registered in initListeners;
           // any other id does nothing.
           switch (v.getId()) {
        case R.id.new_shop_car_iv:
            Intent intentS = new Intent(getActivity(), ShoppingCarActivity.class);
            startActivity(intentS);
            break;
        case R.id.new_my_orders_tv:
            Intent intentMyOrder = new Intent(getActivity(), MyOrderActivity.class);
            startActivity(intentMyOrder);
             break;
        case R.id.new_kefu_tv:            
            // Opens a chat with a fixed conversation id and chat type 1.
            Intent intent = new Intent(mContext, CandyHelperChatActivity.class);
            intent.putExtra("emChatId", "service_example_01");
            intent.putExtra("chatType", 1);
            mContext.startActivity(intent);
            break;
        default:
            break;
        }
    }
    
    
    /**
     * Binds the current infos to the banner, shows centered page dots using the given unselected
     * and selected drawables, and turns pages every 5000 ms while still allowing swipes. It is
     * called from the banner callback after infos is refilled.
     */
    private void initBanner() {

        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        }, infos)
                .setPointViewVisible(true)
                .setPageIndicator(
                        new int[]{R.drawable.ico_s102_yema_yuan,
                                R.drawable.ico_s102_yema_yuan_s})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5 * 1000).setManualPageable(true);
        // Looping is enabled only with two or more pages; with zero or one page the banner does
        // not wrap around.
        if (infos.size() > 1) {
            mConvenientBanner.setCanLoop(true);
        } else {
            mConvenientBanner.setCanLoop(false);
        }

    }
    // 设置广告栏的viewholder
    public class BannerViewHolder implements CBPageAdapter.Holder<ADInfo> {
        /**
         * Each holder owns one image view, created in createView and reused by updateUI for
         * whichever entry sits at the given position.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to the banner size set in onCreateView, ignoring the
            // image's aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, ADInfo data) {
            ImageLoader.getInstance().displayImage(data.getUrl(), imageView);

        }
    }

    /**
     * Callback for the banner request; failures leave the banner as it was.
     */
    class ADRRes extends KnowledgeInterface{

        @Override
        public void getAllKnowledgeADSuccess(AllKnowledgeBeanForAd resbean) {
            super.getAllKnowledgeADSuccess(resbean);
            AllKnowledgeBeanForAd data = resbean;
            // A null or empty article list gives zero entries, so the banner is rebuilt empty.
            if(data.getArticleList()!=null&&!data.getArticleList().isEmpty()){
              length = data.getArticleList().size();
           }else{
               length = 0;
            }
            // Clears the old entries first so that a repeated response replaces them rather than
            // appending.
            if(!infos.isEmpty()){
                infos.clear();
            }
              for (int i = 0;i<length;i++){
                  ADInfo info = new ADInfo();
                  info.setLink(data.getArticleList().get(i).getLink());
                  info.setUrl(data.getArticleList().get(i).getImage());
                  info.setContent(data.getArticleList().get(i).getTitle());
                  info.setDescription(data.getArticleList().get(i).getDescription());
                  info.setArticleId(data.getArticleList().get(i).getArticleId());
                  infos.add(info);
              }
            // The banner is rebuilt and its click listener set again on every response. The
            // listener reads infos at tap time, so it sees the newest entries.
            initBanner();
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ADInfo info = infos.get(position);
                    String link = info.getLink();
                    if (link.startsWith(HTTP)) {
                        Intent intent = new Intent(mContext, ArticalActivity.class);
                        intent.putExtra("link", info.getLink());
                        intent.putExtra("title", info.getContent());
                        intent.putExtra("description", info.getDescription());
                        intent.putExtra("id", info.getArticleId());
                        intent.putExtra("fromBanner", true);
                        startActivity(intent);
                    } else if (link.startsWith(HTTPS)) {
                        link.substring(HTTP.length(),
                                link.length());
                        Intent intent = new Intent(mContext, ArticalActivity.class);
                        intent.putExtra("link", link);
                        intent.putExtra("title", info.getContent());
                        intent.putExtra("description", info.getDescription());
                        intent.putExtra("id", info.getArticleId());
                        intent.putExtra("fromBanner", true);
                        startActivity(intent);
                    } else if (link.startsWith(SHOP)) {
                        requestRecordHit(info.getArticleId());
                        Intent intent = new Intent(mContext,
                                GoodsDetailActivity.class);
                        intent.putExtra("goodsId",
                                link.substring(SHOP.length(), link.length()));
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
     * Callback for the shop helper; only the category and best-seller answers change the screen,
     * and failures are ignored.
     */
    class ShopRes extends ShopInterface{
        @Override
        public void getSellingWellProductSuccess(SellingWellProductsResbean resbean) {
            super.getSellingWellProductSuccess(resbean);
            // Null answers are skipped, so the three slots keep their layout defaults.
            if (resbean != null) {
                updateSellingWellUi(resbean);
            }
        }

        @Override
        public void getGoodTypeListSuccess(GoodsTitleBean bean) {
            super.getGoodTypeListSuccess(bean);
            // Each category adds its id and name, a GoodsTypeFragment for its id, and a tab title;
            // the lists are appended to and never cleared here. An empty or null list leaves the
            // pager without an adapter.
            List<GoodsTitleBean.GoodsTypeList> list = bean.getGoodsTypeList();
            if (null != list && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    titleIds.add(list.get(i).getGoodsTypeId());
                    titleString.add(list.get(i).getName());
                    GoodsTypeFragment allFrag = GoodsTypeFragment.newInstance(list.get(i).getGoodsTypeId());
                    fragmentList.add(allFrag);
                    tabList.add(list.get(i).getName());
                }
                // Uses the child fragment manager because the category pages live inside this
                // fragment. The tab strip is bound after the adapter is set, so it can read the
                // titles.
                viewPagerAdapter = new MyFragmentPagerAdapter2(getChildFragmentManager(), fragmentList, tabList);
                mPager.setCurrentItem(0);
                mPager.setAdapter(viewPagerAdapter);
                tab_title.setViewPager(mPager);
            }
        }

        @Override
        public void getGoodListSuccess(GoodsBean bean) {
            super.getGoodListSuccess(bean);

        }

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
    }

    /**
     * Fills the three best-seller slots: page position 1 is the left slot, 2 the top-right slot
     * and 3 the bottom-right slot.
     */
    private void updateSellingWellUi(SellingWellProductsResbean resbean){
        List<SellingWellProductsResbean.SellingWellProductsBean> list = resbean.getGoodsList();
        if (list==null||list.isEmpty()) {
            return;
        }
        for (int i=0; i < list.size(); i ++) {
            SellingWellProductsResbean.SellingWellProductsBean bean = list.get(i);
            // Entries without a position are skipped; positions other than 1 to 3 match no branch
            // and are ignored.
            if (bean == null||TextUtils.isEmpty(bean.getPagePosition())) {
                continue;
            }
            // The position string is parsed as a decimal integer, so "2" selects the top-right
            // slot.
            int pagePosition = Integer.valueOf(bean.getPagePosition());
            // If two entries share a position, the later one overwrites that slot's texts, image
            // and click target.
            if (pagePosition == 1) {
                lefttv1.setText(bean.getMainTitle());
                lefttv2.setText(bean.getSubHeading());
                ImageLoader.getInstance().displayImage(bean.getProductLogo(), leftiv2);
                // Each listener captures the bean of its own iteration, so a tap opens that
                // product's detail page by its goods id.
                left_layout.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", bean.getGoodId());
                        mContext.startActivity(intent); 
                    }
                });
            }  else if (pagePosition == 2) {
                righttoptv1.setText(bean.getMainTitle());
                righttoptv2.setText(bean.getSubHeading());
                ImageLoader.getInstance().displayImage(bean.getProductLogo(), righttopiv);
                righttop_layout.setOnClickListener(new android.view.View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", bean.getGoodId());
                        mContext.startActivity(intent); 
                        
                    }
                });
                
            } else if (pagePosition == 3) {
                rightbottomtv1.setText(bean.getMainTitle());
                rightbottomtv2.setText(bean.getSubHeading());
                ImageLoader.getInstance().displayImage(bean.getProductLogo(), rightbottomiv);
                rightbottom_layout.setOnClickListener(new android.view.View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", bean.getGoodId());
                        mContext.startActivity(intent);
                         
                    }
                });
                
            } 
        }
    }
    
}
