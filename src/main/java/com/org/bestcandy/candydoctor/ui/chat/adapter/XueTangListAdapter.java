/*
 * Binds one blood glucose record to a row of item_xuetang_list: the month and day of its date,
 * then nine readings, each shown as text and colored by range. Every reading below 3.9 gets the
 * low color; before-meal readings count as high above 7, and all others above 10. Empty readings
 * keep their text but skip coloring, so a reused row keeps its previous color.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.record.response.GetBloodGlucoseRecordResbean;
import com.org.bestcandy.candydoctor.utils.TimeUtils;

public class XueTangListAdapter extends ViewHolder {
	private TextView tv_yue;
	@ViewInject(R.id.tv_yue)
	private TextView tv_ri;
	@ViewInject(R.id.tv_ri)
	private TextView tv_lingchen;
	@ViewInject(R.id.tv_lingchen)
	private TextView tv_zaocanqian;
	@ViewInject(R.id.tv_zaocanqian)
	private TextView tv_zaocanhou;
	@ViewInject(R.id.tv_zaocanhou)
	private TextView tv_wucanqian;
	@ViewInject(R.id.tv_wucanqian)
	private TextView tv_wucanhou;
	@ViewInject(R.id.tv_wucanhou)
	private TextView tv_wancanqian;
	@ViewInject(R.id.tv_wancanqian)
	private TextView tv_wancanhou;
	@ViewInject(R.id.tv_wancanhou)
	private TextView tv_shuiqian;
	@ViewInject(R.id.tv_shuiqian)
	private TextView tv_random;
	
	private DataAdapter da;

	/**
	 * Inflates the layout once and assigns all eleven TextViews through findView, so setData only
	 * sets text and colors.
	 */
	public XueTangListAdapter(Context application) {
		mContext = application;
		setContentView(R.layout.item_xuetang_list);
		tv_yue = (TextView) findView(R.id.tv_yue);
		tv_ri = (TextView) findView(R.id.tv_ri);
		tv_lingchen = (TextView) findView(R.id.tv_lingchen);
		tv_zaocanqian = (TextView) findView(R.id.tv_zaocanqian);
		tv_zaocanhou = (TextView) findView(R.id.tv_zaocanhou);
		tv_wucanqian = (TextView) findView(R.id.tv_wucanqian);
		tv_wucanhou = (TextView) findView(R.id.tv_wucanhou);
		tv_wancanqian = (TextView) findView(R.id.tv_wancanqian);
		tv_wancanhou = (TextView) findView(R.id.tv_wancanhou);
		tv_shuiqian = (TextView) findView(R.id.tv_shuiqian);
		tv_random = (TextView) findView(R.id.tv_random);
	}

	@Override
	public void setData(int position, Object data) {
		// data must be a GetBloodGlucoseRecordResbean.RecordList; any other type throws
		// ClassCastException.
		GetBloodGlucoseRecordResbean.RecordList da= (GetBloodGlucoseRecordResbean.RecordList) data;
		String month =TimeUtils.getDateMonth(da.getDate());
		// Appending "" yields a String; a null month would show as the text "null".
		tv_yue.setText(month+"");
		String day =TimeUtils.getDateDay(da.getDate());
		tv_ri.setText(day+"");
		tv_lingchen.setText(da.getDawnValue());
		tv_zaocanqian.setText(da.getBeforeBreakfastValue());
		tv_zaocanhou.setText(da.getAfterBreakfastValue());
		tv_wucanqian.setText(da.getBeforeLunchValue());
		tv_wucanhou.setText(da.getAfterLunchValue());
		tv_wancanqian.setText(da.getBeforeDinnerValue());
		tv_wancanhou.setText(da.getAfterDinnerValue());
		tv_shuiqian.setText(da.getBedtimeValue());
		tv_random.setText(da.getRandomValue());
		
		// Dawn reading, high limit 10: 10.0 is not above 10 and stays normal, and 3.9 is not below
		// 3.9, so both get the middle color. Non-numeric text throws NumberFormatException.
		if(!da.getDawnValue().isEmpty()){
			if(Float.parseFloat(da.getDawnValue())<3.9f){
				tv_lingchen.setTextColor(Color.parseColor("#ffab00"));
			}else if(Float.parseFloat(da.getDawnValue())>10){
				tv_lingchen.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_lingchen.setTextColor(Color.parseColor("#22ac38"));
			}
		}
		// Before breakfast uses the stricter high limit 7: 8.2 is high here but would be normal
		// after breakfast.
		if(!da.getBeforeBreakfastValue().isEmpty()){
			if(Float.parseFloat(da.getBeforeBreakfastValue())<3.9f){
				tv_zaocanqian.setTextColor(Color.parseColor("#ffab00"));
			}else if(Float.parseFloat(da.getBeforeBreakfastValue())>7){
				tv_zaocanqian.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_zaocanqian.setTextColor(Color.parseColor("#22ac38"));
			}
		}
		// After breakfast, high limit 10.
		if(!da.getAfterBreakfastValue().isEmpty()){
			if(Float.parseFloat(da.getAfterBreakfastValue())<3.9f){
				tv_zaocanhou.setTextColor(Color.parseColor("#ffab00"));
			}else if(Float.parseFloat(da.getAfterBreakfastValue())>10){
				tv_zaocanhou.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_zaocanhou.setTextColor(Color.parseColor("#22ac38"));
			}
		}
		// Before lunch, high limit 7.
		if(!da.getBeforeLunchValue().isEmpty()){
			if(Float.parseFloat(da.getBeforeLunchValue())<3.9f){
				tv_wucanqian.setTextColor(Color.parseColor("#ffab00"));
			}else if(Float.parseFloat(da.getBeforeLunchValue())>7){
				tv_wucanqian.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_wucanqian.setTextColor(Color.parseColor("#22ac38"));
			}
		}
		// After lunch, high limit 10.
		if(!da.getAfterLunchValue().isEmpty()){
			if(Float.parseFloat(da.getAfterLunchValue())<3.9f){
				tv_wucanhou.setTextColor(Color.parseColor("#ffab00"));
			}else if(Float.parseFloat(da.getAfterLunchValue())>10){
				tv_wucanhou.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_wucanhou.setTextColor(Color.parseColor("#22ac38"));
			}
		}
		// Before dinner, high limit 7.
		if(!da.getBeforeDinnerValue().isEmpty()){
			if(Float.parseFloat(da.getBeforeDinnerValue())<3.9f){
				tv_wancanqian.setTextColor(Color.parseColor("#ffab00"));
			}else if(Float.parseFloat(da.getBeforeDinnerValue())>7){
				tv_wancanqian.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_wancanqian.setTextColor(Color.parseColor("#22ac38"));
			}
		}
		// After dinner, high limit 10.
		if(!da.getAfterDinnerValue().isEmpty()){
			if(Float.parseFloat(da.getAfterDinnerValue())<3.9f){
				tv_wancanhou.setTextColor(Color.parseColor("#ffab00"));
			}else if(Float.parseFloat(da.getAfterDinnerValue())>10){
				tv_wancanhou.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_wancanhou.setTextColor(Color.parseColor("#22ac38"));
			}
		}
		// Bedtime, high limit 10.
		if(!da.getBedtimeValue().isEmpty()){
			if(Float.parseFloat(da.getBedtimeValue())<3.9f){
				tv_shuiqian.setTextColor(Color.parseColor("#ffab00"));
			}else if(Float.parseFloat(da.getBedtimeValue())>10){
				tv_shuiqian.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_shuiqian.setTextColor(Color.parseColor("#22ac38"));
			}
		}
		
		// Random reading, high limit 10, same low limit 3.9 as the others.
		if(!da.getRandomValue().isEmpty()){
			if(Float.parseFloat(da.getRandomValue())<3.9f){
				tv_random.setTextColor(Color.parseColor("#ffab00"));
			}else if(Float.parseFloat(da.getRandomValue())>10){
				tv_random.setTextColor(Color.parseColor("#ff5722"));
			}else{
				tv_random.setTextColor(Color.parseColor("#22ac38"));
			}
		}
	}
}
