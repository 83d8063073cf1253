/*
 * Shows one credits-shop item and lets the user pick a quantity and go on to exchange it. On
 * creation the screen reads the item id and the user's credits from the launching intent and sends
 * a detail request through CreditsHR, whose reply lands in RRes. That reply fills in the name, the
 * credit price and the struck-through original price, shows either the buy label or the
 * can't-exchange label, and builds the image banner and the two tabs. The stepper listener and the
 * reply share goodsNum, goodsCredits and detailLoaded, so whichever runs later decides the label.
 * Tapping buy hands a one-item order list to FillCreditsOrderActivity.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MyFragmentPagerAdapter;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.CreditsInterface;
import com.org.bestcandy.candydoctor.ui.creditspage.handrequest.CreditsHR;
import com.org.bestcandy.candydoctor.ui.creditspage.request.GetCreditsGoodDetailReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.ADInfo;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfo;
import com.org.bestcandy.candydoctor.ui.shop.fragments.ImageAndTextFragment;
import com.org.bestcandy.candydoctor.ui.shop.fragments.UnPostOrderFragment;
import com.org.bestcandy.candydoctor.ui.shop.widget.SnappingStepper;
import com.org.bestcandy.candydoctor.ui.shop.widget.listener.SnappingStepperValueChangeListener;
import com.org.bestcandy.common.util.view.imageloop.CBPageAdapter;
import com.org.bestcandy.common.util.view.imageloop.ConvenientBanner;
import com.org.bestcandy.common.util.view.imageloop.holder.CBViewHolderCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城兑换详情页
 */
