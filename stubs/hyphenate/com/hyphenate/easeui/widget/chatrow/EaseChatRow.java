/*
 * Stand-in for the chat UI kit's EaseChatRow (com.hyphenate.easeui, not served): the base of a row
 * of the chat list that shows one message in a layout of its own. The subclass inflates and finds
 * its views when the row is made, fills them in onSetUpView, and a tap on the row is its bubble
 * click.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final Activity activity;
    protected final LayoutInflater inflater;
    protected final EMMessage message;
    protected final BaseAdapter adapter;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        onInflatView();
        onFindViewById();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
    }

    /** Fills the row's views from its message. */
    public void setUpView() {
        onSetUpView();
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    /** The message's status changed (the local chat sends at once, so it does not call this). */
    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
