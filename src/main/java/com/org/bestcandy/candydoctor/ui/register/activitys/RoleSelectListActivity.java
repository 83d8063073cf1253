/*
 * Shows one pick-list whose kind comes from an int extra: roles, positional titles, opening banks
 * or patient groups. initCommonView reads the kind, sets the header title, binds an empty list and
 * adapter to the single ListView, then sends the matching request; the RRes callback refills that
 * list and notifies its adapter. Tapping a row posts a SetSelectCompleteInfoEvent on EventBus for
 * kinds 1 to 3; for kind 4 it sends a move-to-group request for the customer mobile from the
 * intent, and PatientRRes then opens the chat details screen with the chosen group. The lists and
 * adapters are shared fields, so each callback needs the init step for its own kind to have run
 * first.
 */
package com.org.bestcandy.candydoctor.ui.register.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.SingleChatDetailsActivity;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.homepage.HomePageInterface;
import com.org.bestcandy.candydoctor.ui.homepage.handrequest.HomepageHR;
import com.org.bestcandy.candydoctor.ui.homepage.request.GetVipUserReqBean;
import com.org.bestcandy.candydoctor.ui.homepage.response.GetVipUserResbean;
import com.org.bestcandy.candydoctor.ui.patient.PatientInterface;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;
import com.org.bestcandy.candydoctor.ui.patient.dao.ContactDataDao;
import com.org.bestcandy.candydoctor.ui.patient.handrequest.PatientHR;
import com.org.bestcandy.candydoctor.ui.patient.request.GetGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.request.MovePersonToGroupReqBean;
import com.org.bestcandy.candydoctor.ui.patient.response.GetGroupResbean;
import com.org.bestcandy.candydoctor.ui.patient.response.MovePersonToGroupResbean;
import com.org.bestcandy.candydoctor.ui.register.RegisterInterface;
import com.org.bestcandy.candydoctor.ui.register.adapter.GroupSelectListAdapter;
import com.org.bestcandy.candydoctor.ui.register.adapter.OpeningBankSelectListAdapter;
import com.org.bestcandy.candydoctor.ui.register.adapter.PositionalSelectListAdapter;
import com.org.bestcandy.candydoctor.ui.register.adapter.RoleSelectListAdapter;
import com.org.bestcandy.candydoctor.ui.register.event.SetSelectCompleteInfoEvent;
import com.org.bestcandy.candydoctor.ui.register.handrequest.RegisterHR;
import com.org.bestcandy.candydoctor.ui.register.request.GetRoleListReqBean;
import com.org.bestcandy.candydoctor.ui.register.response.GetOpeningBankListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetPositionalListResbean;
import com.org.bestcandy.candydoctor.ui.register.response.GetRoleListResbean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * <ul type="disc">
 * <li>文件名：com.org.bestcandy.candydoctor.ui.register.activitys.RoleSelectListActivity.java</li>
 * <li>功能说明：选择角色页面</li>
 * </ul>
 */
