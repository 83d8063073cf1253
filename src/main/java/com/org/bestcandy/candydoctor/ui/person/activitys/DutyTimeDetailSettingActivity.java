/*
 * Shows and edits the duty time slots of one weekday. initCommonView reads a serialized day entry
 * from the intent, titles the screen from its week code, shows the day's total hours and inflates
 * one row per slot, each with its own delete listener. Tapping the add area opens an hour-minute
 * picker; onDateSet stores the chosen start and end in fields and sends an add request, and the
 * RRes success callback builds the new row from those stored fields. A delete first records its
 * row in deleteView so the delete success callback knows which row to remove; these fields hold
 * only the latest choice.
 */
package com.org.bestcandy.candydoctor.ui.person.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.person.DutyTimeInterface;
import com.org.bestcandy.candydoctor.ui.person.handrequest.DutyTimeHR;
import com.org.bestcandy.candydoctor.ui.person.request.AddDutyTimeReqBean;
import com.org.bestcandy.candydoctor.ui.person.request.DeleteDutyTimeReqBean;
import com.org.bestcandy.candydoctor.ui.person.response.AddDutyTimeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.DeleteDutyTimeResbean;
import com.org.bestcandy.candydoctor.ui.person.response.GetDutyTimeListResbean;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DutyTimeDetailSettingActivity extends BaseActivity implements OnDateSetListener {

    // 数据源
    private GetDutyTimeListResbean.DutyList mDutyItem;
    /**
     * Set in onDateSet just before the add request and read back in addDutyTimeSuccess, which
     * fills the new row from them rather than from the response.
     */
    private String mStartTime;
    private String mEndTime;

    private static final String tag = DutyTimeDetailSettingActivity.class.getSimpleName();

    // 顶部布局
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;
    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;
    @ViewInject(R.id.add_duty_time_layout)
    private RelativeLayout add_duty_time_layout;
    @ViewInject(R.id.oneday_dutytime_detail_layout)
    private LinearLayout oneday_dutytime_detail_layout;
    @ViewInject(R.id.duty_time_total_tv)
    private TextView duty_time_total_tv;

    private String titleTxt;

    // 弹出框相关
    TimePickerDialog mDialogHourMinute;

    // 布局管理
    private LayoutInflater mLayoutInflater;

    /**
     * Row view recorded by DeleteClickListener before its delete request; delDutyTimeSuccess
     * removes this view from the slot layout.
     */
    private View deleteView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_duty_time_setting_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListener() {
        interrogation_header_back_iv.setOnClickListener(this);
        add_duty_time_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_duty_time_layout:
                // The dialog is built in initCommonView; the chosen range comes back through
                // onDateSet(TimePickerDialog, String, String).
                mDialogHourMinute.show(getSupportFragmentManager(), "hour_minute");
                break;
            case R.id.interrogation_header_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initCommonView() {
        // The picker offers only hours and minutes, and this activity receives its result as the
        // OnDateSetListener.
        mDialogHourMinute = new TimePickerDialog.Builder().setType(Type.HOURS_MINS).setCallBack(this).build();
        mLayoutInflater = LayoutInflater.from(mContext);
        Intent intent = getIntent();
        if (null != intent) {
            mDutyItem = (GetDutyTimeListResbean.DutyList) intent.getSerializableExtra("dutytime");
            // Week codes "1" to "7" map to Monday through Sunday titles; any other value leaves
            // titleTxt unset.
            String week = mDutyItem.getWeeks();

            if ("1".equals(week)) {
                titleTxt = "周一时间设置";
            } else if ("2".equals(week)) {
                titleTxt = "周二时间设置";
            } else if ("3".equals(week)) {
                titleTxt = "周三时间设置";
            } else if ("4".equals(week)) {
                titleTxt = "周四时间设置";
            } else if ("5".equals(week)) {
                titleTxt = "周五时间设置";
            } else if ("6".equals(week)) {
                titleTxt = "周六时间设置";
            } else if ("7".equals(week)) {
                titleTxt = "周日时间设置";
            }

            interrogation_header_name_tv.setText(titleTxt);
            duty_time_total_tv.setText(mDutyItem.getTotalTime() + "小时");
            // Clears old rows first so rebuilding the list never duplicates slots.
            oneday_dutytime_detail_layout.removeAllViews();
            List<GetDutyTimeListResbean.Detail> detailList = mDutyItem.getDetail();
            // With no slots the header and total are already shown, so returning here leaves just
            // an empty slot area.
            if (detailList == null || detailList.isEmpty()) {
                return;
            }
            for (int i = 0; i < detailList.size(); i++) {
                View view = mLayoutInflater.inflate(R.layout.oneday_duty_time_item_layout, null);

                ImageView delete_oneday_dutytime_iv = (ImageView) view.findViewById(R.id.delete_oneday_dutytime_iv);
                TextView oneday_dutytime_startime_tv = (TextView) view.findViewById(R.id.oneday_dutytime_startime_tv);
                TextView oneday_dutytime_endime_tv = (TextView) view.findViewById(R.id.oneday_dutytime_endime_tv);
                // This local shadows the field of the same name and points at the row's own hours
                // label, not the day total.
                TextView duty_time_total_tv = (TextView) view.findViewById(R.id.duty_time_total_tv);
                oneday_dutytime_startime_tv.setText(detailList.get(i).getStartTime());
                oneday_dutytime_endime_tv.setText(detailList.get(i).getEndTime());
                duty_time_total_tv.setText(detailList.get(i).getShowHours() + "小时");
                // Each listener captures its slot's dutyId and row view so a tap deletes exactly
                // that slot and row.
                delete_oneday_dutytime_iv.setOnClickListener(new DeleteClickListener(i, detailList.get(i).getDutyId(), view));
                oneday_dutytime_detail_layout.addView(view);
            }
        }
    }

    /**
     * Sends the token, this item's weekday and the picked times; the progress dialog shown here is
     * closed by whichever RRes callback answers.
     */
    private void reqAddDutyTime(String startTime, String endTime) {
        showProgressDialog();
        AddDutyTimeReqBean addDutyTimeReqBean = new AddDutyTimeReqBean();
        addDutyTimeReqBean.setToken(new SharePref(mContext).getToken());
        addDutyTimeReqBean.setWeeks(mDutyItem.getWeeks());
        addDutyTimeReqBean.setStartTime(startTime);
        addDutyTimeReqBean.setEndTime(endTime);
        new DutyTimeHR(new RRes(), mContext).reqAddDutyTime(mContext, tag, addDutyTimeReqBean);
    }

    private void deleteDutyTime(String dutyId) {
        showProgressDialog();
        DeleteDutyTimeReqBean deleteDutyTimeResbean = new DeleteDutyTimeReqBean();
        deleteDutyTimeResbean.setDutyId(dutyId);
        deleteDutyTimeResbean.setToken(new SharePref(mContext).getToken());
        new DutyTimeHR(new RRes(), mContext).reqDeleteDutyTime(mContext, tag, deleteDutyTimeResbean);
    }

    class RRes extends DutyTimeInterface {
        @Override
        public void delDutyTimeSuccess(DeleteDutyTimeResbean deleteDutyTimeResbean) {
            super.delDutyTimeSuccess(deleteDutyTimeResbean);
            closeProgressDialog();
            // Removes whichever row DeleteClickListener recorded last; the day total label is not
            // recalculated.
            oneday_dutytime_detail_layout.removeView(deleteView);
            showTextToast(mContext, "删除成功");
        }

        @Override
        public void addDutyTimeSuccess(AddDutyTimeResbean addDutyTimeResbean) {
            super.addDutyTimeSuccess(addDutyTimeResbean);
            closeProgressDialog();
            showTextToast(mContext, "添加成功");
            View view = mLayoutInflater.inflate(R.layout.oneday_duty_time_item_layout, null);
            ImageView delete_oneday_dutytime_iv = (ImageView) view.findViewById(R.id.delete_oneday_dutytime_iv);
            TextView oneday_dutytime_startime_tv = (TextView) view.findViewById(R.id.oneday_dutytime_startime_tv);
            TextView oneday_dutytime_endime_tv = (TextView) view.findViewById(R.id.oneday_dutytime_endime_tv);
            TextView duty_time_total_tv = (TextView) view.findViewById(R.id.duty_time_total_tv);
            oneday_dutytime_startime_tv.setText(mStartTime);
            oneday_dutytime_endime_tv.setText(mEndTime);
            // Hours are computed locally from the stored strings, e.g. "08:30" to "12:00" gives
            // 3.5.
            duty_time_total_tv.setText(timeDiff(mStartTime, mEndTime) + "小时");
            // Uses the size of the originally loaded slot list; that list is not appended to here,
            // so rows added in one visit get the same position.
            int position = mDutyItem.getDetail() == null ? 0 : mDutyItem.getDetail().size();
            delete_oneday_dutytime_iv.setOnClickListener(new DeleteClickListener(position, addDutyTimeResbean.getDutyId(), view));
            oneday_dutytime_detail_layout.addView(view);
        }

        @Override
        public void onFail(String errorMessage) {
            // Failures only close the progress dialog; no row is added or removed.
            closeProgressDialog();
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            closeProgressDialog();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The millisecond variant does nothing; the start/end variant below handles the picker result.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, String startTime, String endTime) {
        // Stored before the request because the add success callback needs them to draw the row.
        mStartTime = startTime;
        mEndTime = endTime;
        reqAddDutyTime(startTime, endTime);
    }

    /**
     * Parses both times as "HH:mm" and divides the millisecond gap by 3,600,000 with ten decimals,
     * e.g. "09:00" to "17:30" gives 30,600,000 / 3,600,000 = 8.5; an end before the start gives a
     * negative value, and a parse failure returns 0.
     */
    private double timeDiff(String startTime, String endTime) {
        double time = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            time = div(endDate.getTime() - startDate.getTime(), 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    class DeleteClickListener implements android.view.View.OnClickListener {
        int mPosition;
        private String mDutyId;
        View mView;

        public DeleteClickListener(int position, String dutyId, View view) {
            this.mPosition = position;
            this.mDutyId = dutyId;
            this.mView = view;
        }

        @Override
        public void onClick(View view) {
            // Records the row before the request so the success callback can remove it later.
            deleteView = mView;
            deleteDutyTime(mDutyId);
        }
    }

    /**
     * Default number of decimal places kept by div.
     */
    static int DEF_DIV_SCALE = 10;

    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * Converting through Double.toString gives BigDecimal the short decimal form, and the quotient
     * is rounded half up to the scale, e.g. div(1, 3) gives 0.3333333333; a negative scale throws
     * IllegalArgumentException and a zero divisor makes BigDecimal.divide throw
     * ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
