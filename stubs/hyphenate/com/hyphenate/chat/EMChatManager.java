/*
 * Stand-in for the chat SDK's EMChatManager (com.hyphenate, not served). Messages are kept in a
 * local SQLite database, per logged-in user and conversation, with their body, attributes and
 * status. Sending stores the message as sent: the chat service that would carry it is not here.
 */
package com.hyphenate.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.EMMessageListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, messages never leave the device: each one is a row keyed by its id, so saving it
 * again replaces the row. The conversations map holds only the current user's conversations, and
 * setOwner empties it. An EMConversation reads the table on each call instead of keeping messages.
 */
public class EMChatManager {
    private final Store store;
    private String owner;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMMessageListener> listeners = new ArrayList<EMMessageListener>();

    EMChatManager(Context context) {
        store = new Store(context);
    }

    void setOwner(String owner) {
        this.owner = owner;
        conversations.clear();
    }

    public void saveMessage(EMMessage message) {
        if (owner == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msg_id", message.msgId);
        values.put("owner", owner);
        values.put("conversation", message.conversationId());
        values.put("direct", message.direct.name());
        values.put("status", message.status.name());
        values.put("from_user", message.from);
        values.put("to_user", message.to);
        values.put("time", message.localTime);
        values.put("unread", message.unread ? 1 : 0);
        values.put("body", message.body instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.body).getMessage() : null);
        values.put("attrs", message.attributes.toString());
        store.getWritableDatabase().insertWithOnConflict("message", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        getConversation(message.conversationId(), true);
    }

    public void sendMessage(EMMessage message) {
        message.direct = EMMessage.Direct.SEND;
        if (message.from == null) {
            message.from = owner;
        }
        message.unread = false;
        // The SDK sends through its service and reports the outcome later. Here the status is set
        // at once: FAIL when no user is logged in, and then saveMessage stores nothing; SUCCESS
        // otherwise.
        message.setStatus(owner == null ? EMMessage.Status.FAIL : EMMessage.Status.SUCCESS);
        saveMessage(message);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * The chat service is not here: whoever stands in for it (the other party, a test) hands a
     * message for the logged-in user in here. It is stored as received and unread, and the
     * listeners are told of it.
     */
    public void receiveMessage(EMMessage message) {
        if (owner == null) {
            return;
        }
        message.direct = EMMessage.Direct.RECEIVE;
        message.to = owner;
        message.unread = true;
        message.setStatus(EMMessage.Status.SUCCESS);
        saveMessage(message);
        for (EMMessageListener listener : new ArrayList<EMMessageListener>(listeners)) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    public void loadAllConversations() {
        conversations.clear();
        if (owner == null) {
            return;
        }
        Cursor c = store.getReadableDatabase().rawQuery(
                "SELECT DISTINCT conversation FROM message WHERE owner = ? ORDER BY time", new String[] {owner});
        try {
            while (c.moveToNext()) {
                getConversation(c.getString(0), true);
            }
        } finally {
            c.close();
        }
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, false);
    }

    public EMConversation getConversation(String id, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && (createIfNotExists || unreadOrAny(id))) {
            conversation = new EMConversation(this, id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public EMMessage getMessage(String msgId) {
        List<EMMessage> found = query("msg_id = ?", new String[] {msgId});
        return found.isEmpty() ? null : found.get(0);
    }

    public int getUnreadMessageCount() {
        Cursor c = store.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM message WHERE owner = ? AND unread = 1", new String[] {String.valueOf(owner)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private boolean unreadOrAny(String id) {
        return owner != null && !query("owner = ? AND conversation = ?", new String[] {owner, id}).isEmpty();
    }

    List<EMMessage> loadMessages(String conversationId) {
        return query("owner = ? AND conversation = ?", new String[] {String.valueOf(owner), conversationId});
    }

    int unreadCount(String conversationId) {
        Cursor c = store.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM message WHERE owner = ? AND conversation = ? AND unread = 1",
                new String[] {String.valueOf(owner), conversationId});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    void markRead(String conversationId) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        store.getWritableDatabase().update("message", values, "owner = ? AND conversation = ?",
                new String[] {String.valueOf(owner), conversationId});
    }

    private List<EMMessage> query(String where, String[] args) {
        List<EMMessage> result = new ArrayList<EMMessage>();
        Cursor c = store.getReadableDatabase().query("message", null, where, args, null, null, "time, rowid");
        try {
            while (c.moveToNext()) {
                // Every message read back has type TXT and keeps only a text body, so one saved
                // with another body comes back without one, whereas the SDK keeps each body type.
                EMMessage m = new EMMessage(EMMessage.Type.TXT,
                        EMMessage.Direct.valueOf(c.getString(c.getColumnIndexOrThrow("direct"))));
                m.msgId = c.getString(c.getColumnIndexOrThrow("msg_id"));
                m.status = EMMessage.Status.valueOf(c.getString(c.getColumnIndexOrThrow("status")));
                m.from = c.getString(c.getColumnIndexOrThrow("from_user"));
                m.to = c.getString(c.getColumnIndexOrThrow("to_user"));
                m.localTime = c.getLong(c.getColumnIndexOrThrow("time"));
                m.unread = c.getInt(c.getColumnIndexOrThrow("unread")) == 1;
                String body = c.getString(c.getColumnIndexOrThrow("body"));
                if (body != null) {
                    m.body = new EMTextMessageBody(body);
                }
                try {
                    m.attributes = new JSONObject(c.getString(c.getColumnIndexOrThrow("attrs")));
                } catch (JSONException e) {
                    m.attributes = new JSONObject();
                }
                result.add(m);
            }
        } finally {
            c.close();
        }
        return result;
    }

    private static class Store extends SQLiteOpenHelper {
        Store(Context context) {
            super(context, "em_local_chat.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE message (msg_id TEXT PRIMARY KEY, owner TEXT, conversation TEXT, direct TEXT,"
                    + " status TEXT, from_user TEXT, to_user TEXT, time INTEGER, unread INTEGER, body TEXT, attrs TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
