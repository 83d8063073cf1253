/*
 * Lists the user's saved shipping addresses. Tapping one returns its details to the caller and
 * closes the screen, and a long press offers to delete it. The list is fetched from the server in
 * onResume, so it reloads each time the screen comes back to the front, including after the
 * add-address screen opened from the menu. Server replies come back through RRes: a list reply
 * replaces addressData and the adapter, and a delete reply triggers a fresh fetch. Item clicks and
 * the delete dialog both index into addressData by row position.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.adapters.AddressSelectAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.AddressListBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.DelShippingAddressReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.DelShippingAddressResbean;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity {
	
	private static final String tag = SelectAddressActivity.class.getSimpleName();
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.lv_address)
	private ListView lv_address;
	private AddressSelectAdapter mAdapter;
	/**
	 * Holds the last list received from the server; row positions in the ListView index into its
	 * address list. It stays null until the first list reply.
	 */
	private AddressListBean addressData;
	/**
	 * These four values are copied from the tapped address just before being returned; no other
	 * method reads them.
	 */
	private String provice = "";
	private String city = "";
	private String district = "";
	private String idCard = "";
	
	ShopHR shopHR;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_select_address;
	}

	@Override
	protected void initCommonView() {
		shopHR = new ShopHR(new RRes(), mContext);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		addListener();
	};

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than once at creation makes addresses added on AddAddressActivity
		// appear on return.
		getShippingAddressList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_reviewfile, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_add:
			Intent intent = new Intent();
			intent.setClass(this, AddAddressActivity.class);
			startActivity(intent);
			break;

		}
		return super.onOptionsItemSelected(item);
	}


	private void addListener() {
		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The highlight is set, but the activity finishes right after, so it shows only
				// briefly.
				mAdapter.setSeclection(position);
				mAdapter.notifyDataSetChanged();
				provice = addressData.getShoppingAddressList().get(position).getProvince();
				city = addressData.getShoppingAddressList().get(position).getCity();
				district = addressData.getShoppingAddressList().get(position).getDistrict();
				idCard = addressData.getShoppingAddressList().get(position).getIdCard();
				Intent intent = new Intent();
				// Everything the caller needs is packed into the result. addressDetail joins the
				// parts with no separator, so province "A", city "B", district "C" and street "D"
				// give "ABCD".
				intent.putExtra("addressName", addressData.getShoppingAddressList().get(position).getRecipient());
				intent.putExtra("addressPhone", addressData.getShoppingAddressList().get(position).getContact());
				intent.putExtra("addressProvice", provice);
				intent.putExtra("addressCity", city);
				intent.putExtra("addressDistrict", district);
				intent.putExtra("idCard", idCard);
				intent.putExtra("addressDetail",
						provice + city + district + addressData.getShoppingAddressList().get(position).getDeliveryAddress());
				intent.putExtra("addressDefault", addressData.getShoppingAddressList().get(position).isDefault());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		
		lv_address.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// 弹出删除的对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(SelectAddressActivity.this).setTitle("删除地址").setMessage(
						"点击确定后删除");
				// Both buttons are added to the same builder before it is created and shown.
				// position is final so the dialog's click handler can still read it later.
				setPositiveButton(builder, position);
				setNegativeButton(builder).create().show();
				// Returning true consumes the long press, so it does not also count as a normal
				// item click that would return the address.
				return true;
			}
		});
	}
	/**
	 * @title 对话框
	 */
	private AlertDialog.Builder setPositiveButton(AlertDialog.Builder builder, final int pos) {
	    return builder
	        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            try {
					// The address id is looked up when OK is pressed, using the position captured
					// at the long press. The catch absorbs a failure such as an out-of-range
					// position.
					requestDelData(addressData.getShoppingAddressList().get(pos).getAddressId());
				} catch (Exception e) {
					e.printStackTrace();
				}
	            }
	        });
	}

	private AlertDialog.Builder setNegativeButton(AlertDialog.Builder builder) {
	    return builder
	        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            // Cancel needs no action, since the dialog closes by itself.
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            }
	        });
	}

	private void getShippingAddressList() {
		OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
		// Only the login token is needed to fetch this user's list.
		reqBean.setToken(new SharePref(mContext).getToken());
		shopHR.reqGetShippingAddressList(mContext, tag, reqBean);
	}
	
	/**
     * @title 删除数据请求
     */
    private void requestDelData(String addressId) {
    	DelShippingAddressReqBean reqBean = new DelShippingAddressReqBean();
    	reqBean.setToken(new SharePref(mContext).getToken());
    	// The server deletes by address id. The shown list changes only when the success reply
    	// triggers a reload.
    	reqBean.setAddressId(addressId);
    	shopHR.reqDelShippingAddress(mContext, tag, reqBean);
    }
    
    class RRes extends ShopInterface {

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            
        }

        @Override
        public void onFail(String errorMessage) {
            
        }

        @Override
        public void getShippingAddressListSuccess(AddressListBean addressListBean) {
            super.getShippingAddressListSuccess(addressListBean);
            // A fresh list is copied from the reply and a new adapter is built on it, so any
            // earlier row highlight is dropped on each reload.
            List<AddressListBean.ShoppingAddress> slist = new ArrayList<AddressListBean.ShoppingAddress>();
            // If the server sends no list, the rows already shown and the data behind them are
            // left as they are.
            if(addressListBean.getShoppingAddressList()!= null){
            	addressData = addressListBean;
            	slist.addAll(addressData.getShoppingAddressList());
            	mAdapter = new AddressSelectAdapter(mContext, slist);
				lv_address.setAdapter(mAdapter);
            }
        }

        @Override
        public void delShippingAddressSuccess(DelShippingAddressResbean addressListBean) {
            super.delShippingAddressSuccess(addressListBean);
            // Reloading, instead of removing the row locally, keeps the list and addressData
            // matching the server.
            getShippingAddressList();
            Toast.makeText(mContext, "删除成功~", Toast.LENGTH_LONG).show();
        }
        
    }

}
