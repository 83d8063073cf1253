/*
 * Shows one user's blood pressure records for a chosen date range. The user id and the first range
 * in days come from the arguments, and those days are turned into yyyy-MM-dd start and end dates
 * that RecordHR sends in a request. The RRes callback reverses the returned records, loads them
 * into the list adapter, sorts each reading into low, normal or high, and redraws the counts, a
 * tip and a pie chart. A radio group changes the range and requests again. A scroll listener moves
 * a header view between two containers once the scroll offset passes a marker view's bottom edge.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolder;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolderDelegate;
import com.org.bestcandy.candydoctor.ui.chat.adapter.XueYaListAdapter;
import com.org.bestcandy.candydoctor.ui.record.RecordInterface;
import com.org.bestcandy.candydoctor.ui.record.handrequest.RecordHR;
import com.org.bestcandy.candydoctor.ui.record.request.GetBloodPressureRecordReqBean;
import com.org.bestcandy.candydoctor.ui.record.response.GetBloodPressureRecordResbean;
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

public class XueyaRecordFragment extends Fragment {
	/**
	 * Passed with each request so RecordHR can tag the call.
	 */
	private static final String tag = XueyaRecordFragment.class.getSimpleName();
	@ViewInject(R.id.rb_week)
	private RadioButton rb_week;
	@ViewInject(R.id.rb_month)
	private RadioButton rb_month;
	@ViewInject(R.id.rb_quarter)
	private RadioButton rb_quarter;
	@ViewInject(R.id.rb_tody)
	private RadioButton rb_tody;
	@ViewInject(R.id.rg_times)
	private RadioGroup rg_times;
	@ViewInject(R.id.hovering_scrollview)
	private HoveringScrollView hovering_scrollview;
	@ViewInject(R.id.ll_chart)
	private LinearLayout ll_chart;
	@ViewInject(R.id.ll_top1)
	private LinearLayout ll_top1;
	@ViewInject(R.id.ll_top2)
	private LinearLayout ll_top2;
	@ViewInject(R.id.view_line0)
	private View view_line0;
	@ViewInject(R.id.rl_report_form)
	private RelativeLayout rl_report_form;
	@ViewInject(R.id.rl_report_comment)
	private RelativeLayout rl_report_comment;
	@ViewInject(R.id.lv_inoutcome)
	private MyListView lv_inoutcome;
	private DataAdapter da;
	private PieChartView mPieChartView;
	@ViewInject(R.id.tv_low_count)
	private TextView tv_low_count;
	@ViewInject(R.id.tv_high_count)
	private TextView tv_high_count;
	@ViewInject(R.id.tv_noraml_count)
	private TextView tv_noraml_count;
	@ViewInject(R.id.ll_header)
	private LinearLayout ll_header;
	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;
	@ViewInject(R.id.tv_tips)
	private TextView tv_tips;
	/**
	 * 变量声明区
	 */
	private PieChartData data;
	/**
	 * Both dates are yyyy-MM-dd strings; endDate is only ever set by refFormatNowDate, so that
	 * method must run before startDate is derived from it.
	 */
	private String endDate;
	private String startDate;
	/**
	 * Of these flags, hasLabels, hasLabelsOutside and hasLabelForSelected are copied into the
	 * chart data in pieData; being false, slices are drawn without labels.
	 */
	private boolean hasLabels = false;
	private boolean hasLabelsOutside = false;
	private boolean hasCenterCircle = false;
	private boolean hasCenterText1 = false;
	private boolean hasCenterText2 = false;
	private boolean isExploded = false;
	private boolean hasLabelForSelected = false;
	/**
	 * Pixel bottom of view_line0, refreshed on every global layout; it is 0 until the first
	 * layout, so any scroll before then pins the header.
	 */
	private int topTitle;
	/**
	 * Counts from the latest response, read by pieData to build slices; pieTotal is the number
	 * shown in the chart centre.
	 */
	private int pieNormal = 0;
	private int pieLow = 0;
	private int pieHigh = 0;
	private int pieTotal = 0;
	RecordHR recordHR;
	private String toChatUsername = "";
	/**
	 * Range length in days; 0 means today only, and any value other than 0, 7, 30 or 90 leaves
	 * both dates unset and no button checked.
	 */
	private int currentSelectDate = 7;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_xueya_record, container,
				false);
		ViewUtils.inject(this, view);
		recordHR =new RecordHR(new RRes(), getActivity());
		// getArguments() must be non-null here or this throws; "userId" is later sent as the
		// customer mobile.
		toChatUsername = getArguments().getString("userId");
		currentSelectDate = getArguments().getInt("currentSelectDate",7);
		initialize();
		// The checked-change listener is registered before rg_times.check below, so a check that
		// changes the selected button also runs the listener, which recomputes the dates and calls
		// requestData.
		addListeners();
		// Looked up directly rather than injected; it must be set before any response reaches
		// pieData.
		mPieChartView = (PieChartView) view.findViewById(R.id.pie_chart);
		if(currentSelectDate==0){
			refFormatNowDate();
			// Today only: start and end are the same date string.
			startDate=endDate;
			rg_times.check(R.id.rb_tody);
		}else if(currentSelectDate == 7){
			refFormatNowDate();
			 SimpleDateFormat    sdf      =   new SimpleDateFormat( "yyyy-MM-dd" );
				Calendar cal=Calendar.getInstance();
				// Calendar.add rolls across month and year boundaries, so seven days back always
				// yields a valid date.
				cal.add(Calendar.DATE,-7);
				Date d7 =cal.getTime();
				startDate=sdf.format(d7);
				rg_times.check(R.id.rb_week);
		}else if(currentSelectDate==30 ){
			refFormatNowDate();
			SimpleDateFormat    sdf30      =   new SimpleDateFormat( "yyyy-MM-dd" );
			Calendar can30=Calendar.getInstance();
			can30.add(Calendar.DATE,-30);
			Date d30 =can30.getTime();
			startDate=sdf30.format(d30);
			rg_times.check(R.id.rb_month);
		}else if(currentSelectDate==90){
			refFormatNowDate();
			SimpleDateFormat sdf90 =new SimpleDateFormat("yyyy-MM-dd");
			Calendar can90 =Calendar.getInstance();
			can90.add(Calendar.DATE,-90);
			Date d90 =can90.getTime();
			startDate=sdf90.format(d90);
			rg_times.check(R.id.rb_quarter);
		}
		
		requestData();
		return view;
	}

	/**
	 * 初始化数据
	 */
	private void initialize() {
		// Each row view is a new XueYaListAdapter built with the application context.
		da = new DataAdapter(new ViewHolderDelegate() {

			@Override
			public ViewHolder getItemView() {
				return new XueYaListAdapter(ChiSugarApplication.getApplication());
			}
		});
		lv_inoutcome.setAdapter(da);
	}

	/**
	 * 给UI添加事件
	 */
	private void addListeners() {
		rg_times.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_week:
					refFormatNowDate();
					SimpleDateFormat    sdf      =   new SimpleDateFormat( "yyyy-MM-dd" );
					Calendar cal=Calendar.getInstance();
					cal.add(Calendar.DATE,-7);
					Date d7 =cal.getTime();
					startDate=sdf.format(d7);
					requestData();
					// Once the content is taller than the scroll view, the header is put back into
					// ll_top2, the same place onScroll uses below the threshold; removing it from
					// ll_top1 first matters because a view with a parent cannot be added
					// elsewhere.
					if (hovering_scrollview.getHeight()<rl_content.getHeight()&&ll_header.getParent()!=ll_top2) {
						ll_top1.removeView(ll_header);
						ll_top2.addView(ll_header);
					}
					break;
				case R.id.rb_tody:
					refFormatNowDate();
					startDate = endDate;
					requestData();
					if (hovering_scrollview.getHeight()<rl_content.getHeight()&&ll_header.getParent()!=ll_top2) {
						ll_top1.removeView(ll_header);
						ll_top2.addView(ll_header);
					}
					break;
				case R.id.rb_month:
					refFormatNowDate();
					SimpleDateFormat    sdf30      =   new SimpleDateFormat( "yyyy-MM-dd" );
					Calendar can30=Calendar.getInstance();
					can30.add(Calendar.DATE,-30);
					Date d30 =can30.getTime();
					startDate=sdf30.format(d30);
					requestData();
					if (hovering_scrollview.getHeight()<rl_content.getHeight()&&ll_header.getParent()!=ll_top2) {
						ll_top1.removeView(ll_header);
						ll_top2.addView(ll_header);
					}
					break;
				case R.id.rb_quarter:
					refFormatNowDate();
					SimpleDateFormat sdf90 =new SimpleDateFormat("yyyy-MM-dd");
					Calendar can90 =Calendar.getInstance();
					can90.add(Calendar.DATE,-90);
					Date d90 =can90.getTime();
					startDate=sdf90.format(d90);
					requestData();
					if (hovering_scrollview.getHeight()<rl_content.getHeight()&&ll_header.getParent()!=ll_top2) {
						ll_top1.removeView(ll_header);
						ll_top2.addView(ll_header);
					}
					break;
				}
			}
		});
		rl_report_form.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		hovering_scrollview.setOnScrollListener(new HoveringScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// At or past the marker the header goes into ll_top1, otherwise into ll_top2; the
				// parent checks keep it from being moved again on every scroll event.
				if (scrollY >= topTitle) {
					if (ll_header.getParent() != ll_top1) {
						ll_top2.removeView(ll_header);
						ll_top1.addView(ll_header);
					}
				} else {
					if (ll_header.getParent() != ll_top2) {
						ll_top1.removeView(ll_header);
						ll_top2.addView(ll_header);
					}
				}
			}
		});

		ViewTreeObserver vto = view_line0.getViewTreeObserver();
		// The listener is never removed, so topTitle follows every relayout, e.g. after the list
		// grows.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				topTitle = view_line0.getBottom();
			}
		});

	}

	/**
	 * Adds a slice only for each non-zero count, so empty categories never show; e.g. normal 3,
	 * low 0, high 2 gives a green and an orange slice. With all three zero, a single green slice
	 * of 100 fills the circle as a placeholder.
	 */
	private void pieData() {
		// 在饼图中，每份切片就是SliceValue的存在。
		List<SliceValue> values = new ArrayList<SliceValue>();
		SliceValue sliceValueGreen = new SliceValue(pieNormal, getResources()
				.getColor(R.color.report_green));
		SliceValue sliceValueYellow = new SliceValue(pieLow, getResources()
				.getColor(R.color.report_yellow));
		SliceValue sliceValueOrange = new SliceValue(pieHigh, getResources()
				.getColor(R.color.report_orange));
		// 根据颜色和所占比例，进行显示。
		if (pieNormal == 0 && pieLow == 0 && pieHigh == 0) {
			sliceValueGreen = new SliceValue(100, getResources().getColor(
					R.color.report_green));
			values.add(sliceValueGreen);
		} else if (pieNormal == 0 && pieLow != 0 && pieHigh != 0) {
			values.add(sliceValueYellow);
			values.add(sliceValueOrange);

		} else if (pieNormal != 0 && pieLow == 0 && pieHigh != 0) {
			values.add(sliceValueGreen);
			values.add(sliceValueOrange);
		} else if (pieNormal != 0 && pieLow != 0 && pieHigh == 0) {
			values.add(sliceValueGreen);
			values.add(sliceValueYellow);

		} else if (pieNormal == 0 && pieLow == 0 && pieHigh != 0) {
			values.add(sliceValueOrange);
		} else if (pieNormal == 0 && pieLow != 0 && pieHigh == 0) {
			values.add(sliceValueYellow);
		} else if (pieNormal != 0 && pieLow == 0 && pieHigh == 0) {
			values.add(sliceValueGreen);
		} else {
			values.add(sliceValueGreen);
			values.add(sliceValueYellow);
			values.add(sliceValueOrange);
		}
		data = new PieChartData(values);
		data.setHasLabels(hasLabels);
		data.setHasLabelsOnlyForSelected(hasLabelForSelected);
		data.setHasLabelsOutside(hasLabelsOutside);
		data.setHasCenterCircle(true);
		// The centre shows the classified total over the unit text "次".
		data.setCenterText1("" + pieTotal);
		data.setCenterText1FontSize(32);
		data.setCenterText2("次");
		data.setCenterText2FontSize(14);
		data.setCenterText2Color(getResources().getColor(
				R.color.bottom_inactive_color));
		mPieChartView.setPieChartData(data);
	}

	/**
	 * 向服务器发请求
	 */
	private void requestData() {
		GetBloodPressureRecordReqBean req = new GetBloodPressureRecordReqBean();
		req.setToken(new SharePref(getActivity()).getToken());
		req.setStartDate(startDate);
		req.setEndDate(endDate);
		req.setCustomerMobile(toChatUsername);
		recordHR.reqGetBloodPressureRecord(getActivity(), tag, req);
	}

	// 获取当前系统时间并格式化
	public String refFormatNowDate() {
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
		endDate = sdFormatter.format(nowTime);
		return endDate;
	}

	/**
	 * onFail and onSysFail do nothing, so after a failed request the list, counts and chart keep
	 * their previous contents.
	 */
	class RRes extends RecordInterface {

		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

		@Override
		public void getBloodPressureRecordSuccess(
				GetBloodPressureRecordResbean resbean) {
			super.getBloodPressureRecordSuccess(resbean);
			// Reverses the returned list in place before it is handed to the adapter.
			Collections.reverse(resbean.getRecordList());
			da.appendData(resbean.getRecordList(), true);
			List<GetBloodPressureRecordResbean.RecordList> recordList = resbean.getRecordList();
			int countNormal = 0;
			int countLow = 0;
			int countHigh = 0;
			// The loop is bounded by the adapter's count but indexes recordList, so it depends on
			// both having the same length after appendData.
			for (int i = 0; i < da.getCount(); i++) {
				String shouSuoStr = recordList.get(i).getSystolicPressure();
				String shuZhangStr = recordList.get(i).getDiastolicPressure();
				// 空值不参与统计，先不解析
				double shousuoDouble = shouSuoStr.isEmpty() ? 0 : Double.parseDouble(shouSuoStr);
				double shuZhangDouble = shuZhangStr.isEmpty() ? 0 : Double.parseDouble(shuZhangStr);
				// The cast truncates, so 140.9 becomes 140 and still counts as within the normal
				// range.
				int shousuoInt = (int) shousuoDouble;
				int shuZhangInt = (int) shuZhangDouble;
				// A reading is counted only when both values are present and systolic exceeds
				// diastolic. Systolic below 90 or diastolic below 60 is low. Otherwise, systolic
				// up to 140 with diastolic up to 80 is normal, and anything else is high. For
				// example, 130/75 is normal, 150/70 high, 120/55 low, and 85/90 is skipped.
				if (!shouSuoStr.isEmpty() && !shuZhangStr.isEmpty()
						&& shousuoInt > shuZhangInt) {
					if (shousuoInt >= 90 && shuZhangInt >= 60) {
						if (shousuoInt <= 140 && shuZhangInt <= 80) {
							countNormal++;
						} else {
							countHigh++;
						}
					} else {
						countLow++;
					}
				}
			}
			// Skipped readings are left out, so the total can be smaller than the list size.
			int countTotal = countHigh + countLow + countNormal;
			pieNormal = countNormal;
			pieHigh = countHigh;
			pieLow = countLow;
			pieTotal = countTotal;
			tv_low_count.setText(countLow + "");
			tv_high_count.setText(countHigh + "");
			tv_noraml_count.setText(countNormal + "");
			// The reassuring tip also shows when nothing was counted at all.
			if (pieHigh == 0 && pieLow == 0) {
				tv_tips.setText("您的血压控制正常,继续保持!");
			} else {
				tv_tips.setText("您的血压控制不稳定,需继续测量并观察,必要时可咨询示例专家!");
			}
			da.notifyDataSetChanged();
			// Runs after the counts are stored, since pieData reads the fields rather than taking
			// arguments.
			pieData();
		}

	}
}
