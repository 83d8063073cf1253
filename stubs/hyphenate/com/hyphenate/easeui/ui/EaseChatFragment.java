/*
 * Stand-in for the chat UI kit's EaseChatFragment (com.hyphenate.easeui, not served): shows the
 * conversation with the user named by the EXTRA_USER_ID argument, as the local chat keeps it, with
 * a text box, a send button and a menu of extra entries behind "+". A subclass adds menu entries
 * (registerExtendMenuItem / onExtendMenuItemClick), its own rows for some messages
 * (onCreateCustomChatRow) and sends messages it builds (sendMessage). The kit's own resources are
 * not here, so the screen is the app's layout ease_fragment_chat.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.org.bestcandy.candydoctor.R;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {
    protected String toChatUsername;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private final MessageAdapter adapter = new MessageAdapter();
    private ListView listView;
    private EditText inputText;
    private LinearLayout extendMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toChatUsername = getArguments().getString(EaseConstant.EXTRA_USER_ID);
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        listView = (ListView) view.findViewById(R.id.ease_message_list);
        listView.setAdapter(adapter);
        inputText = (EditText) view.findViewById(R.id.et_sendmessage);
        extendMenu = (LinearLayout) view.findViewById(R.id.ease_extend_menu);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    sendTextMessage(text);
                    inputText.setText("");
                }
            }
        });
        view.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(extendMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (EMClient.getInstance().chatManager() != null) {
            EMClient.getInstance().chatManager().addMessageListener(this);
        }
        refresh();
    }

    @Override
    public void onPause() {
        if (EMClient.getInstance().chatManager() != null) {
            EMClient.getInstance().chatManager().removeMessageListener(this);
        }
        super.onPause();
    }

    /**
     * Adds an entry to the "+" menu; a tap on it calls onExtendMenuItemClick(itemId). The entry's
     * view gets itemId as its id, so a view id makes a good item id.
     */
    protected void registerExtendMenuItem(String name, final int itemId) {
        Button item = new Button(getActivity());
        item.setId(itemId);
        item.setText(name);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(View.GONE);
                onExtendMenuItemClick(itemId);
            }
        });
        extendMenu.addView(item);
    }

    protected void onExtendMenuItemClick(int itemId) {
    }

    /** A row of the subclass's own for this message, or null for the plain text row. */
    protected EaseChatRow onCreateCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        return null;
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    @Override
    public void onMessageReceived(List<EMMessage> received) {
        for (EMMessage message : received) {
            if (message.conversationId().equals(toChatUsername)) {
                refresh();
                return;
            }
        }
    }

    /** Reads the conversation again and marks it read, as it is on screen. */
    private void refresh() {
        messages.clear();
        if (listView == null || toChatUsername == null || EMClient.getInstance().chatManager() == null) {
            return;
        }
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages.get(position);
            EaseChatRow row = onCreateCustomChatRow(message, position, this);
            if (row != null) {
                row.setUpView();
                return row;
            }
            TextView text = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.ease_row_text, parent, false);
            String body = message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
            text.setText(EaseSmileUtils.getSmiledText(getActivity(), body));
            text.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            return text;
        }
    }
}
