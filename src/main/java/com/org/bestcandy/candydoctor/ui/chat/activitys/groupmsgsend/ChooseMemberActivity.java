/*
 * Lets the doctor tick patients from locally stored contact groups, then either opens the
 * group-send screen or shares an article to them. initView reads the "SelectType" extra: 1 means a
 * new group send; 2 means an article share whose link, title, description, id and image also come
 * from the intent. Each group gets its contacts by group id, and the expandable list shows them
 * through ContactsDoctorExpandAdapter. On confirm, checked contacts are gathered into selectData.
 * Type 1 hands them to GroupMsgSendActivity; type 2 sends one Hyphenate text message per contact
 * and closes.
 */
package com.org.bestcandy.candydoctor.ui.chat.activitys.groupmsgsend;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.patient.adapter.ContactsDoctorExpandAdapter;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.ui.patient.dao.GroupDataDao;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.DateFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息-选择用户
 */
public class ChooseMemberActivity extends BaseActivity {
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	@ViewInject(R.id.chooseListView)
	private ExpandableListView chooseListView;
	@ViewInject(R.id.makesure_select_v)
	private TextView makesure_select_v;
	/**
	 * Refilled on each confirm with checked contacts in group order; a contact listed in two
	 * groups is added once for each group where it is checked.
	 */
	private List<ContactData> selectData;
	private ContactsDoctorExpandAdapter contactsDoctorExpandAdapter;
	private ContactDataDao contactDataDao = null;
	private GroupDataDao groupDataDao = null;
	private ArrayList<GroupData> groupList;
	/**
	 * Stays -1 when the extra is missing; then no header title is set, and a confirm with
	 * selections matches neither branch and does nothing.
	 */
	private  int selectType =-1;
	/**
	 * This and the next four fields are filled only for type 2 and stay null otherwise.
	 */
	private String link ;
	private String title;
	private  String description;
	private String articleId;
	private String image;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_choose_member_layout;
	}

	@Override
	protected void initCommonView() {
		initView();
	}

	private void initView() {
		selectType  = getIntent().getIntExtra("SelectType", -1);
		if(1 == selectType ){
			interrogation_header_name_tv.setText( "新建群发");
		}else if(2 == selectType){
			interrogation_header_name_tv.setText( "分享到患者");
		    link = getIntent().getStringExtra("link");
		    title = getIntent().getStringExtra("title");
		    description = getIntent().getStringExtra("description");
		    articleId = getIntent().getStringExtra("articleId");
		    image =  getIntent().getStringExtra("image");
		}
		 
		contactDataDao = new ContactDataDao(mContext);
		groupDataDao = new GroupDataDao(mContext);
		groupList = new ArrayList<GroupData>();
		// A null or empty result leaves groupList empty, so the list is blank and confirm always
		// shows the "select patients" toast.
		List<GroupData> tempGroupDataList = groupDataDao.getAllGroupData();
		if (tempGroupDataList != null && tempGroupDataList.isEmpty() != true) {
			groupList.addAll(tempGroupDataList);
			int isize = groupList.size();
			for (int i = 0; i < isize; i++) {
				// Contacts are attached to the same GroupData objects the adapter shows, so
				// makeSureSelectMember later reads isChecked from these very ContactData
				// instances.
				groupList.get(i).setList(
						contactDataDao.getContactByGroupId(groupList.get(i)
								.getGroupId()));
			}
		}
		contactsDoctorExpandAdapter = new ContactsDoctorExpandAdapter(mContext,
				groupList, true);
		chooseListView.setAdapter(contactsDoctorExpandAdapter);
		makesure_select_v.setOnClickListener(this);
		interrogation_header_back_iv.setOnClickListener(this);
	 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.makesure_select_v:
			makeSureSelectMember();
			break;
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	private void makeSureSelectMember() {
		// The list is cleared rather than appended to, so repeated taps don't pile up earlier
		// selections.
		if (selectData != null) {
			selectData.clear();
		} else {
			selectData = new ArrayList<ContactData>();
		}
		for (int i = 0; i < groupList.size(); i++) {

			List<ContactData> tempContactDataList = groupList.get(i).getList();
			for (int j = 0; j < tempContactDataList.size(); j++) {
				if (tempContactDataList.get(j).isChecked()) {
					selectData.add(tempContactDataList.get(j));
				}
			}
		}
		//群发
		if(selectData.isEmpty()){
			showTextToast(mContext, "请选择要发送的患者");
		}else{
			 if(1 == selectType){
					// The list travels as a Serializable extra, with an empty userId and chatType
					// 1, for GroupMsgSendActivity to hand on to its fragment.
					Intent intent = new Intent(mContext, GroupMsgSendActivity.class);
					intent.putExtra("userId", "");
					intent.putExtra("chatType", 1);
					intent.putExtra("selectData",(Serializable)selectData);
					mContext.startActivity(intent);
				}else if(2 == selectType){
				 
					CLog.e("selectData","selectData size is:"+selectData.size());
					// One message per patient, addressed by that contact's EM chat id; with three
					// patients checked, three separate messages are sent.
					for(int  i = 0 ; i < selectData.size();i++){
						CLog.e("selectData","selectData size is: 进入循环");
						SendExtensionMsgEvent event = new SendExtensionMsgEvent() ;
						event.setConent("");
						SharePref sharePref = new SharePref(mContext);
						event.setCurrentMobile(sharePref.getuserAccount());
						// Only the day is kept, so the msgdate attribute reads like "yyyy-MM-dd"
						// with no time.
						event.setDate(DateFormatUtils.dateToString(Long.valueOf(System.currentTimeMillis()), "yyyy-MM-dd"));
						event.setType(1);
						event.setArticleImage(image);
						event.setArticleLink(link);
						event.setArticleTitle(title);
						event.setId(articleId);
						event.setDoctorId(new SharePref(mContext).getCid());
						event.setDescription(description);
						event.setMutiSend(true);
						event.setRecevierId(selectData.get(i).getEmChatId());
						sendTextMessageForArticleMuti(event,selectData.get(i).getEmChatId());
						CLog.e("selectData","selectData size is: 发送event");
					}
					// The toast and finish follow directly after the loop, because sendMessage is
					// given no callback and no per-send result is awaited here.
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					finish();
				}
		}
		
	}

	/**
	 * Builds a text message with body "文章" and copies the event's article fields into custom
	 * attributes; the attribute keys are what receivers read, so renaming one changes what they
	 * get.
	 */
	protected void sendTextMessageForArticleMuti(SendExtensionMsgEvent event, String recevierID) {
		 CLog.e("selectData","selectData size is:sendTextMessageForArticleMuti recevierID" + recevierID);
		EMMessage message = EMMessage.createTxtSendMessage("文章", recevierID);
		message.setAttribute("extensionMsgType", 1);
		message.setAttribute("content", "这是文章");
		message.setAttribute("articleTitle", event.getArticleTitle());
		message.setAttribute("description", event.getDescription());
		message.setAttribute("articleImage", event.getArticleImage());
		message.setAttribute("articleLink", event.getArticleLink());
		message.setAttribute("id", event.getId());
		message.setAttribute("msgdate", event.getDate());
		message.setAttribute("mobile", event.getCurrentMobile());
		message.setAttribute("doctorId", event.getDoctorId());
		EMClient.getInstance().chatManager().sendMessage(message);
	}

}
