/*
 * Shows one customer's diet records for a chosen period (today, or the last 7, 30 or 90 days) as a
 * list, three count labels, a tip and a pie chart. Picking a period sets endDate to today and
 * startDate back by that many days, then sends a request. The RRes callback sorts each entry
 * against the target heat into low, normal or high, stores the counts and redraws the chart. On
 * first visible load, lazyLoad works out the dates on a background thread and posts a message
 * whose handler checks the matching radio button, which in turn triggers the request. A header
 * view moves between two containers depending on how far the view has scrolled.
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
import com.org.bestcandy.candydoctor.ui.chat.adapter.FoodListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolder;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolderDelegate;
import com.org.bestcandy.candydoctor.ui.record.RecordInterface;
import com.org.bestcandy.candydoctor.ui.record.handrequest.RecordHR;
import com.org.bestcandy.candydoctor.ui.record.request.GetDietEnergyByDayReqBean;
import com.org.bestcandy.candydoctor.ui.record.response.GetDietEnergyByDayResbean;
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

public class FoodRecordFragment extends BFragment {

	/**
	 * Passed as the request tag to reqGetDietEnergyByDay.
	 */
	public static final String tag = FoodRecordFragment.class.getSimpleName();

	@ViewInject(R.id.hovering_scrollview)
	private HoveringScrollView hovering_scrollview;

	@ViewInject(R.id.ll_chart)
	private LinearLayout ll_chart;
	@ViewInject(R.id.rb_month)
	private RadioButton rb_month;
	@ViewInject(R.id.rb_quarter)
	private RadioButton rb_quarter;
	@ViewInject(R.id.rb_tody)
	private RadioButton rb_tody;
	@ViewInject(R.id.rb_week)
	private RadioButton rb_week;
	@ViewInject(R.id.rg_times)
	private RadioGroup rg_times;
	@ViewInject(R.id.lv_inoutcome)
	private MyListView lv_inoutcome;
	@ViewInject(R.id.tv_low_count)
	private TextView tv_low_count;
	@ViewInject(R.id.tv_noraml_count)
	private TextView tv_noraml_count;
	@ViewInject(R.id.tv_high_count)
	private TextView tv_high_count;
	@ViewInject(R.id.tv_tips)
	private TextView tv_tips;
	@ViewInject(R.id.view_line0)
	private View view_line0;
	@ViewInject(R.id.rl_content)
	private RelativeLayout rl_content;
	@ViewInject(R.id.ll_header)
	private LinearLayout ll_header;
	@ViewInject(R.id.ll_top1)
	private LinearLayout ll_top1;
	@ViewInject(R.id.ll_top2)
	private LinearLayout ll_top2;

	/**
	 * Bottom edge in pixels of view_line0, refreshed on every global layout; it is the scroll
	 * position at which the header moves to ll_top1.
	 */
	private int topTitle;

	/**
	 * isPrepared is set in onCreateView; mHasLoadedOnce is set once the lazyLoad task finishes,
	 * and after that lazyLoad does nothing.
	 */
	private boolean isPrepared = false;
	private boolean mHasLoadedOnce = false;

	/**
	 * Label options passed to PieChartData in pieData; the center circle is switched on there
	 * directly rather than through hasCenterCircle.
	 */
	private boolean hasLabels = false;
	private boolean hasLabelsOutside = false;
	private boolean hasCenterCircle = false;
	private boolean hasCenterText1 = false;
	private boolean hasCenterText2 = false;
	private boolean isExploded = false;
	private boolean hasLabelForSelected = false;

	/**
	 * Counts from the latest response, written by RRes and read by pieData; pieTotal becomes the
	 * chart's center text.
	 */
	private int pieNormal = 0;
	private int pieLow = 0;
	private int pieHigh = 0;
	private int pieTotal = 0;

	private PieChartData data;

	/**
	 * Taken from the "userId" argument and sent as the customer mobile in each request.
	 */
	private String toChatUsername = "";

	private DataAdapter dataAdapter;
	private PieChartView mPieChartView;
	private Context mContext;

	/**
	 * Strings in yyyy-MM-dd format, shared by the radio listener, the lazyLoad background thread
	 * and requestData, which reads whatever values they hold when it is called.
	 */
	private String endDate;
	private String startDate;

	/**
	 * Period in days from the arguments, default 7; lazyLoad acts only on 0, 7, 30 or 90.
	 */
	private int currentSelectDate = 7;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Injection has to run before initialize and addListeners, because both use the
		// @ViewInject fields.
		View view = inflater.inflate(R.layout.fragment_sport_record, container,
				false);
		ViewUtils.inject(this, view);
		mContext = getActivity();
		// Needs the fragment arguments to be set, since getArguments returns null when none were
		// supplied.
		toChatUsername = getArguments().getString("userId");
		currentSelectDate = getArguments().getInt("currentSelectDate", 7);

		isPrepared = true;
		initialize();
		addListeners();
		// Looked up before lazyLoad, because the response callback draws into it through pieData.
		mPieChartView = (PieChartView) view.findViewById(R.id.pie_chart);
		lazyLoad();

		return view;
	}

	/**
	 * 初始化控件和参数
	 */
	private void initialize() {
		// Each list row holder is a FoodListAdapter built with the application context.
		dataAdapter = new DataAdapter(new ViewHolderDelegate() {
			@Override
			public ViewHolder getItemView() {
				return new FoodListAdapter(ChiSugarApplication.getApplication());
			}
		});
		lv_inoutcome.setAdapter(dataAdapter);
	}

	/**
	 * 添加监听
	 */
	private void addListeners() {
		rg_times.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every case first sets endDate to today; "today" then copies it into startDate,
				// so the request covers a single date.
				switch (checkedId) {
				case R.id.rb_tody:
					refFormatNowDate();

					startDate = endDate;
					requestData();
					// When the content is taller than the scroll view, the header goes back into
					// ll_top2. The early return only skips moving it, because the request has
					// already been sent.
					if (hovering_scrollview.getHeight() < rl_content
							.getHeight()) {
						if (ll_header.getParent() == ll_top2) {
							return;
						} else {
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}
					break;
				case R.id.rb_week:
					refFormatNowDate();
					SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c7 = Calendar.getInstance();
					c7.add(Calendar.DATE, -7);
					Date d7 = c7.getTime();
					startDate = sdf7.format(d7);
					requestData();
					if (hovering_scrollview.getHeight() < rl_content
							.getHeight()) {
						if (ll_header.getParent() == ll_top2) {
							return;
						} else {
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
					if (hovering_scrollview.getHeight() < rl_content
							.getHeight()) {
						if (ll_header.getParent() == ll_top2) {
							return;
						} else {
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
					if (hovering_scrollview.getHeight() < rl_content
							.getHeight()) {
						if (ll_header.getParent() == ll_top2) {
							return;
						} else {
							ll_top1.removeView(ll_header);
							ll_top2.addView(ll_header);
						}
					}
					break;
				}

			}
		});
		hovering_scrollview
				.setOnScrollListener(new HoveringScrollView.OnScrollListener() {

					@Override
					public void onScroll(int scrollY) {
						// At or past topTitle the header sits in ll_top1, otherwise in ll_top2.
						// The parent check avoids adding a view that already has a parent, which
						// Android rejects.
						if (scrollY >= topTitle) {
							if (ll_header.getParent() == ll_top1) {
								return;
							} else {
								ll_top2.removeView(ll_header);
								ll_top1.addView(ll_header);
							}
						} else {
							if (ll_header.getParent() == ll_top2) {
								return;
							} else {
								ll_top1.removeView(ll_header);
								ll_top2.addView(ll_header);
							}
						}
					}
				});
		// The listener is never removed, so topTitle follows every relayout.
		ViewTreeObserver vto2 = view_line0.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				topTitle = view_line0.getBottom();
			}
		});
	}

	/**
	 * 设置饼状图
	 */
	private void pieData() {
		// All three slices are built, but only the nonzero ones are added, in green, yellow,
		// orange order; the branches cover each zero/nonzero combination, and the final else means
		// all three are nonzero.
		List<SliceValue> values = new ArrayList<SliceValue>();
		SliceValue sliceValueGreen = new SliceValue(pieNormal,
				getResources().getColor(R.color.report_green));
		SliceValue sliceValueYellow = new SliceValue(pieLow, getResources()
				.getColor(R.color.report_yellow));
		SliceValue sliceValueOrange = new SliceValue(pieHigh, getResources()
				.getColor(R.color.report_orange));
		// With no counts at all, a single green slice of 100 is drawn so the chart is not blank,
		// while the center text still shows pieTotal as 0.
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
		// For example, 3 normal, 1 low and 2 high give the center text "6" above "次".
		data.setCenterText1("" + pieTotal);
		data.setCenterText1FontSize(32);
		data.setCenterText2("次");
		data.setCenterText2FontSize(14);
		data.setCenterText2Color(getResources().getColor(
				R.color.bottom_inactive_color));
		mPieChartView.setPieChartData(data);
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Sends the current startDate and endDate fields, so callers set them first; the token is
		// read from SharePref on each call, and RRes handles the reply.
		GetDietEnergyByDayReqBean req = new GetDietEnergyByDayReqBean();
		req.setCustomerMobile(toChatUsername);
		req.setStartDate(startDate);
		req.setEndDate(endDate);
		req.setToken(new SharePref(mContext).getToken());
		new RecordHR(new RRes(), getActivity()).reqGetDietEnergyByDay(
				getActivity(), tag, req);
	}

	/**
	 * 格式化时间为yyyy-MM-dd
	 */
	public String refFormatNowDate() {
		// Writes endDate as a side effect; callers rely on that and ignore the return value.
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
		endDate = sdFormatter.format(nowTime);
		return endDate;
	}

	@Override
	protected void lazyLoad() {
		// isVisible comes from BFragment; loading happens only after the view exists, while
		// visible, and once.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		// The dates are worked out off the main thread, then a message whose what equals the
		// period asks the handler to check the matching button. That check fires the radio
		// listener, which recomputes the dates and sends the request.
		new AsyncTask<Void, Integer, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// Any other value posts no message, so no button is checked and no request is
				// sent.
				if (currentSelectDate == 0) {
					refFormatNowDate();
					startDate = endDate;
					mHandler.sendEmptyMessage(0);
				} else if (currentSelectDate == 7) {
					refFormatNowDate();
					SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c7 = Calendar.getInstance();
					c7.add(Calendar.DATE, -7);
					Date d7 = c7.getTime();
					startDate = sdf7.format(d7);
					mHandler.sendEmptyMessage(7);
				} else if (currentSelectDate == 30) {
					refFormatNowDate();
					SimpleDateFormat sdf30 = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c30 = Calendar.getInstance();
					c30.add(Calendar.DATE, -30);
					Date d30 = c30.getTime();
					startDate = sdf30.format(d30);
					mHandler.sendEmptyMessage(30);
				} else if (currentSelectDate == 90) {
					refFormatNowDate();
					SimpleDateFormat sdf90 = new SimpleDateFormat("yyyy-MM-dd");
					Calendar c90 = Calendar.getInstance();
					c90.add(Calendar.DATE, -90);
					Date d90 = c90.getTime();
					startDate = sdf90.format(d90);
					mHandler.sendEmptyMessage(90);
				}
				// Always returns true, so mHasLoadedOnce is set after the first run whatever the
				// request's outcome.
				return true;
			}

			@Override
			protected void onPostExecute(Boolean isSuccess) {
				super.onPostExecute(isSuccess);
				if (isSuccess) {
					mHasLoadedOnce = true;
				} else {
					mHasLoadedOnce = false;
				}
			}
		}.execute();
	}

	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that constructs
	 * the fragment; it maps what values 0, 7, 30 and 90 to their radio buttons.
	 */
	private Handler mHandler = new Handler() {
		@Override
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

	/**
	 * Callback for the diet-energy request; it updates the counts, tip, list and chart.
	 */
	class RRes extends RecordInterface {

		@Override
		public void getDietEnergyByDaySuccess(GetDietEnergyByDayResbean resbean) {
			super.getDietEnergyByDaySuccess(resbean);
			try {
				// The rows go to the adapter first, and the loop counts up to
				// dataAdapter.getCount() while indexing resbean.getDietList(), so it depends on
				// the two being the same length.
				dataAdapter.appendData(resbean.getDietList(), true);
				int countNormal = 0;
				int countLow = 0;
				int countHigh = 0;
				for (int i = 0; i < dataAdapter.getCount(); i++) {
					String perData = resbean.getDietList().get(i).getEnergy();
					double tarData = resbean.getTargetHeat();
					// Entries with an empty energy string fall into no band. With targetHeat 2000
					// the normal band is 1800 to 2200 inclusive: 1799 counts as low, 2201 as high.
					if (!perData.isEmpty()) {
						double per = Float.parseFloat(perData);
						if (per < 0.90f * tarData) {
							countLow++;
						} else if (per > 1.10f * tarData) {
							countHigh++;
						} else {
							countNormal++;
						}
					}
				}
				int countTotal = countHigh + countLow + countNormal;
				pieNormal = countNormal;
				pieHigh = countHigh;
				pieLow = countLow;
				pieTotal = countTotal;
				tv_low_count.setText(countLow + "");
				tv_high_count.setText(countHigh + "");
				tv_noraml_count.setText(countNormal + "");
				// Any high count takes priority, then any low count; if neither is present
				// (including no data at all), the "normal" tip is shown.
				if (pieHigh != 0) {
					tv_tips.setText("您的饮食摄入超标,可能会对各健康指标的管理不利,建议咨询禾康专家!");
				} else {
					if (pieHigh == 0 && pieLow != 0) {
						tv_tips.setText("您的饮食摄入不达标,建议咨询禾康专家,获取科学的饮食方式!");
					} else {
						tv_tips.setText("您的饮食摄入正常,继续保持!");
					}
				}
			} finally {
				// Runs even when parsing throws, redrawing with whatever counts are stored; if the
				// failure comes before they are assigned, the previous counts remain, and the
				// exception still propagates.
				dataAdapter.notifyDataSetChanged();
				pieData();
			}
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void onFail(String errorMessage) {
		}

	}
}
