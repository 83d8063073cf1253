/*
 * Shows monthly reports in a list: each row gives the report title, its month, a status prompt
 * when isComment is false, and a wrapping row of coloured label chips. getView reuses row views
 * through a ViewHolder tag and rebuilds the chips on every bind. It creates one TextView per
 * label, colours it by level and spaces it with dip2px conversions. The list is swapped as a whole
 * through setList, which redraws.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.response.GetMonthReportListResbean;
import com.org.bestcandy.candydoctor.utils.view.FlowLayout;

import java.util.List;

public class MonthlyReportListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context context;

    /**
     * May be null; getCount then returns zero and no row is drawn.
     */
    private List<GetMonthReportListResbean.MonthReport> list;


    public MonthlyReportListAdapter(Context context, List<GetMonthReportListResbean.MonthReport> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
    }

    public List<GetMonthReportListResbean.MonthReport> getList() {
        return list;
    }

    public void setList(List<GetMonthReportListResbean.MonthReport> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.monthly_reports_listview_item, null);
            viewHolder = new ViewHolder();

            viewHolder.prescription_from_name_tv = (TextView) convertView.findViewById(R.id.prescription_from_name_tv);
            viewHolder.prescription_create_time_tv = (TextView) convertView.findViewById(R.id.prescription_create_time_tv);
            viewHolder.prescription_status_tv = (TextView) convertView.findViewById(R.id.prescription_status_tv);
            viewHolder.prescription_tips_kind_layout = (FlowLayout) convertView.findViewById(R.id.prescription_tips_kind_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GetMonthReportListResbean.MonthReport reportItem = list.get(position);
        if (reportItem != null) {
            viewHolder.prescription_from_name_tv.setText(reportItem.getTitle());
            viewHolder.prescription_create_time_tv.setText(reportItem.getMonth());
            // A commented report gets an empty status and an uncommented one gets "待您点评"; setting
            // the empty string, not skipping the call, clears text left on a recycled row.
            boolean isCommit = reportItem.isComment();
            if (isCommit) {
                viewHolder.prescription_status_tv.setText("");
            } else {
                viewHolder.prescription_status_tv.setText("待您点评");
            }

            // Recycled rows still hold the chips of their previous report, so they are removed
            // before the new ones are added.
            viewHolder.prescription_tips_kind_layout.removeAllViews();
            List<GetMonthReportListResbean.Laber> laberList = reportItem.getLabel();
            // A null or empty label list leaves the FlowLayout empty.
            if (laberList != null && !laberList.isEmpty()) {
                for (int i = 0; i < laberList.size(); i++) {
                    GetMonthReportListResbean.Laber laberitem = laberList.get(i);
                    TextView title_tv = new TextView(context);
                    title_tv.setText(laberitem.getName());

                    // Levels "0" to "3" map to four background colours; any other level leaves the
                    // fresh TextView with no background. Comparing from the literal side means a
                    // null level matches nothing instead of throwing.
                    String level = laberitem.getLevel();
                    // background color follows the label level
                    if ("0".equals(level)) {
                        title_tv.setBackgroundResource(R.color.report_item_gray_bg);
                    } else if ("1".equals(level)) {
                        title_tv.setBackgroundResource(R.color.report_green);
                    } else if ("2".equals(level)) {
                        title_tv.setBackgroundResource(R.color.report_yellow);
                    } else if ("3".equals(level)) {
                        title_tv.setBackgroundResource(R.color.doctor_info_not_complete_color);
                    }
                    title_tv.setSelected(true);
                    title_tv.setTextColor(context.getResources().getColor(R.color.white));

                    // The 10dp side padding and right margin are converted to pixels so chip
                    // spacing scales with screen density.
                    title_tv.setPadding(dip2px(context, 10), 0, dip2px(context, 10), 0);

                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, dip2px(context, 10), 0);

                    // Each chip is added with its own params, carrying the 10dp right gap.
                    viewHolder.prescription_tips_kind_layout.addView(title_tv, lp);
                }

            }

        }


        return convertView;
    }

    /**
     * Multiplies by the screen density and adds 0.5 before the int cast truncates, which rounds
     * positive results to the nearest pixel: 10dp at density 1.5 gives 15.5, so 15, and at density
     * 2.75 gives 28.0, so 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    static class ViewHolder {
        TextView prescription_from_name_tv;
        TextView prescription_status_tv;
        TextView prescription_create_time_tv;
        FlowLayout prescription_tips_kind_layout;
    }
}
