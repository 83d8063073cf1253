/*
 * Shows one patient's blood glucose records for a chosen period (today, or the last 7, 30 or 90
 * days) as a list, as low/normal/high counts with a tip, and as a pie chart. onCreateView reads
 * the patient id and starting period from the arguments, builds the date range and calls
 * requestData. RecordHR sends the request and reports back through the inner RRes callback, which
 * fills the adapter, counts each reading against fixed thresholds and then calls pieData. The
 * startDate/endDate and pie* fields are shared state that the radio group, the request and the
 * callback pass along in that order. A scroll listener moves the ll_header view between two
 * containers once the scroll passes view_line0.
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
import com.org.bestcandy.candydoctor.ui.chat.adapter.XueTangListAdapter;
import com.org.bestcandy.candydoctor.ui.record.RecordInterface;
import com.org.bestcandy.candydoctor.ui.record.handrequest.RecordHR;
import com.org.bestcandy.candydoctor.ui.record.request.GetBloodGlucoseRecordReqBean;
import com.org.bestcandy.candydoctor.ui.record.response.GetBloodGlucoseRecordResbean;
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

/**
 * 血糖记录
 */
public class XueTangRecordFragment extends Fragment {
	@ViewInject(R.id.ll_top1)
	private LinearLayout ll_top1;
	@ViewInject(R.id.ll_top2)
	private LinearLayout ll_top2;
	/**
	 * Both hold "yyyy-MM-dd" strings; endDate is set to today by refFormatNowDate, and startDate
	 * is computed from it, so refFormatNowDate has to run before a request is built.
	 */
	private String startDate;
	private String endDate;
	RecordHR recordHR;
	/**
	 * Passed to RecordHR with each request as the request's tag.
	 */
	private static final String tag = XueTangRecordFragment.class
			.getSimpleName();
	private DataAdapter dataAdapter;
	private View rootView;
	@ViewInject(R.id.lv_inoutcome)
	private MyListView lv_inoutcome;
	@ViewInject(R.id.rb_month)
	private RadioButton rb_month;
	@ViewInject(R.id.rb_week)
	private RadioButton rb_week;
	@ViewInject(R.id.rb_quarter)
	private RadioButton rb_quarter;
	@ViewInject(R.id.rg_times)
	private RadioGroup rg_times;
	@ViewInject(R.id.rb_tody)
	private RadioButton rb_tody;
	@ViewInject(R.id.view_line0)
	private View view_line0;
	/**
	 * Bottom edge of view_line0 in pixels, refreshed on every global layout; the scroll listener
	 * compares scrollY with it to decide where ll_header sits.
	 */
	private int topTitle;
	@ViewInject(R.id.ll_header)
	private LinearLayout ll_header;
	 @ViewInject(R.id.rl_report_form)
	 private RelativeLayout rl_report_form;
    @ViewInject(R.id.rl_report_comment)
    private RelativeLayout rl_report_comment;
    private PieChartView mPieChartView;
    private PieChartData data;
    /**
     * Of these flags, pieData reads only hasLabels, hasLabelForSelected and hasLabelsOutside, to
     * set label display; the center circle and its texts are set there directly.
     */
    private boolean hasLabels = false;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;
    /**
     * Written by getBloodGlucoseRecordSuccess just before it calls pieData, which reads them to
     * build slices and the center total.
     */
    private int pieNormal=0;
    private int pieLow=0;
    private int pieHigh=0;
    private int pieTotal=0;
    @ViewInject(R.id.tv_noraml_count)
    private TextView tv_noraml_count;
    @ViewInject(R.id.tv_high_count)
    private TextView tv_high_count;
    @ViewInject(R.id.tv_low_count)
    private TextView tv_low_count;
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;
    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;
    @ViewInject(R.id.hovering_scrollview)
    private HoveringScrollView hovering_scrollview;
    @ViewInject(R.id.ll_chart)
    private LinearLayout ll_chart;
    /**
     * Taken from the "userId" argument and sent as the customer mobile in every request.
     */
    private String toChatUsername="";
    /**
     * Number of days back the range starts; only 0, 7, 30 and 90 are handled in onCreateView, and
     * any other value leaves both dates unset when the first request goes out.
     */
    private int currentSelectDate = 7;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept, so a recreated view hierarchy reuses the same rootView
        // instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_xuetang_record,
                    container, false);
        }
        // Binds every @ViewInject field to its view inside rootView; the listeners and the request
        // below need these fields, so this must come first.
        ViewUtils.inject(this, rootView);
        // Needs arguments to be set on the fragment; getArguments() returns null when none were
        // supplied.
        toChatUsername = getArguments().getString("userId");
        currentSelectDate = getArguments().getInt("currentSelectDate", 7);
        recordHR = new RecordHR(new RRes(), getActivity());
        mPieChartView = (PieChartView) rootView.findViewById(R.id.pie_chart);
        // Listeners are registered before rg_times.check below, so a check that changes the
        // selection also runs the listener, which builds its own range and requests.
        initialize();
        addListeners();

        // Today only: start and end are the same date, so the range covers a single day.
        if (currentSelectDate == 0) {//今天
            refFormatNowDate();
            startDate = endDate;
            rg_times.check(R.id.rb_tody);
        } else if (currentSelectDate == 7) {
            refFormatNowDate();
            // Calendar.add carries across month and year ends, e.g. subtracting 7 from the 3rd of
            // a month gives a day late in the previous month.
            SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c7 = Calendar.getInstance();
            c7.add(Calendar.DAY_OF_MONTH, -7);
            Date d7 = c7.getTime();
            startDate = sdf7.format(d7);
            rg_times.check(R.id.rb_week);
        } else if (currentSelectDate == 30) {
            refFormatNowDate();
            SimpleDateFormat sdf30 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c30 = Calendar.getInstance();
            c30.add(Calendar.DAY_OF_MONTH, -30);
            Date d30 = c30.getTime();
            startDate = sdf30.format(d30);
            rg_times.check(R.id.rb_month);
        } else if (currentSelectDate == 90) {
            refFormatNowDate();
            SimpleDateFormat sdf90 = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c90 = Calendar.getInstance();
            c90.add(Calendar.DAY_OF_MONTH, -90);
            Date d90 = c90.getTime();
            startDate = sdf90.format(d90);
            rg_times.check(R.id.rb_quarter);
        }
        // Sends the range built above; the reply arrives in RRes.getBloodGlucoseRecordSuccess.
        requestData();
        return rootView;
    }

    private void initialize() {
        // The adapter gets a new XueTangListAdapter row holder from this delegate each time it
        // asks, built with the application context.
        dataAdapter = new DataAdapter(new ViewHolderDelegate() {
            @Override
            public ViewHolder getItemView() {
                return new XueTangListAdapter(ChiSugarApplication
                        .getApplication());
            }
        });
        lv_inoutcome.setAdapter(dataAdapter);
    }

    private void addListeners() {
        rg_times.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case rebuilds the range the same way onCreateView does, requests again,
                // and, when the content is taller than the scroll view, puts ll_header back into
                // ll_top2.
                switch (checkedId) {
                    case R.id.rb_tody:
                        refFormatNowDate();
                        startDate = endDate;
                        requestData();
                        // The getParent check keeps a view from being added to a container it is
                        // already in, which Android rejects.
                        if (hovering_scrollview.getHeight() < rl_content
                                .getHeight()) {
                            if (ll_header.getParent() != ll_top2) {
                                ll_top1.removeView(ll_header);
                                ll_top2.addView(ll_header);
                            }
                        }
                        break;

                    case R.id.rb_week:
                        refFormatNowDate();
                        SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c7 = Calendar.getInstance();
                        c7.add(Calendar.DAY_OF_MONTH, -7);
                        Date d7 = c7.getTime();
                        startDate = sdf7.format(d7);
                        requestData();
                        if (hovering_scrollview.getHeight() < rl_content
                                .getHeight()) {
                            if (ll_header.getParent() != ll_top2) {
                                ll_top1.removeView(ll_header);
                                ll_top2.addView(ll_header);
                            }
                        }
                        break;
                    case R.id.rb_month:
                        refFormatNowDate();
                        SimpleDateFormat sdf30 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c30 = Calendar.getInstance();
                        c30.add(Calendar.DAY_OF_MONTH, -30);
                        Date d30 = c30.getTime();
                        startDate = sdf30.format(d30);
                        requestData();
                        if (hovering_scrollview.getHeight() < rl_content
                                .getHeight()) {
                            if (ll_header.getParent() != ll_top2) {
                                ll_top1.removeView(ll_header);
                                ll_top2.addView(ll_header);
                            }
                        }
                        break;
                    case R.id.rb_quarter:
                        refFormatNowDate();
                        SimpleDateFormat sdf90 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c90 = Calendar.getInstance();
                        c90.add(Calendar.DAY_OF_MONTH, -90);
                        Date d90 = c90.getTime();
                        startDate = sdf90.format(d90);
                        requestData();
                        if (hovering_scrollview.getHeight() < rl_content
                                .getHeight()) {
                            if (ll_header.getParent() != ll_top2) {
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

        hovering_scrollview
                .setOnScrollListener(new HoveringScrollView.OnScrollListener() {
                    @Override
                    public void onScroll(int scrollY) {
                        // Once the scroll reaches the bottom of view_line0, ll_header moves into
                        // ll_top1; above it, it goes back to ll_top2. The parent checks make
                        // repeated scroll events harmless.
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

        // topTitle is known only after layout, because getBottom is 0 before the view is laid out;
        // this listener updates it each time.
        ViewTreeObserver vto = view_line0.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topTitle = view_line0.getBottom();
            }
        });
    }

    /**
     * 处理饼图数据并展示
     */
    private void pieData() {

        // Builds one slice per non-zero count, so zero categories add no slice: green for normal,
        // yellow for low, orange for high.
        List<SliceValue> values = new ArrayList<SliceValue>();
        SliceValue sliceValueGreen = new SliceValue(pieNormal, getResources().getColor(R.color.report_green));
        SliceValue sliceValueYellow = new SliceValue(pieLow, getResources().getColor(R.color.report_yellow));
        SliceValue sliceValueOrange = new SliceValue(pieHigh, getResources().getColor(R.color.report_orange));

        // With no readings a single green slice of 100 is drawn so the chart is not empty; the
        // center text then shows a total of 0.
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

        // A new PieChartData is built on each call and replaces the chart's previous data.
        data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);

        data.setHasCenterCircle(true);
        // The center shows the total number of readings counted, with "次" as the second line.
        data.setCenterText1(pieTotal + "");
        data.setCenterText1FontSize(32);
        data.setCenterText2("次");
        data.setCenterText2FontSize(14);
        data.setCenterText2Color(getResources().getColor(R.color.bottom_inactive_color));

        mPieChartView.setPieChartData(data);
    }

    /**
     * Builds the request from the patient id, the stored token and the current startDate/endDate;
     * the reply comes back through RRes.
     */
    private void requestData() {
        GetBloodGlucoseRecordReqBean reqbean = new GetBloodGlucoseRecordReqBean();
        reqbean.setCustomerMobile(toChatUsername);
        reqbean.setToken(new SharePref(getActivity()).getToken());
        reqbean.setStartDate(startDate);
        reqbean.setEndDate(endDate);
        recordHR.reqGetBloodGlucoseRecord(getActivity(), tag, reqbean);
    }
    /**
     * Sets endDate to today's date in "yyyy-MM-dd" as well as returning it; callers rely on the
     * side effect.
     */
    public String refFormatNowDate() {
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
        endDate = sdFormatter.format(nowTime);
        return endDate;
    }
    /**
     * Callback object handed to RecordHR; only the success path updates the views.
     */
    class RRes extends RecordInterface {
        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }
        @Override
        public void getBloodGlucoseRecordSuccess(
                GetBloodGlucoseRecordResbean bean) {
            super.getBloodGlucoseRecordSuccess(bean);
            // recordList refers to the list the bean returns; that list is reversed in place and
            // handed to the adapter before the counting loop reads it.
            List<GetBloodGlucoseRecordResbean.RecordList> recordList = bean.getRecordList();
            Collections.reverse(bean.getRecordList());
            dataAdapter.appendData(bean.getRecordList(), true);
            int countNormal = 0;
            int countLow = 0;
            int countHigh = 0;
            int countTotal = 0;
            // The loop runs to the adapter's count and reads that many entries from recordList.
            // Each of the nine readings per entry is skipped when empty and otherwise parsed as a
            // float, and a non-numeric string makes parseFloat throw.
            for (int i = 0; i < dataAdapter.getCount(); i++) {
                String dawn = recordList.get(i).getDawnValue();
                String bBreakfast = recordList.get(i).getBeforeBreakfastValue();
                String aBreakfast = recordList.get(i).getAfterBreakfastValue();
                String bLunch = recordList.get(i).getBeforeLunchValue();
                String aLunch = recordList.get(i).getAfterLunchValue();
                String bDinner = recordList.get(i).getBeforeDinnerValue();
                String aDinner = recordList.get(i).getAfterDinnerValue();
                String bed = recordList.get(i).getBedtimeValue();
                String random = recordList.get(i).getRandomValue();

                // Fasting-type and after-meal readings count as low below 3.9 and high above 10;
                // the boundaries count as normal, e.g. 3.9 and 10.0 are normal, 10.1 is high.
                if (!dawn.isEmpty()) {
                    if (Float.parseFloat(dawn) < 3.9) {
                        countLow += 1;
                    } else if (Float.parseFloat(dawn) > 10) {
                        countHigh += 1;
                    } else {
                        countNormal += 1;
                    }
                }
                // Before-meal readings use a stricter upper bound of 7, so 7.5 counts as high here
                // but as normal for an after-meal value.
                if (!bBreakfast.isEmpty()) {
                    if (Float.parseFloat(bBreakfast) < 3.9) {
                        countLow += 1;
                    } else if (Float.parseFloat(bBreakfast) > 7) {
                        countHigh += 1;
                    } else {
                        countNormal += 1;
                    }
                }
                if (!aBreakfast.isEmpty()) {
                    if (Float.parseFloat(aBreakfast) < 3.9) {
                        countLow += 1;
                    } else if (Float.parseFloat(aBreakfast) > 10) {
                        countHigh += 1;
                    } else {
                        countNormal += 1;
                    }
                }
                if (!bLunch.isEmpty()) {
                    if (Float.parseFloat(bLunch) < 3.9) {
                        countLow += 1;
                    } else if (Float.parseFloat(bLunch) > 7) {
                        countHigh += 1;
                    } else {
                        countNormal += 1;
                    }
                }
                if (!aLunch.isEmpty()) {
                    if (Float.parseFloat(aLunch) < 3.9) {
                        countLow += 1;
                    } else if (Float.parseFloat(aLunch) > 10) {
                        countHigh += 1;
                    } else {
                        countNormal += 1;
                    }
                }
                if (!bDinner.isEmpty()) {
                    if (Float.parseFloat(bDinner) < 3.9) {
                        countLow += 1;
                    } else if (Float.parseFloat(bDinner) > 7) {
                        countHigh += 1;
                    } else {
                        countNormal += 1;
                    }
                }
                if (!aDinner.isEmpty()) {
                    if (Float.parseFloat(aDinner) < 3.9) {
                        countLow += 1;
                    } else if (Float.parseFloat(aDinner) > 10) {
                        countHigh += 1;
                    } else {
                        countNormal += 1;
                    }
                }
                if (!bed.isEmpty()) {
                    if (Float.parseFloat(bed) < 3.9) {
                        countLow += 1;
                    } else if (Float.parseFloat(bed) > 10) {
                        countHigh += 1;
                    } else {
                        countNormal += 1;
                    }
                }
                if (!random.isEmpty()) {
                    if (Float.parseFloat(random) < 3.9) {
                        countLow += 1;
                    } else if (Float.parseFloat(random) > 10) {
                        countHigh += 1;
                    } else {
                        countNormal += 1;
                    }
                }
            }
            // Every non-empty reading lands in exactly one category, so the total equals the
            // number of readings counted.
            countTotal = countHigh + countLow + countNormal;

            pieNormal = countNormal;
            pieHigh = countHigh;
            pieLow = countLow;
            pieTotal = countTotal;

            tv_low_count.setText(countLow + "");
            tv_high_count.setText(countHigh + "");
            tv_noraml_count.setText(countNormal + "");

            // The tip reports good control only when no reading is low or high, including when
            // there are no readings.
            if (pieHigh == 0 && pieLow == 0) {
                tv_tips.setText("您的血糖控制正常,继续保持!");
            } else {
                tv_tips.setText("您的血糖控制不稳定,需加强自我管理,包括运动,饮食,用药,必要时可咨询智糖专家!");
            }

            // The adapter is refreshed before the pie is redrawn; pieData depends on the pie*
            // fields set just above.
            dataAdapter.notifyDataSetChanged();
            pieData();
        }
    }


}
