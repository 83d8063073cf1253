/*
 * Shows one user's hemoglobin records over a chosen date range (today, or the last 7, 30 or 90
 * days) as a list, three counts, a tip line and a pie chart. The user id and the starting range
 * come from the fragment arguments. lazyLoad runs once, when the views are ready and the fragment
 * is visible: it computes startDate and endDate, checks the matching radio button through mHandler
 * and calls requestData. Radio-button changes recompute the range and request again. The RRes
 * callback fills the adapter, classes each value as low, normal or high, and redraws the counts,
 * tip and pie. A scroll listener moves ll_header between ll_top2 and ll_top1 so the header stays
 * pinned once the page is scrolled past view_line0.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.ChiSugarApplication;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.DataAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.TangHuaListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolder;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolderDelegate;
import com.org.bestcandy.candydoctor.ui.record.RecordInterface;
import com.org.bestcandy.candydoctor.ui.record.handrequest.RecordHR;
import com.org.bestcandy.candydoctor.ui.record.request.GetHemoglobinRecordReqBean;
import com.org.bestcandy.candydoctor.ui.record.response.GetHemoglobinRecordResbean;
import com.org.bestcandy.candydoctor.utils.view.HoveringScrollView;
import com.org.bestcandy.candydoctor.utils.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class TanghuaRecordFragment extends BFragment{

	public static final String tag = TanghuaRecordFragment.class.getSimpleName();

	/**
	 * Set in onCreateView only after the views are injected, so lazyLoad cannot fetch before the
	 * list and chart exist.
	 */
	private boolean isPrepared = false;
	/**
	 * Set true by the background task in lazyLoad, which stops any later lazyLoad call from
	 * fetching again.
	 */
	private boolean mHasLoadedOnce = false; //initial data loaded flag

	private PieChartData						data;
	/**
	 * None of these flags is assigned in this class, so each stays false; only hasLabels,
	 * hasLabelForSelected and hasLabelsOutside are passed to the chart.
	 */
	private boolean	hasLabels; 					// labels is displayed
	private boolean	hasLabelsOutside; 			// labels arranged outside
	private boolean	hasCenterCircle; 			// circular curve at center
	private boolean	hasCenterText1; 			// text at center
	private boolean	hasCenterText2; 			// text at center
	private boolean	isExploded;
	private boolean	hasLabelForSelected;		// sector is selected	

	/**
	 * Counts from the latest response; pieTotal is their sum and is shown in the chart's center.
	 */
	private int pieNormal=0;
	private int pieLow=0;
	private int pieHigh=0;
	private int pieTotal=0;

	@ViewInject(R.id.ll_header)private LinearLayout ll_header;
	@ViewInject(R.id.rg_times)private RadioGroup rg_times;
	@ViewInject(R.id.rl_content) private RelativeLayout rl_content;
	@ViewInject(R.id.rl_report_form)private RelativeLayout rl_report_form;
	@ViewInject(R.id.rb_tody) private RadioButton rb_tody;
	@ViewInject(R.id.rb_week) private RadioButton rb_week;
	@ViewInject(R.id.rb_month) private RadioButton rb_month;
	@ViewInject(R.id.rb_quarter) private RadioButton rb_quarter;
	@ViewInject(R.id.view_line0) private View view_line0;
	@ViewInject(R.id.tv_high_count) private TextView tv_high_count;
	@ViewInject(R.id.tv_noraml_count) private TextView tv_noraml_count;
	@ViewInject(R.id.rl_report_comment)private RelativeLayout rl_report_comment;
	@ViewInject(R.id.tv_low_count)private TextView tv_low_count;
	@ViewInject(R.id.tv_tips)private TextView tv_tips;
	@ViewInject(R.id.ll_top1)private LinearLayout ll_top1;
	@ViewInject(R.id.ll_top2)private LinearLayout ll_top2;
	@ViewInject(R.id.hovering_scrollview)private HoveringScrollView hovering_scrollview;
	@ViewInject(R.id.lv_inoutcome)private  MyListView lv_inoutcome;
	@ViewInject(R.id.ll_chart) private LinearLayout ll_chart;

	private DataAdapter da;//指标适配器

	/**
	 * Both dates use the yyyy-MM-dd format; endDate is always today, set by refFormatNowDate.
	 */
	private String startDate,endDate;

	private Context mContext;
	/**
	 * Bottom edge of view_line0 in pixels, refreshed on each layout pass; scrolling to this point
	 * pins the header.
	 */
	private int topTitle;
	private String toChatUsername = "";
	/**
	 * Number of days back to load; only 0, 7, 30 and 90 are handled, and any other value leaves
	 * the dates unchanged.
	 */
	private int currentSelectDate =7;


	/**
	 * Created on the thread that builds the fragment, so lazyLoad's background thread can change
	 * the radio group through it. The message's what value is the day count. Checking a button
	 * that is not already checked also fires the listener from addListeners, which recomputes the
	 * dates and requests the data again.
	 */
	private Handler mHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				rg_times.check(R.id.rb_tody);
				break;
			case 7:
				rg_times.check(R.id.rb_week);
				break;
			case 30:
				rg_times.check(R.id.rb_month);
				break;
			case 90:
				rg_times.check(R.id.rb_quarter);
				break;
			}

		};
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		View view = inflater.inflate(R.layout.fragment_tanghua_record , container, false); 
		ViewUtils.inject(this, view); //注入view和事件
		mContext = getActivity();
		isPrepared = true;
		// getArguments() must be non-null here; currentSelectDate falls back to 7 when the key is
		// absent.
		toChatUsername = getArguments().getString("userId");
		currentSelectDate = getArguments().getInt("currentSelectDate", 7);
		// Each call builds a new adapter and sets it on the list, so the adapter from the second
		// call is the one in use.
		initialize();
		initialize();
		addListeners();

		//图表部分代码
		mPieChartView = (PieChartView) view.findViewById(R.id.pie_chart);
		// Called here as well as on visibility changes, so a fragment that is already visible when
		// its view is created still loads.
		lazyLoad();
		return view; 
	}

	private void initialize() {
		// Every list row is a TangHuaListAdapter built with the application context.
		da = new DataAdapter(new ViewHolderDelegate() {
			
			@Override
			public ViewHolder getItemView() {
				return new TangHuaListAdapter(ChiSugarApplication.getApplication());
			}
		});
		
		lv_inoutcome.setAdapter(da);
		
	}

	private void addListeners() {
		rg_times.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case sets endDate to today and startDate the chosen number of days earlier,
				// then requests the records. If the content is taller than the scroll view, the
				// header is put back into ll_top2.
				switch (checkedId) {
				case R.id.rb_tody://今日
					refFormatNowDate();
					// For today the range is a single day, with the start equal to the end.
					startDate = endDate;
					requestData();
					if (hovering_scrollview.getHeight() < rl_content.getHeight()) {
						if (ll_header.getParent() != ll_top2) { // 父view有变化
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}
					break;
				case R.id.rb_week:
					refFormatNowDate();
					SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c7 = Calendar.getInstance();
					// Calendar.add rolls across month and year boundaries, so going 7 days back
					// from the 3rd of a month lands in the previous month.
					c7.add(Calendar.DATE, -7);
					Date d7 = c7.getTime();
					startDate = sdf7.format(d7);
					requestData();
					if(hovering_scrollview.getHeight() < rl_content.getHeight()){
						if (ll_header.getParent() != ll_top2) { //父view有变化
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}
					break;
				case R.id.rb_month:
					refFormatNowDate();
					SimpleDateFormat sdf30 = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c30 = Calendar.getInstance();
					c30.add(Calendar.DATE, -30);
					Date d30 = c30.getTime();
					startDate = sdf30.format(d30);
					requestData();
					if(hovering_scrollview.getHeight() < rl_content.getHeight()){
						if (ll_header.getParent() != ll_top2) { //父view有变化
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}
					break;
				case R.id.rb_quarter:
					refFormatNowDate();
					SimpleDateFormat sdf90 = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c90 = Calendar.getInstance();
					c90.add(Calendar.DATE, -90);
					Date d90 = c90.getTime();
					startDate = sdf90.format(d90);
					requestData();
					if(hovering_scrollview.getHeight() < rl_content.getHeight()){
						if (ll_header.getParent() != ll_top2) { //父view有变化
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}
					break;
				}
			}
		});
		rl_report_form.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		hovering_scrollview.setOnScrollListener(new HoveringScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {

				// Past topTitle the header moves into ll_top1, otherwise back into ll_top2. The
				// parent check avoids repeating the move on every scroll event. The view must be
				// removed before it is added, because a View with a parent cannot be added to
				// another.
				if (scrollY >= topTitle){
					// 移动到上面的方法
					if(ll_header.getParent() != ll_top1){ //父view有变化
						// 此处顺序必须一致
						ll_top2.removeView(ll_header);
						ll_top1.addView(ll_header);
					}
				}else {
					//移动到原位置
					if (ll_header.getParent() != ll_top2){
						ll_top1.removeView(ll_header);
						ll_top2.addView(ll_header);
					}
				}
			}

		});

		// 获取到view_line0的底部位置
		ViewTreeObserver vto = view_line0.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener is never removed, so topTitle follows the latest layout.
				topTitle = view_line0.getBottom();
			}
		});

	}

	private PieChartView mPieChartView;

	/**
	 * Builds one slice for each nonzero count, in the order green (normal), yellow (low), orange
	 * (high). When all three counts are zero, a single green slice of value 100 is drawn so the
	 * ring is not empty.
	 */
	private void pieData(){
		List<SliceValue> values = new ArrayList<SliceValue>();
		SliceValue sliceValueGreen = new SliceValue(pieNormal, getResources().getColor(R.color.report_green));
		SliceValue sliceValueYellow = new SliceValue(pieLow, getResources().getColor(R.color.report_yellow));
		SliceValue sliceValueOrange = new SliceValue(pieHigh, getResources().getColor(R.color.report_orange));

		if (pieNormal==0 && pieLow==0 && pieHigh==0) {
			sliceValueGreen = new SliceValue(100, getResources().getColor(R.color.report_green));
			values.add(sliceValueGreen);
		}else
			if (pieNormal==0 && pieLow!=0 && pieHigh!=0) {
			values.add(sliceValueYellow);
			values.add(sliceValueOrange);
		}else
			if (pieNormal!=0 && pieLow==0 && pieHigh!=0) {
			values.add(sliceValueGreen);
			values.add(sliceValueOrange);
		}else
			if (pieNormal!=0 && pieLow!=0 && pieHigh==0) {
			values.add(sliceValueGreen);
			values.add(sliceValueYellow);
		}else
			if (pieNormal==0 && pieLow==0 && pieHigh!=0) {
			values.add(sliceValueOrange);
		}else
			if (pieNormal==0 && pieLow!=0 && pieHigh==0) {
			values.add(sliceValueYellow);
		}else
			if (pieNormal!=0 && pieLow==0 && pieHigh==0) {
			values.add(sliceValueGreen);
		}else {
			values.add(sliceValueGreen);
			values.add(sliceValueYellow);
			values.add(sliceValueOrange);
		}

		data = new PieChartData(values);
		data.setHasLabels(hasLabels);
		data.setHasLabelsOnlyForSelected(hasLabelForSelected);
		data.setHasLabelsOutside(hasLabelsOutside);
		data.setHasCenterCircle(true);
		// The center shows the total count, with "次" as a smaller second line.
		data.setCenterText1(pieTotal+""); // 中心显示次数
		data.setCenterText1FontSize(32);
		data.setCenterText2("次");
		data.setCenterText2FontSize(14);
		data.setCenterText2Color(getResources().getColor(R.color.bottom_inactive_color));

		mPieChartView.setPieChartData(data);
	}

	/**
	 * Sends whatever startDate and endDate currently hold, so callers set both first. The token
	 * comes from SharePref and the customer mobile is the userId argument. Results arrive in RRes.
	 */
	private void requestData() {
		GetHemoglobinRecordReqBean  req = new GetHemoglobinRecordReqBean();
		req.setEndDate(endDate);//结束日期
		req.setStartDate(startDate);//开始日期
		req.setToken(new SharePref(getActivity()).getToken());
		req.setCustomerMobile(toChatUsername);
		new RecordHR(new RRes(), getActivity()).reqGetHemoglobinRecord(getActivity(), tag, req);
	}

	/**
	 * Sets endDate to today's date and returns it.
	 */
	public String refFormatNowDate() {
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
		endDate = sdFormatter.format(nowTime);
		return endDate;
	}


	@Override
	protected void lazyLoad() {
		// Fetches only when the views are prepared, the fragment is visible and nothing has loaded
		// yet.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}else {
			new AsyncTask<Void, Integer, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {

					if (currentSelectDate==0) {//今日
						refFormatNowDate();
						startDate = endDate;
						mHandler.sendEmptyMessage(0);
					}else if (currentSelectDate==7) {//一周
						refFormatNowDate();
						SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd");
						Calendar c7 = Calendar.getInstance();
						c7.add(Calendar.DATE, -7);
						Date d7 = c7.getTime();
						startDate = sdf7.format(d7);
						mHandler.sendEmptyMessage(7);
					}else if (currentSelectDate==30) {//一个月
						refFormatNowDate();
						SimpleDateFormat sdf30 = new SimpleDateFormat("yyyy-MM-dd");
						Calendar c30 = Calendar.getInstance();
						c30.add(Calendar.DATE, -30);
						Date d30 = c30.getTime();
						startDate = sdf30.format(d30);
						mHandler.sendEmptyMessage(30);
					}else if (currentSelectDate==90) {//一个季度
						refFormatNowDate();
						SimpleDateFormat sdf90 = new SimpleDateFormat("yyyy-MM-dd");
						Calendar c90 = Calendar.getInstance();
						c90.add(Calendar.DATE, -90);
						Date d90 = c90.getTime();
						startDate = sdf90.format(d90);
						mHandler.sendEmptyMessage(90);
					}
					requestData();
					return true;
				}
				@Override
				protected void onPostExecute(Boolean isSuccess) {
					super.onPostExecute(isSuccess);
					// doInBackground always returns true, so the first run marks the data as
					// loaded whatever the server answers.
					if (isSuccess) {
						mHasLoadedOnce = true;
					} else {
						mHasLoadedOnce = false;
					}
				}
			}.execute();
		}
	}


	/**
	 * Receives the hemoglobin-record responses; failure callbacks do nothing, so the previous
	 * list, counts and chart stay on screen.
	 */
	class RRes extends RecordInterface{

		@Override
		public void getHemoglobinRecordSuccess(GetHemoglobinRecordResbean resbean) {
			super.getHemoglobinRecordSuccess(resbean);
			// Reverses the response list in place before it goes to the adapter, so the indexes
			// below see the reversed order.
			Collections.reverse(resbean.getRecordList());//倒叙时间
			da.appendData(resbean.getRecordList(), true);
			int countNormal = 0;
			int countLow = 0;
			int countHigh = 0;

			// Values of 4 or less count as low, 7 or more as high, and anything between as normal.
			// For example, 4.0 is low, 5.6 normal and 7.0 high. Empty strings are skipped and not
			// counted.
			for (int i = 0; i < da.getCount(); i++) {
				String tang=resbean.getRecordList().get(i).getHemoglobin();

				if (!tang.isEmpty()) {
					// Float.parseFloat throws NumberFormatException for non-numeric text, which
					// would end this callback before the views update.
					float tangFt=Float.parseFloat(tang);
					if (tangFt<=4) {
						countLow++;
					}else if (tangFt>=7) {
						countHigh++;
					}else {
						countNormal++;
					}
				}
			}
			int countTotal=countHigh+countLow+countNormal;

			//饼图值
			pieNormal=countNormal;
			pieHigh=countHigh;
			pieLow=countLow;
			pieTotal=countTotal;

			tv_low_count.setText(countLow+"");
			tv_high_count.setText(countHigh+"");
			tv_noraml_count.setText(countNormal+"");
			// The normal tip is shown whenever there are no high and no low readings, including
			// when there are no readings at all.
			if (pieHigh==0 && pieLow==0) {
				tv_tips.setText("您的糖化指标正常,继续保持!");
			}else
				tv_tips.setText("您的糖化指标异常,需加强血糖管理,必要时可咨询智糖专家!");

			da.notifyDataSetChanged();

			// Runs last because pieData reads the pie fields assigned above.
			pieData();
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void onFail(String errorMessage) {

		}
	}




}
