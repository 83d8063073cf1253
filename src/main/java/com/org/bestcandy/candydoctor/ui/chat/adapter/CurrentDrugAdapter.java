/*
 * Binds one current-medication record to a row that shows a drug name, an icon and up to four
 * dose-time lines. The constructor inflates the layout through the inherited setContentView and
 * caches the child views. setData can then be called again on the same instance with different
 * records. It picks the icon from the record type, fills one text line per remind time and hides
 * the unused lines.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.bean.CurrentDrugRemindBean;

/**
 * 当前在服药记录
 */
public class CurrentDrugAdapter extends ViewHolder {

	// 药的名字
	private TextView tv_drug_name;
	// 第一通药的时间用量
	private TextView tv_1;
	// 第2通药的用量
	private TextView tv_2;
	// 第3通药的用量
	private TextView tv_3;
	// 第4通药的用量
	private TextView tv_4;
	// 药物图片
	private ImageView iv_drug;

	/**
	 * The context goes into the inherited mContext before setContentView is called. The findView
	 * lookups come after setContentView because they search the layout it sets.
	 */
	public CurrentDrugAdapter(Context application) {
		mContext = application;
		setContentView(R.layout.item_current_drug_name);
		tv_drug_name = (TextView) findView(R.id.tv_drug_name);
		tv_1 = (TextView) findView(R.id.tv_1);
		tv_2 = (TextView) findView(R.id.tv_2);
		tv_3 = (TextView) findView(R.id.tv_3);
		tv_4 = (TextView) findView(R.id.tv_4);
		iv_drug = (ImageView) findView(R.id.iv_drug);
	}

	/**
	 * The visibility constants are read through TextView instances, as in tv_1.INVISIBLE, rather
	 * than through View. That is static access through an instance, and the annotation silences
	 * the warning.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void setData(int position, Object data) {
		// data must be a DrugRemindRecordListBean; any other type throws ClassCastException here.
		CurrentDrugRemindBean.RecordListBean.DrugRemindRecordListBean bean = (CurrentDrugRemindBean.RecordListBean.DrugRemindRecordListBean) data;
		// 类型4为注射类
		if (bean.getType() == 4) {
			iv_drug.setImageResource(R.drawable.injection);
		} else {
			iv_drug.setImageResource(R.drawable.medicine);
		}
		// The "" prefix turns a null dose name into the text "null" instead of passing null to
		// setText.
		tv_drug_name.setText("" + bean.getDoseName());
		// With no remind times the four time rows are hidden and the method returns here.
		if (bean.getRemindTimeList() == null || bean.getRemindTimeList().isEmpty()) {
			tv_1.setVisibility(tv_1.INVISIBLE);
			tv_2.setVisibility(tv_2.INVISIBLE);
			tv_3.setVisibility(tv_3.INVISIBLE);
			tv_4.setVisibility(tv_4.INVISIBLE);
			return;
		}
		// Each case sets all four visibilities because a reused holder may still show lines from
		// an earlier record.
		int length = bean.getRemindTimeList().size();
		switch (length) {
		// Each line reads time, two spaces, dose value and unit name. For example, a time of 8:00,
		// a value of 2 and a unit of mg give "8:00  2mg".
		case 1:
			tv_1.setVisibility(tv_1.VISIBLE);
			tv_2.setVisibility(tv_2.INVISIBLE);
			tv_3.setVisibility(tv_3.INVISIBLE);
			tv_4.setVisibility(tv_4.INVISIBLE);
			tv_1.setText(bean.getRemindTimeList().get(0).getTime() + "  "
					+ bean.getRemindTimeList().get(0).getUnitValue() + ""
					+ bean.getUnitName());
			break;
		case 2:
			tv_1.setVisibility(tv_1.VISIBLE);
			tv_2.setVisibility(tv_2.VISIBLE);
			tv_3.setVisibility(tv_3.INVISIBLE);
			tv_4.setVisibility(tv_4.INVISIBLE);
			tv_1.setText(bean.getRemindTimeList().get(0).getTime() + "  "
					+ bean.getRemindTimeList().get(0).getUnitValue() + ""
					+ bean.getUnitName());
			tv_2.setText(bean.getRemindTimeList().get(1).getTime() + "  "
					+ bean.getRemindTimeList().get(1).getUnitValue() + ""
					+ bean.getUnitName());
			break;
		case 3:
			tv_1.setVisibility(tv_1.VISIBLE);
			tv_2.setVisibility(tv_2.VISIBLE);
			tv_3.setVisibility(tv_3.VISIBLE);
			tv_4.setVisibility(tv_4.INVISIBLE);
			tv_1.setText(bean.getRemindTimeList().get(0).getTime() + "  "
					+ bean.getRemindTimeList().get(0).getUnitValue() + ""
					+ bean.getUnitName());
			tv_2.setText(bean.getRemindTimeList().get(1).getTime() + "  "
					+ bean.getRemindTimeList().get(1).getUnitValue() + ""
					+ bean.getUnitName());
			tv_3.setText(bean.getRemindTimeList().get(2).getTime() + "  "
					+ bean.getRemindTimeList().get(2).getUnitValue() + ""
					+ bean.getUnitName());
			break;
		// A list longer than four falls into default, and only its first four times are shown. A
		// length of zero cannot reach the switch because of the earlier return.
		case 4:
		default:
			tv_1.setVisibility(tv_1.VISIBLE);
			tv_2.setVisibility(tv_2.VISIBLE);
			tv_3.setVisibility(tv_3.VISIBLE);
			tv_4.setVisibility(tv_4.VISIBLE);
			tv_1.setText(bean.getRemindTimeList().get(0).getTime() + "  "
					+ bean.getRemindTimeList().get(0).getUnitValue() + ""
					+ bean.getUnitName());
			tv_2.setText(bean.getRemindTimeList().get(1).getTime() + "  "
					+ bean.getRemindTimeList().get(1).getUnitValue() + ""
					+ bean.getUnitName());
			tv_3.setText(bean.getRemindTimeList().get(2).getTime() + "  "
					+ bean.getRemindTimeList().get(2).getUnitValue() + ""
					+ bean.getUnitName());
			tv_4.setText(bean.getRemindTimeList().get(3).getTime() + "  "
					+ bean.getRemindTimeList().get(3).getUnitValue() + ""
					+ bean.getUnitName());
			break;
		}
	}
}
