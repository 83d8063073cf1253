/*
 * Compile-time placeholder for the group message screen ui.chat.activitys.groupmsgsend.GroupMsgSendActivity
 * (src/main/java), which comes into the build with the chat area (it needs GroupMsgSendFragment). Its
 * caller ChooseMemberActivity (the patients to share an article with) compiles against this name only:
 * javac sees stubs/pending on its source path with -implicit:none, so no class of it enters the app.
 * Delete this file when the real one compiles.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend;

public class GroupMsgSendActivity extends android.app.Activity {
}
