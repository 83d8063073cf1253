/*
 * List adapter for the new-message popup. Each row shows the sender and the message text; the
 * sender is replaced by the patient's name when the local contact table matches the sender's chat
 * id. The adapter keeps the caller's list by reference, so changes to it show after the adapter is
 * notified.
 */
package com.org.bestcandy.candydoctor.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;

import java.util.List;

/**
 * 新消息弹窗列表：发送人和消息内容
 */
public class DialogListAdapter extends BaseAdapter {
	private Context context;
	private List<EMMessage> list;

	public DialogListAdapter(Context context, List<EMMessage> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every branch below must set both text views, or old text would
		// remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_message, parent, false);
		}
		EMMessage message = list.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.dialog_item_name_tv);
		TextView content = (TextView) convertView.findViewById(R.id.dialog_item_content_tv);
		// A null entry yields a blank row instead of failing.
		if (message == null) {
			name.setText("");
			content.setText("");
			return convertView;
		}
		// 通讯录里有该患者时显示其姓名
		ContactData contact = new ContactDataDao(context).getContactByEmChatId(message.getFrom());
		name.setText(contact != null ? contact.getCustomerName() : message.getFrom());
		// Non-text messages, such as images, show an empty content line.
		content.setText(message.getBody() instanceof EMTextMessageBody
				? ((EMTextMessageBody) message.getBody()).getMessage() : "");
		return convertView;
	}
}
