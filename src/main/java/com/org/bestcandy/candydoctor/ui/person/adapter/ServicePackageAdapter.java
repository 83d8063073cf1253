/*
 * Lists a doctor's service packages and lets each row's checkbox switch a package on or off on the
 * server. Binding fills in the name, info, cost, allowed price range and enabled label, then tags
 * the checkbox with its package and gives it a CheckBoxListener. A checkbox change builds an
 * UpdateDoctorPackageReqBean with the stored token and sends it through PersonHR. If that request
 * fails, restore flips the box back, but only while the box still shows the same package. Tapping
 * a row opens ServicePackageDetailInfoActivity with the package id.
 */
package com.org.bestcandy.candydoctor.ui.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.activitys.ServicePackageDetailInfoActivity;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.request.UpdateDoctorPackageReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDoctorPackageListResbean;
import com.org.bestcandy.candydoctor.ui.person.response.UpdateDoctorPackageResbean;

import java.util.List;

public class ServicePackageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater = null;
	private List<GetDoctorPackageListResbean.PackageList> list;
	private String operatePackgeId = "";
	private boolean mSingleChoice;

	public ServicePackageAdapter(Context con, List<GetDoctorPackageListResbean.PackageList> li, boolean singleChoice) {
		context = con;
		list = li;
		mInflater = LayoutInflater.from(context);
		mSingleChoice = singleChoice;
	}

	public List<GetDoctorPackageListResbean.PackageList> getList() {
		return list;
	}

	public void setList(List<GetDoctorPackageListResbean.PackageList> li) {
		list = li;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no bind runs until a list is present.
		return null != list ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// The holder caches the row's eight views, so a recycled row skips the findViewById
		// lookups.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.servicepackage_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.service_package_name_tv = (TextView) convertView.findViewById(R.id.service_package_name_tv);
			viewHolder.service_package_info_tips_tv = (TextView) convertView
					.findViewById(R.id.service_package_info_tips_tv);
			viewHolder.service_package_money_const_tv = (TextView) convertView
					.findViewById(R.id.service_package_money_const_tv);
			viewHolder.service_price_setting_enable_checkbox = (CheckBox) convertView
					.findViewById(R.id.service_price_setting_enable_checkbox);
			viewHolder.service_package_name_iv = (ImageView) convertView.findViewById(R.id.service_package_name_iv);

			viewHolder.service_package_money_range_tv = (TextView) convertView
					.findViewById(R.id.service_package_money_range_tv);

			viewHolder.service_package_status_name_tv = (TextView) convertView
					.findViewById(R.id.service_package_status_name_tv);

			viewHolder.all_layout = (LinearLayout) convertView.findViewById(R.id.all_layout);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The package is declared final so the row click listener below can capture it.
		final GetDoctorPackageListResbean.PackageList packagelistBean = list.get(position);

		if (null != packagelistBean) {

			boolean isEnable = packagelistBean.isEnable();
			// The label follows the package's enable flag, the same value the checkbox is set from
			// below.
			if (isEnable) {
				viewHolder.service_package_status_name_tv.setText("已启用");
			} else {

				viewHolder.service_package_status_name_tv.setText("未启用");
			}

			viewHolder.service_package_name_tv.setText(packagelistBean.getPackageName());
			viewHolder.service_package_info_tips_tv.setText(packagelistBean.getPackageInfo());
			viewHolder.service_package_money_const_tv.setText(packagelistBean.getMoneyCost());
			// The listener is attached after setChecked, so restoring the box state while binding
			// does not send an update request. Only user changes do.
			viewHolder.service_price_setting_enable_checkbox.setOnCheckedChangeListener(null);
			viewHolder.service_price_setting_enable_checkbox.setChecked(packagelistBean.isEnable());
			// The tag records which package the box currently shows. restore compares against it
			// to tell whether the view was rebound to another row while a request was pending.
			viewHolder.service_price_setting_enable_checkbox.setTag(packagelistBean);
			// A new listener per bind carries this row's package, so a change on a recycled box
			// updates the package it now displays.
			viewHolder.service_price_setting_enable_checkbox.setOnCheckedChangeListener(new CheckBoxListener(position,
					packagelistBean));
			// The click handler reads the id from the captured package, so it opens the package
			// this row was last bound to.
			viewHolder.all_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ServicePackageDetailInfoActivity.class);
					intent.putExtra("packageId", packagelistBean.getPackageId());
					context.startActivity(intent);
				}
			});
			// For a package with a minimum of 50 and a maximum of 200, this shows "可设定范围 50-
			// 200(元)".
			viewHolder.service_package_money_range_tv.setText("可设定范围 " + packagelistBean.getMinMoney() + "- "
					+ packagelistBean.getMaxMoney() + "(元)");
		}

		return convertView;
	}

	static class ViewHolder {
		TextView service_package_name_tv;
		TextView service_package_info_tips_tv;
		TextView service_package_money_const_tv;
		TextView service_package_money_range_tv;
		CheckBox service_price_setting_enable_checkbox;
		ImageView service_package_name_iv;
		LinearLayout all_layout;
		TextView service_package_status_name_tv;
	}

	/**
	 * Each bound row gets one listener. It holds the package that was shown when it was bound and
	 * sends one update request for each checked-state change.
	 */
	class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {

		private GetDoctorPackageListResbean.PackageList mPackageItem;
		private int mPosition;

		public CheckBoxListener(int position, GetDoctorPackageListResbean.PackageList packageItem) {
			mPackageItem = packageItem;
			mPosition = position;
		}

		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			// isChecked is the newly requested state. The package's money cost is sent along
			// unchanged, with the package id and the token from SharePref.
			UpdateDoctorPackageReqBean req = new UpdateDoctorPackageReqBean();
			req.setEnable(isChecked);
			req.setToken(new SharePref(context).getToken());
			req.setMoneyCost(mPackageItem.getMoneyCost());
			req.setPackageId(mPackageItem.getPackageId());
			// This anonymous RRes overrides only the two failure callbacks, so a business failure
			// and a system failure both undo the box change. Success falls through to RRes, which
			// leaves the box as the user set it.
			new PersonHR(new RRes() {
				@Override
				public void onFail(String errorMessage) {
					restore(buttonView, isChecked);
				}

				@Override
				public void onSysFail(int sysErrorCode, String methodName) {
					restore(buttonView, isChecked);
				}
			}, context).reqUpdateDoctorPackage(context, "ServicePackageListActivity", req);
		}

		private void restore(CompoundButton buttonView, boolean isChecked) {
			// If the tag no longer matches this package, the view has been rebound to another row,
			// and flipping it would change that row's display.
			if (buttonView.getTag() != mPackageItem) {
				return;
			}
			// The listener is detached during setChecked so reverting the box does not send a
			// second update request. It is then reattached so the next user change still reaches
			// the server.
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(!isChecked);
			buttonView.setOnCheckedChangeListener(this);
		}

	}

	/**
	 * Response handler passed to PersonHR. Its success callback only defers to PersonInterface,
	 * and its failure callbacks do nothing here. The anonymous subclass in CheckBoxListener
	 * overrides those failure callbacks to restore the box.
	 */
	class RRes extends PersonInterface {

		@Override
		public void updateDoctorPackageSuccess(UpdateDoctorPackageResbean resbean) {
			super.updateDoctorPackageSuccess(resbean);
		}

		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}
	}

}
