/*
 * Serves both adding and editing a quick reply text; the int extra "operatecode" picks the mode,
 * ADD_REPLY (1) or EDIT_REPLY (2). In edit mode initCommonView pre-fills the editor from
 * "replycontent" and keeps "replyid" for the save. The header's done button checks that the text
 * is non-empty, shows a progress dialog, and sends an add or modify request through FastReplyHR
 * with the stored token. The RRes callback closes the dialog on every outcome but finishes the
 * activity only on success, so a failed save keeps the typed text on screen for another try.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.handrequest.FastReplyHR;
import com.org.bestcandy.candydoctor.ui.chat.interfaceback.FastReplyInterface;
import com.org.bestcandy.candydoctor.ui.chat.request.AddFastReplyReqBean;
import com.org.bestcandy.candydoctor.ui.chat.request.ModifyFastReplyReqBean;
import com.org.bestcandy.candydoctor.ui.chat.response.AddFastReplyResbean;
import com.org.bestcandy.candydoctor.ui.chat.response.ModifyFastReplyResbean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;

/**
 * 编辑快捷回复内容
 * 参数operatecode为EDIT_REPLY时为编辑，为ADD_REPLY时为新增
 */

public class FastReplyEditOrAddActivity extends BaseActivity {
    private static final String tag = FastReplyEditOrAddActivity.class.getSimpleName();
    @ViewInject(R.id.interrogation_header_back_iv)
    private ImageView interrogation_header_back_iv;

    @ViewInject(R.id.interrogation_header_name_tv)
    private TextView interrogation_header_name_tv;

    @ViewInject(R.id.reply_content_et)
    private EditText reply_content_et;

    private String replycontent;
    private String replyid;
    @ViewInject(R.id.right_btn)
    ImageView right_btn;
    /**
     * Callers put one of these values into the "operatecode" extra, and they are compared by
     * value; both are public static and not final.
     */
    public static int ADD_REPLY = 1;
    public static int EDIT_REPLY = 2;
    /**
     * It stays -1 when the extra is absent or the intent is null; for -1 or any value other than 1
     * or 2, neither mode runs, so the title is not set and the done button does nothing.
     */
    private int opreateCode = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fast_reply_add_or_edit;
    }

    @Override
    protected int getHeadViewId() {
        return R.layout.layout_default_head;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    private void initListener() {
        // The done button only becomes visible here, after super.onCreate has bound the injected
        // views.
        right_btn.setVisibility(View.VISIBLE);
        interrogation_header_back_iv.setOnClickListener(this);
        right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.interrogation_header_back_iv:
                finish();
                break;
            case R.id.right_btn:
                if (ADD_REPLY == opreateCode) {
                    // With mode 1 and text "hi", addFastReply("hi") is called; empty text only
                    // shows a toast. TextUtils.isEmpty checks only for zero length, so
                    // whitespace-only text such as "  " is still sent.
                    if (!TextUtils.isEmpty(reply_content_et.getText().toString())) {
                        addFastReply(reply_content_et.getText().toString());
                    } else {
                        showTextToast(mContext, "编辑内容不能为空");
                    }

                } else if (EDIT_REPLY == opreateCode) {
                    if (!TextUtils.isEmpty(reply_content_et.getText().toString())) {
                        // replyid comes from the launching intent and is passed on unchanged, even
                        // when that extra was missing and it is null.
                        editFastReply(replyid, reply_content_et.getText().toString());
                    } else {
                        showTextToast(mContext, "编辑内容不能为空");
                    }
                }
                break;
        }
    }

    private void addFastReply(String content) {
        // The dialog opened here is closed only by RRes, whether the save succeeds or fails.
        showProgressDialog();
        AddFastReplyReqBean req = new AddFastReplyReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setContent(content);
        // A fresh callback per save; its success handlers finish this activity.
        FastReplyHR addReplyHR = new FastReplyHR(new RRes(), mContext);
        addReplyHR.reqAddFastReply(mContext, tag, req);
    }

    private void editFastReply(String id, String content) {
        showProgressDialog();
        ModifyFastReplyReqBean req = new ModifyFastReplyReqBean();
        req.setToken(new SharePref(mContext).getToken());
        req.setContent(content);
        req.setFastReplyId(id);
        FastReplyHR modifyReplyHR = new FastReplyHR(new RRes(), mContext);
        modifyReplyHR.reqModifyFastReply(mContext, tag, req);
    }

    @Override
    protected void initCommonView() {
        Intent intent = getIntent();
        if (intent != null) {
            opreateCode = intent.getIntExtra("operatecode", -1);
        }

        if (ADD_REPLY == opreateCode) {
            interrogation_header_name_tv.setText("新增快捷回复");
        } else if (EDIT_REPLY == opreateCode) {
            interrogation_header_name_tv.setText("编辑快捷回复");

            // This branch is reached only when the intent was non-null, because otherwise
            // opreateCode stays -1, so intent cannot be null here.
            replycontent = intent.getStringExtra("replycontent");
            replyid = intent.getStringExtra("replyid");
            reply_content_et.setText(replycontent);
        }
        // The icon is set in every mode, including when no mode matched.
        right_btn.setImageResource(R.drawable.ic_done_white_24dp);
    }

    class RRes extends FastReplyInterface {
        @Override
        public void addFastReplySuccess(AddFastReplyResbean resbean) {
            super.addFastReplySuccess(resbean);
            // The dialog is closed before finish so it does not outlive the activity.
            Toast.makeText(mContext, "新增快捷回复成功", Toast.LENGTH_SHORT).show();
            closeProgressDialog();
            finish();
        }

        @Override
        public void modifyFastReplySucess(ModifyFastReplyResbean resbean) {
            super.modifyFastReplySucess(resbean);
            Toast.makeText(mContext, "修改快捷回复成功", Toast.LENGTH_SHORT).show();
            closeProgressDialog();
            finish();
        }
        /**
         * On failure the dialog closes but the screen stays open with the text intact; no error
         * message is shown here.
         */
        @Override
        public void onFail(String errorMessage) {
            closeProgressDialog();
        }
        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            closeProgressDialog();
        }
    }
}
