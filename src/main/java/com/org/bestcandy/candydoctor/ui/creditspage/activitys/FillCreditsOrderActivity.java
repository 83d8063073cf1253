/*
 * Lets the user confirm an order paid in points. It shows the goods passed in through the
 * launching Intent, sums their point price, loads the default shipping address from the server and
 * then asks the server for the freight in points for that address and delivery mode. Address and
 * delivery mode can be changed through two child activities. Their results overwrite the shared
 * province, city, district and orderPost fields and start a new freight request. A freight reply
 * fills in cost and remaining balance. Submitting needs an address and a known freight, asks for
 * confirmation, sends the order and, on success, shows a dialog whose button finishes this
 * activity.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.DataAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolder;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolderDelegate;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.CreditsInterface;
import com.org.bestcandy.candydoctor.ui.creditspage.adapters.FillCreditsOrderAdapter;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.SubmitCreditsOrderBean;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.SubmitIntegralOrderBean;
import com.org.bestcandy.candydoctor.ui.creditspage.handrequest.CreditsHR;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.activitys.SelectAddressActivity;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightIntegralBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.DefaultShoppingAddressBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfo;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfoCopy;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.CalculateFreightReqBean;
import com.org.bestcandy.candydoctor.ui.shop.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换订单提交
 */
public class FillCreditsOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Passed as the request tag to every ShopHR and CreditsHR call made here.
	 */
	public static final String tag = FillCreditsOrderActivity.class.getSimpleName();
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.ll_pay_post)
	private LinearLayout ll_pay_post;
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
	@ViewInject(R.id.tv_commit)
	TextView tv_commit;
	@ViewInject(R.id.tv_post)
	private TextView tv_post;
	@ViewInject(R.id.tv_total)
	TextView tv_total;
	@ViewInject(R.id.lv_order)
	MyListView lv_order;
	@ViewInject(R.id.tv_goods_price)
	private TextView tv_goods_price;//商品总价
	@ViewInject(R.id.tv_goods_post)
	private TextView tv_goods_post;//商品邮费
	@ViewInject(R.id.tv_cost)
	TextView tv_cost;//本次消费
	@ViewInject(R.id.tv_remain)
	TextView tv_remain;//剩余积分
	@ViewInject(R.id.ll_id_card)
	private LinearLayout ll_id_card;
	@ViewInject(R.id.tv_id_card)
	private TextView tv_id_card;
	@ViewInject(R.id.iv_idcard_attention)
	private ImageView iv_idcard_attention;
	@ViewInject(R.id.tv_idcard_attention)
	private TextView tv_idcard_attention;
	
	/**
	 * Last freight reply; only its freight string is read, into freightPrice.
	 */
	private CalculateFreightIntegralBean freightData;//邮费计算
	/**
	 * Holds the server reply to a successful submit; nothing here reads it back.
	 */
	private SubmitCreditsOrderBean data;//生成订单
	private List<OrderGoodsInfo> orderGoodsList;//购物车列表 
	/**
	 * Built in initContentData with one entry per cart item, keeping only id, name and count; this
	 * list is what submitOrder sends.
	 */
	private List<OrderGoodsInfoCopy> orderGoodsListCopy;//用于提交积分兑换的兑换列表
	/**
	 * Total units across all items, not the number of lines; sent as goodsSize for freight and to
	 * the delivery-mode screen.
	 */
	private int goodsNum = 0;//商品数量
	/**
	 * Point total of the goods, rounded to two decimals after each item is added.
	 */
	private Float goodsPrice=(float) 0;//商品总价
	private DataAdapter da;
	/**
	 * Province, city and district start empty. The commit and delivery-mode clicks are refused
	 * until all three are non-empty, which happens through either the default-address reply or the
	 * address picker.
	 */
	private String provice = "";//省
	private String city = "";//市
	private String district = "";//区
	/**
	 * Delivery mode sent with freight and order requests; onActivityResult maps mail, express and
	 * ems to labels.
	 */
	private String orderPost = "express";//快递方式
	/**
	 * Empty until the first freight reply arrives; newCustomDialog uses empty to mean the freight
	 * is unknown and re-requests it.
	 */
	private String freightPrice = "";//邮费
	/**
	 * Balance read from the Intent extra "userCredits", 0 if absent; used for the total label and
	 * the remaining-balance check.
	 */
	private int userCredits=0;//用户当前积分余额
	private static final int REQUEST_CODE_FOR_ADDRESS = 16;
	private static final int REQUEST_CODE_FOR_PAY_AND_POST = 17;
	/**
	 * Only set from the address picker result; the default-address path writes the id card
	 * straight into tv_id_card instead.
	 */
	private String idCard = "";//身份证号

	private void initialize() {
		// Each list row view comes from a new FillCreditsOrderAdapter bound to the application
		// context.
		da = new DataAdapter(new ViewHolderDelegate() {

			@Override
			public ViewHolder getItemView() {
				return new FillCreditsOrderAdapter(ChiSugarApplication.getApplication());
			}
		});
		lv_order.setAdapter(da);

	}

	private void addListener() {
		ll_address.setOnClickListener(this);
		ll_pay_post.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
	}

	/**
	 * The cart list arrives as a Serializable extra, hence the unchecked cast.
	 */
	@SuppressWarnings("unchecked")
	private void initContentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras() is dereferenced directly, so the launching Intent must carry extras,
		// including a non-null "orderGoodsList".
		userCredits=bundle.getInt("userCredits", 0);
		tv_total.setText("积分总额："+userCredits+"积分");
		orderGoodsList = (List<OrderGoodsInfo>) bundle
				.getSerializable("orderGoodsList");
		// The copy list is rebuilt from scratch here and filled in the loop below.
		orderGoodsListCopy = new ArrayList<OrderGoodsInfoCopy>();
		da.appendData(orderGoodsList, true);
		da.notifyDataSetChanged();
		//设置商品总价
		for (int i = 0; i < orderGoodsList.size(); i++) {
			// goodsNum accumulates units, so two items with counts 2 and 3 give 5.
			goodsNum = goodsNum + orderGoodsList.get(i).goodsNum;
			float num = orderGoodsList.get(i).goodsNum;
			// Rounds the running total to cents at every step: price "12.345" with count 1 gives
			// 1234.5, rounded to 1235, divided by 100 to 12.35.
			goodsPrice = (float) (Math.round((goodsPrice+Float.parseFloat(orderGoodsList.get(i).goodsPrice)*num)*100))/100;
			OrderGoodsInfoCopy orderGoodsInfoCopy = new OrderGoodsInfoCopy();
			orderGoodsInfoCopy.goodsId = orderGoodsList.get(i).goodsId;
			orderGoodsInfoCopy.goodsName = orderGoodsList.get(i).goodsName;
			orderGoodsInfoCopy.goodsNum = orderGoodsList.get(i).goodsNum;
			orderGoodsListCopy.add(orderGoodsInfoCopy);
			//若总的购物车列表中有一个是海外购商品，则显示身份证信息栏
			if (orderGoodsList.get(i).overseas) {
				// One overseas item is enough to show the id card row; nothing here hides it
				// again.
				ll_id_card.setVisibility(View.VISIBLE);
			}		
		}
		// Shown as whole points, so a total of 12.35 displays as 12 while cost and freight use the
		// unrounded value.
		tv_goods_price.setText(Math.round(goodsPrice)+"积分");	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getContentViewId() {
		// Layout inflated by BaseActivity for this screen.
		return R.layout.activity_fill_credits_order;
	}

	@Override
	protected int getHeadViewId() {
		// Zero is returned for the head view id; the toolbar from the content layout is used as
		// the action bar instead.
		return 0;
	}

	@Override
	protected void initCommonView() {
		// The adapter must exist before initContentData appends to it, so initialize runs first.
		// The default address request comes last because its reply reads the id card row
		// visibility set while loading the goods.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		initialize();
		addListener();
		initContentData();
		getDefaultShippingAddress();	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commit:
			//提交
			if (!TextUtils.isEmpty(provice)
					&& !TextUtils.isEmpty(city)
					&& !TextUtils.isEmpty(district)) {
				// Confirmation only; newCustomDialog may still refuse when the freight is not yet
				// known.
				newCustomDialog();
			} else {
				Toast.makeText(mContext, "请先添加地址信息", Toast.LENGTH_SHORT).show();
			}	
			break;
		case R.id.ll_address:
			Intent intent = new Intent();
			intent.setClass(this, SelectAddressActivity.class);
			// The picked address comes back in onActivityResult under REQUEST_CODE_FOR_ADDRESS.
			startActivityForResult(intent, REQUEST_CODE_FOR_ADDRESS);
			break;
		case R.id.ll_pay_post:
			//运送方式选择
			if (!TextUtils.isEmpty(provice) && !TextUtils.isEmpty(city)
					&& !TextUtils.isEmpty(district)) {
				Intent intent1 = new Intent();
				intent1.setClass(this, PayAndPostCreditsActivity.class);
				intent1.putExtra("provice", provice);
				intent1.putExtra("city", city);
				intent1.putExtra("district", district);
				// The current mode and unit count are passed so the next screen can start from
				// them; the chosen mode returns under REQUEST_CODE_FOR_PAY_AND_POST.
				intent1.putExtra("orderPost", orderPost);
				intent1.putExtra("goodsSize", goodsNum);
				startActivityForResult(intent1, REQUEST_CODE_FOR_PAY_AND_POST);
			} else {
				Toast.makeText(mContext, "请先添加地址信息", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 兑换确认
	 */
	private void newCustomDialog() {
		// When no freight has been received yet, a new calculation is started and the user must
		// tap commit again once it answers.
		if (TextUtils.isEmpty(freightPrice)) {
			calculateFreight();
			Toast.makeText(mContext, "正在计算邮费，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("确定使用"+Math.round(goodsPrice+Float.parseFloat(freightPrice))+"积分兑换？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dia, int whichButton) {
						submitOrder();
					}
				})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dia, int whichButton) {

					}
				}).create().show();
	}
	
	/**
	 * 提交积分兑换订单
	 */
	private void submitOrder(){
		SubmitIntegralOrderBean sb = new SubmitIntegralOrderBean();
		sb.setToken(new SharePref(mContext).getToken());
		// Delivery type is always "0" and the invoice fields are always empty for points orders.
		sb.setDeliveryType("0");
		sb.setLogisticsType(orderPost);
		sb.setProvince(provice);
		sb.setCity(city);
		sb.setDistrict(district);
		sb.setDeliveryAddress(tv_address.getText()+"");
		sb.setRecipient(tv_name.getText()+"");
		sb.setContact(tv_phone.getText()+"");
		// The id card is sent only when the row is visible, that is, when an overseas item is in
		// the order.
		if (ll_id_card.getVisibility() == View.VISIBLE) {
			sb.setIdentityCard(tv_id_card.getText().toString());// 提交时才填写身份证号
		}
		sb.setInvoiceTitle("");
		sb.setInvoiceContent("");
		sb.setGoodsList(orderGoodsListCopy);
		// The reply arrives in RRes.getSubmitCreditOrderSuccess.
		new CreditsHR(new RRes(), mContext).reqSubmitCreditsOrder(mContext,tag, sb);
	}
	
	/**
	 * 获取默认地址
	 */
	private void getDefaultShippingAddress() {
		OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		// 获取默认地址
		new ShopHR(new AddressRRes(), mContext).reqGetDefaultShippingAddress(mContext, tag, reqBean);
	}

	/**
	 * 邮费计算
	 */
	private void calculateFreight() {
		CalculateFreightReqBean reqBean = new CalculateFreightReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		// Uses whatever mode and address are current, so it must run again after either changes,
		// as onActivityResult does.
		reqBean.setLogisticsType(orderPost);// 配送方式
		reqBean.setDistrict(district);// 区
		reqBean.setCity(city);// 市
		reqBean.setGoodsSize(goodsNum);// 商品件数
		reqBean.setProvince(provice);// 省
		// The reply arrives in CalculateIntegralRRes, which updates freightPrice and the cost
		// labels.
		new ShopHR(new CalculateIntegralRRes(), mContext).reqGetCalculateFreightIntegral(mContext, tag, reqBean);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child results are ignored, keeping the previous address and mode.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_FOR_ADDRESS:
				String addressName = data.getExtras().getString("addressName");
				String addressPhone = data.getExtras()
						.getString("addressPhone");
				provice = data.getExtras().getString("addressProvice");
				city = data.getExtras().getString("addressCity");
				district = data.getExtras().getString("addressDistrict");
				idCard=data.getExtras().getString("idCard");
				String addressDetail = data.getExtras().getString(
						"addressDetail");
				boolean addressDefault = data.getExtras().getBoolean(
						"addressDefault");

				tv_name.setText(addressName);
				tv_phone.setText(addressPhone);
				// Only the detail string is shown here, while the default-address path prefixes
				// province, city and district.
				tv_address.setText(addressDetail);
				if (addressDefault) {
					tv_default.setVisibility(View.VISIBLE);
				} else {
					tv_default.setVisibility(View.GONE);
				}
				// The id card hint is only updated when the order needs one; a picked address
				// without an id card shows the red tip and clears the field.
				if (ll_id_card.getVisibility() == View.VISIBLE) {
					if (!idCard.isEmpty()) {// 判断是否为空
						iv_idcard_attention.setVisibility(View.GONE);
						tv_idcard_attention.setText("身份证号");
						tv_idcard_attention.setTextColor(Color.parseColor("#666666"));
						tv_id_card.setText(idCard);
					} else {
						iv_idcard_attention.setVisibility(View.VISIBLE);
						tv_idcard_attention.setText(getString(R.string.idcard_tip));
						tv_idcard_attention.setTextColor(Color.parseColor("#ea4849"));
						tv_id_card.setText("");
					}
				}
				// Freight depends on the new province, city and district, so it is recalculated.
				calculateFreight();
				break;
			case REQUEST_CODE_FOR_PAY_AND_POST:
				orderPost = data.getExtras().getString("orderPost");
				// A value other than the three known modes keeps the previous label but is still
				// stored and sent.
				if (orderPost.equals("mail")) {
					tv_post.setText("平邮");
				} else if (orderPost.equals("express")) {
					tv_post.setText("快递");
				} else if (orderPost.equals("ems")) {
					tv_post.setText("EMS");
				}
				calculateFreight();
				break;
			}

		}

	}
	
	/**
	 * Handles the default-address reply; failures are ignored and leave the address empty, so the
	 * user must pick one.
	 */
	class AddressRRes extends ShopInterface {
		@Override
		public void onFail(String errorMessage) {

		}
		
		@Override
		public void getDefaultShippingAddressSuccess(
				DefaultShoppingAddressBean bean) {
			try {
				DefaultShoppingAddressBean defaultAddressData = bean;
				// A reply with a null or empty addressId means no default address, and the screen
				// is left untouched.
				if (defaultAddressData.getShippingAddress().getAddressId() != null
						&& !defaultAddressData.getShippingAddress()
								.getAddressId().isEmpty()) {
					tv_name.setText(defaultAddressData.getShippingAddress()
							.getRecipient());
					tv_phone.setText(defaultAddressData.getShippingAddress()
							.getContact());
					provice = defaultAddressData.getShippingAddress()
							.getProvince();
					city = defaultAddressData.getShippingAddress().getCity();
					district = defaultAddressData.getShippingAddress()
							.getDistrict();
					// The full address text is built by joining province, city, district and the
					// delivery detail with no separators.
					tv_address.setText(provice
							+ city
							+ district
							+ defaultAddressData.getShippingAddress()
									.getDeliveryAddress());
					if (defaultAddressData
							.getShippingAddress().isDefault()) {
						tv_default.setVisibility(View.VISIBLE);
					} else {
						tv_default.setVisibility(View.GONE);
					}
					if (ll_id_card.getVisibility() == View.VISIBLE) {
						if (!defaultAddressData.getShippingAddress().getIdCard().isEmpty()) {// 判断是否为空
							iv_idcard_attention.setVisibility(View.GONE);
							tv_idcard_attention.setText("身份证号");
							tv_idcard_attention.setTextColor(Color.parseColor("#666666"));
							tv_id_card.setText(defaultAddressData
									.getShippingAddress().getIdCard());
						} else {
							iv_idcard_attention.setVisibility(View.VISIBLE);
							tv_idcard_attention.setText(getString(R.string.idcard_tip));
							tv_idcard_attention.setTextColor(Color.parseColor("#ea4849"));
							tv_id_card.setText("");
						}
					}
					// The first freight request happens here, once a default address is known.
					calculateFreight();
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

	}

	/**
	 * Handles freight replies; failures leave freightPrice unchanged.
	 */
	class CalculateIntegralRRes extends ShopInterface {
		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void getFreightIntegralSuccess(CalculateFreightIntegralBean resbean) {
			super.getFreightIntegralSuccess(resbean);
			try {
				freightData = resbean;
				// The freight arrives as a string and is parsed as a float for the sums below.
				freightPrice= freightData.getFreight();
				tv_goods_post.setText(freightPrice+"积分");
				tv_cost.setText("本次消费："+Math.round(goodsPrice+Float.parseFloat(freightPrice))+"积分");
				// Example: userCredits 100, goodsPrice 25.0, freight "8" gives cost 33 and remain
				// 67. With 30 credits, remain is -3 and the shortfall text is shown.
				int remain= userCredits-Math.round(goodsPrice+Float.parseFloat(freightPrice));
				if (remain>=0) {
					tv_remain.setText("剩余积分："+remain+"积分");
				} else {
					tv_remain.setText("剩余积分：积分不足");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

	}

	/**
	 * Handles the submit reply; failures show nothing.
	 */
	class RRes extends CreditsInterface {
		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void getSubmitCreditOrderSuccess(SubmitCreditsOrderBean resbean) {
			super.getSubmitCreditOrderSuccess(resbean);
			try {
				FillCreditsOrderActivity.this.data = resbean;
				AlertDialog.Builder successDialog = new AlertDialog.Builder(mContext);
				successDialog.setTitle("恭喜您兑换成功");
				successDialog.setMessage("请到“兑换记录”中查询订单最新状态");
				successDialog.setPositiveButton("知道了",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Calls deleteActivity twice on the activity that
								// currentActivity() returns at each step, then finishes this one.
								for (int i = 0; i < 2; i++) {
									ChiSugarApplication
											.getApplication()
											.deleteActivity(
													ChiSugarApplication
															.getApplication()
															.currentActivity());
								}
								FillCreditsOrderActivity.this.finish();
							}
						});
				successDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

	}
}
