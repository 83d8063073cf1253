/*
 * Renders the history of group broadcasts as a list, one row per sent message, showing the send
 * time, the recipient count, the message as text or image, and a name chip for every recipient.
 * Rows are recycled through a ViewHolder kept in the view tag, so getView rebinds every field and
 * rebuilds the chips on each call. Tapping a row's resend area turns that row's recipients into
 * ContactData records in the shared selectData list. It then opens GroupMsgSendActivity with them,
 * so the same audience can be messaged again.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend.GroupMsgSendActivity;
import com.org.bestcandy.candydoctor.ui.chat.response.GetGroupMsgSendResbean;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.utils.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMsgSendListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Context context;

    /**
     * Backing rows, held by reference; may be null, in which case getCount reports zero and no row
     * is drawn.
     */
    private List<GetGroupMsgSendResbean.GroupSendList> list;


    public GroupMsgSendListAdapter(Context context, List<GetGroupMsgSendResbean.GroupSendList> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
        // selectData is created once here and reused by every LayoutClickListener, which clears
        // and refills it on each click.
        selectData = new ArrayList<>();
    }

    public List<GetGroupMsgSendResbean.GroupSendList> getList() {
        return list;
    }

    /**
     * Replaces the list reference with the caller's list and redraws at once.
     */
    public void setList(ArrayList<GetGroupMsgSendResbean.GroupSendList> list) {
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
        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.groupmsgsend_listview_item, null);
            viewHolder = new ViewHolder();

            viewHolder.groupmsgsend_again_layout = (LinearLayout) convertView.findViewById(R.id.groupmsgsend_again_layout);
            // Setting the tag before the remaining lookups works because the tag holds the same
            // holder object that the following lines fill in.
            convertView.setTag(viewHolder);
            viewHolder.groupmsgsend_member_counts_tv = (TextView) convertView.findViewById(R.id.groupmsgsend_member_counts_tv);
            viewHolder.groupmsgsend_context_tv = (TextView) convertView.findViewById(R.id.groupmsgsend_context_tv);
            viewHolder.groupsendmsg_head_layout = (LinearLayout) convertView.findViewById(R.id.groupsendmsg_head_layout);
            viewHolder.groupmsgsend_image_iv = (ImageView) convertView.findViewById(R.id.groupmsgsend_image_iv);
            viewHolder.groupmsgsend_time_tv = (TextView) convertView.findViewById(R.id.groupmsgsend_time_tv);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GetGroupMsgSendResbean.GroupSendList item = list.get(position);
        if (item != null) {
            String msgType=item.getMessageType();
            // Type "2" shows the image view and loads the content string as the image source, with
            // user_defaultxxhdpi as placeholder; type "1" shows the text view and hides the image.
            if(msgType.equals("2")){
                viewHolder.groupmsgsend_image_iv.setVisibility(View.VISIBLE);
                viewHolder.groupmsgsend_context_tv.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(item.getContext(),viewHolder.groupmsgsend_image_iv,
                        ImageUtils.getDisplayImageOptions(R.drawable.user_defaultxxhdpi));
            }else if(msgType.equals("1")){
                viewHolder.groupmsgsend_image_iv.setVisibility(View.GONE);
                viewHolder.groupmsgsend_context_tv.setVisibility(View.VISIBLE);
            }
            viewHolder.groupmsgsend_time_tv.setText(item.getSendTime());
            // The count label comes from the recipient list size; three users give "共3人".
            viewHolder.groupmsgsend_member_counts_tv.setText("共"+item.getUserList().size()+"人");
            // The text is set for every type through EaseSmileUtils.getSmiledText; for image
            // messages it sits in the hidden view.
            viewHolder.groupmsgsend_context_tv.setText(EaseSmileUtils.getSmiledText(context, item.getContext()));
            // A new listener per bind captures this row's item, so a recycled row resends its
            // current audience, not the one it showed before.
            viewHolder.groupmsgsend_again_layout.setOnClickListener(new LayoutClickListener(item));
            //动态添加表格Item中的组织原有头像
            viewHolder.groupsendmsg_head_layout.removeAllViews();
            for (int i = 0; i < item.getUserList().size(); i++) {
                //动态添加
                LinearLayout itemlayout = (LinearLayout) (LayoutInflater.from(context)).inflate(R.layout.groupmsgsend_head_item, null);
                int wid = LinearLayout.LayoutParams.WRAP_CONTENT;
                int heigh = LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wid, heigh);
                // The 15 right margin is in raw pixels, since setMargins takes pixels rather than
                // dp.
                params.setMargins(0, 0, 15, 0);
                itemlayout.setLayoutParams(params);
                TextView groupsendmsg_head_name_tv = (TextView) itemlayout.findViewById(R.id.groupsendmsg_head_name_tv);
                // A recipient whose name is null or empty is shown as "TA".
                if(!TextUtils.isEmpty( item.getUserList().get(i).getName())){
                    groupsendmsg_head_name_tv.setText(item.getUserList().get(i).getName());
                }else{
                    groupsendmsg_head_name_tv.setText("TA");
                }
                viewHolder.groupsendmsg_head_layout.addView(itemlayout);
            }
        }


        return convertView;
    }

    static class ViewHolder {
        LinearLayout groupmsgsend_again_layout;
        TextView groupmsgsend_member_counts_tv;
        TextView groupmsgsend_context_tv;
        LinearLayout groupsendmsg_head_layout;
        ImageView groupmsgsend_image_iv;
        TextView groupmsgsend_time_tv;
    }

    /**
     * Shared scratch list for the click handler; its contents belong to whichever row was tapped
     * last.
     */
    List<ContactData> selectData;

    class LayoutClickListener implements View.OnClickListener {

        public GetGroupMsgSendResbean.GroupSendList item;

        public LayoutClickListener(GetGroupMsgSendResbean.GroupSendList item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // For message type "1" or "2" the same steps run: copy each recipient's mobile and
            // chat id into a new ContactData, then start GroupMsgSendActivity with an empty
            // userId, chatType 1 and the list as a Serializable extra. Any other type does
            // nothing. The cast holds because selectData is an ArrayList.
            if(item.getMessageType().equals("1")){
                // Clearing drops the recipients gathered by the previous click, so the extra
                // carries only this row's users.
                selectData.clear();
                for (int i = 0; i < item.getUserList().size(); i++) {
                    ContactData contactData = new ContactData();
                    contactData.setCustomerMobile(item.getUserList().get(i).getMobile());
                    contactData.setEmChatId(item.getUserList().get(i).getEmChatId());
                    selectData.add(contactData);
                }
                Intent intent = new Intent(context, GroupMsgSendActivity.class);
                intent.putExtra("userId", "");
                intent.putExtra("chatType", 1);
                intent.putExtra("selectData", (Serializable) selectData);
                context.startActivity(intent);
            }else if(item.getMessageType().equals("2")){
                selectData.clear();
                for (int i = 0; i < item.getUserList().size(); i++) {
                    ContactData contactData = new ContactData();
                    contactData.setCustomerMobile(item.getUserList().get(i).getMobile());
                    contactData.setEmChatId(item.getUserList().get(i).getEmChatId());
                    selectData.add(contactData);
                }
                Intent intent = new Intent(context, GroupMsgSendActivity.class);
                intent.putExtra("userId", "");
                intent.putExtra("chatType", 1);
                intent.putExtra("selectData", (Serializable) selectData);
                context.startActivity(intent);
            }
        }
    }
}
