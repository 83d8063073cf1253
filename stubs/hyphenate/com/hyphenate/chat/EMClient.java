/*
 * Stand-in for the chat SDK's EMClient (com.hyphenate, not served). The chat service is not
 * rebuilt: this client keeps a local chat on the device. Login records the current user (any
 * non-empty name and password is taken, as the service that would check them is not here), and
 * the chat manager stores that user's conversations in a local database.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static EMClient instance;

    private Context context;
    private EMOptions options;
    private String currentUser;
    private EMChatManager chatManager;
    private final EMGroupManager groupManager = new EMGroupManager();

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        chatManager = new EMChatManager(this.context);
    }

    public EMOptions getOptions() {
        return options;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (chatManager == null) {
            callback.onError(1, "chat client not initialised");
        } else if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(202, "invalid user name or password");
        } else {
            currentUser = username;
            chatManager.setOwner(username);
            callback.onSuccess();
        }
    }

    public int logout(boolean unbindDeviceToken) {
        currentUser = null;
        if (chatManager != null) {
            chatManager.setOwner(null);
        }
        return 0;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
