/*
 * Shows one user's sport records for a chosen range of days, as a list, three counters, a tip and
 * a pie chart. The radio group sets endDate to today and startDate 0, 7, 30 or 90 days back, both
 * as yyyy-MM-dd strings, then requestData sends them through RecordHR. The RRes callback fills the
 * adapter and sorts each record against the target heat into low, normal or high. It stores those
 * counts in the pie fields and redraws the chart with pieData. lazyLoad runs the first load once
 * the views exist and the fragment is visible, and a scroll listener moves the header between two
 * containers so it stays at the top.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import com.org.bestcandy.candydoctor.ui.chat.adapter.SportListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolder;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolderDelegate;
import com.org.bestcandy.candydoctor.ui.record.RecordInterface;
import com.org.bestcandy.candydoctor.ui.record.handrequest.RecordHR;
import com.org.bestcandy.candydoctor.ui.record.request.GetSportEnergyByDayReqBean;
import com.org.bestcandy.candydoctor.ui.record.response.GetSportEnergyByDayResbean;
import com.org.bestcandy.candydoctor.utils.view.HoveringScrollView;
import com.org.bestcandy.candydoctor.utils.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class SportRecordFragment extends BFragment {

	/**
	 * Passed as the request tag to RecordHR in requestData.
	 */
	public static final String tag = SportRecordFragment.class.getSimpleName();

	private Context mContext;

	/**
	 * Filled from the "userId" argument and sent as the customer mobile in each request.
	 */
	private String toChatUsername = "";

	@ViewInject(R.id.rb_tody)
	RadioButton rb_tody;
	@ViewInject(R.id.rb_week)
	private RadioButton rb_week;
	@ViewInject(R.id.rb_month)
	private RadioButton rb_month;
	@ViewInject(R.id.rb_quarter)
	private RadioButton rb_quarter;

	@ViewInject(R.id.rg_times)
	private RadioGroup rg_times;

	/**
	 * Its rows are SportListAdapter view holders built by the delegate in initialize; RRes appends
	 * records to it and uses its count to bound the classification loop.
	 */
	private DataAdapter da;
	@ViewInject(R.id.lv_inoutcome)
	private MyListView lv_inoutcome;
	@ViewInject(R.id.ll_chart)
	private LinearLayout ll_chart; // 饼状图布局

	@ViewInject(R.id.view_line0)
	private View view_line0;

	@ViewInject(R.id.ll_header)
	private LinearLayout ll_header;
	@ViewInject(R.id.ll_top1)
	private LinearLayout ll_top1;
	@ViewInject(R.id.ll_top2)
	private LinearLayout ll_top2;
	@ViewInject(R.id.hovering_scrollview)
	private HoveringScrollView hovering_scrollview;

	// 圆圈饼状图相关参数
	/**
	 * A chart view. Chart provide set of methods for managing chart view.
	 * Chart can't work without data which can be set by calling setChartData(obj) where obj is representation of data
	 * that will be passed to chart renderer eg. ColumnChartData/ColumnChartView.
	 * Chart has two coordinates system: -pixels coordinates (0,0 is in upper left corner of view) -
	 * raw values coordinates eg. for columns chart x: 0,1,2... y: 20, 50, 100... Depending on which system you want to use
	 * you can call different methods from Chart class.
	 */
	private PieChartView mPieChartView;
	/**
	 * This is top level container for chart data. This allow data manipulation and change as well as chart styling.
	 */
	private PieChartData data;

	/**
	 * Set in onCreateView once the views are injected; lazyLoad returns early while it is false.
	 */
	private boolean isPrepared = false;
	/**
	 * Set by the load task's onPostExecute, so lazyLoad does nothing after the first successful
	 * run.
	 */
	private boolean mHasLoadedOnce = false; // 对用户的首次可见进行延迟初始化的标记

	// 饼状图控制标记,可修改
	private boolean hasLabels = false;
	private boolean hasLabelsOutside = false;
	private boolean hasCenterCircle = false;
	private boolean hasCenterText1 = false;
	private boolean hasCenterText2 = false;
	private boolean isExploded = false;
	private boolean hasLabelForSelected = false;
	/**
	 * Counts written by RRes and read by pieData to decide which slices appear.
	 */
	private int pieNormal = 0;
	private int pieLow = 0;
	private int pieHigh = 0;
	private int pieTotal = 0;

	/**
	 * Bottom pixel of view_line0, refreshed on every layout pass; scrolling at or past it pins the
	 * header in ll_top1.
	 */
	private int topTitle;

	/**
	 * Range bounds sent by requestData; each range handler or lazyLoad must set both before it
	 * calls requestData.
	 */
	private String startDate;
	private String endDate;

	/**
	 * Day count from the "currentSelectDate" argument, default 7. lazyLoad handles only 0, 7, 30
	 * and 90; any other value sets no dates before the request.
	 */
	private int currentSelectDate = 7;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sport_record, container, false);
		ViewUtils.inject(this, view);
		mContext = getActivity();
		// getArguments() is dereferenced directly, so the fragment must be created with an
		// arguments bundle.
		toChatUsername = getArguments().getString("userId");
		currentSelectDate = getArguments().getInt("currentSelectDate", 7);

		// Set before lazyLoad is called below, so a fragment that is already visible loads at once
		// instead of waiting for a later lazyLoad call.
		isPrepared = true;
		initialize();
		addListeners();
		// Must be assigned before any response arrives, because pieData draws into it.
		mPieChartView = (PieChartView) view.findViewById(R.id.pie_chart);
		lazyLoad();

		return view;
	}

	private void initialize() {

		da = new DataAdapter(new ViewHolderDelegate() {

			@Override
			public ViewHolder getItemView() {
				return new SportListAdapter(ChiSugarApplication.getApplication()); // 构建一个列表项显示单元，也就是一个ViewHolder
			}
		});

		lv_inoutcome.setAdapter(da);

	}

	private void addListeners() {

		// Each case sets endDate to today, moves startDate back by the range and requests data. If
		// the scroll view is shorter than the content, the case also returns the header to
		// ll_top2, its unpinned place, since a new list may change the scroll position.
		rg_times.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Date d;
				SimpleDateFormat sdf;
				switch (checkedId) {

				case R.id.rb_tody:
					refFormatNowDate();
					// A start equal to the end asks for the current day only.
					startDate = endDate;
					requestData();

					if (hovering_scrollview.getHeight() < rl_content.getHeight()) {
						if (ll_header.getParent() != ll_top2) {
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}

					break;
				case R.id.rb_week:
					refFormatNowDate();
					sdf = new SimpleDateFormat("yyyy-MM-dd");

					Calendar c7 = Calendar.getInstance();
					// Calendar.add rolls the month and year as needed, so a 7-day start can fall
					// in the previous month.
					c7.add(Calendar.DATE, -7); // 日期减7
					d = c7.getTime();
					startDate = sdf.format(d);
					requestData();

					if (hovering_scrollview.getHeight() < rl_content.getHeight()) {
						if (ll_header.getParent() != ll_top2) {
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}

					break;

				case R.id.rb_month:
					refFormatNowDate();
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c30 = Calendar.getInstance();
					c30.add(Calendar.DATE, -30); // 日期减30
					d = c30.getTime();
					startDate = sdf.format(d);
					requestData();

					if (hovering_scrollview.getHeight() < rl_content.getHeight()) {
						if (ll_header.getParent() != ll_top2) {
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}

					break;
				case R.id.rb_quarter:
					refFormatNowDate();
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c90 = Calendar.getInstance();
					c90.add(Calendar.DATE, -90); // 日期减90
					d = c90.getTime();
					startDate = sdf.format(d);
					requestData();

					if (hovering_scrollview.getHeight() < rl_content.getHeight()) {
						if (ll_header.getParent() != ll_top2) {
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}

					break;
				}
			}
		});

		hovering_scrollview.setOnScrollListener(new HoveringScrollView.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {

				// Comparing against the parent first keeps removeView/addView from running on
				// every scroll event. It also stops addView from being given a view that already
				// has a parent.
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

		// Android解析layout，当页面呈现布局的时候调用，那么获取到的高度和宽度都为0，所以需要监听。
		ViewTreeObserver vto = view_line0.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// getBottom() is 0 before layout, so the value is read here after layout instead
				// of in onCreateView.
				topTitle = view_line0.getBottom();
			}
		});

	}

	/**
	 * Adds a slice only for each non-zero count, so zero-sized slices are never drawn. Example:
	 * normal 3, low 0, high 2 gives a green and an orange slice. When all three counts are 0, one
	 * green slice of 100 fills the ring so the chart is not empty.
	 */
	private void pieData() {

		List<SliceValue> values = new ArrayList<SliceValue>();
		SliceValue sliceValueGreen = new SliceValue(pieNormal, getResources().getColor(R.color.report_green));
		SliceValue sliceValueYellow = new SliceValue(pieLow, getResources().getColor(R.color.report_yellow));
		SliceValue sliceValueOrange = new SliceValue(pieHigh, getResources().getColor(R.color.report_orange));

		if (pieNormal == 0 && pieLow == 0 && pieHigh == 0) {
			sliceValueGreen = new SliceValue(100, getResources().getColor(R.color.report_green));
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
		// The center circle is turned on whatever the hasCenterCircle field holds, and its first
		// line shows pieTotal above the unit "次".
		data.setHasCenterCircle(true);

		data.setCenterText1("" + pieTotal);
		data.setCenterText1FontSize(32);
		data.setCenterText2("次");
		data.setCenterText2FontSize(14);
		data.setCenterText2Color(getResources().getColor(R.color.bottom_inactive_color));
		mPieChartView.setPieChartData(data);
	}

	/**
	 * Reads startDate and endDate as they stand and takes the token from SharePref. The response
	 * goes to a new RRes instance.
	 */
	private void requestData() {
		GetSportEnergyByDayReqBean req = new GetSportEnergyByDayReqBean();
		req.setCustomerMobile(toChatUsername);
		req.setStartDate(startDate);
		req.setEndDate(endDate);
		req.setToken(new SharePref(mContext).getToken());
		new RecordHR(new RRes(), getActivity()).reqGetSportEnergyByDay(getActivity(), tag, req);
	}

	@SuppressLint("SimpleDateFormat")
	public String refFormatNowDate() {
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
		endDate = sdFormatter.format(nowTime);
		return endDate;
	}

	@Override
	protected void lazyLoad() {

		// Runs only once the views are ready, the fragment is visible and no load has finished
		// yet.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		// The background step sets the dates from currentSelectDate. It then posts the day count
		// as the message code to mHandler, which checks the matching radio button. Checking a
		// button fires the checked-change listener, which sets the dates again and calls
		// requestData.
		AsyncTask<Void, Integer, Boolean> mTask = new AsyncTask<Void, Integer, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {

				if (currentSelectDate == 0) {
					refFormatNowDate();
					startDate = endDate;
					mHandler.sendEmptyMessage(0);

				} else if (currentSelectDate == 7) {
					Date d;// 默认选中7天前
					SimpleDateFormat sdf;

					refFormatNowDate();
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c7 = Calendar.getInstance();
					c7.add(Calendar.DATE, -7); // 日期减7
					d = c7.getTime();
					startDate = sdf.format(d);
					mHandler.sendEmptyMessage(7);
				} else if (currentSelectDate == 30) {
					Date d;
					SimpleDateFormat sdf;
					refFormatNowDate();
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c30 = Calendar.getInstance();
					c30.add(Calendar.DATE, -30); // 日期减30
					d = c30.getTime();
					startDate = sdf.format(d);
					mHandler.sendEmptyMessage(30);

				} else if (currentSelectDate == 90) {
					Date d;
					SimpleDateFormat sdf;
					refFormatNowDate();
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c90 = Calendar.getInstance();
					c90.add(Calendar.DATE, -90); // 日期减90
					d = c90.getTime();
					startDate = sdf.format(d);
					mHandler.sendEmptyMessage(90);

				}

				requestData();
				return true;
			}

			@Override
			protected void onPostExecute(Boolean isSuccess) {
				super.onPostExecute(isSuccess);
				// doInBackground always returns true, so this branch always marks the fragment as
				// loaded.
				if (isSuccess) {
					mHasLoadedOnce = true;
				} else {
					mHasLoadedOnce = false;
				}
			}

		};
		mTask.execute();
	}

	/**
	 * Maps message codes 0, 7, 30 and 90 to the radio button for that range; other codes do
	 * nothing.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(android.os.Message msg) {
			// The default dispatch runs first, then the code selects the button.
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

			default:
				break;
			}
		};

	};

	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;
	@ViewInject(R.id.tv_low_count)
	private TextView tv_low_count;
	@ViewInject(R.id.tv_high_count)
	private TextView tv_high_count;
	@ViewInject(R.id.tv_noraml_count)
	private TextView tv_noraml_count;
	@ViewInject(R.id.tv_tips)
	private TextView tv_tips; // 提示

	/**
	 * Receives the sport-energy response and turns it into the list, the counters, the tip and the
	 * chart counts.
	 */
	class RRes extends RecordInterface {
		@Override
		public void getSportEnergyByDaySuccess(GetSportEnergyByDayResbean resbean) {
			super.getSportEnergyByDaySuccess(resbean);
			int countNormal = 0, countLow = 0, countHigh = 0, countTotal = 0;
			try {
				// The loop below indexes resbean.getSportList() with the adapter's count as its
				// bound.
				da.appendData(resbean.getSportList(), true);

				for (int i = 0; i < da.getCount(); i++) {

					String perData = resbean.getSportList().get(i).getEnergy();
					double tarData = resbean.getTargetHeat();
					// An empty energy string is skipped and counted in none of the groups. Example
					// with target 300: 250 is low, 330 is normal (at most 360, that is 300 × 1.2),
					// and 400 is high.
					double per = perData.isEmpty() ? 0 : Float.parseFloat(perData);

					if (!perData.isEmpty()) {
						if (per < tarData) {
							countLow++;
						} else if (per > tarData * 1.2f) {
							countHigh++;
						} else {
							countNormal++;
						}
					}

				}

				// The total counts only records with energy, so it can be smaller than the list
				// size.
				countTotal = countHigh + countLow + countNormal;
				pieNormal = countNormal;
				pieHigh = countHigh;
				pieLow = countLow;
				pieTotal = countTotal;

				tv_low_count.setText(countLow + "");
				tv_high_count.setText(countHigh + "");
				tv_noraml_count.setText(countNormal + "");

				// High takes priority: any high record gives the "too much" tip even when low
				// records also exist.
				if (pieHigh != 0) {
					tv_tips.setText("您的运动量偏多,可适当降低运动时长或运动频次,必要时可咨询智糖专家!");
				} else if (pieHigh == 0 && pieLow != 0) {
					tv_tips.setText("您的运动量偏少,需适当增加运动,必要时可咨询智糖专家!");
				} else {
					tv_tips.setText("您的运动量正常,继续保持!");
				}

			} finally {

				// Runs even if parsing throws. In that case the pie fields keep their earlier
				// values, and the chart is redrawn from them.
				da.notifyDataSetChanged();

				pieData();
			}

		}

		/**
		 * Failures are ignored, so the list, counters and chart keep showing the previous range.
		 */
		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

	}

}
