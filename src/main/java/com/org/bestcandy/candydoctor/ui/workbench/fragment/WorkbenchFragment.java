/*
 * Builds the doctor's workbench tab: a blood-glucose pie chart, a message-count badge, an article
 * picture carousel and a set of shortcut buttons that open other screens. The view is inflated and
 * injected in onCreateView, then onViewCreated draws a grey chart, wires the click handlers and
 * sends the first network requests. onResume sends the data requests again and reloads the
 * carousel. Replies arrive on the inner callback classes, which write into fields shared with the
 * fragment, such as the pie counts and the carousel's ADInfo list, and then redraw the matching
 * widgets. Some buttons open a screen directly, while the store, income and warning-tips buttons
 * first ask the server and choose what to show from its reply.
 */
package com.org.bestcandy.candydoctor.ui.workbench.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.cookbookpage.activitys.CookBookActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.activitys.CreditsShopActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.KnowledgeActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.ADInfo;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBeanForAd;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetAllKnowledgeReqBean;
import com.org.bestcandy.candydoctor.ui.person.PersonInterface;
import com.org.bestcandy.candydoctor.ui.person.activitys.MyCashActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.MyJifengActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.ServicePackageListActivity;
import com.org.bestcandy.candydoctor.ui.person.activitys.StoreApplicationActivity;
import com.org.bestcandy.candydoctor.ui.person.handrequest.PersonHR;
import com.org.bestcandy.candydoctor.ui.person.response.GetCertificationStatusResbean;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsDetailActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.ShopActivity;
import com.org.bestcandy.candydoctor.ui.workbench.WorkbenchMissionInterface;
import com.org.bestcandy.candydoctor.ui.workbench.activitys.WorkbenchMessageActivity;
import com.org.bestcandy.candydoctor.ui.workbench.activitys.WorkbenchMissionActivity;
import com.org.bestcandy.candydoctor.ui.workbench.activitys.WorkbenchXueTangActivity;
import com.org.bestcandy.candydoctor.ui.workbench.handrequest.WorkbenchMissionHR;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetAlarmCustomerListReqBean;
import com.org.bestcandy.candydoctor.ui.workbench.request.GetBloodGlucoseStatisticalReqBeanNoPage;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetAbnormalStandardTipsResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetApplyStatusResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetBloodGlucoseStatisticalResbean;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetMessageCountResbean;
import com.org.bestcandy.candydoctor.utils.DialogCallBack;
import com.org.bestcandy.candydoctor.utils.DialogUtil;
import com.org.bestcandy.common.util.view.imageloop.CBPageAdapter;
import com.org.bestcandy.common.util.view.imageloop.ConvenientBanner;
import com.org.bestcandy.common.util.view.imageloop.holder.CBViewHolderCreator;
import com.org.bestcandy.common.util.view.imageloop.listener.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * 工作台fragment
 */
