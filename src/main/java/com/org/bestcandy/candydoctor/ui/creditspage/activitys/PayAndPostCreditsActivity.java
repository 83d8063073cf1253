/*
 * Lets the user pick a shipping method (surface mail, express or EMS) for a credits order and
 * returns the choice to the calling screen. initCommonView sets up the toolbar and listeners, then
 * initData reads the destination and goods count from the intent extras, checks the radio button
 * for the current choice and sends one freight request per method. Each request gets its own
 * FreightCallback, which writes the rounded freight cost in credits into the matching radio button
 * label when the response arrives. The radio group listener keeps typePost in step with the
 * checked button, and the confirm button hands typePost back as the "orderPost" result extra.
 */
package com.org.bestcandy.candydoctor.ui.creditspage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.CreditsInterface;
import com.org.bestcandy.candydoctor.ui.creditspage.handrequest.CreditsHR;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanEMS;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanKuaidi;
import com.org.bestcandy.candydoctor.ui.shop.beans.CalculateFreightBeanPingYou;
import com.org.bestcandy.candydoctor.ui.shop.request.CalculateFreightReqBean;

/**
 * <p>desc:选择支付方式界面<p>
 */
public class PayAndPostCreditsActivity extends BaseActivity {
	@ViewInject(R.id.rb_mail)
	private RadioButton rb_mail;//平邮
	@ViewInject(R.id.rb_express)
	private RadioButton rb_express;//快递
	@ViewInject(R.id.rb_ems)
	private RadioButton rb_ems;//EMS
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.rg_post)
	private RadioGroup rg_post;
	@ViewInject(R.id.tv_confirm)
	private TextView tv_confirm;
	
	/**
	 * Holds the method sent back on confirm. Checking a button in initData updates it through the
	 * listener, so it stays "express" only when the incoming "orderPost" matches none of the three
	 * values.
	 */
	private String typePost = "express";//标识运费类型   "mail","express","ems"
	public static final String tag = PayAndPostCreditsActivity.class.getSimpleName();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_pay_post;
	}
	
	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// Listeners must be attached before initData checks a radio button, otherwise that first
		// check would never reach typePost.
		addListener();
		initData();
	}

	private void initData(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String provice = bundle.getString("provice");
		String city = bundle.getString("city");
		String district = bundle.getString("district");
		String orderPost = bundle.getString("orderPost");
		int goodsSize = bundle.getInt("goodsSize",0);
		if(orderPost.equals("mail")){
			//平邮
			rb_mail.setChecked(true);
		}else if(orderPost.equals("express")){
			//快递
			rb_express.setChecked(true);
		}else if(orderPost.equals("ems")){
			//EMS
			rb_ems.setChecked(true);
		}
		// The three freight requests run independently and may answer in any order; each one
		// updates only its own label.
		calculateFreight("mail",provice,city,district,goodsSize);
		calculateFreight("express",provice,city,district,goodsSize);
		calculateFreight("ems",provice,city,district,goodsSize);
	}
	
	/**
	 * <p>desc:获取运费<p>
	 * @param logisticsType
	 */
	private void calculateFreight(String logisticsType,String provice,String city,String district,int goodsSize){
		// Builds one request bean with the stored token, the destination and the goods count, then
		// sends it to the endpoint that matches logisticsType; any other type sends nothing.
		CalculateFreightReqBean reqBean = new CalculateFreightReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setLogisticsType(logisticsType);
		reqBean.setDistrict(district);
		reqBean.setCity(city);
		reqBean.setGoodsSize(goodsSize);
		reqBean.setProvince(provice);
		if("mail".equals(logisticsType)){
			new CreditsHR(new FreightCallback(),mContext).reqGetCalculateFreightPingYou(mContext, tag, reqBean);
		}else if("express".equals(logisticsType)){
			new CreditsHR(new FreightCallback(),mContext).reqGetCalculateFreightKuaidi(mContext, tag, reqBean);
		}else if("ems".equals(logisticsType)){
			new CreditsHR(new FreightCallback(),mContext).reqGetCalculateFreightEMS(mContext, tag, reqBean);
		}
	}

	/**
	 * Receives freight results. onFail and onSysFail do nothing, so a label whose request fails
	 * keeps the text from the layout.
	 */
	class FreightCallback extends CreditsInterface {

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String callbackTag) {
		}

		@Override
		public void calculateFreightEMSSuccess(CalculateFreightBeanEMS response) {
			super.calculateFreightEMSSuccess(response);
			String freightPrice = response.getFreight();
			// Rounds to two decimals: freight "12.346" gives 1234.6, which rounds to 1235, and
			// dividing by 100f gives 12.35, shown as "EMS 12.35积分". A whole value such as "8" is
			// shown as "8.0".
			rb_ems.setText("EMS "+(Math.round(Float.parseFloat(freightPrice) * 100) / 100f)+"积分");
		}

		@Override
		public void calculateFreightPingYouSuccess(CalculateFreightBeanPingYou response) {
			super.calculateFreightPingYouSuccess(response);
			String freightPrice = response.getFreight();
			rb_mail.setText("平邮 "+(Math.round(Float.parseFloat(freightPrice) * 100) / 100f)+"积分");
		}

		@Override
		public void calculateFreightKuaiDiSuccess(CalculateFreightBeanKuaidi response) {
			super.calculateFreightKuaiDiSuccess(response);
			String freightPrice = response.getFreight();
			rb_express.setText("快递 "+(Math.round(Float.parseFloat(freightPrice) * 100) / 100f)+"积分");
		}
		
	}
	
	private void addListener(){
		rg_post.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkId) {
				switch (checkId) {
				case R.id.rb_mail:
					//平邮
					typePost = "mail";
					break;
				case R.id.rb_express:
					//快递
					typePost = "express";
					break;
				case R.id.rb_ems:
					typePost = "ems";
					//EMS
					break;
				default:
					break;
				}
				
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns the current typePost to the caller as RESULT_OK with the extra
				// "orderPost", then closes.
				Intent intent = new Intent();
				intent.putExtra("orderPost", typePost);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The toolbar's up button closes without calling setResult, so the caller gets the default
		// cancelled result and no "orderPost" extra.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
