/*
 * Shows one user's height and weight history for a chosen window (today, or the last 7, 30 or 90
 * days) as a list, a three-way BMI count and a pie chart. A radio button sets endDate to today and
 * startDate back from it, then requestData sends both with the userId argument and token through
 * RecordHR. Replies come back to the inner RRes callback, which fills the adapter, tallies low,
 * normal and high BMI into the pie fields, writes the counts and a tip, and redraws the chart
 * through pieData. Separately, scroll callbacks move the header between two containers so it
 * hovers once the page scrolls past a divider line.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.org.bestcandy.candydoctor.ui.chat.adapter.BMIListAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.DataAdapter;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolder;
import com.org.bestcandy.candydoctor.ui.chat.adapter.ViewHolderDelegate;
import com.org.bestcandy.candydoctor.ui.record.RecordInterface;
import com.org.bestcandy.candydoctor.ui.record.handrequest.RecordHR;
import com.org.bestcandy.candydoctor.ui.record.request.GetHeightWeightRecordReqBean;
import com.org.bestcandy.candydoctor.ui.record.response.GetHeightWeightRecordResbean;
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

public class BmiRecordFragment extends BFragment {
    private static final String tag=BmiRecordFragment.class.getSimpleName();

    @ViewInject(R.id.view_line0)
    private View view_line0;
    @ViewInject(R.id.ll_chart)
    private LinearLayout ll_chart;

    @ViewInject(R.id.rg_times)
    private RadioGroup rg_times;
    @ViewInject(R.id.rb_tody)
    private RadioButton rb_tody;//今日按钮

    private DataAdapter dataAdapter;
    @ViewInject(R.id.lv_inoutcome)
    private MyListView lv_inoutcome;
    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;

    @ViewInject(R.id.rb_week)
    private RadioButton rb_week;//一周按钮
    @ViewInject(R.id.rb_month)
    private RadioButton rb_month;//一月按钮

    @ViewInject(R.id.rb_quarter)
    private RadioButton rb_quarter;//一个季度按钮

    private PieChartView mPieChartView;
    private PieChartData data;

    @ViewInject(R.id.tv_noraml_count)
    private TextView tv_noraml_count;
    @ViewInject(R.id.tv_low_count)
    private TextView tv_low_count;
    @ViewInject(R.id.tv_high_count)
    private TextView tv_high_count;
    @ViewInject(R.id.rl_report_comment)
    private RelativeLayout rl_report_comment;
    @ViewInject(R.id.rl_report_form)
    private RelativeLayout rl_report_form;
    @ViewInject(R.id.ll_header)
    private LinearLayout ll_header;

    @ViewInject(R.id.ll_top1)
    private LinearLayout ll_top1;

    @ViewInject(R.id.ll_top2)
    private LinearLayout ll_top2;

    @ViewInject(R.id.hovering_scrollview)
    private HoveringScrollView hovering_scrollview;
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;

    /**
     * Bottom edge of view_line0 in pixels, refreshed on every global layout; it stays 0 until the
     * first layout pass, so until then any scroll position counts as past the divider.
     */
    private int topTitle;

    /**
     * Set in onCreateView once views are injected, so lazyLoad never requests before the list, the
     * adapter and RecordHR exist.
     */
    private boolean isPrepared = false;
    /**
     * Becomes true after the first lazy load, so later visibility changes do not fetch the default
     * "today" range again.
     */
    private boolean mHasLoadedOnce = false;

    private boolean hasLabels = false;                   // 是否显示饼图上的标签
    private boolean hasLabelsOutside = false;        // 是否饼图各部分边缘显示标签
    private boolean hasCenterCircle = false;          // 饼图内部大圆
    private boolean hasCenterText1 = false;            //圆内第一行文字
    private boolean hasCenterText2 = false;            //圆内第二行文字

    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;   // 是否只在选中时显示标签
   private String toChatUsername="";
    /**
     * Written by RRes after each reply and read by pieData; they always hold the tallies from the
     * most recent successful response.
     */
    private int pieNormal=0;
    private int pieLow=0;
    private int pieHigh=0;
    private int pieTotal=0;

    /**
     * Both are "yyyy-MM-dd" strings shared between the range buttons, lazyLoad and requestData;
     * endDate is always refreshed before startDate is derived.
     */
    private String endDate ;
    private String startDate;
    RecordHR recordHR;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bmi_record, container, false);
        ViewUtils.inject(this, view);
        // Requires arguments holding "userId"; this value is later sent as the customer mobile in
        // every request.
        toChatUsername=getArguments().getString("userId");
        recordHR=new RecordHR(new RRes(),getActivity());
        // Must be set before lazyLoad below, or its guard returns without loading.
        isPrepared = true;
        initialize();
        addListeners();
        // Looked up directly rather than injected, before lazyLoad starts a request, so pieData
        // can draw when the reply arrives.
        mPieChartView = (PieChartView) view.findViewById(R.id.pie_chart);
        lazyLoad();
        return view;
    }


    /**
     * 初始化记录列表的适配器
     */

    private void initialize() {
        // The delegate gives the adapter a fresh BMIListAdapter row holder built on the
        // application context, so the rows do not hold this fragment's activity.
        dataAdapter = new DataAdapter(new ViewHolderDelegate() {

            @Override
            public ViewHolder getItemView() {
                return new BMIListAdapter(ChiSugarApplication.getApplication());
            }
        });
        lv_inoutcome.setAdapter(dataAdapter);
    }

    private void addListeners() {
        rg_times.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every branch refreshes endDate first, then derives startDate from it, so a
                // window is always measured back from the current day.
                switch (checkedId) {
                    case R.id.rb_tody:
                        /**
                         * 点击今日，获取当前的系统时间，格式化
                         *
                         * 开始时间=结束时间=当前时间
                         */
                        refFormatNowDate();
                        startDate=endDate;
                        requestData();
                        // Applies only when the content is taller than the scroll view; a header
                        // left in the hovering container by an earlier scroll is put back in its
                        // normal place, and the getParent check keeps it from being added where it
                        // already sits.
                        if (hovering_scrollview.getHeight() <  rl_content.getHeight()){
                            if(ll_header.getParent()!=ll_top2){
                                ll_top1.removeView(ll_header);
                                ll_top2.addView(ll_header);
                            }
                        }
                        break;
                    case R.id.rb_week:
                        /**
                         * 点击一周
                         *
                         * 开始时间=结束时间-7
                         *
                         */

                        refFormatNowDate();
                        // Calendar.getInstance() is the current moment, so subtracting 7 days and
                        // formatting drops the time of day, giving the calendar date a week before
                        // endDate; the 30 and 90 day branches work the same way.
                        SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c7 = Calendar.getInstance();
                        c7.add(Calendar.DATE, -7);
                        Date d7 = c7.getTime();
                        startDate = sdf7.format(d7);
                        requestData();
                        if (hovering_scrollview.getHeight() <  rl_content.getHeight()){
                            if(ll_header.getParent()!=ll_top2){
                                ll_top1.removeView(ll_header);
                                ll_top2.addView(ll_header);
                            }
                        }
                        break;
                    case R.id.rb_month:
                        /**
                         * 点击一个月
                         *
                         * 开始时间=结束时间-30
                         */
                        refFormatNowDate();
                        SimpleDateFormat sdf30 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c30 = Calendar.getInstance();
                        c30.add(Calendar.DATE, -30);
                        Date d30 = c30.getTime();
                        startDate = sdf30.format(d30);
                        requestData();
                        if (hovering_scrollview.getHeight() <  rl_content.getHeight()){
                            if(ll_header.getParent()!=ll_top2){
                                ll_top1.removeView(ll_header);
                                ll_top2.addView(ll_header);
                            }
                        }
                        break;
                    case R.id.rb_quarter:
                        /**
                         * 点击一个季度
                         *
                         * 开始时间=结束时间-90
                         */
                        refFormatNowDate();
                        SimpleDateFormat sdf90 = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar c90 = Calendar.getInstance();
                        c90.add(Calendar.DATE, -90);
                        Date d90 = c90.getTime();
                        startDate = sdf90.format(d90);
                        requestData();
                        if (hovering_scrollview.getHeight() <  rl_content.getHeight()){
                            if(ll_header.getParent()!=ll_top2){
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
                // 滚过分隔线后把头部移到悬停容器，否则放回原位
                if (scrollY >= topTitle) {
                    // Android refuses to add a view that already has a parent, so the header is
                    // moved only when it is not already in the target container; without the
                    // check, every scroll event would try to add it again.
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
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Reading the bottom after layout gives the real position; reading it in
                // onCreateView would give 0 because nothing has been measured yet.
                topTitle = view_line0.getBottom();
            }
        });
    }

    /**
     * 根据正常、偏低、偏高的次数生成饼图，次数为0的部分不显示；
     * 都为0时显示一个完整的绿色圆。
     */
    private void pieData() {
        // 定义饼图
        List<SliceValue> values = new ArrayList<SliceValue>();
        // 第1个部分
        SliceValue sliceValueGreen = new SliceValue(pieNormal, getResources().getColor(R.color.report_green));
        // 第2个部分
        SliceValue sliceValueYellow = new SliceValue(pieLow, getResources().getColor(R.color.report_yellow));
        // 第3个部分
        SliceValue sliceValueOrange = new SliceValue(pieHigh, getResources().getColor(R.color.report_orange));
        Log.e("countTime","countTime and pieNormal :"+pieNormal+"pieLow : "+pieLow+"pieHigh : "+pieHigh);
        // With no records a single 100-valued green slice draws a full circle, since a chart with
        // no slices would show nothing.
        if(pieNormal==0 && pieLow==0 && pieHigh==0 ) // 都没有记录
        {
            sliceValueGreen=new SliceValue(100, getResources().getColor(R.color.report_green));
            values.add(sliceValueGreen);
        }
        else if(pieNormal==0 &&pieLow!=0&& pieHigh!=0) // 只有偏低和偏高
        {
            values.add(sliceValueYellow);
            values.add(sliceValueOrange);
        }else if(pieNormal!=0 &&pieLow==0&& pieHigh!=0) // 只有正常和偏高
        {
            values.add(sliceValueGreen);
            values.add(sliceValueOrange);
        }
        else if(pieNormal!=0 &&pieLow!=0&& pieHigh==0) // 只有正常和偏低
        {
            values.add(sliceValueGreen);
            values.add(sliceValueYellow);

        }
        else if(pieNormal==0 &&pieLow==0&& pieHigh!=0) // 只有偏高
        {
            values.add(sliceValueOrange);
        }
        else if(pieNormal==0 &&pieLow!=0&& pieHigh==0) // 只有偏低
        {
            values.add(sliceValueYellow);
        }
        else if(pieNormal!=0 &&pieLow==0&& pieHigh==0) // 只有正常
        {
            values.add(sliceValueGreen);
        }
        else  // 三种都有
        {
            values.add(sliceValueGreen);
            values.add(sliceValueYellow);
            values.add(sliceValueOrange);
        }


        // 将数据显示添加到饼图上
        data = new PieChartData(values);

        data.setHasLabels(hasLabels);                   // 是否显示饼图上的标签
        data.setHasLabelsOnlyForSelected(hasLabelForSelected); // 是否只在选中时显示标签
        data.setHasLabelsOutside(hasLabelsOutside); // 是否饼图各部分边缘显示标签

        // The center circle is always turned on here, whatever hasCenterCircle holds, so the total
        // and its unit "次" sit in a ring.
        data.setHasCenterCircle(true);
        data.setCenterText1(""+ pieTotal); // 圆内第一行文字
        data.setCenterText1FontSize(32);              // 第一行字体

        data.setCenterText2("次");
        data.setCenterText2FontSize(14);
        data.setCenterText2Color(getResources().getColor(R.color.bottom_inactive_color));

        // Replacing the chart data redraws the whole chart, so each reply fully replaces the
        // previous pie.
        mPieChartView.setPieChartData(data);

    }


    /**
     * 获取身高体重历史
     */
    private void requestData() {

        // The reply does not arrive here; RecordHR calls back into RRes, whose success handler
        // updates the list and the chart.
        GetHeightWeightRecordReqBean rBean = new GetHeightWeightRecordReqBean();
        rBean.setCustomerMobile(toChatUsername);
        rBean.setStartDate(startDate);
        rBean.setEndDate(endDate);
        // A new SharePref is read on every request, so the current stored token is sent each time.
        rBean.setToken(new SharePref(getActivity()).getToken());
        recordHR.reqGetHeightWeightRecord(getActivity(), tag, rBean);
    }
    /**
     * Besides returning today's date, this overwrites endDate, which the range buttons and
     * lazyLoad rely on before they derive startDate.
     */
    public String refFormatNowDate() {
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
        endDate = sdFormatter.format(nowTime);
        return endDate;
    }
    @Override
    protected void lazyLoad() {
        // Loads only when the views are ready, the fragment is visible, and no earlier load has
        // run.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        new AsyncTask<Void, Integer, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                /**
                 * 默认查询今日，获取当前的系统时间，格式化
                 *
                 * 开始时间=结束时间=当前时间
                 */
                refFormatNowDate();
                startDate=endDate;
                requestData();
                // Always returns true, so onPostExecute sets mHasLoadedOnce after the first run.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean isSuccess) {
                super.onPostExecute(isSuccess);
                if (isSuccess) {
                    mHasLoadedOnce = true;
                }
                else {
                    mHasLoadedOnce = false;
                }
            }
        }.execute();
    }

    class RRes extends RecordInterface{
        @Override
        public void getHeightWeightRecordSuccess(GetHeightWeightRecordResbean resbean) {
            super.getHeightWeightRecordSuccess(resbean);
            Log.e("countTime" ,"countTime and getHeightWeightRecordSuccess");
            // The new record list is handed to the adapter before tallying, because the loop below
            // takes its bound from the adapter's count.
            dataAdapter.appendData(resbean.getRecordList(),true);
            int countNormal = 0;
            int countLow = 0;
            int countHigh = 0;
            for (int i = 0; i < dataAdapter.getCount(); i++) {
                String bmi = resbean.getRecordList().get(i).getBmi();
                // Records with an empty BMI string are skipped, so they appear in the list but in
                // none of the three counts or the total.
                if (!bmi.isEmpty()) {
                    float bmiFt = Float.parseFloat(bmi);
                    // Below 18.5 counts as low and above 24 as high; 18.5 through 24 inclusive is
                    // normal, so "24" is normal, "24.1" is high and "18.4" is low.
                    if (bmiFt < 18.5) {
                        countLow++;
                    } else if (bmiFt > 24) {
                        countHigh++;
                    } else {
                        countNormal++;
                    }
                }
            }
            // The total is the sum of the three tallies rather than the list size, so skipped
            // empty entries do not raise the center number.
            int countTotal = countHigh + countLow + countNormal;
            pieNormal=countNormal;
            pieHigh=countHigh;
            pieLow=countLow;
            pieTotal=countTotal;
            tv_low_count.setText(countLow + "");// 偏轻几次
            tv_high_count.setText(countHigh + "");// 偏重几次
            tv_noraml_count.setText(countNormal + "");//正常几次
            // A high count outranks a low one; counts of 1 low and 1 high show the overweight tip,
            // and with no records at all the normal tip is shown.
            if(pieHigh!=0){//偏胖
                tv_tips.setText("您的体重偏重,需适当增加运动,并调配营养饮食,必要时可咨询康源专家!");
            }else //偏瘦
                if(pieHigh==0&&pieLow!=0){
                    tv_tips.setText("您的体重偏轻,需适当增加营养饮食,必要时可咨询康源专家!");
                }
                else {//正常

                    tv_tips.setText("您的体重控制正常,继续保持!");
                }


            // Refreshes the list first and then the chart, which reads the pie fields set above.
            dataAdapter.notifyDataSetChanged();
            pieData();
        }

        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }
    }
}