public class WorkbenchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * log tag
     */
    private static final String tag = WorkbenchFragment.class.getSimpleName();
    @ViewInject(R.id.pie_chart)
    private PieChartView mPieChartView;
    /**
     * Chart model that is currently shown: first the grey one built in initView, then replaced by
     * pieData each time statistics arrive.
     */
    private PieChartData data;
    @ViewInject(R.id.workbench_myincome_tv)
    private TextView workbench_myincome_tv;//我的收益
    @ViewInject(R.id.workbench_servicepackage_tv)
    private TextView workbench_servicepackage_tv;//服务包
    @ViewInject(R.id.workbench_myjifen_tv)
    private TextView workbench_myjifen_tv;//我的积分
    @ViewInject(R.id.workbench_integralmall_tv)
    private TextView workbench_integralmall_tv;//积分商城
    @ViewInject(R.id.workbench_message_count__tv)
    private TextView workbench_message_count__tv;//消息数量
    @ViewInject(R.id.cook_food_tv)
    private TextView cook_food_tv;//菜谱
    @ViewInject(R.id.knowledge_tv_tv)
    private TextView knowledge_tv_tv;//知识库
    @ViewInject(R.id.workbench_store_tv)
    TextView workbench_store_tv;//我的商品
    @ViewInject(R.id.xuetang_satuation_layout)
    private RelativeLayout xuetang_satuation_layout;//血糖达标率
    @ViewInject(R.id.my_message_layout)
    private RelativeLayout my_message_layout;//消息
    @ViewInject(R.id.cb_index_picture_carousel)
    private ConvenientBanner mConvenientBanner;//图片轮播
    private WorkbenchMissionHR workbenchMissionHR;
    @ViewInject(R.id.tv_high_count)
    private TextView tv_high_count;//高
    @ViewInject(R.id.tv_noraml_count)
    private TextView tv_noraml_count;//正常
    @ViewInject(R.id.tv_low_count)
    private TextView tv_low_count;//未测量
    private Context mContext;
    LayoutInflater layoutInflater;
    /**
     * Counts copied from the latest blood-glucose statistics reply. pieTotal is shown as the
     * chart's centre number exactly as the server sends it, not as the sum of the other three.
     */
    private int pieNormal = 0;
    private int pieNone = 0;
    private int pieAbnormal = 0;
    private int pieTotal = 0;

    // 数据类型
    public static int MISSION_TYPE_ALARM = 1;
    /**
     * Task-list categories. Only currentMissionType, which starts as MISSION_TYPE_ALARM (1), is
     * used here, as the extra passed to the task screen.
     */
    public static int MISSION_TYPE_INQUIRY = 2;
    public static int MISSION_TYPE_COMMENT = 3;

    // 当前的数据类型 默认为报警
    private static int currentMissionType = MISSION_TYPE_ALARM;
    @ViewInject(R.id.workbench_wrong_tips_iv)
    private ImageView workbench_wrong_tips_iv;
    /**
     * root view
     */
    private View rootView;
    /**
     * Link prefixes tested in the carousel click handler to decide whether an item opens the
     * article page or a goods detail page.
     */
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";
    private static final String SHOP = "shop://";
    /**
     * Page size for the alarm and revisit customer requests, which always ask for page 1.
     */
    int pageSize = 6;
    /**
     * Runs after onCreateView, so mContext and the injected views are already set when initView
     * builds the request helper and initListeners attaches handlers.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListeners();
        initReqData();
    }

    /**
     * The helper must exist before initReqData runs, because every request method calls it. Its
     * WorkbenchMissionRes callbacks receive all replies from workbench requests.
     */
    private void initView() {
        workbenchMissionHR = new WorkbenchMissionHR(new WorkbenchMissionRes(), mContext);
        layoutInflater = LayoutInflater.from(mContext);
        List<SliceValue> values = new ArrayList<>();
        // Three equal grey slices (33 + 33 + 34 = 100) draw a full neutral ring until the first
        // statistics reply calls pieData.
        SliceValue sliceValue1 = new SliceValue(33, getResources().getColor(R.color.color_dfdfdf));
        SliceValue sliceValue2 = new SliceValue(33, getResources().getColor(R.color.color_dfdfdf));
        SliceValue sliceValue3 = new SliceValue(34, getResources().getColor(R.color.color_dfdfdf));
        values.add(sliceValue1);
        values.add(sliceValue2);
        values.add(sliceValue3);
        data = new PieChartData(values);
        mPieChartView.setPieChartData(data);
    }

    /**
     * 查看店铺开通状态
     */
    private void reqGetApplyStatus() {
        // The reply goes to WorkbenchMissionRes.getApplyStatusSuccess, which chooses between the
        // shop and the store application screen.
        OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        workbenchMissionHR.reqGetStoreStatus(mContext, tag, reqBean);
    }

    /**
     * 初始化网络数据
     */
    private void initReqData() {
        // 获取异常提醒的数据
        reqGetAlarmCustomerList();
        // 获取复诊的数据
        reqGetPhysicianVisitsCustomerList();
        // 请求血糖达标率
        reqGetBloodGlucoseStatistical();
        // 获取消息数量
        reqGetMessageCount();
    }

    /**
     * Shared with ADRRes and the carousel: length holds the number of articles in the last banner
     * reply, and infos is the list the carousel pages and click handler read by position.
     */
    private int length = 0;
    private List<ADInfo> infos = new ArrayList<>();
    /**
     * 获取消息数量
     */
    private void reqGetMessageCount() {
        // Only the saved login token is sent; getMessageCountSuccess uses the reply to show or
        // hide the badge.
        OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        workbenchMissionHR.reqGetMessageCount(mContext, tag, reqBean);
    }


    /**
     * 获取血糖统计的数据
     */
    private void reqGetBloodGlucoseStatistical() {
        GetBloodGlucoseStatisticalReqBeanNoPage req = new GetBloodGlucoseStatisticalReqBeanNoPage();
        req.setToken(new SharePref(mContext).getToken());
        // The range covers the last 30 days. The end date is today and the start date is today
        // moved back 30 calendar days, both as yyyy-MM-dd; Calendar.add rolls back across month
        // and year boundaries as needed.
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = sdFormatter.format(nowTime);
        // 计算 30 天前的数据
        SimpleDateFormat sdf30 = new SimpleDateFormat("yyyy-MM-dd");
        // 给定一个日历
        Calendar c30 = Calendar.getInstance();
        // 日历往前推30天
        c30.add(Calendar.DATE, -30);
        // 取日历 30 天前的时间
        Date d30 = c30.getTime();
        // 把时间格式成 yyyy-MM-dd
        String startDate = sdf30.format(d30);
        req.setStartDate(startDate);
        req.setEndDate(endDate);
        // The reply is handled in getBloodGlucoseStatisticalSuccess, which fills the count labels
        // and redraws the pie.
        workbenchMissionHR.reqGetBloodGlucoseStatistical(mContext, tag, req);
    }

    /**
     * 获取血糖为异常时，展示异常提示
     */
    private void reqGetAbnormalStandardTips() {
        // Called only from the warning-icon click. The reply is shown as a dialog by
        // getAbnormalStandardTipsSuccess.
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(mContext).getToken());
        workbenchMissionHR.reqGetAbnormalStandardTips(mContext, tag, req);
    }

    /**
     * 获取血糖异常预警数据
     */
    private void reqGetAlarmCustomerList() {
        // Requests the first page of pageSize (6) alarm customers. The revisit request below
        // builds the same bean and differs only in the helper method it calls.
        GetAlarmCustomerListReqBean req = new GetAlarmCustomerListReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setPageNo(1);
        req.setPageSize(pageSize);
        workbenchMissionHR.reqGetAlarmCustomerList(mContext, tag, req);
    }

    /**
     * 获取复诊提醒数据
     */
    private void reqGetPhysicianVisitsCustomerList() {
        GetAlarmCustomerListReqBean req = new GetAlarmCustomerListReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setPageNo(1);
        req.setPageSize(pageSize);
        workbenchMissionHR.reqGetPhysicianVisitsCustomerList(mContext, tag, req);
    }

    /**
     * Caches the inflated layout in rootView, so a fragment that gets its view created again
     * reuses the same tree instead of inflating it once more.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 为避免重复加载布局文件
        if (rootView == null) {
            // A null parent means the layout is not attached here; the fragment system attaches
            // the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_workbench_layout, null);
        }
        // Injection fills every @ViewInject field from rootView. It runs on each call, so the
        // fields match the cached tree even when it is reused.
        ViewUtils.inject(this, rootView);
        // The activity is stored as mContext before any request helper or SharePref is built in
        // onViewCreated or onResume.
        mContext = getActivity();
        return rootView;
    }

    /**
     * Refreshes the four workbench requests and reloads the carousel each time the tab comes back
     * to the foreground, so counts and pictures reflect the server's current state.
     */
    @Override
    public void onResume() {
        initReqData();
        // Category "7" is passed as it stands to the banner request.
        requestBannerData1("7");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every listed view routes to this fragment's onClick, which switches on the view id. The task
     * button is looked up directly in rootView because it has no injected field.
     */
    private void initListeners() {
        workbench_myincome_tv.setOnClickListener(this);
        workbench_servicepackage_tv.setOnClickListener(this);
        my_message_layout.setOnClickListener(this);
        workbench_wrong_tips_iv.setOnClickListener(this);
        cook_food_tv.setOnClickListener(this);
        knowledge_tv_tv.setOnClickListener(this);
        workbench_store_tv.setOnClickListener(this);
        xuetang_satuation_layout.setOnClickListener(this);
        workbench_integralmall_tv.setOnClickListener(this);
        workbench_myjifen_tv.setOnClickListener(this);
        rootView.findViewById(R.id.workbench_mission_tv).setOnClickListener(this);
    }

    /**
     * 我的收益 -打开我的现金收益页
     * 校验认证状态
     */
    private void reqGetCertificationStatus2() {
        // Before the income screen opens, the user's real-name certification status is asked for
        // with the login token.
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(mContext).getToken());
        // A new PersonHR is built for each click, and it reports to a fresh AuthenticationRRes2.
        PersonHR personHR = new PersonHR(new AuthenticationRRes2(), mContext);
        personHR.reqGetCertificationStatus(mContext, tag, req);
    }

    /**
     * 校验实名认证状态后台回调
     */
    class AuthenticationRRes2 extends PersonInterface {
        /**
         * Status "2" opens the cash income screen. Any other value, or an empty one, shows a
         * dialog whose single button only closes it.
         */
        @Override
        public void getCertificationStatusSuccess(GetCertificationStatusResbean resbean) {
            super.getCertificationStatusSuccess(resbean);
            String status = resbean.getCertificationStatus().getStatus();
            if (!TextUtils.isEmpty(status) && status.equals("2")) {
                Intent intentInCome = new Intent(mContext, MyCashActivity.class);
                startActivity(intentInCome);
            } else {
                // The empty callbacks mean that neither button does anything beyond closing the
                // dialog.
                DialogUtil.showCommonDialog(mContext, new DialogCallBack() {
                    @Override
                    public void doRightBtn() {
                    }
                    @Override
                    public void doLeftBtn() {
                    }
                }, "提示", "您还未认证，无法获取现金收益", "", "我知道了", true).show();
            }
        }

        /**
         * Failures are ignored, so a failed status check gives the user no feedback.
         */
        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }
    }

    /**
     * 类对应布局点击事件处理
     */
    public void onClick(View v) {
        // Buttons marked as needing the server (store, income, warning tips) only send a request
        // here; the screen or dialog follows later from the matching callback.
        switch (v.getId()) {
            case R.id.workbench_store_tv:
                // 申请
                reqGetApplyStatus();
                break;
            case R.id.workbench_myincome_tv:// 我的收益
                reqGetCertificationStatus2();
                break;
            case R.id.workbench_myjifen_tv:// 我的积分
                startActivity(new Intent(mContext, MyJifengActivity.class));
                break;
            case R.id.workbench_integralmall_tv://积分商城
                Intent intentWithdraw = new Intent(mContext, CreditsShopActivity.class);
                mContext.startActivity(intentWithdraw);
                break;
            case R.id.workbench_servicepackage_tv://服务包
                // 已购服务包列表
                Intent intentServicePackage = new Intent(mContext, ServicePackageListActivity.class);
                mContext.startActivity(intentServicePackage);
                break;
            case R.id.my_message_layout://跳转至消息列表
                mContext.startActivity(new Intent(mContext,
                        WorkbenchMessageActivity.class));
                break;
            case R.id.knowledge_tv_tv://跳转至知识库
                startActivity(new Intent(mContext, KnowledgeActivity.class));
                break;
            case R.id.cook_food_tv://跳转至菜谱
                startActivity(new Intent(mContext, CookBookActivity.class));
                break;
            case R.id.xuetang_satuation_layout://跳转至血糖达标率
                Intent intent = new Intent(mContext, WorkbenchXueTangActivity.class);
                // Tells the glucose detail screen to open on the 30-day range, which matches the
                // range the pie chart summarises.
                intent.putExtra("currentSelectDate", 30);
                startActivity(intent);
                break;
            case R.id.workbench_mission_tv:// 我的任务
                // Passes the current task category so the task screen opens on that tab, the alarm
                // category by default.
                startActivity(new Intent(mContext, WorkbenchMissionActivity.class).putExtra("currentMissionType", currentMissionType));
                break;
            case R.id.workbench_wrong_tips_iv:
                // 错误提示按钮
                reqGetAbnormalStandardTips();
            default:
                break;
        }
    }
    /**
     * 饼状图显示
     */
    private void pieData() {
        // Builds one slice per count, with green for normal, grey for not measured and orange for
        // abnormal. Zero-valued slices are left out so the chart shows no empty segments.
        List<SliceValue> values = new ArrayList<>();
        SliceValue sliceValueGreen = new SliceValue(pieNormal, getResources().getColor(R.color.report_green));
        SliceValue sliceValueGray = new SliceValue(pieNone, getResources().getColor(R.color.report_item_gray_bg));
        SliceValue sliceValueOrange = new SliceValue(pieAbnormal, getResources().getColor(R.color.report_orange));
        // 正常率， 异常率， 未测率 全部为 0 ，显示整圆绿色
        if (pieNormal == 0 && pieNone == 0 && pieAbnormal == 0) {
            // With no data at all the ring is drawn fully green at value 100. For example, counts
            // normal 0, none 0, abnormal 0 take this branch.
            sliceValueGreen = new SliceValue(100, getResources().getColor(R.color.report_green));
            values.add(sliceValueGreen);
        } else if (pieNormal == 0 && pieNone != 0 && pieAbnormal != 0) { // 正常率为 0
            values.add(sliceValueGray);
            values.add(sliceValueOrange);
        } else if (pieNormal != 0 && pieNone == 0 && pieAbnormal != 0) { // 未测率为 0
            values.add(sliceValueGreen);
            values.add(sliceValueOrange);
        } else if (pieNormal != 0 && pieNone != 0 && pieAbnormal == 0) { // 异常率为0
            values.add(sliceValueGreen);
            values.add(sliceValueGray);
        } else if (pieNormal == 0 && pieNone == 0 && pieAbnormal != 0) { // 正常率和未测率为 0
            values.add(sliceValueOrange);
        } else if (pieNormal == 0 && pieNone != 0 && pieAbnormal == 0) { // 正常率和异常率为 0
            values.add(sliceValueGray);
        } else if (pieNormal != 0 && pieNone == 0 && pieAbnormal == 0) { // 异常率和未测率为 0
            values.add(sliceValueGreen);
        } else {
            // Reached only when all three counts are non-zero. For example, normal 10, none 5,
            // abnormal 5 gives green, grey and orange slices in the ratio 2:1:1.
            values.add(sliceValueGreen);
            values.add(sliceValueGray);
            values.add(sliceValueOrange);
        }
        // A new chart model replaces the old one on each call, and the centre hole shows pieTotal
        // over the unit text.
        data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(false);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(true);
        data.setCenterText1(pieTotal + "");
        data.setCenterText1FontSize(32);
        data.setCenterText2("人");
        data.setCenterText2FontSize(14);
        data.setCenterText2Color(this.getResources().getColor(R.color.bottom_inactive_color));
        mPieChartView.setPieChartData(data);
    }


    /**
     * 网络请求数据 轮播图
     *
     * @param id
     */
    private void requestBannerData1(String id) {
        // Asks for the first 3 articles of the given category. They become the carousel pages in
        // ADRRes.
        GetAllKnowledgeReqBean reqBean = new GetAllKnowledgeReqBean();
        reqBean.setPageNo(1);
        reqBean.setPageSize(3);
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setCategoryId(id);
        new KnowledgeHR(new ADRRes(), mContext).reqGetAllKnowledgeForAd(mContext, tag, reqBean);
    }

    private void initBanner() {
        // The carousel is handed the shared infos list and starts turning pages automatically,
        // with 5000 as its turning interval.
        mConvenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerViewHolder();
                    }
                }, infos).setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.ico_s102_yema_yuan, R.drawable.ico_s102_yema_yuan_s})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5000)
                .setManualPageable(true);
        // Looping is enabled only when there are at least two pictures. With zero or one page the
        // carousel does not wrap around.
        if (infos.size() > 1) {
            mConvenientBanner.setCanLoop(true);
        } else {
            mConvenientBanner.setCanLoop(false);
        }
    }

    /**
     * Each carousel page is a single ImageView stretched to fill the page. updateUI loads the
     * item's picture URL into it through the Universal Image Loader singleton.
     */
    public class BannerViewHolder implements CBPageAdapter.Holder<ADInfo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, ADInfo data) {
            ImageLoader.getInstance().displayImage(data.getUrl(), imageView);
        }
    }

    /**
     * Turns the article reply into carousel items and rebuilds the carousel. Failures are ignored,
     * which leaves whatever pages were shown before.
     */
    class ADRRes extends KnowledgeInterface {
        @Override
        public void getAllKnowledgeADSuccess(AllKnowledgeBeanForAd resbean) {
            super.getAllKnowledgeADSuccess(resbean);
            AllKnowledgeBeanForAd data = resbean;
            // A null or empty article list gives length 0, so the loop adds nothing and the
            // carousel is rebuilt with no pages.
            if (data.getArticleList() == null || data.getArticleList().isEmpty()) {
                length = 0;
            } else {
                length = data.getArticleList().size();
            }
            // The list is cleared in place, not replaced, because the carousel and the click
            // handler hold on to this same list object.
            if (!infos.isEmpty()) {
                infos.clear();
            }
            // Each article's link, image, title, description and id are copied into an ADInfo; the
            // image goes into url and the title into content.
            for (int i = 0; i < length; i++) {
                ADInfo info = new ADInfo();
                info.setLink(data.getArticleList().get(i).getLink());
                info.setUrl(data.getArticleList().get(i).
                        getImage());
                info.setContent(data.getArticleList().get(i).
                        getTitle());
                info.setDescription(data.getArticleList().get(i)
                        .getDescription());
                info.setArticleId(data.getArticleList().get(i).getArticleId());
                infos.add(info);
            }
            initBanner();
            // A new click listener is set on every reply. It reads infos at click time, so it
            // always sees the latest items.
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes the shared list, and the link decides the target
                    // screen. An item whose link matches none of the three prefixes does nothing.
                    ADInfo info = infos.get(position);
                    String link = info.getLink();
                    // http and https links open the article screen with the link, title,
                    // description and id, marked as coming from the banner.
                    if (link.startsWith(HTTP)) {
                        Intent intent = new Intent(mContext,
                                ArticalActivity.class);
                        intent.putExtra("link", info.getLink());
                        intent.putExtra("title", info.getContent());
                        intent.putExtra("description", info.getDescription());
                        intent.putExtra("id", info.getId());
                        intent.putExtra("fromBanner", true);
                        startActivity(intent);
                    } else if (link.startsWith(HTTPS)) {
                        link.substring(HTTP.length(), link.length());
                        Intent intent = new Intent(mContext, ArticalActivity.class);
                        intent.putExtra("link", link);
                        intent.putExtra("title", info.getContent());
                        intent.putExtra("description", info.getDescription());
                        intent.putExtra("id", info.getId());
                        intent.putExtra("fromBanner", true);
                        startActivity(intent);
                    } else if (link.startsWith(SHOP)) {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        intent.putExtra("goodsId", link.substring(SHOP.length(), link.length()));
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public void onFail(String errorMessage) {
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }
    }

    /**
     * 服务返回内容
     */
    class WorkbenchMissionRes extends WorkbenchMissionInterface {
        /**
         * A count of 0 hides the badge. Any other count shows it with the number as text, so 5
         * shows "5".
         */
        @Override
        public void getMessageCountSuccess(GetMessageCountResbean resbean) {
            super.getMessageCountSuccess(resbean);
            int count = resbean.getMessageCount();
            if (count == 0) {
                workbench_message_count__tv.setVisibility(View.GONE);
                workbench_message_count__tv.setText("0");
            } else {
                workbench_message_count__tv.setVisibility(View.VISIBLE);
                workbench_message_count__tv.setText(count + "");
            }
        }

        @Override
        public void getAbnormalStandardTipsSuccess(GetAbnormalStandardTipsResbean resbean) {
            super.getAbnormalStandardTipsSuccess(resbean);
            DialogUtil.showAlarmTipsDialog(mContext, resbean);
        }

        @Override
        public void getBloodGlucoseStatisticalSuccess(GetBloodGlucoseStatisticalResbean resbean) {
            super.getBloodGlucoseStatisticalSuccess(resbean);
            // The four counts are saved into fields before pieData runs, because pieData reads
            // them from the fields and not from the reply.
            pieTotal = resbean.getResult().getTotalCount();
            pieAbnormal = resbean.getResult().getAbnormalCount();
            pieNormal = resbean.getResult().getNormalCount();
            pieNone = resbean.getResult().getNoneCount();
            // The high label gets the abnormal count and the low label gets the not-measured
            // count, following the field comments.
            tv_high_count.setText(pieAbnormal + "");
            tv_noraml_count.setText(pieNormal + "");
            tv_low_count.setText(pieNone + "");
            pieData();
        }

        @Override
        public void getApplyStatusSuccess(GetApplyStatusResbean resbean) {
            super.getApplyStatusSuccess(resbean);
            // Status "1" opens the shop. Any other value, including an empty or null one, opens
            // the store application screen, and the raw status is passed along as an extra.
            String status = resbean.getStatus();
            Intent intent = null;
            if (!TextUtils.isEmpty(status)) {
                // 申请通过
                if (status.equals("1")) {
                    intent = new Intent(mContext, ShopActivity.class);
                } else {
                    intent = new Intent(mContext, StoreApplicationActivity.class);
                }
            } else {// 没申请
                intent = new Intent(mContext, StoreApplicationActivity.class);
            }
            if (intent != null) {
                intent.putExtra("status", status);
                startActivity(intent);
            }
        }
        /**
         * Server and system failures are ignored for every workbench request, so the widgets keep
         * their previous values.
         */
        @Override
        public void onFail(String errorMessage) {
        }
        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        }
    }

}
