/*
 * Lets a user pick knowledge articles by category and send them into the chat named by the
 * "emChatId" intent extra. Setup requests the category list and builds one AllFragmentForSelect
 * per category, each given the chat id, with a matching tab. The static map holds lists of chosen
 * articles. Pressing the send button merges those lists, posts one SendExtensionMsgEvent per
 * article on the default EventBus, then opens UserChatActivity and finishes. A search dialog works
 * as in browsing, with searchSeq numbering requests so that only the newest reply updates the
 * list.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.activitys.UserChatActivity;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MyFragmentPagerAdapter;
import com.org.bestcandy.candydoctor.ui.chat.event.SendExtensionMsgEvent;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.cookbookpage.adapter.SearchAdapter;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.KnowledgeCategoryBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.fragment.AllFragmentForSelect;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetAllKnowledgeReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetKnowledgeCateGoryReqBean;
import com.org.bestcandy.common.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SelectKnowledgeActivity extends BaseActivity {

	/**
	 * Passed as the request tag to both KnowledgeHR calls made here.
	 */
	private final static String tag = SelectKnowledgeActivity.class
			.getSimpleName();

	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
	@ViewInject(R.id.tab_title)
	private TabLayout tab_title;
	@ViewInject(R.id.suretosend_article_btn)
	Button suretosend_article_btn;

	private ViewPager mPager;
    /**
     * Static, so it outlives any one activity instance: initCommonView replaces it with a new
     * empty map and onDestroy clears it. The send handler treats each value as a list of selected
     * articles; keys play no part in what is sent.
     */
    public static Map<String, List<AllKnowledge>> map=null;
	private List<Fragment> fragmentList;
	private List<String> tabList;
	private MyFragmentPagerAdapter viewPagerAdapter;
	int pageSize = 10;

	private AllKnowledgeBean searchData;
	ImageView imgToolBack = null;
	EditText edtToolSearch = null;
	ListView listSearch = null;
	TextView txtEmpty = null;
	/**
	 * Raised for every search request and whenever the field is cleared. Each RRes copies the
	 * value current when it is built, and a search reply is used only if the two still match.
	 */
	private int searchSeq = 0;
    /**
     * Scratch list rebuilt on each send press from all map values. It is cleared first, so an
     * earlier press adds nothing twice.
     */
    List<AllKnowledge> selectAllIds=new ArrayList<AllKnowledge>();
    /**
     * Replaced by the intent extra in initCommonView, which gives null if the extra is absent.
     * That value goes to every page fragment and back to UserChatActivity on send.
     */
    public String emChatId="";
	@Override
	protected int getContentViewId() {
		return R.layout.activity_knowledge_select;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	
	@Override
	protected void initCommonView() {
        emChatId=getIntent().getStringExtra("emChatId");
        // Routes the send button's clicks to this activity's onClick.
        suretosend_article_btn.setOnClickListener(this);
        tv_title.setText("发送文章");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A fresh map for each setup, so selections held by an earlier instance are not carried
        // over.
        map=new HashMap<String, List<AllKnowledge>>();
		mPager = (ViewPager) this.findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		tabList = new ArrayList<String>();

		reqGetData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
        // Clearing the shared static map drops the selections when the activity goes away. The
        // null check covers initCommonView never having run.
        if(map!=null){
        map.clear();
        }
		super.onDestroy();

	}

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.suretosend_article_btn:
                selectAllIds.clear();
                // Merges every list in map into selectAllIds, in whatever order the HashMap
                // iterates. Duplicates across lists are not removed, so an article held in two
                // lists is sent twice.
                Set<Entry<String, List<AllKnowledge>>> set=map.entrySet();
                Iterator<Entry<String, List<AllKnowledge>>> iterator=set.iterator();
                while(iterator.hasNext()){
                    Entry<String, List<AllKnowledge>> enter=iterator.next();
                    selectAllIds.addAll(enter.getValue());
                }
                if(selectAllIds.size()>0){
                    // One event per article. For example, three selected articles post three
                    // events, each with empty content, type 1, today's date as yyyy-MM-dd, the
                    // stored account and cid, and that article's image, link, title, id and
                    // description.
                    for (int i=0;i<selectAllIds.size();i++){
                        SendExtensionMsgEvent e = new SendExtensionMsgEvent();
                        e.setConent("");
                        e.setCurrentMobile(new SharePref(mContext).getuserAccount());
                        e.setDate(DateFormatUtils.dateToString(System.currentTimeMillis(), "yyyy-MM-dd"));
                        e.setType(1);   //文章类型
                        e.setArticleImage(selectAllIds.get(i).getImage());
                        e.setArticleLink(selectAllIds.get(i).getLink());
                        e.setArticleTitle(selectAllIds.get(i).getTitle());
                        e.setId(selectAllIds.get(i).getArticleId());
                        e.setDoctorId(new SharePref(mContext).getCid());
                        e.setDescription(selectAllIds.get(i).getDescription());
                        EventBus.getDefault().post(e);
                    }
                  Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                    // After all events are posted, the chat for the same emChatId opens with
                    // chatType 1, and this activity finishes.
                    Intent intent=new Intent(mContext,UserChatActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("emChatId",emChatId);
                    intent.putExtra("chatType",1);
                    startActivity(intent);
                    finish();
                }else{
                    // With nothing selected, only a toast is shown and the activity stays open.
                    Toast.makeText(mContext, "请选择要发送的文章", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_search:
			loadToolBarSearch();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// 获取知识分类列表
	private void reqGetData() {
		GetKnowledgeCateGoryReqBean reqBean = new GetKnowledgeCateGoryReqBean();
		// The same category id "3" is sent by the search request below.
		reqBean.setCategoryId("3");
		reqBean.setToken(new SharePref(mContext).getToken());
		// This handler's copied seq is never checked, because the category callback does not
		// compare it.
		KnowledgeHR hr = new KnowledgeHR(new RRes(), mContext);
		hr.reqGetKnowledgeCategory(mContext, tag, reqBean);
	}

	public void loadToolBarSearch() {
		// Each call builds a new dialog and reassigns the four view fields, so replies always
		// update the newest dialog.
		final View view = getLayoutInflater().inflate(
				R.layout.view_toolbar_search, null);
		LinearLayout ll_parent_view_toolbar_search = (LinearLayout) view
				.findViewById(R.id.parent_toolbar_search);
		imgToolBack = (ImageView) view.findViewById(R.id.img_tool_back);
		edtToolSearch = (EditText) view.findViewById(R.id.edt_tool_search);
		listSearch = (ListView) view.findViewById(R.id.list_search);
		txtEmpty = (TextView) view.findViewById(R.id.txt_empty);
		view.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		edtToolSearch.setHint("搜索更多知识");
		final Dialog toolbarSearchDialog = new Dialog(this, R.style.MaterialSearch);
		toolbarSearchDialog.setContentView(view);
		toolbarSearchDialog.setCancelable(true);
		toolbarSearchDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		toolbarSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
		toolbarSearchDialog.show();
		toolbarSearchDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				Intent intent = new Intent(mContext,ArticalActivity.class);
				// Row position i indexes searchData.articleList, whose titles built the adapter in
				// the same order.
				intent.putExtra("link", searchData.articleList.get(i).link);
				intent.putExtra("title", searchData.articleList.get(i).title);
				intent.putExtra("description",
						searchData.articleList.get(i).description);
				intent.putExtra("id",
						searchData.articleList.get(i).getArticleId());
				startActivity(intent);
			}
		});
		edtToolSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {
				if (charSequence.length() > 0) {
					reqGetAllKnowledge(charSequence.toString());
				} else {
					// Clearing raises the counter, so a reply still pending for the old text no
					// longer matches and is dropped instead of showing the list again.
					searchSeq++;
					listSearch.setVisibility(View.GONE);
					txtEmpty.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		imgToolBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toolbarSearchDialog.dismiss();
			}
		});
	}

	// 搜索知识
	private void reqGetAllKnowledge(String key) {
		GetAllKnowledgeReqBean reqBean = new GetAllKnowledgeReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		// Page 1 with up to 200 items is the only page asked for.
		reqBean.setPageSize(200);
		reqBean.setCategoryId("3");
		reqBean.setPageNo(1);
		reqBean.setKey(key);
		// Must be raised before the handler is built, since RRes copies searchSeq at construction.
		// For example, searchSeq goes from 4 to 5 and this handler holds 5; in the other order the
		// handler would hold 4 and drop its own reply.
		searchSeq++;
		KnowledgeHR hr = new KnowledgeHR(new RRes(), mContext);
		hr.reqGetAllKnowledgeData(mContext, tag, reqBean);
	}

	class RRes extends KnowledgeInterface {
		/**
		 * The field initializer reads the outer searchSeq when new RRes() runs, fixing this
		 * handler's request number for its whole life.
		 */
		private final int seq = searchSeq;
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void getGetKnowledgeCategorySuccess(
				KnowledgeCategoryBean resbean) {
			super.getGetKnowledgeCategorySuccess(resbean);
			List<KnowledgeCategoryBean.KnowledgeCategory> categoryList = resbean.getCategoryList();
			// A null or empty category list leaves the pager without an adapter and adds no tabs.
			if (null == categoryList || categoryList.isEmpty()) {

			} else {
				AllFragmentForSelect frag = null;
				int num = categoryList.size();
				for (int i = 0; i < num; i++) {
					// Each page gets its category id plus the chat id.
					frag = AllFragmentForSelect.newInstance(categoryList.get(i)
							.getCategoryId(),emChatId);
					fragmentList.add(frag);
					tabList.add(categoryList.get(i).getCategoryName());
					// tabList.get(i) is the name just added only because tabList is empty when
					// this reply arrives.
					tab_title.addTab(tab_title.newTab().setText(tabList.get(i)));
				}
				viewPagerAdapter = new MyFragmentPagerAdapter(
						getSupportFragmentManager(), fragmentList, tabList);
				mPager.setCurrentItem(0);
				mPager.setAdapter(viewPagerAdapter);
				// Links the TabLayout to the pager so that tab taps and page swipes follow each
				// other.
				tab_title.setupWithViewPager(mPager);
			}

		}

		@Override
		public void getAllKnowledgeSuccess(AllKnowledgeBean resbean) {
			super.getAllKnowledgeSuccess(resbean);
			// Example: requests for "a" (seq 1) and "ab" (seq 2) are in flight. The reply for "a"
			// holds seq 1 while searchSeq is 2, so it is ignored whichever reply arrives first.
			if (seq != searchSeq) {
				return;
			}
			// Replaced before the views change, so clicks on the new adapter read from this reply.
			searchData = resbean;
			if (null == searchData.articleList
					|| searchData.articleList.isEmpty()) {
				listSearch.setVisibility(View.GONE);
				txtEmpty.setVisibility(View.VISIBLE);
				txtEmpty.setText("暂无相关信息");
			} else {
				ArrayList<String> dataList = new ArrayList<String>();
				int num = searchData.articleList.size();
				for (int i = 0; i < num; i++) {
					dataList.add(searchData.articleList.get(i).title);
				}
				// Only titles go to the adapter; the other article fields stay in searchData for
				// the click handler.
				SearchAdapter searchAdapter = new SearchAdapter(
						SelectKnowledgeActivity.this, dataList, true);
				listSearch.setVisibility(View.VISIBLE);
				txtEmpty.setVisibility(View.GONE);
				listSearch.setAdapter(searchAdapter);
			}

		}
	}
}
