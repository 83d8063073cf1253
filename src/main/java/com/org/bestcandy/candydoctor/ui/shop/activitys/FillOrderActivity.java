/*
 * Builds the order confirmation screen. initContentData reads the goods from the intent, draws one
 * row per item and sums the quantity and price; startup then asks the server for the default
 * address and the free-shipping threshold. Each address shown, whether the server default or one
 * from SelectAddressActivity, and each delivery mode from PayAndPostActivity, triggers a freight
 * request. showTotal redraws shipping and the amount due after a freight or threshold reply, but
 * only once freight is known. Submit needs an address, a freight value and, for overseas goods, an
 * ID number; a successful order opens PayActivity and closes this screen.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.beans.AddressListBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.DefaultShoppingAddressBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfo;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfoCopy;
import com.org.bestcandy.candydoctor.ui.shop.beans.SubmitOrderBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.CalculateFreightReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.SubmitOrderReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.FreePostResBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写订单：收货地址、配送方式、发票，算出运费和实付金额后提交订单并去支付
 */
public class FillOrderActivity extends BaseActivity {

	private static final String tag = FillOrderActivity.class.getSimpleName();
	/**
	 * The three request codes tell onActivityResult which child screen is returning.
	 */
	private static final int REQUEST_CODE_FOR_ADDRESS = 16;
	private static final int REQUEST_CODE_FOR_PAY_AND_POST = 17;
	private static final int REQUEST_CODE_FOR_INVOICE = 18;
	/** 发票内容，下标即InvoiceActivity返回的invoiceContent */
	private static final String[] INVOICE_CONTENTS = {"套餐食品", "营养补剂", "礼品", "明细"};
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.ll_address)
	private LinearLayout ll_address;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_default)
	private TextView tv_default;
	@ViewInject(R.id.ll_id_card)
	private LinearLayout ll_id_card;
	@ViewInject(R.id.tv_id_card)
	private TextView tv_id_card;
	@ViewInject(R.id.goodlist_layout)
	private LinearLayout goodlist_layout;
	@ViewInject(R.id.ll_pay_post)
	private LinearLayout ll_pay_post;
	@ViewInject(R.id.tv_post)
	private TextView tv_post;
	@ViewInject(R.id.ll_invoice)
	private LinearLayout ll_invoice;
	@ViewInject(R.id.tv_invoice)
	private TextView tv_invoice;
	@ViewInject(R.id.tv_goods_price)
	private TextView tv_goods_price;// 商品总价
	@ViewInject(R.id.tv_goods_post)
	private TextView tv_goods_post;// 运费
	@ViewInject(R.id.tv_total)
	private TextView tv_total;// 实付
	@ViewInject(R.id.tv_commit)
	private TextView tv_commit;

	/**
	 * Received through the "orderGoodsList" intent extra and used only to draw rows and compute
	 * totals.
	 */
	private List<OrderGoodsInfo> orderGoodsList;
	/**
	 * Reduced per-item copies (id, name, count) filled in initContentData and sent as the order's
	 * goods list.
	 */
	private List<OrderGoodsInfoCopy> orderGoodsListCopy = new ArrayList<OrderGoodsInfoCopy>();
	private int goodsNum = 0;// 商品总件数
	/**
	 * Rounded to cents after each item is added.
	 */
	private float goodsPrice = 0;// 商品总价
	/**
	 * Empty until an address is shown; an empty province blocks both the delivery screen and
	 * submission.
	 */
	private String provice = "";
	private String city = "";
	private String district = "";
	/**
	 * Sent as the logistics type; onActivityResult labels "mail" and "ems" specially and any other
	 * value as express.
	 */
	private String orderPost = "express";// 配送方式
	/**
	 * Negative means no freight reply yet, so showTotal draws nothing and submit is refused.
	 */
	private float freight = -1;// 运费，-1为还没算出
	/**
	 * Double.MAX_VALUE so no order counts as free-shipping before the threshold reply arrives.
	 */
	private double exemptPostagePrice = Double.MAX_VALUE;// 免邮价格
	private String invoiceTitle = "";
	private String invoiceContent = "";
	private ShopHR shopHR;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_fill_order;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		// Built before any request so replies always reach this screen's RRes.
		shopHR = new ShopHR(new RRes(), mContext);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		ll_address.setOnClickListener(this);
		ll_pay_post.setOnClickListener(this);
		ll_invoice.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
		// Runs before the requests so goodsNum and goodsPrice are set by the time a reply calls
		// calculateFreight or showTotal.
		initContentData();
		OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		// Both startup requests share one token-only bean; their replies can come back in either
		// order.
		shopHR.reqGetDefaultShippingAddress(mContext, tag, reqBean);
		shopHR.reqGetExemptPostagePrice(mContext, tag, reqBean);
	}

	@SuppressWarnings("unchecked")
	private void initContentData() {
		// Unchecked cast; the extra must be a List of OrderGoodsInfo.
		orderGoodsList = (List<OrderGoodsInfo>) getIntent().getSerializableExtra("orderGoodsList");
		for (OrderGoodsInfo info : orderGoodsList) {
			View view = getLayoutInflater().inflate(R.layout.item_fill_orderlist, null);
			ImageLoader.getInstance().displayImage(info.goodsLogo, (ImageView) view.findViewById(R.id.iv_pic));
			((TextView) view.findViewById(R.id.tv_detail)).setText(info.goodsName);
			((TextView) view.findViewById(R.id.tv_price)).setText("￥" + info.goodsPrice);
			((TextView) view.findViewById(R.id.tv_num)).setText("X" + info.goodsNum);
			goodlist_layout.addView(view);
			goodsNum += info.goodsNum;
			// Example: goodsPrice 0 plus price "12.5" times 3 gives 37.5, times 100 is 3750,
			// rounded to 3750, divided by 100 gives 37.5; rounding each step keeps float noise out
			// of the two-decimal total.
			goodsPrice = (float) (Math.round((goodsPrice + Float.parseFloat(info.goodsPrice) * info.goodsNum) * 100)) / 100;
			OrderGoodsInfoCopy copy = new OrderGoodsInfoCopy();
			copy.goodsId = info.goodsId;
			copy.goodsName = info.goodsName;
			copy.goodsNum = info.goodsNum;
			orderGoodsListCopy.add(copy);
			// 含海外购商品时需要收货人身份证号
			if (info.overseas) {
				// Once shown, this row also makes submit demand an ID number and makes submitOrder
				// send it.
				ll_id_card.setVisibility(View.VISIBLE);
			}
		}
		tv_goods_price.setText("￥" + goodsPrice);
	}

	/** 满免邮价格时不收运费 */
	private void showTotal() {
		// Waits for the first freight reply; the threshold reply alone cannot show a total.
		if (freight < 0) {
			return;
		}
		// Example: goods 98.5 with threshold 99 and freight 10 gives post 10 and a total of 108.5;
		// goods 99 reaches the threshold, so post is 0 and the total is 99.
		float post = goodsPrice >= exemptPostagePrice ? 0 : freight;
		tv_goods_post.setText("￥" + post);
		// Math.round on a float returns an int, and dividing by 100f brings back two decimals.
		tv_total.setText("实付：￥" + Math.round((goodsPrice + post) * 100) / 100f);
	}

	private void calculateFreight() {
		CalculateFreightReqBean reqBean = new CalculateFreightReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		// Freight depends on delivery mode, province, city, district and item count;
		// calculateFreightSuccess stores the reply.
		reqBean.setLogisticsType(orderPost);
		reqBean.setProvince(provice);
		reqBean.setCity(city);
		reqBean.setDistrict(district);
		reqBean.setGoodsSize(goodsNum);
		shopHR.reqGetCalculateFreight(mContext, tag, reqBean);
	}

	private void submitOrder() {
		SubmitOrderReqBean reqBean = new SubmitOrderReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setDeliveryType("0");
		reqBean.setLogisticsType(orderPost);
		reqBean.setProvince(provice);
		reqBean.setCity(city);
		reqBean.setDistrict(district);
		reqBean.setDeliveryAddress(deliveryAddress);
		reqBean.setRecipient(tv_name.getText().toString());
		reqBean.setContact(tv_phone.getText().toString());
		// The ID number is only sent for orders with overseas goods, which is when this row is
		// visible.
		if (ll_id_card.getVisibility() == View.VISIBLE) {
			reqBean.setIdentityCard(tv_id_card.getText().toString());
		}
		reqBean.setInvoiceTitle(invoiceTitle);
		reqBean.setInvoiceContent(invoiceContent);
		reqBean.setGoodsList(orderGoodsListCopy);
		shopHR.reqSubmitOrder(mContext, tag, reqBean);
	}

	/**
	 * Set by showAddress and sent as the delivery address, so the province, city and district are
	 * not repeated.
	 */
	private String deliveryAddress = "";// 不含省市区的详细地址

	/** 显示选中的地址并重算运费 */
	private void showAddress(String name, String phone, String provice, String city, String district,
			String deliveryAddress, String idCard, boolean isDefault) {
		// Stored so calculateFreight, the delivery screen and submitOrder all use the address now
		// on screen.
		this.provice = provice;
		this.city = city;
		this.district = district;
		this.deliveryAddress = deliveryAddress;
		tv_name.setText(name);
		tv_phone.setText(phone);
		tv_address.setText(provice + city + district + deliveryAddress);
		tv_default.setVisibility(isDefault ? View.VISIBLE : View.GONE);
		tv_id_card.setText(idCard == null ? "" : idCard);
		// Any address change asks for freight again; the old freight value stays until the reply
		// replaces it.
		calculateFreight();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_address:
			intent.setClass(this, SelectAddressActivity.class);
			startActivityForResult(intent, REQUEST_CODE_FOR_ADDRESS);
			break;
		case R.id.ll_pay_post:
			// The delivery screen needs a region to price options, so it opens only after an
			// address exists.
			if (TextUtils.isEmpty(provice)) {
				Toast.makeText(mContext, "请先添加地址信息", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.setClass(this, PayAndPostActivity.class);
			intent.putExtra("provice", provice);
			intent.putExtra("city", city);
			intent.putExtra("district", district);
			intent.putExtra("orderPost", orderPost);
			intent.putExtra("goodsSize", goodsNum);
			startActivityForResult(intent, REQUEST_CODE_FOR_PAY_AND_POST);
			break;
		case R.id.ll_invoice:
			intent.setClass(this, InvoiceActivity.class);
			startActivityForResult(intent, REQUEST_CODE_FOR_INVOICE);
			break;
		case R.id.tv_commit:
			// Checks run in order: an address and known freight first, then the ID number when
			// overseas goods need one.
			if (TextUtils.isEmpty(provice) || freight < 0) {
				Toast.makeText(mContext, "请先添加地址信息", Toast.LENGTH_SHORT).show();
			} else if (ll_id_card.getVisibility() == View.VISIBLE && tv_id_card.getText().length() == 0) {
				Toast.makeText(mContext, getString(R.string.idcard_tip), Toast.LENGTH_SHORT).show();
			} else {
				submitOrder();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen leaves everything unchanged, and data is only read on
		// RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_FOR_ADDRESS:
			String detail = data.getStringExtra("addressDetail");
			String provice = data.getStringExtra("addressProvice");
			String city = data.getStringExtra("addressCity");
			// Example: province "P", city "C", district "D" and detail "PCDRoad 1" give
			// substring(3), which is "Road 1".
			String district = data.getStringExtra("addressDistrict");
			// addressDetail带着省市区，提交时只要后面的详细地址
			showAddress(data.getStringExtra("addressName"), data.getStringExtra("addressPhone"), provice, city,
					district, detail.substring((provice + city + district).length()), data.getStringExtra("idCard"),
					data.getBooleanExtra("addressDefault", false));
			break;
		case REQUEST_CODE_FOR_PAY_AND_POST:
			orderPost = data.getStringExtra("orderPost");
			// Updates the label, then asks for freight again because the mode changes the price.
			tv_post.setText("mail".equals(orderPost) ? "平邮" : "ems".equals(orderPost) ? "EMS" : "快递");
			calculateFreight();
			break;
		case REQUEST_CODE_FOR_INVOICE:
			// An invoice counts only for type 1 with a title; any other result clears both fields,
			// so nothing is sent for an invoice.
			if (data.getIntExtra("invoiceType", 0) == 1 && !TextUtils.isEmpty(data.getStringExtra("invoiceTitle"))) {
				invoiceTitle = data.getStringExtra("invoiceTitle");
				// invoiceContent defaults to 0, which picks the first entry in INVOICE_CONTENTS.
				invoiceContent = INVOICE_CONTENTS[data.getIntExtra("invoiceContent", 0)];
				tv_invoice.setText(invoiceTitle + "-" + invoiceContent);
			} else {
				invoiceTitle = "";
				invoiceContent = "";
				tv_invoice.setText("不开发票");
			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Receives ShopHR replies for this screen; onFail and onSysFail do nothing, so a failed
	 * request leaves the screen as it was.
	 */
	class RRes extends ShopInterface {
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void getDefaultShippingAddressSuccess(DefaultShoppingAddressBean bean) {
			super.getDefaultShippingAddressSuccess(bean);
			AddressListBean.ShoppingAddress address = bean.getShippingAddress();
			// 没有默认地址时由用户去选
			if (address != null && !TextUtils.isEmpty(address.getAddressId())) {
				showAddress(address.getRecipient(), address.getContact(), address.getProvince(), address.getCity(),
						address.getDistrict(), address.getDeliveryAddress(), address.getIdCard(), address.isDefault());
			}
		}

		@Override
		public void getExemptPostagePriceSuccess(FreePostResBean resBean) {
			super.getExemptPostagePriceSuccess(resBean);
			// Arrives independently of freight; showTotal is called either way so the total
			// follows whichever reply comes last.
			exemptPostagePrice = resBean.getExemptPostagePrice();
			showTotal();
		}

		@Override
		public void calculateFreightSuccess(CalculateFreightBean bean) {
			super.calculateFreightSuccess(bean);
			// The first non-negative value lets submit go ahead.
			freight = Float.parseFloat(bean.getFreight());
			showTotal();
		}

		@Override
		public void submitOrderSuccess(SubmitOrderBean bean) {
			super.submitOrderSuccess(bean);
			Intent intent = new Intent(mContext, PayActivity.class);
			// The payment screen gets the server's order id, order number and total, not the
			// locally computed amount.
			intent.putExtra("orderId", bean.getResult().orderId);
			intent.putExtra("orderNo", bean.getResult().orderNo);
			intent.putExtra("totalAmount", bean.getResult().totalAmount);
			startActivity(intent);
			// Closing here means backing out of payment does not return to an order that is
			// already submitted.
			finish();
		}
	}
}