public class RoleSelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Launching intent, read once in initCommonView for the list kind and the customer mobile.
	 */
	Intent comingIntent;
	@ViewInject(R.id.roleListView)
	private ListView roleListView;
	private Context context;
	/**
	 * Intent key for the list kind; if the extra is absent getIntExtra yields -1, which matches no
	 * case, so nothing is bound or requested.
	 */
	public static final String SELECT_TYPE = "select_type";// 获取传过来的数据类型值
	/**
	 * With -1 the switch in onItemClick matches no case, but finish still runs after it.
	 */
	private int selectType = -1; // 类型（1：选择角色，2：选择职称，3：选择开户银行，4：选择分组）
	/** 角色实体类 */
	GetRoleListResbean.RoleList roleBean;
	/**
	 * Set to the simple class name in initCommonView and passed with every request.
	 */
	private String tag;
	/** 角色数据集合 */
	private List<GetRoleListResbean.RoleList> roleList;
	private RoleSelectListAdapter roleSelectListAdapter;

	/** 职称实体类 */
	GetPositionalListResbean.PositionalTitleList positionTitleBean;
	/**
	 * Created in initPositional and filled only by getPositionalListSuccess; it stays null unless
	 * selectType is 2.
	 */
	private List<GetPositionalListResbean.PositionalTitleList> positionalTitleList;
	private PositionalSelectListAdapter positionSelectAdapter;
	/** 开户行实体类 */
	GetOpeningBankListResbean.OpeningBankList openingBankBean;
	private List<GetOpeningBankListResbean.OpeningBankList> openingBankList;
	private OpeningBankSelectListAdapter openingBankAdapter;
	/** 选择分组 */
	GroupData groupDataBean;
	/**
	 * Created in initGroupData and filled by getGroupSuccess; it stays null unless selectType is
	 * 4.
	 */
	private List<GroupData> groupDataList;
	private GroupSelectListAdapter groupSelectListAdapter;
	/**
	 * Read from the "customermoblie" extra and sent as the person to move in the kind 4 request;
	 * null if the extra is absent.
	 */
	private String customermoblie;//选择的人的电话
	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;
	@ViewInject(R.id.interrogation_header_name_tv)
	TextView interrogation_header_name_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initListeners dereferences the injected back image view, so that field must already be
		// bound here or setOnClickListener throws NullPointerException.
		initListeners();
	}

	/** 初始化监听事件 */
	private void initListeners() {
		// The activity is the listener; onClick below closes the screen on the back icon.
		interrogation_header_back_iv.setOnClickListener(this);
	}

	/** 请求获取角色列表（选择角色类型时候调用） */
	private void reqRoleListData() {
		GetRoleListReqBean req = new GetRoleListReqBean();
		// Each request reads the stored token fresh from SharePref rather than caching it.
		req.setToken(new SharePref(mContext).getToken());
		// A new RRes receives the reply and writes into this activity's list fields.
		RegisterHR roleListHR = new RegisterHR(new RRes(), mContext);
		roleListHR.getRoleList(mContext, tag, req);
	}

	/** 请求获取职称列表（选择职称类型时候调用） */
	private void reqRPositionnalTitleListData() {
		GetRoleListReqBean req = new GetRoleListReqBean();
		req.setToken(new SharePref(mContext).getToken());
		RegisterHR positionalListHR = new RegisterHR(new RRes(), mContext);
		// The positional title request reuses GetRoleListReqBean, carrying only the token.
		positionalListHR.getPositionalList(mContext, tag, req);
	}

	/** 请求获取开户行列表（选择开户行类型时候调用） */
	private void reqOpeningBankListData() {
		GetRoleListReqBean req = new GetRoleListReqBean();
		req.setToken(new SharePref(mContext).getToken());
		RegisterHR openingBankListHR = new RegisterHR(new RRes(), mContext);
		// The opening bank request also reuses GetRoleListReqBean with just the token.
		openingBankListHR.getOpeningBankList(mContext, tag, req);
	}

	/** 初始角色列表数据 */
	private void initRole() {
		// The adapter keeps this list instance; callbacks clear and addAll into it instead of
		// replacing it, so notifyDataSetChanged shows the new rows.
		roleList = new ArrayList<GetRoleListResbean.RoleList>();
		roleSelectListAdapter = new RoleSelectListAdapter(context, roleList);
		roleListView.setAdapter(roleSelectListAdapter);
		roleListView.setOnItemClickListener(this);
	}

	/** 初始职称列表中数据 */
	private void initPositional() {
		positionalTitleList = new ArrayList<GetPositionalListResbean.PositionalTitleList>();
		positionSelectAdapter = new PositionalSelectListAdapter(context, positionalTitleList);
		roleListView.setAdapter(positionSelectAdapter);
		roleListView.setOnItemClickListener(this);
	}

	/** 初始化开户银行列表数据 */
	private void initOpeningBank() {
		openingBankList = new ArrayList<GetOpeningBankListResbean.OpeningBankList>();
		openingBankAdapter = new OpeningBankSelectListAdapter(context, openingBankList);
		roleListView.setAdapter(openingBankAdapter);
		roleListView.setOnItemClickListener(this);
	}

	/** 初始化分组数据 */
	private void initGroupData() {
		groupDataList = new ArrayList<GroupData>();
		groupSelectListAdapter = new GroupSelectListAdapter(mContext, groupDataList);
		roleListView.setAdapter(groupSelectListAdapter);
		// Every init routes clicks to onItemClick, which picks its branch by selectType, not by
		// the adapter.
		roleListView.setOnItemClickListener(this);
	}

	/**
	 * 
	 * @Description 获取所有分组
	 */
	private void reqGetGroup() {
		GetGroupReqBean req = new GetGroupReqBean();
		req.setToken(new SharePref(mContext).getToken());
		RegisterHR registerHR = new RegisterHR(new RRes(), mContext);
		// Groups are fetched through RegisterHR, so the reply lands in RRes.getGroupSuccess.
		registerHR.reqGetGroup(mContext, tag, req);
	}

	/**
	 * 提交用户分组
	 * 
	 * @param groupId
	 */
	private void reqMovePersonToGroup(String groupId) {
		MovePersonToGroupReqBean req = new MovePersonToGroupReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setGroupId(groupId);
		req.setCustomerMobile(customermoblie);
		// PatientRRes handles the reply by opening the chat details screen.
		PatientHR patientHR = new PatientHR(new PatientRRes(), mContext);
		patientHR.reqMovePersonToGroup(mContext, tag, req);
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_role_list_layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the list for the current kind; for example, selectType 2 and row 0
		// gives positionalTitleList.get(0) and posts code 2 with its id and name.
		switch (selectType) {
		case 1:
			roleBean = roleList.get(position);
			EventBus.getDefault().post(new SetSelectCompleteInfoEvent(1, roleBean.getRoleId(), roleBean.getName()));
			break;
		case 2:
			positionTitleBean = positionalTitleList.get(position);
			EventBus.getDefault().post(new SetSelectCompleteInfoEvent(2, positionTitleBean.getPositionalTitleId(), positionTitleBean.getName()));
			break;
		case 3:
			openingBankBean = openingBankList.get(position);
			// Kind 3 posts event code 5, not 3, and adds the bank logo as a fourth value;
			// receivers tell the kinds apart by that code.
			EventBus.getDefault().post(new SetSelectCompleteInfoEvent(5, openingBankBean.getOpeningBankId(), openingBankBean.getName(), openingBankBean.getLogo()));
			break;
		case 4:
			groupDataBean = groupDataList.get(position);
			reqMovePersonToGroup(groupDataBean.getGroupId());
			// These fields are read later, when the move reply reaches
			// PatientRRes.movePersonToGroup.
			this.changeGroupName = groupDataBean.getName();
			this.changeGroupId = groupDataBean.getGroupId();
			break;
		}
		// Runs after every branch, including when no case matches.
		finish();
	}
	
	
	/**
	 * Group name and id picked in onItemClick, passed on as extras once the move succeeds.
	 */
	private String changeGroupName;
	private String changeGroupId;
	
	@Override
	protected void initCommonView() {
		context = this;
		tag = RoleSelectListActivity.class.getSimpleName();
		comingIntent = getIntent();
		// If there is no intent, selectType stays -1 and the list stays unbound.
		if (comingIntent != null) {
			selectType = comingIntent.getIntExtra(SELECT_TYPE, -1);
			// Key spelled as it stands; it must match the extra name the caller used.
			customermoblie = comingIntent.getStringExtra("customermoblie");
			// Each case builds the list and adapter before sending the request, so the callback
			// finds a non-null list to fill.
			switch (selectType) {
			case 1:
				interrogation_header_name_tv.setText("选择角色");
				initRole();
				reqRoleListData();
				break;
			case 2:
				interrogation_header_name_tv.setText("选择职称");
				initPositional();
				reqRPositionnalTitleListData();
				break;
			case 3:
				interrogation_header_name_tv.setText("选择开户银行");
				initOpeningBank();
				reqOpeningBankListData();
				break;
			case 4:
				interrogation_header_name_tv.setText("选择分组");
				initGroupData();
				reqGetGroup();
				break;
			default:
				break;
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base class still handles the click.
		super.onClick(v);
		switch(v.getId()){
		case R.id.interrogation_header_back_iv:
			finish();
			break;
		}
		
	}

	
	
	/** 请求获取VIP用户列表 */
	private void reqGetVipUser() {
		// Asks for the VIP user list; GetVipRRes handles the reply.
		GetVipUserReqBean req = new GetVipUserReqBean();
		req.setToken(new SharePref(mContext).getToken());
		HomepageHR reqVipUserHR = new HomepageHR(new GetVipRRes(), mContext);
		reqVipUserHR.reqGetVipStarList(mContext, tag, req);
	}
	
	
	/** 角色、职称、开户行及分组列表请求回调 */
	class RRes extends RegisterInterface {
		/**
		 * Both failure hooks are empty, so a failed request leaves the list as it was, empty on
		 * first load, with no message.
		 */
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void getRoleListSuccess(GetRoleListResbean resbean) {
			super.getRoleListSuccess(resbean);
			// Clearing before addAll keeps a repeated reply from doubling the rows.
			roleList.clear();
			roleList.addAll(resbean.getRoleList());
			roleSelectListAdapter.notifyDataSetChanged();
		}

		@Override
		public void getPositionalListSuccess(GetPositionalListResbean resbean) {
			super.getPositionalListSuccess(resbean);
			positionalTitleList.clear();
			positionalTitleList.addAll(resbean.getPositionalTitleList());
			positionSelectAdapter.notifyDataSetChanged();
		}

		@Override
		public void getOpeningBankListSuccess(GetOpeningBankListResbean resbean) {
			super.getOpeningBankListSuccess(resbean);
			openingBankList.clear();
			openingBankList.addAll(resbean.getOpeningBankList());
			openingBankAdapter.notifyDataSetChanged();
		}
		
		@Override
		public void getGroupSuccess(GetGroupResbean resbean) {
			super.getGroupSuccess(resbean);
			groupDataList.clear();
			groupDataList.addAll(resbean.getGroupList());
			groupSelectListAdapter.notifyDataSetChanged();
		}
		
		
	}

	/** 提交用户分组请求回调 */
	class PatientRRes extends PatientInterface{
		
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			
		}
		
		@Override
		public void onFail(String errorMessage) {
			
		}
		
		@Override
		public void movePersonToGroup(MovePersonToGroupResbean resbean) {
			super.movePersonToGroup(resbean);
			// Opens SingleChatDetailsActivity with groupName and groupId extras taken from the
			// tapped row, then closes this screen.
			Intent intent = new Intent(mContext, SingleChatDetailsActivity.class);
			intent.putExtra("groupName", changeGroupName);
			intent.putExtra("groupId", changeGroupId);
			startActivity(intent);
			finish();
		}
		
		
	}
	
	/**
	 * Receives the VIP list; on success it rewrites the local contact store.
	 */
	class GetVipRRes extends HomePageInterface{
		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			
		}
		
		@Override
		public void onFail(String errorMessage) {
			
		}
		
		@Override
		public void getVipUserSuccess(GetVipUserResbean resbean) {
			super.getVipUserSuccess(resbean);
			// Deleting before adding replaces the cached contacts as a whole instead of merging
			// them.
			new ContactDataDao(mContext).deleteContactData();
			new ContactDataDao(mContext).addContactDataList(resbean.getEmChatStarList());
			// Sets result code 10 with no data intent.
			setResult(10,null);
		}
		
	}
	
}
