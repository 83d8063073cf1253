/*
 * Lets a user browse knowledge articles by category in tabs, and search them from a full-screen
 * dialog. Setup requests the category list for category id "3", and the reply fills fragmentList
 * and tabList in step, one AllFragment and one tab per category, before binding the pager and
 * TabLayout. The search dialog sends one request per text change, and each reply updates the
 * dialog's list or empty text unless the field text has moved on. searchData holds the latest
 * accepted reply, and list clicks index into it, so it must match the adapter on screen.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MyFragmentPagerAdapter;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.cookbookpage.adapter.SearchAdapter;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.KnowledgeCategoryBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.fragment.AllFragment;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetAllKnowledgeReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetKnowledgeCateGoryReqBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 供医生端查看的所有知识、知识搜索、知识收藏。
 */
public class KnowledgeActivity extends BaseActivity {

	/**
	 * Passed as the request tag to both KnowledgeHR calls made here.
	 */
	private final static String tag=KnowledgeActivity.class.getSimpleName();

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.tab_title)
    private TabLayout tab_title;

    private ViewPager mPager;
    /**
     * Kept parallel with tabList: position i here is the page for the tab titled tabList position
     * i, and both lists go to the pager adapter together.
     */
    private List<Fragment> fragmentList;
    private List<String> tabList;
    private MyFragmentPagerAdapter viewPagerAdapter;
    int pageSize = 10;

    /**
     * Set just before the result list is rebuilt from it, so a clicked row position indexes the
     * same articleList its title came from.
     */
    private AllKnowledgeBean searchData;
    /**
     * These four point at the views of the most recently opened search dialog. Each
     * loadToolBarSearch call reassigns them, so replies always update the newest dialog.
     */
    ImageView imgToolBack = null;
    EditText edtToolSearch = null;
    ListView listSearch = null;
    TextView txtEmpty = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_knowledge;
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }


    @Override
    protected void initCommonView() {

        // The toolbar must be installed as the support action bar first, otherwise
        // getSupportActionBar() would return null on the next line.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mPager = (ViewPager) this.findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        tabList = new ArrayList<String>();

        // Sent last, once the lists its reply appends to exist; until the reply arrives the pager
        // has no adapter.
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
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_for_article, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Every case still falls through to the superclass call, whose result is returned.
        switch(id){
            case android.R.id.home:
                finish();
                break;
            // Each tap builds and shows a new search dialog rather than reusing an earlier one.
            case R.id.action_search:
                loadToolBarSearch();
                break;
            case R.id.action_collect:
                Intent intent=new Intent(mContext,ArticleCollectActivity.class);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //获取知识分类列表
    private void reqGetData() {
        GetKnowledgeCateGoryReqBean reqBean=new GetKnowledgeCateGoryReqBean();
        // The same category id "3" is sent by the search request, so the tabs and the search cover
        // the same category.
        reqBean.setCategoryId("3");
        reqBean.setToken(new SharePref(mContext).getToken());
        // A fresh RRes with key left null handles this reply, and its
        // getGetKnowledgeCategorySuccess builds the tabs.
        KnowledgeHR hr=new KnowledgeHR(new RRes(),mContext);
        hr.reqGetKnowledgeCategory(mContext,tag,reqBean);
    }

    /**
     * 加载
     */
    public void loadToolBarSearch() {

        final View view = getLayoutInflater().inflate(R.layout.view_toolbar_search, null);
        LinearLayout ll_parent_view_toolbar_search=(LinearLayout)view.findViewById(R.id.parent_toolbar_search);
        imgToolBack = (ImageView) view.findViewById(R.id.img_tool_back);
        edtToolSearch = (EditText) view.findViewById(R.id.edt_tool_search);
        listSearch = (ListView) view.findViewById(R.id.list_search);
        txtEmpty = (TextView) view.findViewById(R.id.txt_empty);

        view.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        edtToolSearch.setHint("搜索更多知识");

        final Dialog toolbarSearchDialog = new Dialog(this, R.style.MaterialSearch);
        toolbarSearchDialog.setContentView(view);
        toolbarSearchDialog.setCancelable(true);
        // Sized to match the parent in both directions and anchored at the bottom, so the dialog
        // covers the screen.
        toolbarSearchDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        toolbarSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
        toolbarSearchDialog.show();
        // Keeps the soft keyboard showing while the dialog has focus, so typing can start at once.
        toolbarSearchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(mContext,ArticalActivity.class);
                intent.putExtra("link", searchData.articleList.get(i).link);
                intent.putExtra("title", searchData.articleList.get(i).title);
                intent.putExtra("description", searchData.articleList.get(i).description);
                intent.putExtra("id", searchData.articleList.get(i).getArticleId());
                startActivity(intent);
            }
        });

        edtToolSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every non-empty change sends its own request, so typing "ab" sends one for "a"
                // and one for "ab". The key check in getAllKnowledgeSuccess keeps only the reply
                // matching the current text.
                if (charSequence.length() > 0) {
                    reqGetAllKnowledge(charSequence.toString());

                } else {
                    // Clearing hides both views. A late reply for the old text is then dropped,
                    // because its key no longer equals the empty field.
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
                // Only dismisses the dialog; the view fields keep pointing at this dialog's views
                // until the next open.
                toolbarSearchDialog.dismiss();
            }
        });
    }

    //搜索知识
    private void reqGetAllKnowledge(String key) {
        GetAllKnowledgeReqBean reqBean=new GetAllKnowledgeReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        // Page 1 with up to 200 items is the only page asked for, so matches beyond 200 are not
        // fetched.
        reqBean.setPageSize(200);
        reqBean.setCategoryId("3");
        reqBean.setPageNo(1);
        reqBean.setKey(key);
        // The key is recorded on this handler so its reply can later be compared with the field
        // text.
        RRes res=new RRes();
        res.key=key;
        KnowledgeHR hr=new KnowledgeHR(res,mContext);
        hr.reqGetAllKnowledgeData(mContext,tag,reqBean);
    }

    /**
     * Handles replies for both request kinds. One instance is made per request, so each search
     * reply can be matched to the text it was sent for.
     */
    class RRes extends KnowledgeInterface{
        // Search text this handler's request was sent for; null for the category request.
        String key;

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void getGetKnowledgeCategorySuccess(KnowledgeCategoryBean resbean) {
            super.getGetKnowledgeCategorySuccess(resbean);
            List<KnowledgeCategoryBean.KnowledgeCategory> categoryList=resbean.getCategoryList();
            // A null or empty category list leaves the pager without an adapter and adds no tabs.
            if (null==categoryList||categoryList.isEmpty()){

            }else {
                AllFragment frag=null;
                int num=categoryList.size();
                for(int i=0;i<num;i++){
                    frag=AllFragment.newInstance(categoryList.get(i).getCategoryId());
                    fragmentList.add(frag);
                    tabList.add(categoryList.get(i).getCategoryName());
                    // tabList.get(i) is the name just added only because tabList is empty when
                    // this reply arrives.
                    tab_title.addTab(tab_title.newTab().setText(tabList.get(i)));
                }
                viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tabList);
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
            // Ignore replies for text that is no longer in the search field.
            if (key != null && edtToolSearch != null && !key.equals(edtToolSearch.getText().toString())) {
                // Example: a handler keyed "ab" returns here while the field shows "abc". A null
                // key (the category handler), or no dialog opened yet, skips the check.
                return;
            }
            // Replaced before the views change, so clicks on the new adapter read from this reply.
            searchData = resbean;
            if (null == searchData.articleList || searchData.articleList.isEmpty()) {
                listSearch.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.VISIBLE);
                txtEmpty.setText("暂无相关信息");
            } else {
                ArrayList<String> dataList = new ArrayList<>();
                int num=searchData.articleList.size();
                for(int i=0;i<num;i++){
                    dataList.add(searchData.articleList.get(i).title);
                }
                // Only titles go to the adapter; the other article fields stay in searchData for
                // the click handler.
                SearchAdapter searchAdapter = new SearchAdapter(KnowledgeActivity.this, dataList, true);
                listSearch.setVisibility(View.VISIBLE);
                txtEmpty.setVisibility(View.GONE);
                listSearch.setAdapter(searchAdapter);
            }

        }
    }
}
