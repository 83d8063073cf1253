/*
 * Lets the user edit an existing shipping address and send the change to the server.
 * initCommonView sets things up in order: it creates the ShopHR request handler with an RRes
 * callback, copies the address from the launching Intent into fields and views, attaches click
 * listeners, and builds a province/city/district picker from the area.json asset. The province,
 * city and district fields start with the Intent values and are replaced whenever the picker
 * confirms a choice. Name, phone, street and ID card are read from the edit fields only when the
 * save label is tapped. A successful update shows a toast and closes the screen.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.beans.AreaBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.PickerViewData;
import com.org.bestcandy.candydoctor.ui.shop.beans.ProvinceBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.AddShippingAddressReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.UpdateShippingAddressResbean;
import com.org.bestcandy.common.network.GsonHelp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 修改地址
 * 
 */
public class ModifyAddressActivity extends BaseActivity implements View.OnClickListener {
	private static final String tag = ModifyAddressActivity.class.getSimpleName();
	@ViewInject(R.id.space)
	private Space space;
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tv_defaulet)
	private TextView tv_defaulet;
	@ViewInject(R.id.ll_city)
	private LinearLayout ll_city;
	@ViewInject(R.id.et_id_card)
	private EditText et_id_card;

	@ViewInject(R.id.et_phone)
	private EditText et_phone;

	@ViewInject(R.id.et_name)
	private EditText et_name;
	@ViewInject(R.id.et_write)
	private EditText et_write;

	@ViewInject(R.id.tv_city)
	private TextView tv_city;

	@ViewInject(R.id.tv_modify)
	private TextView tv_modify;

	/**
	 * Parallel picker data built in initOptionPicker. options1Items.get(i) is province i,
	 * options2Items.get(i) lists its city names, and options3Items.get(i).get(j) lists the
	 * districts of city j in that province, so all three lists must be indexed with the same
	 * province position.
	 */
	private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();

	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();

	private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<ArrayList<ArrayList<IPickerViewData>>>();

	private OptionsPickerView cityPicker;

	/**
	 * Filled by initInfo. provice, city and district are also overwritten by picker selections and
	 * are the values modifyShoppingAddress sends; recipient, contact, deliveryAddress and idCard
	 * only fill the form, because saving reads those from the edit fields.
	 */
	private String addressId = "";
	private String recipient = "";
	private String contact = "";
	private String provice = "";
	private String city = "";
	private String district = "";
	private String deliveryAddress = "";
	private boolean isDefault = false;
	private String idCard = "";
	ShopHR shopHR;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_modify_address;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		// The handler must exist before any tap can reach modifyShoppingAddress. initOptionPicker
		// runs last, and cityPicker, which onClick and onKeyDown use, stays null until it has run.
		shopHR = new ShopHR(new RRes(), mContext);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		initInfo();
		initListener();
		initOptionPicker();
	}

	/**
	 * getExtras is dereferenced directly, so this screen must be started with a Bundle of extras.
	 * The default label gets red with light text for a default address and the gray rectangle
	 * drawable with dark text otherwise, the same two looks onClick switches between.
	 */
	private void initInfo() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		addressId = bundle.getString("addressId");
		recipient = bundle.getString("recipient");
		contact = bundle.getString("contact");
		provice = bundle.getString("provice");
		city = bundle.getString("city");
		idCard = bundle.getString("idCard");
		district = bundle.getString("district");
		deliveryAddress = bundle.getString("deliveryAddress");
		isDefault = bundle.getBoolean("isDefault");
		if (isDefault) {
			tv_defaulet.setBackgroundColor(Color.RED);
			tv_defaulet.setTextColor(Color.parseColor("#fafafa"));
		} else {
			tv_defaulet.setBackgroundResource(R.drawable.rectangle_order_gray);
			tv_defaulet.setTextColor(Color.parseColor("#212121"));
		}
		et_name.setText(recipient);
		et_phone.setText(contact);
		tv_city.setText(provice + "-" + city + "-" + district);
		et_write.setText(deliveryAddress);
		// The ID card is written only when present; otherwise the field keeps whatever the layout
		// gives it.
		if (idCard != null && !idCard.isEmpty()) {
			et_id_card.setText(idCard);
		}

	}

	private void initListener() {
		ll_city.setOnClickListener(this);
		tv_modify.setOnClickListener(this);
		tv_defaulet.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_defaulet:
			// Flips the flag, the same as !isDefault, and restyles the label. The new value is
			// sent to the server only when the user saves.
			isDefault = !isDefault ? true : false;
			if (isDefault) {
				tv_defaulet.setBackgroundColor(Color.RED);
				tv_defaulet.setTextColor(Color.parseColor("#fafafa"));
			} else {
				tv_defaulet.setBackgroundResource(R.drawable.rectangle_order_gray);
				tv_defaulet.setTextColor(Color.parseColor("#212121"));
			}
			break;
		case R.id.ll_city:
			// The keyboard is hidden before the picker opens so it does not cover the wheels.
			// isActive gates the hide request, and the Space view's window token is used because
			// any view in this window identifies it.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			boolean isOpen = imm.isActive();
			if (isOpen) {
				imm.hideSoftInputFromWindow(space.getWindowToken(), 0);
			}
			cityPicker.show();
			break;
		case R.id.tv_modify:
			modifyShoppingAddress();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the picker is open closes only the picker and consumes the key; otherwise the
		// default back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && cityPicker.isShowing()) {
			cityPicker.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initOptionPicker() {

		// getJson returns an empty string if the asset cannot be read.
		AreaBean areaData = GsonHelp.parseBean(getJson(mContext, "area.json"), AreaBean.class);

		// Example: if province 2 has cities A and B, cityList becomes [A, B] and cityDistrictList
		// gets one district list per city in the same order. options2Items.get(2).get(1) is then B
		// and options3Items.get(2).get(1) holds B's districts.
		for (int i = 0; i < areaData.getProvince().size(); i++) {
			options1Items.add(new ProvinceBean(i, areaData.getProvince().get(i).getName()));
			ArrayList<ArrayList<IPickerViewData>> cityDistrictList = new ArrayList<ArrayList<IPickerViewData>>();
			ArrayList<String> cityList = new ArrayList<String>();
			for (int j = 0; j < areaData.getProvince().get(i).getCity().size(); j++) {
				ArrayList<IPickerViewData> districtList = new ArrayList<IPickerViewData>();
				cityList.add(areaData.getProvince().get(i).getCity().get(j).getName());
				for (int k = 0; k < areaData.getProvince().get(i).getCity().get(j).getDistrict().size(); k++) {
					districtList
							.add(new PickerViewData(areaData.getProvince().get(i).getCity().get(j).getDistrict().get(k).getName()));
				}
				cityDistrictList.add(districtList);
			}
			options2Items.add(cityList);
			options3Items.add(cityDistrictList);
		}
		// The callback receives wheel positions, and all three lookups share the province index
		// options1 because the lists are parallel. setSelectOptions(0, 1) opens the picker on the
		// first province and its second city.
		cityPicker = new OptionsPickerView.Builder(ModifyAddressActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				provice = options1Items.get(options1).getPickerViewText();
				city = options2Items.get(options1).get(option2);
				district = options3Items.get(options1).get(option2).get(options3).getPickerViewText();
				tv_city.setText(provice + "-" + city + "-" + district);
			}
		}).setTitleText("城市选择").setContentTextSize(20).setDividerColor(Color.LTGRAY).setSelectOptions(0, 1).setBgColor(Color.WHITE)
				.setTitleBgColor(Color.LTGRAY).setTitleColor(Color.BLACK).setCancelColor(Color.parseColor("#41a3fc"))
				.setSubmitColor(Color.parseColor("#41a3fc")).setTextColorCenter(Color.BLACK).isCenterLabel(false).build();

		// Hands the three parallel lists to the picker, so the city wheel follows the chosen
		// province and the district wheel follows the chosen city.
		cityPicker.setPicker(options1Items, options2Items, options3Items);

	}

	/**
	 * Reads a text asset line by line and joins the lines without separators, which suits JSON
	 * because line breaks there are only whitespace. On an IOException the partial text is deleted
	 * so the caller gets an empty string. The reader is closed in finally whether reading
	 * succeeded or not.
	 */
	public static String getJson(Context mContext, String fileName) {

		StringBuilder sb = new StringBuilder();
		AssetManager am = mContext.getAssets();

		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(am.open(fileName)));

			String next = "";
			while (null != (next = br.readLine())) {
				sb.append(next);
			}
		} catch (IOException e) {
			e.printStackTrace();
			sb.delete(0, sb.length());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString().trim();
	}

	/**
	 * Receives the results of ShopHR requests made from this screen. onFail and onSysFail leave
	 * the screen as it is.
	 */
	class RRes extends ShopInterface {

		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

		@Override
		public void getUpdateShippingAddressSuccess(UpdateShippingAddressResbean resbean) {
			// After the base handling, the toast confirms the change and finish returns to the
			// previous screen.
			super.getUpdateShippingAddressSuccess(resbean);
			Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Name, phone and street are taken trimmed from the edit fields at tap time. Province, city
	 * and district come from the fields set by initInfo or the picker, and addressId selects which
	 * saved address is changed. The ID card is set on the request only when its field is
	 * non-empty. The reply arrives later in RRes.
	 */
	private void modifyShoppingAddress() {

		AddShippingAddressReqBean reqBean = new AddShippingAddressReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setRecipient(et_name.getText().toString().trim());
		reqBean.setProvince(provice);
		reqBean.setDistrict(district);
		reqBean.setDeliveryAddress(et_write.getText().toString().trim());
		reqBean.setDefault(isDefault);
		reqBean.setAddressId(addressId);
		reqBean.setCity(city);
		reqBean.setContact(et_phone.getText().toString().trim());
		if (!et_id_card.getText().toString().isEmpty()) {
			reqBean.setIdCard(et_id_card.getText().toString());
		}

		shopHR.reqUpdateShippingAddress(mContext, tag, reqBean);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The toolbar's home button closes the screen without saving.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
