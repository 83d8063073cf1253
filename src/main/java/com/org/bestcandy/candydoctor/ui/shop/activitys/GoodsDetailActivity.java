/*
 * Shows one shop item's detail page and lets the user share it, add it to the cart or buy it.
 * Setup reads the goodsId extra and sends two ShopHR requests, one for the item detail and one for
 * the free-postage threshold. The RRes callbacks fill in the texts, save price, logo and overseas
 * flag in fields, then build the two-tab pager and the image banner. The click handlers read those
 * fields later, so share does nothing until the detail has arrived. Buy opens a bottom quantity
 * dialog whose confirm button passes a one-item orderGoodsList to FillOrderActivity.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MyFragmentPagerAdapter;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.ADInfo;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsDetailBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfo;
import com.org.bestcandy.candydoctor.ui.shop.fragments.ImageAndTextFragment;
import com.org.bestcandy.candydoctor.ui.shop.fragments.UnPostOrderFragment;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.FreePostResBean;
import com.org.bestcandy.candydoctor.ui.shop.widget.SnappingStepper;
import com.org.bestcandy.candydoctor.ui.shop.widget.listener.SnappingStepperValueChangeListener;
import com.org.bestcandy.candydoctor.utils.NoDoubleClickUtils;
import com.org.bestcandy.common.util.CommonConstants;
import com.org.bestcandy.common.util.ScreenUtil;
import com.org.bestcandy.common.util.sharesdk.OnekeyShare;
import com.org.bestcandy.common.util.view.imageloop.CBPageAdapter;
import com.org.bestcandy.common.util.view.imageloop.ConvenientBanner;
import com.org.bestcandy.common.util.view.imageloop.holder.CBViewHolderCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * Passed as the tag argument of every ShopHR request made here.
	 */
	private static final String tag = GoodsDetailActivity.class.getSimpleName();
	/**
	 * These views are bound from layout ids by the ViewInject annotation rather than by
	 * findViewById; the other views are looked up by hand in initCommonView.
	 */
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.toolbar_tl_tab)
	private TabLayout toolbar_tl_tab;

	/** 显示商品现价 */
	@ViewInject(R.id.tv_current)
	private TextView tv_current;
	@ViewInject(R.id.tv_original)
	private TextView tv_original;
	@ViewInject(R.id.tv_detail)
	private TextView tv_detail;
	@ViewInject(R.id.tv_sales_number)
	private TextView tv_sales_number;
	@ViewInject(R.id.tv_freepost)
	private TextView tv_freepost;
	@ViewInject(R.id.tv_buy)
	private TextView tv_buy;
	@ViewInject(R.id.tv_add)
	private TextView tv_add;
	@ViewInject(R.id.tv_share)
	private TextView tv_share;

	/**
	 * Stays null until getGoodDetailSuccess runs; showShare checks it before reading the detail.
	 */
	private GoodsDetailBean goodsData;
	/** 商品id */
	private String goodsId = "";
	/** 商品价格 */
	private String goodsPrice = "";
	/** 商品原价 */
	private String goodsOriginalPrice = "";
	/** 商品图片的url */
	private String goodsLogo = "";
	/** 默认商品数量为1个 */
	private int goodsNum = 1;
	private ViewPager mPager;
	private List<Fragment> fragmentList;
	private List<String> tabList;
	private LayoutInflater inflater;
	/**
	 * Reused for every purchase and cleared before each one, so it holds exactly one entry when it
	 * is handed to FillOrderActivity.
	 */
	private List<OrderGoodsInfo> orderGoodsList;
	/** 是否跨境商品 */
	private boolean isOverSeas;
	private ConvenientBanner mConvenientBanner;// 顶部广告栏
	private List<ImageView> views = new ArrayList<ImageView>();// 滚动的图片集合
	private List<ADInfo> infos = new ArrayList<ADInfo>();// 滚动的图片对应的地址
	private List<String> imageUrls = new ArrayList<String>();;
	private List<String> links = new ArrayList<String>();;
	/**
	 * Number of banner images, set by the detail callback; it bounds the loops over imageUrls and
	 * infos.
	 */
	private int length = 0;

	/**
	 * Needs the injected views, so it is only called from initCommonView.
	 */
	private void initListener() {
		tv_share.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		tv_buy.setOnClickListener(this);
	}

	/**
	 * Both opened screens come from the item ids as they stand: action_search leads to
	 * MyOrderActivity and action_collect to ShoppingCarActivity. Every item still falls through to
	 * the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				finish();
				break;
			case R.id.action_search:
				Intent intentMyOrder = new Intent(GoodsDetailActivity.this,
						MyOrderActivity.class);
				startActivity(intentMyOrder);
				break;
			case R.id.action_collect:
				Intent intentS = new Intent(GoodsDetailActivity.this,
						ShoppingCarActivity.class);
				startActivity(intentS);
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

	/** 获取商品以及商品评论的内容 */
	private void initContentData() {
		// The starting intent must carry a goodsId extra; getExtras() returns null for an intent
		// that has no extras at all.
		Intent intent = getIntent();
		goodsId = intent.getExtras().getString("goodsId");
		requestContentData(goodsId);
	}

	/** 获取最低免邮价格 */
	private void getExemptPostagePrice() {
		// Only the token is sent; the answer arrives in RRes.getExemptPostagePriceSuccess.
		OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		shopHR.reqGetExemptPostagePrice(mContext, tag, reqBean);
	}

	/** 访问网络获取商品数据的方法 */
	private void requestContentData(String goodsId) {
		// The answer arrives in RRes.getGoodDetailSuccess, which fills the page.
		GetGoodDetailsReqBean reqBean = new GetGoodDetailsReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setGoodsId(goodsId);
		shopHR.reqGetGoodDetail(mContext, tag, reqBean);
	}

	/** 加入购物车 */
	private void addShoppingCar() {
		// Sends only the token and goodsId, so the quantity chosen in the buy dialog is not part
		// of a cart add.
		GetGoodDetailsReqBean reqBean = new GetGoodDetailsReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setGoodsId(goodsId);
		shopHR.reqAddGoodToCartDetail(mContext, tag, reqBean);
	}

	/** 加载ViewPager */
	public void initViewPager() {
		// 通过得到的商品实体将fragment进行实际化操作
		Fragment imageAndTextFrag = ImageAndTextFragment.newInstance(goodsData);
		// The review tab gets only the id, not the loaded detail.
		Fragment commentFrag = UnPostOrderFragment
				.newInstance(goodsId);
		// Fragments and titles are paired by index: 0 is the picture-and-text page, 1 is the
		// reviews.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(imageAndTextFrag);// 图文介绍
		fragmentList.add(commentFrag);// 商品评价
		tabList = new ArrayList<String>();
		tabList.add("图文介绍");
		tabList.add("商品评价");

		// 设置tab页的标题
		toolbar_tl_tab.addTab(toolbar_tl_tab.newTab().setText(tabList.get(0)));
		toolbar_tl_tab.addTab(toolbar_tl_tab.newTab().setText(tabList.get(1)));

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList, tabList));
		mPager.setCurrentItem(0);
		toolbar_tl_tab.setupWithViewPager(mPager);// 将ViewPager和tablayout相联系

	}

	/** 调用分享 */
	private void showShare() {
		// Sharing needs the name and logo from the loaded detail, so it returns quietly until the
		// detail has arrived.
		if (goodsData == null) {
			return;
		}
		// Set up the SDK before building the one-key share dialog.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(goodsData.getGoodsDetail().name);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(CommonConstants.SHARE_HOST + "hz/shangpinxiangqing.html?u="+new SharePref(mContext).getCid() +"&goodsId="+goodsId);
		// text是分享文本
		oks.setText("甜橙-营养调理专家");
		// The same page link is built three times, for titleUrl, url and siteUrl, from SHARE_HOST,
		// the cid stored in SharePref and the current goodsId.
		oks.setUrl(CommonConstants.SHARE_HOST + "hz/shangpinxiangqing.html?u="+new SharePref(mContext).getCid() +"&goodsId="+goodsId);
		// imageUrl是图片的网络路径
		oks.setImageUrl(goodsData.getGoodsDetail().logo);
		// comment是我对这条分享的评论
		oks.setComment("评论");
		// site是分享此内容的网站名称
		oks.setSite("甜橙");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(CommonConstants.SHARE_HOST + "hz/shangpinxiangqing.html?u=" + new SharePref(mContext).getCid() + "&goodsId=" + goodsId);

		// 启动分享GUI
		oks.setCallback(new OneKeyShareCallback());
		// The share result is reported through OneKeyShareCallback toasts.
		oks.show(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_for_gooddetail, menu);
		return true;
	}

	/**
	 * Created in initCommonView with an RRes, so every request sent here reports back to this
	 * activity's RRes.
	 */
	ShopHR shopHR;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_goods_detail;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		// The toolbar becomes the action bar, so the menu from onCreateOptionsMenu appears in it;
		// the title is hidden.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Must exist before initContentData and getExemptPostagePrice below, because both send
		// requests through it.
		shopHR = new ShopHR(new RRes(), mContext);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		inflater = LayoutInflater.from(this);
		orderGoodsList = new ArrayList<OrderGoodsInfo>();
		mConvenientBanner = (ConvenientBanner) findViewById(R.id.cb_index_picture_carousel);
		initListener();
		initContentData();
		getExemptPostagePrice();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_add:// 加入购物车
				// NoDoubleClickUtils drops rapid repeat taps. The toast shows right away, before
				// any server reply.
				if (!NoDoubleClickUtils.isDoubleClick()) {
					addShoppingCar();
					Toast.makeText(mContext, "加入购物车", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_buy:// 立即购买
				// 从底部弹出选择数量的对话框
				final Dialog dialog = new Dialog(this, R.style.animdialogfull);
				View view = inflater.inflate(R.layout.dialog_buy_all_view, null);
				TextView tv_btn_ok = (TextView) view.findViewById(R.id.tv_btn_ok);
				SnappingStepper stepper = (SnappingStepper) view.findViewById(R.id.stepper);
				// Seeded from goodsNum. For example, picking 3 and closing the dialog without
				// confirming still shows 3 on the next opening.
				stepper.setText(String.valueOf(goodsNum));
				stepper.setOnValueChangeListener(new SnappingStepperValueChangeListener() {
					@Override
					public void onValueChange(View view, int value) {
						switch (view.getId()) {
							case R.id.stepper:
								// The value is written straight into the activity field, so a
								// change sticks even if the dialog is dismissed without
								// confirming.
								goodsNum = value;
								break;
						}
					}
				});

				tv_btn_ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A quantity of zero or less closes the dialog with a message and starts
						// no order.
						if (goodsNum <= 0) {
							dialog.dismiss();
							Toast.makeText(mContext, "请填入大于0的商品数量",
									Toast.LENGTH_SHORT).show();
						} else {
							// 跟随底栏中选中的商品数量去生成这个需要传入FillOrder的实例
							orderGoodsList.clear();
							OrderGoodsInfo orderInfo = new OrderGoodsInfo();
							orderInfo.goodsId = goodsId;
							// The name is read from the shown TextView, which getGoodDetailSuccess
							// filled from the detail name.
							orderInfo.goodsName = tv_detail.getText()
									.toString();
							orderInfo.goodsLogo = goodsLogo;
							orderInfo.goodsNum = goodsNum;
							orderInfo.goodsPrice = goodsPrice;
							orderInfo.overseas = isOverSeas;
							orderGoodsList.add(orderInfo);
							Intent intent = new Intent();
							intent.putExtra("orderGoodsList",
									(Serializable) orderGoodsList);
							intent.setClass(GoodsDetailActivity.this,
									FillOrderActivity.class);
							startActivity(intent);
							dialog.dismiss();
						}
					}
				});
				// 设置Content前设定
				dialog.getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
				dialog.setCancelable(true); // 用户可以点击后退键关闭Dialog
				dialog.setCanceledOnTouchOutside(true); // 用户可以点击屏幕外关闭Dialog
				dialog.setContentView(view);
				WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
				attr.width = ScreenUtil.getScreenWidth(mContext);
				dialog.getWindow().setAttributes(attr);
				dialog.show(); // 显示对话框
				break;
			case R.id.tv_share:
				showShare();
				break;
		}
	}

	/**
	 * Receives ShopHR results on behalf of this activity. Both failure hooks are empty, so a
	 * failed request leaves the page as it was.
	 */
	class RRes extends ShopInterface {
		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

		/** 获取最低免邮价格 */
		@Override
		public void getExemptPostagePriceSuccess(FreePostResBean resBean) {
			super.getExemptPostagePriceSuccess(resBean);
			if (resBean != null) {
				// For example, a threshold of 99 gives "满99元免邮费".
				tv_freepost.setText("满" + resBean.getExemptPostagePrice() + "元免邮费");
			}
		}

		@Override
		public void getGoodDetailSuccess(GoodsDetailBean bean) {
			super.getGoodDetailSuccess(bean);
			// The price, logo and overseas flag saved here are what the buy dialog later puts into
			// OrderGoodsInfo.
			goodsData = bean;
			goodsPrice = goodsData.getGoodsDetail().getPromotionPrice();
			goodsOriginalPrice = goodsData.getGoodsDetail().getOriginalPrice();
			goodsLogo = goodsData.getGoodsDetail().getLogo();
			isOverSeas = goodsData.getGoodsDetail().overseas;
			tv_detail.setText(goodsData.goodsDetail.name);
			tv_current.setText("￥" + goodsPrice);
			tv_original.setText("￥" + goodsOriginalPrice);
			// The strike-through flag is added to the paint's existing flags.
			tv_original.getPaint().setFlags(tv_original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
			tv_sales_number.setText(goodsData.goodsDetail.monthlySales);
			// Since a list size is never negative, length always ends up equal to the banner list
			// size.
			if (goodsData.goodsDetail.bannerList.size() <= 0){
				length = 0;
			}else {
				length = goodsData.goodsDetail.bannerList.size();
			}
			// Both lists get the same url for each banner entry; they are appended to, not cleared
			// first.
			for (int i = 0; i < length; i++) {
				imageUrls.add( goodsData.goodsDetail.bannerList.get(i).url);
				links.add(goodsData.goodsDetail.bannerList.get(i).url);
			}
			// Runs only after goodsData is set, because ImageAndTextFragment is given the detail
			// object.
			initViewPager();
			// 在这里获取到了图片链接后初始化Banner
			initBanner();

		}
	}

	/**
	 * Rebuilds infos from imageUrls, one ADInfo per url with a label that carries its index, and
	 * then configures the banner's pages, indicator dots and auto-turning.
	 */
	private void initBanner() {
		infos.clear();
		for (int i = 0; i < length; i++) {
			if (imageUrls != null || !imageUrls.isEmpty()) {
				ADInfo info = new ADInfo();
				info.setUrl(imageUrls.get(i));
				info.setContent("图片-->" + i);
				infos.add(info);
			}
		}
		mConvenientBanner
				.setPages(new CBViewHolderCreator<BannerViewHolder>() {

					@Override
					public BannerViewHolder createHolder() {
						return new BannerViewHolder();
					}
				}, infos)
				.setPointViewVisible(true)
				.setPageIndicator(
						new int[] {R.drawable.ico_s102_yema_yuan,
								R.drawable.ico_s102_yema_yuan_s})
				.setPageIndicatorAlign(
						ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
				.startTurning(infos.size() == 1 ? 10000000 : 5000)
				.setManualPageable(true);

	}

	/**
	 * The banner asks each holder to create its view and then fill it. createView keeps the
	 * ImageView it makes, so updateUI loads the page's url into that same view through Universal
	 * Image Loader.
	 */
	public class BannerViewHolder implements CBPageAdapter.Holder<ADInfo> {
		private ImageView imageView;

		@Override
		public View createView(Context context) {
			// 用代码创建翻页显示的ImageView
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return imageView;
		}

		@Override
		public void updateUI(Context context, final int position, ADInfo data) {
			ImageLoader.getInstance().displayImage(data.getUrl(), imageView);
		}
	}

	/** 分享结果的回调 */
	public class OneKeyShareCallback implements PlatformActionListener {
		@Override
		public void onComplete(Platform platform, int i,
		                       HashMap<String, Object> hashMap) {
			switch (platform.getId()) {
			default:

				Toast.makeText(mContext, platform.getName() + "分享成功",
						Toast.LENGTH_SHORT).show();
				break;
			}

		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {

			Toast.makeText(mContext, platform.getName() + "分享失败",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(Platform platform, int i) {

			Toast.makeText(mContext, "取消" + platform.getName() + "分享",
					Toast.LENGTH_SHORT).show();
		}
	}

}