public class CreditsGoodsDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Tag passed with the detail request made by this screen.
	 */
	private static final String tag = CreditsGoodsDetailActivity.class.getSimpleName();
	// 商品id
	private String goodsId = "";
	// 商品所需积分
	private int goodsCredits = 0;
	// 用户当前积分
	private int userCredits = 0;
	// 商品原价
	private String goodsOriginalPrice = "";
	// 商品图片地址
	private String goodsLogo = "";
	// 商品数量
	private int goodsNum = 1;
	// 商品详情是否解析完成
	private boolean detailLoaded = false;
	//是否是海外商品
	private boolean isOverSeas;
	//商品详情数据
	private GoodsDetailBean goodsData;
	//订单商品数据
	private List<OrderGoodsInfo> orderGoodsList;
	
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.toolbar_tl_tab)
    private TabLayout toolbar_tl_tab;
    
    @ViewInject(R.id.tv_unexchange)
    private TextView tv_unexchange;
	
	/**
	 * fragmentList and tabList are built together in initViewPager, so index 0 is the
	 * text-and-picture page and index 1 is the reviews page in both.
	 */
	private ViewPager mPager;
	private List<Fragment> fragmentList;
	private List<String> tabList;

	@ViewInject(R.id.tv_buy)
	TextView tv_buy;//立即兑换
	@ViewInject(R.id.tv_detail)
	private TextView tv_detail;// 商品描述
	@ViewInject(R.id.tv_current)
	TextView tv_current;//现价
	@ViewInject(R.id.tv_original)
	TextView tv_original;//原价
	// 数量控件
	private SnappingStepper stepper;
	//商品图片广告
	private ConvenientBanner cycleViewPager;
	/**
	 * In this class only infos feeds the banner, while imageUrls and links collect the same
	 * picture URLs.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<>();
	private List<String> imageUrls = new ArrayList<String>();
	private List<String> links = new ArrayList<String>();
	/**
	 * Number of banner entries in the latest reply, 0 when its list is empty.
	 */
	private int length = 0;
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_credits_goods_detail;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// These views carry no @ViewInject, so they are looked up here.
		mPager = (ViewPager) findViewById(R.id.viewpager);
		orderGoodsList = new ArrayList<>();
		cycleViewPager = (ConvenientBanner)findViewById(R.id.cb_index_picture_carousel);
		stepper = (SnappingStepper) findViewById(R.id.stepper);
		// A floor of 1 keeps goodsNum positive, and the stepper starts at goodsNum, which is 1.
		stepper.setMinValue(1);
		stepper.setText(String.valueOf(goodsNum));
		// The listener is attached before the request is sent, so the stepper already works while
		// the detail is loading.
		initListener();
		initContentData();
	}
	
	private void initListener(){
		tv_buy.setOnClickListener(this);
		stepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
			
			@Override
			public void onValueChange(View view, int value) {
				switch (view.getId()){
					case R.id.stepper:
						goodsNum = value;
						// Until the detail arrives, goodsCredits is 0, so the product would be 0
						// and any user would pass the check; detailLoaded keeps buy hidden until
						// then. With 500 credits and an item at 200, a quantity of 2 needs 400 and
						// shows buy, while a quantity of 3 needs 600 and shows the can't-exchange
						// label instead.
						if(detailLoaded && userCredits >= (goodsCredits * goodsNum) ){
							tv_buy.setVisibility(View.VISIBLE);
							tv_unexchange.setVisibility(View.GONE);
						}else{
							tv_buy.setVisibility(View.GONE);
							tv_unexchange.setVisibility(View.VISIBLE);
						}
						break;
				}
			}
		});
	}

	/**
	 * 顶部outmenu选中回调
	 * @param item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			// The toolbar back arrow closes the screen, and the item is still passed on to the
			// base class.
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	// -------------------------------------Private API Method--------------------------------------------

	/**
	 * 初始化界面数据
	 */
	private void initContentData() {
		Intent intent = getIntent();
		// The extras goodsId and userCredits come from the launching screen; a missing userCredits
		// counts as 0, so any item with a nonzero price then shows as unaffordable.
		Bundle bundle = intent.getExtras();
		// 商品id
		goodsId = bundle.getString("goodsId");
		// 用户当前积分
		userCredits = bundle.getInt("userCredits", 0);
		// Both fields are set before the request goes out, because the request uses goodsId and
		// the reply compares against userCredits.
		requestContentData();
	}

	/**
	 * 获取商品详情
	 */
	private void requestContentData() {
		GetCreditsGoodDetailReqBean reqBean = new GetCreditsGoodDetailReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setGoodsId(goodsId);
		// A new RRes receives the reply for this request.
		new CreditsHR(new RRes(),mContext).reqGetCreditsGoodDetail(mContext,tag, reqBean);
	}

	/**
	 * Builds the two tab pages from the loaded goodsData and goodsId and binds them to the pager,
	 * and setupWithViewPager makes tab taps and swipes follow each other. It is called from the
	 * reply's finally block, so it runs even when reading the detail threw.
	 */
	public void initViewPager() {
		Fragment imageAndTextFrag = ImageAndTextFragment
				.newInstance(goodsData);
		Fragment commentFrag = UnPostOrderFragment.newInstance(goodsId);
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(imageAndTextFrag);
		fragmentList.add(commentFrag);
		tabList = new ArrayList<String>();
		tabList.add("图文介绍");
		tabList.add("商品评价");
		// 添加tab
		toolbar_tl_tab.addTab(toolbar_tl_tab.newTab().setText(tabList.get(0)));
		toolbar_tl_tab.addTab(toolbar_tl_tab.newTab().setText(tabList.get(1)));
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList, tabList));
		mPager.setCurrentItem(0);
		toolbar_tl_tab.setupWithViewPager(mPager);
	}

	class RRes extends CreditsInterface{
		@Override
		public void getGetCreditsGoodDetailSuccess(
				GoodsDetailBean resbean) {
			super.getGetCreditsGoodDetailSuccess(resbean);
			try {
				goodsData = resbean;
				// Credits for one unit; the amount checked against the user's credits is this
				// value times goodsNum.
				goodsCredits = goodsData.goodsDetail.integralCount;
				detailLoaded = true;
				// This checks the total for the quantity already chosen on the stepper, and the
				// stepper listener repeats the check when the quantity changes.
				if(userCredits >= (goodsCredits * goodsNum)){
					tv_buy.setVisibility(View.VISIBLE);
					tv_unexchange.setVisibility(View.GONE);
				}else{
					tv_buy.setVisibility(View.GONE);
					tv_unexchange.setVisibility(View.VISIBLE);
				}
				goodsOriginalPrice = goodsData.goodsDetail.originalPrice;
				goodsLogo = goodsData.goodsDetail.logo;
				isOverSeas = goodsData.goodsDetail.overseas;
				tv_detail.setText(goodsData.goodsDetail.name);
				tv_current.setText(goodsCredits + "积分");
				tv_original.setText("￥" + goodsOriginalPrice);
				// 原价加删除线
				tv_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				// 去除删除线锯齿
				tv_original.getPaint().setAntiAlias(true);

				if(resbean.goodsDetail.bannerList.size() <= 0){
					length = 0;
				}else{
					length = resbean.goodsDetail.bannerList.size();
				}

				// Each banner entry's url is copied into both imageUrls and links.
				for (int i = 0; i < length; i++) {
					imageUrls.add(resbean.goodsDetail.bannerList.get(i).url);
					links.add(resbean.goodsDetail.bannerList.get(i).url);
				}

				if (goodsData.goodsDetail.bannerList.isEmpty()
						|| goodsData.goodsDetail.bannerList == null) {
					length = 0;
				} else {
					length = goodsData.goodsDetail.bannerList.size();
				}

				// infos is cleared so that the banner shows only this reply's pictures.
				if (!infos.isEmpty()) {
					infos.clear();
				}

				// Each banner entry becomes an ADInfo whose link and image url hold the same
				// value.
				for (int i = 0; i < length; i++) {
					ADInfo info = new ADInfo();
					info.setLink(goodsData.goodsDetail.bannerList.get(i).url);
					info.setUrl(goodsData.goodsDetail.bannerList.get(i).url);
					infos.add(info);
				}
				initBanner();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally block sets up the tabs and the banner even after an exception above,
				// so the page shows whatever the fields hold at that point; on success the banner
				// is set up a second time.
				initViewPager();
				initBanner();
			}
		}

		/**
		 * Both failure callbacks do nothing, so on a failed request the banner and the tabs are
		 * never set up.
		 */
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

		@Override
		public void onFail(String errorMessage) {

		}
	}
	
	/**
	 * Only tv_buy is registered with this listener.
	 */
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_buy://立即兑换
        	// Clearing the list first keeps exactly one item in it, even after repeated taps.
        	orderGoodsList.clear();
            OrderGoodsInfo orderInfo = new OrderGoodsInfo();
            orderInfo.goodsId = goodsId;
            // The name is read back from the label that the reply filled in, and goodsPrice
            // carries the per-unit credits as text, so 200 becomes "200".
            orderInfo.goodsName = tv_detail.getText().toString();
            orderInfo.goodsLogo = goodsLogo;
            orderInfo.goodsNum = goodsNum;
            orderInfo.goodsPrice = ""+goodsCredits;
            orderInfo.overseas = isOverSeas;
            orderGoodsList.add(orderInfo);
            Intent intent = new Intent();
            // The order screen receives the user's credits and the list, sent as a Serializable
            // extra; the list is an ArrayList.
            intent.putExtra("userCredits", userCredits);
            intent.putExtra("orderGoodsList", (Serializable) orderGoodsList);
            intent.setClass(this, FillCreditsOrderActivity.class);
			startActivity(intent);
            break;
        }
    }
	/**
	 * Binds infos to the banner with one BannerViewHolder per page. The page dots are centered and
	 * use two drawables, one for a normal page and one for the current page; the banner advances
	 * on its own every 5000 ms and manual swiping is on.
	 */
	private void initBanner() {
        cycleViewPager.setPages(new CBViewHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createHolder() {
                return new BannerViewHolder();
            }
        }, infos)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.ico_s102_yema_yuan, R.drawable.ico_s102_yema_yuan_s})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5000)
                .setManualPageable(true);
    }

    /**
     * Each page holds one center-cropped ImageView, and updateUI loads the entry's url into it
     * through the shared Universal Image Loader instance.
     */
    public class BannerViewHolder implements CBPageAdapter.Holder<ADInfo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, ADInfo data) {
            ImageLoader.getInstance().displayImage(data.getUrl(), imageView);
        }
    }
}
