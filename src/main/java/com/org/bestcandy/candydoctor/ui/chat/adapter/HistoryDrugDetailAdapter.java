/*
 * Binds one medication of a history detail entry to a row layout: an icon by drug type, the dose
 * name, and up to four reminder slots, each showing a reminder time with its dose amount and unit.
 * The constructor installs the item_current_drug_name layout through the inherited ViewHolder
 * methods and caches its views once. setData is then called per position with a
 * HistoryDrugDetailList and rewrites the icon, name and slot visibility, so a reused holder shows
 * the new entry's shape.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.bean.HistoryDrugDetailBean;

/**
 * Description:历史用药表单——明细 适配器
 */
public class HistoryDrugDetailAdapter extends ViewHolder {

    private TextView tv_drug_name; //药品名称

    private TextView tv_1; //药品时间剂量 1
    private TextView tv_2; //药品时间剂量 2
    private TextView tv_3; //药品时间剂量 3
    private TextView tv_4; //药品时间剂量 4

    private ImageView iv_drug; //药品种类


    /**
     * The view lookups must come after setContentView, since findView searches the layout it
     * installs; the context goes into the inherited mContext.
     */
    public HistoryDrugDetailAdapter(Context application) {
        this.mContext = application;

        setContentView(R.layout.item_current_drug_name);

        tv_drug_name = (TextView) findView(R.id.tv_drug_name);
        tv_1 = (TextView) findView(R.id.tv_1);
        tv_2 = (TextView) findView(R.id.tv_2);
        tv_3 = (TextView) findView(R.id.tv_3);
        tv_4 = (TextView) findView(R.id.tv_4);
        iv_drug = (ImageView) findView(R.id.iv_drug);
    }

    @Override
    public void setData(int position, Object data) {

        // data must be a HistoryDrugDetailList; any other type fails this cast.
        HistoryDrugDetailBean.HistoryDrugDetailList bean = (HistoryDrugDetailBean.HistoryDrugDetailList) data;

        // Only type "4" gets the injection icon; every other type gets the medicine icon.
        if (bean.getType().equals("4")) {   //注射类
            iv_drug.setImageResource(R.drawable.injection);
        } else {
            iv_drug.setImageResource(R.drawable.medicine);
        }

        tv_drug_name.setText("" + bean.getDoseName());

        // A null or empty reminder list takes the else branch and hides all four slots.
        if (bean.getRemindTimeList() != null && !bean.getRemindTimeList().isEmpty()) {

            int length = bean.getRemindTimeList().size();
            // n reminders show slots 1 to n and hide the rest with INVISIBLE, which keeps their
            // space in the layout; a list longer than four falls into default and shows only the
            // first four.
            switch (length) {
                case 1:
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.INVISIBLE);
                    tv_3.setVisibility(View.INVISIBLE);
                    tv_4.setVisibility(View.INVISIBLE);
                    // Each slot reads time, two spaces, then unit value and unit name; time
                    // "08:00", value "2" and unit "mg" give "08:00  2mg".
                    tv_1.setText("" + bean.getRemindTimeList().get(0).getTime() + "  " + bean.getRemindTimeList().get(0).getUnitValue() + bean.getUnitName());

                    break;
                case 2:
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.INVISIBLE);
                    tv_4.setVisibility(View.INVISIBLE);

                    tv_1.setText("" + bean.getRemindTimeList().get(0).getTime() + "  " + bean.getRemindTimeList().get(0).getUnitValue() + bean.getUnitName());
                    tv_2.setText("" + bean.getRemindTimeList().get(1).getTime() + "  " + bean.getRemindTimeList().get(1).getUnitValue() + bean.getUnitName());

                    break;

                case 3:
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.VISIBLE);
                    tv_4.setVisibility(View.INVISIBLE);

                    tv_1.setText("" + bean.getRemindTimeList().get(0).getTime() + "  " + bean.getRemindTimeList().get(0).getUnitValue() + bean.getUnitName());
                    tv_2.setText("" + bean.getRemindTimeList().get(1).getTime() + "  " + bean.getRemindTimeList().get(1).getUnitValue() + bean.getUnitName());
                    tv_3.setText("" + bean.getRemindTimeList().get(2).getTime() + "  " + bean.getRemindTimeList().get(2).getUnitValue() + bean.getUnitName());

                    break;

                case 4:
                // Four reminders and any larger count share this branch, so entries past the
                // fourth are not shown.
                default:
                    tv_1.setVisibility(View.VISIBLE);
                    tv_2.setVisibility(View.VISIBLE);
                    tv_3.setVisibility(View.VISIBLE);
                    tv_4.setVisibility(View.VISIBLE);

                    tv_1.setText("" + bean.getRemindTimeList().get(0).getTime() + "  " + bean.getRemindTimeList().get(0).getUnitValue() + bean.getUnitName());
                    tv_2.setText("" + bean.getRemindTimeList().get(1).getTime() + "  " + bean.getRemindTimeList().get(1).getUnitValue() + bean.getUnitName());
                    tv_3.setText("" + bean.getRemindTimeList().get(2).getTime() + "  " + bean.getRemindTimeList().get(2).getUnitValue() + bean.getUnitName());
                    tv_4.setText("" + bean.getRemindTimeList().get(3).getTime() + "  " + bean.getRemindTimeList().get(3).getUnitValue() + bean.getUnitName());

                    break;
            }
        } else {
            tv_1.setVisibility(View.INVISIBLE);
            tv_2.setVisibility(View.INVISIBLE);
            tv_3.setVisibility(View.INVISIBLE);
            tv_4.setVisibility(View.INVISIBLE);
        }

    }


}
