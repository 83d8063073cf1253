/*
 * Feeds a ListView with workstation message rows built from the GetMessageListResbean.MessageList
 * beans the adapter holds. The owner passes the list to the constructor or replaces it through
 * setList, which asks the ListView to redraw. getCount reports the list size, and getView turns
 * the bean at a position into one row. Rows are recycled through a ViewHolder kept as the row's
 * tag, so each getView call rewrites the type label, title, time and unread dot of whichever row
 * it receives.
 */
package com.org.bestcandy.candydoctor.ui.workbench.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.workbench.response.GetMessageListResbean;

import java.util.List;

/**
 * @description 工作站-功能消息列表
 */
public class WorkbenchMessageAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context context;
    /**
     * The list is stored as passed, not copied, so changes made by the owner only appear after
     * notifyDataSetChanged.
     */
    private List<GetMessageListResbean.MessageList> list;
    public List<GetMessageListResbean.MessageList> getList() {
        return list;
    }
    /**
     * A null list is accepted here and makes getCount report zero rows.
     */
    public void setList(List<GetMessageListResbean.MessageList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public WorkbenchMessageAdapter(Context context,List<GetMessageListResbean.MessageList> list){
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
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
        // With no recycled row, the layout is inflated and its child views are looked up once and
        // cached in a ViewHolder set as the tag. A recycled row gets that holder back from getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.workbench_message_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.message_content_tv = (TextView) convertView.findViewById(R.id.message_content_tv);//消息内容
            viewHolder.message_time_tv = (TextView) convertView.findViewById(R.id.message_time_tv);//消息时间
            viewHolder.message_type_tv = (TextView) convertView.findViewById(R.id.message_type_tv);//消息类型
            viewHolder.isread_tip_iv = (ImageView) convertView.findViewById(R.id.isread_tip_iv);//是否显示红点
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GetMessageListResbean.MessageList messageBean = this.list.get(position);
        if(messageBean != null){
            String type = messageBean.getType();
            // Code "1" maps to 系统, "2" to 服务 and "3" to 活动, each with its own background drawable.
            // Any other code matches no case, so the label keeps the text and background the row
            // already had.
            switch (type){
                case "1":
                    viewHolder.message_type_tv.setText("系统");
                    // setBackground(Drawable) exists from API level 16, so older devices use
                    // setBackgroundResource with the same drawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewHolder.message_type_tv.setBackground(context.getResources().getDrawable(R.drawable.workbench_message_type_item_41a3fc_bg));
                    }else {
                        viewHolder.message_type_tv.setBackgroundResource(R.drawable.workbench_message_type_item_41a3fc_bg);
                    }
                    break;
                case "2":
                    viewHolder.message_type_tv.setText("服务");
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewHolder.message_type_tv.setBackground(context.getResources().getDrawable(R.drawable.workbench_message_type_item_0cb399_bg));
                    }else {
                        viewHolder.message_type_tv.setBackgroundResource(R.drawable.workbench_message_type_item_0cb399_bg);
                    }
                    break;
                case "3":
                    viewHolder.message_type_tv.setText("活动");
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewHolder.message_type_tv.setBackground(context.getResources().getDrawable(R.drawable.workbench_message_type_item_fca641_bg));
                    }else {
                        viewHolder.message_type_tv.setBackgroundResource(R.drawable.workbench_message_type_item_fca641_bg);
                    }
                    break;
            }
            viewHolder.message_content_tv.setText(messageBean.getTitle());
            viewHolder.message_time_tv.setText(messageBean.getCreateDate());
            // The red dot shows only while the message is unread. Both branches set visibility
            // because a recycled row may carry the other state.
            boolean isRead = messageBean.isRead();
            if(isRead){
                viewHolder.isread_tip_iv.setVisibility(View.GONE);
            }else{
                viewHolder.isread_tip_iv.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView message_type_tv,message_content_tv,message_time_tv;
        ImageView isread_tip_iv;
    }
}
