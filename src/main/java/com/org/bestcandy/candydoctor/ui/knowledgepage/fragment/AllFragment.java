/*
 * Shows the articles of one knowledge category as a paged list, with an auto-turning image
 * carousel as the list header; tapping a row or a carousel page opens ArticalActivity. Once the
 * view exists, the category id from the arguments drives two requests. One is a paged list
 * request, repeated by pull-to-refresh (page 1) and by load-more (next page); the other is a
 * single banner request. Every request reports back through its own RRes handler, which replaces
 * or appends rows, rebuilds the carousel, or ends the indicators on failure. Each list request
 * bumps a shared sequence number, so responses superseded by a newer request are ignored.
 */
package com.org.bestcandy.candydoctor.ui.knowledgepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;
import com.org.bestcandy.candydoctor.ui.knowledgepage.KnowledgeInterface;
import com.org.bestcandy.candydoctor.ui.knowledgepage.activitys.ArticalActivity;
import com.org.bestcandy.candydoctor.ui.knowledgepage.adapter.AllListAdapter1;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.ADInfo;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledge;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBean;
import com.org.bestcandy.candydoctor.ui.knowledgepage.beans.AllKnowledgeBeanForAd;
import com.org.bestcandy.candydoctor.ui.knowledgepage.handrequest.KnowledgeHR;
import com.org.bestcandy.candydoctor.ui.knowledgepage.request.GetAllKnowledgeReqBean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;
import com.org.bestcandy.common.util.view.imageloop.CBPageAdapter;
import com.org.bestcandy.common.util.view.imageloop.ConvenientBanner;
import com.org.bestcandy.common.util.view.imageloop.holder.CBViewHolderCreator;
import com.org.bestcandy.common.util.view.imageloop.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AllFragment extends BaseFragment implements
        LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    private static final String tag = AllFragment.class.getSimpleName();
    @ViewInject(R.id.all_list_info)
    private ListView all_list_info;
    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;
    @ViewInject(R.id.pull_refresh_view)
    PullToRefreshView pullToRefreshView;
    private List<AllKnowledge> allKnowledgeList;
    AllListAdapter1 allListAdapter1;
    private Context mContext;
    private View headView;
    private ConvenientBanner mConvenientBanner;
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private String id = "";
    private int length = 0;
    /**
     * Incremented for every list request, so only the latest list response is applied.
     */
    private int listRequestSeq = 0;

    /**
     * Stores the category id under the key that onViewCreated reads back; without these arguments
     * the fragment sends no requests.
     */
    public static AllFragment newInstance(String id) {
        AllFragment allFrag = new AllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("knowledge_id", id);
        allFrag.setArguments(bundle);
        return allFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, null);
        // Fills the @ViewInject fields from the inflated layout; every later step uses them, so
        // this must run before onViewCreated.
        ViewUtils.inject(this, view);
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initAdapter so the header is added before the adapter is set, as ListView
        // requires on older platform versions.
        initListHead();
        initAdapter();
        addListener();
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("knowledge_id");
            reqGetAllKnowledge(1, id);
            requestBannerData1(id);
        }
    }

    private void initListHead() {
        headView = LayoutInflater.from(mContext).inflate(R.layout.allknowledge_head_layout, null);
        mConvenientBanner = (ConvenientBanner) headView.findViewById(R.id.cb_index_picture_carousel);
        all_list_info.addHeaderView(headView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initAdapter() {
        allKnowledgeList = new ArrayList<AllKnowledge>();
        allListAdapter1 = new AllListAdapter1(mContext, allKnowledgeList);
        all_list_info.setAdapter(allListAdapter1);
    }

    private void addListener() {
        pullToRefreshView.setOnHeaderRefreshListener(this);
        // Kept equal to the page size of 10 that reqGetAllKnowledge requests.
        loadMoreLayout.setPageSize(10);
        loadMoreLayout.setOnLoadListener(this);

        all_list_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the banner header
                if (position < 1) {
                    return;
                }
                // Positions count the header row, so the data index is one less: tapping position
                // 3 opens allKnowledgeList.get(2).
                AllKnowledge linkPositonBean = allKnowledgeList.get(position - 1);
                Intent intent = new Intent(mContext, ArticalActivity.class);
                intent.putExtra("link", linkPositonBean.link);
                intent.putExtra("title", linkPositonBean.title);
                intent.putExtra("description", linkPositonBean.description);
                intent.putExtra("id", linkPositonBean.getArticleId());
                intent.putExtra("image", linkPositonBean.getImage());
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds all carousel pages from the current infos list, so it runs again after each banner
     * response refills infos. The 5000 passed to startTurning is the auto-turn interval in
     * milliseconds.
     */
    private void initBanner() {
        mConvenientBanner.setPages(
                new CBViewHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new BannerViewHolder();
                    }
                }, infos)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.drawable.ico_s102_yema_yuan, R.drawable.ico_s102_yema_yuan_s})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(5000)
                .setManualPageable(true);
    }

    /**
     * One holder per carousel page. createView builds a center-cropped ImageView and keeps it, and
     * updateUI then loads that page's ADInfo image URL into it, so updateUI relies on createView
     * having run first.
     */
    public class BannerViewHolder implements CBPageAdapter.Holder<ADInfo> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void updateUI(Context context, int position, ADInfo data) {
            ImageLoader.getInstance().displayImage(data.getUrl(), imageView);
        }
    }

    @Override
    public void onLoadMore(int currentPage) {
        reqGetAllKnowledge(currentPage, id);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The page is reset first because the success handler clears the list only when the
        // current page is 1; without the reset, a refresh would append page 1 onto the old rows.
        loadMoreLayout.setCurrentPage(1);
        reqGetAllKnowledge(1, id);
    }

    //图片轮播
    private void requestBannerData1(String id) {
        // Asks for page 1 with size 3, so the carousel shows at most three articles. This call
        // leaves listRequestSeq unchanged, and the banner success path never checks the sequence.
        GetAllKnowledgeReqBean reqBean = new GetAllKnowledgeReqBean();
        reqBean.setPageNo(1);
        reqBean.setPageSize(3);
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setCategoryId(id);
        new KnowledgeHR(new RRes(), mContext).reqGetAllKnowledgeForAd(mContext, tag, reqBean);
    }

    class RRes extends KnowledgeInterface {
        /**
         * Captured when the handler is constructed, so it holds the sequence number of the request
         * it was created for.
         */
        private final int seq = listRequestSeq;

        @Override
        public void getAllKnowledgeSuccess(AllKnowledgeBean resbean) {
            super.getAllKnowledgeSuccess(resbean);
            // A newer list request has been issued since this one, so this response is dropped.
            // For example, load-more sends seq 4, then a refresh sends seq 5 before seq 4 returns;
            // seq 4's rows are discarded so they cannot land after the refreshed page 1. The
            // indicators are left for the newer request's handler to finish.
            if (seq != listRequestSeq) {
                return;
            }
            // Page 1 replaces the list and any later page extends it; addAll needs the response to
            // carry a non-null article list.
            if (loadMoreLayout.getCurrentPage() == 1) {
                allKnowledgeList.clear();
            }
            allKnowledgeList.addAll(resbean.getArticleList());
            allListAdapter1.notifyDataSetChanged();
            loadMoreLayout.loadMoreComplete(resbean.getArticleList().size());
            pullToRefreshView.onHeaderRefComplete();
        }

        //轮播
        @Override
        public void getAllKnowledgeADSuccess(AllKnowledgeBeanForAd resbean) {
            super.getAllKnowledgeADSuccess(resbean);
            AllKnowledgeBeanForAd data = resbean;
            // A null or empty article list gives length 0, so infos ends up empty and the carousel
            // is rebuilt with no pages.
            if (data.getArticleList() != null && !data.getArticleList().isEmpty()) {
                length = data.getArticleList().size();
            } else {
                length = 0;
            }

            if (!infos.isEmpty()) {
                infos.clear();
            }

            // Each article becomes one carousel entry: its image is the page picture, and its
            // title is stored as the content later passed on as the opened article's title.
            for (int i = 0; i < length; i++) {
                ADInfo info = new ADInfo();
                info.setLink(data.getArticleList().get(i).getLink());
                info.setUrl(data.getArticleList().get(i).getImage());
                info.setContent(data.getArticleList().get(i).getTitle());
                info.setDescription(data.getArticleList().get(i).getDescription());
                info.setArticleId(data.getArticleList().get(i).getArticleId());
                infos.add(info);
            }
            //添加图片轮播
            initBanner();

            // The listener is replaced on every banner response; position indexes infos, which
            // initBanner has just used to build the pages.
            mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mContext, ArticalActivity.class);
                    intent.putExtra("link", infos.get(position).getLink());
                    intent.putExtra("title", infos.get(position).getContent());
                    intent.putExtra("description", infos.get(position).getDescription());
                    intent.putExtra("id", infos.get(position).getId());
                    startActivity(intent);
                }
            });

        }

        @Override
        public void onFail(String errorMessage) {
            // A failure from either the list or the banner request ends both indicators. The
            // current rows are kept, and no sequence check is made.
            pullToRefreshView.onHeaderRefComplete();
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
            pullToRefreshView.onHeaderRefComplete();
            loadMoreLayout.setLoading(false);
        }

    }

    private void reqGetAllKnowledge(int pageNo, String id) {
        GetAllKnowledgeReqBean reqBean = new GetAllKnowledgeReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setPageSize(10);
        reqBean.setCategoryId(id);
        reqBean.setPageNo(pageNo);

        // Incremented before new RRes() below so the handler captures this request's number; in
        // the other order it would capture the previous number and discard its own response.
        listRequestSeq++;
        new KnowledgeHR(new RRes(), mContext).reqGetAllKnowledgeData(mContext, tag, reqBean);
    }
}
