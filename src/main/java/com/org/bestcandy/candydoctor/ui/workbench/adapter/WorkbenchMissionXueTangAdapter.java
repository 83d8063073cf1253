/*
 * Feeds a ListView with blood-sugar tracking customer rows built from CustomerList beans, using a
 * mode value fixed at construction. getView inflates or recycles a row through a ViewHolder tag.
 * It then shows or hides the high and low alert counters depending on whether the mode equals
 * WorkbenchXueTangActivity.MISSION_TYPE_EXCEPTION. Finally it fills the portrait, name,
 * description, counts and VIP and star badges from the bean. setList swaps the data and triggers a
 * redraw.
 */
package com.org.bestcandy.candydoctor.ui.workbench.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.workbench.activitys.WorkbenchXueTangActivity;
import com.org.bestcandy.candydoctor.ui.workbench.bean.CustomerList;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.util.List;

/**
 * @description 工作站-任务-血糖跟踪
 */
public class WorkbenchMissionXueTangAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context context;
    private List<CustomerList> list;
    /**
     * Set only in the constructor and compared only with MISSION_TYPE_EXCEPTION. Any other value
     * hides the alert counters on every row.
     */
    private int type;
    public List<CustomerList> getList() {
        return list;
    }
    public void setList(List<CustomerList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * The mode comes first, before the context and the list.
     */
    public WorkbenchMissionXueTangAdapter(int type,Context context,List<CustomerList> list){
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
        this.type = type;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not called.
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
        // A new row is inflated only when none is recycled. Its seven child views are cached in
        // the ViewHolder kept as the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.workbench_mission_xuetang_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.headerImg = (CircleImageView) convertView.findViewById(R.id.headerImg);
            viewHolder.xuetang_alarm_tall_tv = (TextView) convertView.findViewById(R.id.xuetang_alarm_tall_tv);//预警偏高
            viewHolder.xuetang_alarm_low_tv = (TextView) convertView.findViewById(R.id.xuetang_alarm_low_tv);//预警偏低
            viewHolder.workbench_mission_xuetang_item_top_tv = (TextView) convertView.findViewById(R.id.workbench_mission_xuetang_item_top_tv);
            viewHolder.workbench_mission_xuetang_item_bottom_tv = (TextView) convertView.findViewById(R.id.workbench_mission_xuetang_item_bottom_tv);
            viewHolder.customer_is_vip_iv = (ImageView) convertView.findViewById(R.id.customer_is_vip_iv);
            viewHolder.customer_is_star_iv = (ImageView) convertView.findViewById(R.id.customer_is_star_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Counter visibility is set from the mode before the bean is read, so it is applied even
        // when the bean at this position is null.
        if(type == WorkbenchXueTangActivity.MISSION_TYPE_EXCEPTION){
            viewHolder.xuetang_alarm_tall_tv.setVisibility(View.VISIBLE);
            viewHolder.xuetang_alarm_low_tv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.xuetang_alarm_tall_tv.setVisibility(View.GONE);
            viewHolder.xuetang_alarm_low_tv.setVisibility(View.GONE);
        }
        CustomerList bean = this.list.get(position);
        if(bean != null){
            ImageLoader.getInstance().displayImage(bean.getPortrait(),viewHolder.headerImg, ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi));
            // Counts are shown with 次 appended; a high count of 3 becomes "3次". The text is set in
            // every mode, even while the counters are hidden.
            viewHolder.xuetang_alarm_tall_tv.setText(bean.getHighCount()+"次");
            viewHolder.xuetang_alarm_low_tv.setText(bean.getLowCount()+"次");
            viewHolder.workbench_mission_xuetang_item_bottom_tv.setText(bean.getCustomerDescription());
            // TextUtils.isEmpty is true for both null and "", so either case shows "TA" instead of
            // a blank name.
            viewHolder.workbench_mission_xuetang_item_top_tv.setText(TextUtils.isEmpty(bean.getCustomerName())?"TA":bean.getCustomerName());
            // Each badge is set visible or gone in both branches, because a recycled row may still
            // show the previous customer's badge.
            if(bean.getIsVip()){
                viewHolder.customer_is_vip_iv.setVisibility(View.VISIBLE);
            }else{
                viewHolder.customer_is_vip_iv.setVisibility(View.GONE);
            }
            if(bean.isStar()){//微糖之星
                viewHolder.customer_is_star_iv.setVisibility(View.VISIBLE);
            }else{
                viewHolder.customer_is_star_iv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        CircleImageView headerImg;
        TextView xuetang_alarm_tall_tv,xuetang_alarm_low_tv,workbench_mission_xuetang_item_top_tv,workbench_mission_xuetang_item_bottom_tv;
        ImageView customer_is_vip_iv,customer_is_star_iv;
    }
}
