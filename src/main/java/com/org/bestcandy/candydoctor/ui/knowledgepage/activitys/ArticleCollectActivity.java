/*
 * Lists the user's favourite articles in category "3", one page at a time. onResume and
 * pull-to-refresh reset loadMoreLayout to page 1 and request it, and loadMoreLayout calls
 * onLoadMore with later page numbers. Replies reach RRes, which replaces the rows on page 1 and
 * appends them on later pages, then ends both loading indicators and shows the empty-state text
 * when no rows remain. Tapping a row opens ArticalActivity with that article's link, title,
 * description and id.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.activitys;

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
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.adapter.ArticleCollectAdapter1;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetEnshrineArticleListReqBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.response.GetEnshrineArticleListResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ArticleCollectActivity extends BaseActivity implements
		LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener,AdapterView.OnItemClickListener {

	private static final String tag = ArticleCollectActivity.class
			.getSimpleName();

	@ViewInject(R.id.interrogation_header_back_iv)
	private ImageView interrogation_header_back_iv;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_article_collect_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@ViewInject(R.id.pull_refresh_view)
	PullToRefreshView pullToRefreshView;


	private void initListener() {
		// Passing this as a click listener requires BaseActivity to implement
		// View.OnClickListener; the onClick below handles the back button.
		interrogation_header_back_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.interrogation_header_back_iv:
			this.finish();
			break;
		default:
			break;
		}
	}

	@ViewInject(R.id.interrogation_header_name_tv)
	private TextView interrogation_header_name_tv;
	ArticleCollectAdapter1 articleCollectAdapter1;
	/**
	 * Sent as the page size of every request; loadMoreLayout is set to the same 10 in
	 * initCommonView, so change the two together.
	 */
	private int  pageSize = 10;

	@ViewInject(R.id.loadMoreLayout)
	LoadMoreLayout loadMoreLayout;

	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.no_message_tip_tv)
	private TextView no_message_tip_tv;

	@Override
	protected void initCommonView() {
		initListener();
		interrogation_header_name_tv.setText("收藏夹");
		// The adapter and RRes share this one list object, which is changed in place and then
		// announced with notifyDataSetChanged.
		articleLists =new ArrayList<GetEnshrineArticleListResbean.ArticleList>();
		knowledgeHR = new KnowledgeHR(new RRes(),mContext);
		articleCollectAdapter1 = new ArticleCollectAdapter1(mContext, articleLists);

		listview.setAdapter(articleCollectAdapter1);
		listview.setOnItemClickListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		loadMoreLayout.setPageSize(10);
		loadMoreLayout.setOnLoadListener(this);

	}
	List<GetEnshrineArticleListResbean.ArticleList> articleLists ;
	KnowledgeHR knowledgeHR ;
	private void reqGetWorkbenchMessage(int pageNO) {
		GetEnshrineArticleListReqBean reqBean = new GetEnshrineArticleListReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setPageNo(pageNO);
		reqBean.setPageSize(pageSize);
		// Every request asks for category id "3".
		reqBean.setCategoryId("3");
		knowledgeHR.reqGetEnshrineArticleList(mContext, tag, reqBean);
	}

	class RRes extends KnowledgeInterface {

		@Override
		public void getEnshrineArticleListSuccess(
				GetEnshrineArticleListResbean resbean) {
			super.getEnshrineArticleListSuccess(resbean);
			// Page 1 means a fresh load, so old rows are cleared first; page 1 with 10 rows and
			// then page 2 with 4 shows 14 rows.
			if (loadMoreLayout.getCurrentPage() == 1) {
				articleLists.clear();
			}
			articleLists.addAll(resbean.getArticleList());
			articleCollectAdapter1.notifyDataSetChanged();
			// The number of rows received is reported to loadMoreLayout, and the pull-to-refresh
			// header is then closed.
			loadMoreLayout.loadMoreComplete(resbean.getArticleList().size());
			pullToRefreshView.onHeaderRefComplete();
			if(articleLists.isEmpty()){
				no_message_tip_tv.setVisibility(View.VISIBLE);
			}else {
				no_message_tip_tv.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFail(String errorMessage) {
			
			// On failure the rows already shown are kept and only the refresh and load-more
			// indicators are stopped.
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
			pullToRefreshView.onHeaderRefComplete();
			loadMoreLayout.setLoading(false);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks on a position past the data, such as any extra row the list may add, are ignored.
		if (position< articleLists.size()) {
			Intent intent = new Intent(mContext, ArticalActivity.class);
			intent.putExtra("link", articleLists.get(position).getLink());
			intent.putExtra("title", articleLists.get(position).getTitle());
			intent.putExtra("description", articleLists.get(position).getDescription());
			intent.putExtra("id", articleLists.get(position).getArticleId());
			startActivity(intent);
		}
		
	}

	@Override
	public void onLoadMore(int currentPage) {
		reqGetWorkbenchMessage(currentPage);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadMoreLayout.setCurrentPage(1);
		reqGetWorkbenchMessage(1);
	}

	@Override
	protected void onResume() {
		// Runs on first display and on every return to this screen, so the list is always reloaded
		// from page 1.
		loadMoreLayout.setCurrentPage(1);
		reqGetWorkbenchMessage(1);
		super.onResume();
	}

}
