/*
 * Feeds a ListView with phone follow-up customer rows built from
 * GetPhysicianVisitsCustomerListResbean.ReturnPhysicianVisitsCustomerList beans. The list is
 * supplied to the constructor or swapped with setList, which triggers a redraw. getView binds a
 * bean's title, subtitle and portrait to a new or recycled row, plus a finished/ongoing tag. Rows
 * reuse a ViewHolder stored as the view tag, so every shown field is reassigned on each call.
 */
package com.org.bestcandy.candydoctor.ui.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetPhysicianVisitsCustomerListResbean;
import com.org.bestcandy.candydoctor.utils.ImageUtils;
import com.org.bestcandy.common.util.view.CircleImageView;

import java.util.List;

/**
 * @description 工作站-任务-电话回访
 */
public class WorkbenchMissionInquiryAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context context;
    private List<GetPhysicianVisitsCustomerListResbean.ReturnPhysicianVisitsCustomerList> list;
    public List<GetPhysicianVisitsCustomerListResbean.ReturnPhysicianVisitsCustomerList> getList() {
        return list;
    }
    /**
     * The list is stored by reference, and notifyDataSetChanged makes the ListView rebuild its
     * rows from it.
     */
    public void setList(List<GetPhysicianVisitsCustomerListResbean.ReturnPhysicianVisitsCustomerList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public WorkbenchMissionInquiryAdapter(Context context, List<GetPhysicianVisitsCustomerListResbean.ReturnPhysicianVisitsCustomerList> list){
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        // A null list reports zero rows, which keeps getView from indexing into it.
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
        // When no view is offered for reuse, the layout is inflated and its child views are cached
        // in a new ViewHolder attached as the tag. A reused row reads the holder back from getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.workbench_mission_single_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.workbench_mission_head_iv = (CircleImageView) convertView.findViewById(R.id.workbench_mission_head_iv);//头像
            viewHolder.workbench_mission_single_top_tv = (TextView) convertView.findViewById(R.id.workbench_mission_single_top_tv);//标题
            viewHolder.workbench_mission_single_bottom_tv = (TextView) convertView.findViewById(R.id.workbench_mission_single_bottom_tv);//副标题
            viewHolder.workbench_mission_single_item_right_tv = (TextView) convertView.findViewById(R.id.workbench_mission_single_item_right_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetPhysicianVisitsCustomerListResbean.ReturnPhysicianVisitsCustomerList bean = this.list.get(position);
        if(bean != null){
            String top = bean.getTitle();
            String bottom = bean.getSubtitle();
            viewHolder.workbench_mission_single_top_tv.setText(top);
            viewHolder.workbench_mission_single_bottom_tv.setText(bottom);
            // ImageLoader shows the portrait URL in the circular view, with options
            // ImageUtils.getDisplayImageOptions builds from user_defaultxxhdpi.
            ImageLoader.getInstance().displayImage(bean.getPortrait(), viewHolder.workbench_mission_head_iv, ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi));
            // Finished visits show 已结束 on state_done, and unfinished ones show 进行中 on
            // state_unfinished. Both branches assign text and background because recycled rows
            // carry the previous item's values.
            boolean isFinish = bean.isFinish();
            if(isFinish){//已经结束
                viewHolder.workbench_mission_single_item_right_tv.setText("已结束");
                viewHolder.workbench_mission_single_item_right_tv.setBackgroundResource(R.drawable.state_done);
            }else{
                viewHolder.workbench_mission_single_item_right_tv.setText("进行中");
                viewHolder.workbench_mission_single_item_right_tv.setBackgroundResource(R.drawable.state_unfinished);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView workbench_mission_head_iv;
        TextView workbench_mission_single_top_tv;
        TextView workbench_mission_single_bottom_tv;
        TextView workbench_mission_single_item_right_tv;
    }
}
