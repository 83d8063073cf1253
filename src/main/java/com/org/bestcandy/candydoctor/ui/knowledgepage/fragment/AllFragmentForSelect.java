/*
 * Shows a paged list of articles for one knowledge category and lets the user tick articles to
 * send, keeping the ticked ones in a list shared with SelectKnowledgeActivity.map under the
 * category id. onViewCreated reads the category id, restores or registers the selection, builds
 * the adapter, wires the listeners and asks for page 1. Pull-to-refresh and load-more both go
 * through reqGetAllKnowledge, which sends the request through KnowledgeHR with an RRes callback.
 * RRes drops any success that belongs to an older request, then either replaces the list (page 1)
 * or appends to it. Tapping a row opens ArticalActivityForSend with that article's fields and the
 * shared emchat id.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.SelectArticleCallBack;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivityForSend;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.SelectKnowledgeActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.adapter.AllListAdapter1ForSelect;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetAllKnowledgeReqBean;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门用于发送时选择文章
 */
public class AllFragmentForSelect extends BaseFragment implements LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Passed to KnowledgeHR as the request tag for every list request.
     */
    private static final String tag = AllFragmentForSelect.class.getSimpleName();
    private Context mContext;
    private View rootView;
    @ViewInject(R.id.pull_refresh_view)
    PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;
    @ViewInject(R.id.all_list_info)
    private ListView all_list_info;
    private List<AllKnowledge> allKnowledgeList;
    private String id = "";
    /**
     * Static, so every instance shares one value and each newInstance call overwrites it; it is
     * only read when a row is tapped.
     */
    private static String targetEmchatId="";
    private int length = 0;
    /**
     * Incremented for every list request, so only the latest list response is applied.
     */
    private int listRequestSeq = 0;
    AllListAdapter1ForSelect allListAdapter1;
    /**
     * The live selection for this category; when the category is new to
     * SelectKnowledgeActivity.map, this same list object is stored there, so later adds and
     * removes show up in the map.
     */
    List<AllKnowledge> selectIds=new ArrayList<AllKnowledge>();
    /**
     * Snapshot of the selection handed to the adapter; null until onViewCreated fills it.
     */
    List<AllKnowledge> selectIdsTemp=null;
	/**
	 * Sets the static emchat id as a side effect, then passes the category id through the
	 * arguments bundle under "knowledge_id".
	 */
	public static AllFragmentForSelect newInstance(String id,String emchatId){
        targetEmchatId=emchatId;
        AllFragmentForSelect allFrag = new AllFragmentForSelect();
        Bundle bundle = new Bundle();
        bundle.putString("knowledge_id", id);
        allFrag.setArguments(bundle);
        return allFrag;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_all, null);
        ViewUtils.inject(this, view);
		mContext = getActivity();
		Bundle args = getArguments();
        if(args != null){
            // The id is read again in onViewCreated, which is where it is used.
            id = args.getString("knowledge_id");
        }
		return view;
	}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            id = args.getString("knowledge_id");
        }
        // Category seen before: its stored selection is copied into selectIdsTemp and into
        // selectIds, while the map entry itself is left as it was.
        if (SelectKnowledgeActivity.map.containsKey(id)) {
            selectIdsTemp = new ArrayList<AllKnowledge>();
            for (int i=0;i<SelectKnowledgeActivity.map.get(id).size();i++){
                selectIdsTemp.add(SelectKnowledgeActivity.map.get(id).get(i));
            }
            selectIds.clear();
            selectIds.addAll(selectIdsTemp);
            CLog.e("selectarticle","selectIdsTemp.add()and selectIdsTemp size is :"+selectIdsTemp.size());
        }else{
            // First visit: selectIdsTemp starts empty and selectIds is registered in the map by
            // reference.
            selectIdsTemp = new ArrayList<AllKnowledge>();
            SelectKnowledgeActivity.map.put(id,selectIds);
        }
        initAdapter();
        addListener();
        // With an empty category id no first page is fetched, and the list stays empty until a
        // refresh or load-more.
        if(!TextUtils.isEmpty(id)){
            reqGetAllKnowledge(1,id);
        }
    }

	@Override
	public void onResume() {
        super.onResume();
	}

	@Override
	public void onPause() {
        super.onPause();
	}

    private void initAdapter(){
        allKnowledgeList = new ArrayList<AllKnowledge>();
        // The callback updates selectIds only; the snapshot given to the adapter is not touched
        // here.
        allListAdapter1=new AllListAdapter1ForSelect(selectIdsTemp,mContext,allKnowledgeList, new SelectArticleCallBack() {
            @Override
            public void clickId(boolean add, AllKnowledge knowledge) {
                if(add){
                    boolean isNeverAdd=false;
                    // Matching is by article id, so ticking an article that is already selected
                    // adds no duplicate.
                    for(int i=0;i<selectIds.size();i++){
                        if (selectIds.get(i).getArticleId().equals(knowledge.getArticleId())){
                            isNeverAdd=true;
                            break;
                        }
                    }
                    if(!isNeverAdd){
                        selectIds.add(knowledge);
                    }
                }else{
                    boolean isHasIn=false;
                    for(int i=0;i<selectIds.size();i++){
                        if (selectIds.get(i).getArticleId().equals(knowledge.getArticleId())){
                            isHasIn=true;
                            break;
                        }
                    }
                    // Presence is checked by article id, but the removal goes through List.remove,
                    // which matches by the AllKnowledge object's equals.
                    if(isHasIn){
                        selectIds.remove(knowledge);
                    }
                }
                CLog.e("selectarticle","selectarticle and size is: "+selectIds.size());
            }
        });
        all_list_info.setAdapter(allListAdapter1);
    }
    private void addListener(){
        pullToRefreshView.setOnHeaderRefreshListener(AllFragmentForSelect.this);
        // Ten matches the page size put on each request.
        loadMoreLayout.setPageSize(10);
        loadMoreLayout.setOnLoadListener(AllFragmentForSelect.this);
        all_list_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the index into allKnowledgeList.
                AllKnowledge linkPositonBean = allKnowledgeList.get(position);
                Intent intent = new Intent(mContext, ArticalActivityForSend.class);
                intent.putExtra("link", linkPositonBean.link);
                intent.putExtra("title", linkPositonBean.title);
                intent.putExtra("description", linkPositonBean.description);
                intent.putExtra("id", linkPositonBean.getArticleId());
                intent.putExtra("image", linkPositonBean.getImage());
                intent.putExtra("emchatId", targetEmchatId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMore(int currentPage) {
        reqGetAllKnowledge(currentPage,id);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to page 1 first makes the success handler clear the list instead of appending.
        loadMoreLayout.setCurrentPage(1);
        reqGetAllKnowledge(1,id);
    }

    //  全部知识 通过分类获取文章
    private void reqGetAllKnowledge(int pageNo,String id){
        GetAllKnowledgeReqBean reqBean = new GetAllKnowledgeReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setPageSize(10);
        reqBean.setCategoryId(id);
        reqBean.setPageNo(pageNo);
        // Incremented before the RRes is built, so the new callback records this request's number.
        listRequestSeq++;
        new KnowledgeHR(new RRes(), mContext).reqGetAllKnowledgeData(mContext, tag, reqBean);
    }
    class RRes extends KnowledgeInterface {
        /**
         * Initialised when reqGetAllKnowledge builds the RRes, after the increment. Example: a
         * refresh sends request 3, then a load-more sends request 4; if the response to 3 arrives
         * after that, 3 != 4 and it is ignored.
         */
        private final int seq = listRequestSeq;

        @Override
        public void getAllKnowledgeSuccess(AllKnowledgeBean resbean) {
            super.getAllKnowledgeSuccess(resbean);
            if (seq != listRequestSeq) {
                return;
            }
            // Page 1 means a fresh load or a refresh, so the old rows are replaced rather than
            // extended.
            if(loadMoreLayout.getCurrentPage()==1){
                allKnowledgeList.clear();
            }
            allKnowledgeList.addAll(resbean.getArticleList());
            allListAdapter1.notifyDataSetChanged();
            // Reports how many rows this page returned to the load-more layout.
            loadMoreLayout.loadMoreComplete(resbean.getArticleList().size());
            pullToRefreshView.onHeaderRefComplete();
        }

        @Override
        public void onFail(String errorMessage) {
            // Failures skip the sequence check and always reset both the pull header and the
            // loading flag.
            pullToRefreshView.onHeaderRefComplete();
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int errorCode, String errorDesp) {
            pullToRefreshView.onHeaderRefComplete();
            loadMoreLayout.setLoading(false);
        }
    }
}
