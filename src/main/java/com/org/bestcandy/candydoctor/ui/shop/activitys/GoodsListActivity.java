/*
 * Shows a paged list of goods for one category, supplied through the launching intent's extras,
 * and lets the user refresh it, load more pages, add goods to the cart and search within the
 * category. initCommonView reads the category, wires the listeners and asks for page 1; the
 * results come back through the RRes callbacks, which fill goodsList and notify the adapter.
 * Pull-to-refresh and load-more both go through requestGoods with a page number. A search dialog
 * sends a query on every text change, and searchSeq is used to drop responses that arrive for
 * older queries.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.cookbookpage.adapter.SearchAdapter;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.adapters.GoodsListAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.SearchGoodsBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodListReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.AddGoodToCartResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.GetGoodShippingSizeResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseActivity implements GoodsListAdapter.Callback, LoadMoreLayout.OnLoadListener,
        PullToRefreshView.OnHeaderRefreshListener {

	@ViewInject(R.id.toolbar)
    private Toolbar toolbar;
	private static final String tag = GoodsListActivity.class.getSimpleName(); //activity的简拼
	/**
	 * Goes up with each search request and each time the search text is cleared. Each RRes copies
	 * it when created and shows search results only if it still matches: if typing "a" sets it to
	 * 1 and "ab" sets it to 2, a late reply for "a" (seq 1) is ignored.
	 */
	private int searchSeq;
    
    @ViewInject(R.id.lv_goods)
    private ListView lv_goods;
    private GoodsListAdapter mAdapter;

    @ViewInject(R.id.tv_account)
    private TextView tv_account;//right

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    
    /**
     * Category id from the intent extras; it filters both the list requests and the search
     * requests.
     */
    private String id = "";
    private String name="";
    
    /**
     * Passed to GoodsListAdapter and changed in place: page 1 replaces its contents, later pages
     * are appended.
     */
    private List<GoodsBean.GoodsList> goodsList = new ArrayList<GoodsBean.GoodsList>();
    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;
    @ViewInject(R.id.pull_refresh_view)
    PullToRefreshView pullToRefreshView;
    /**
     * Matches the page size of 10 given to loadMoreLayout in initCommonView.
     */
    int pageSize = 10;
    ShopHR shopHR;

    @Override
    protected void onResume() {
        super.onResume();
        getShoppingCartGoodsSize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }

    @Override
    protected void initCommonView() {
        // This one handler and its RRes serve the list, add-to-cart and cart-count requests;
        // search requests make their own.
        shopHR = new ShopHR(new RRes(), mContext);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setPageSize(10);
        loadMoreLayout.setOnLoadListener(this);
        setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
        // initGridData must run first, because requestGoods reads id from it, and the adapter must
        // exist before any list response calls notifyDataSetChanged.
        initGridData();
        initListener();
        initAdapter();
        requestGoods(id,1);
    }

    /**
     * 初始化列表数据
     */
    private void initAdapter() {
        mAdapter = new GoodsListAdapter(this, goodsList, this);
        lv_goods.setAdapter(mAdapter);
        lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The position indexes goodsList directly, since no header views are added to
                // lv_goods.
                intent.putExtra("goodsId", goodsList.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This local id hides the category id field inside this method.
		int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
            case R.id.action_search:
                loadToolBarSearch();
                break;
        }
		return super.onOptionsItemSelected(item);
	}
    private void initListener() {
        tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ShoppingCarActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取分类id和分类名
     */
    private void initGridData() {
        //获取商品类别id 类别名
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Needs extras on the launching intent; a missing key gives null for id or name.
        id = bundle.getString("categoryid");
        name = bundle.getString("categoryname");
        tv_title.setText(name);
    }

    /**
     * 查询商品列表
     * 
     * @param id
     * @param pageNo
     */
    private void requestGoods(String id, int pageNo) {
        GetGoodListReqBean reqBean = new GetGoodListReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setPageSize(pageSize);
        reqBean.setPageNo(pageNo);
        reqBean.setGoodsTypeId(id);
        shopHR.reqGetGoodList(mContext, tag, reqBean);
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Asks for the page number LoadMoreLayout passes in, with the same category.
        requestGoods(id, currentPage);
    }

    class RRes extends ShopInterface {
        private final int seq = searchSeq;

        @Override
        public void getGoodListSuccess(GoodsBean bean) {
            super.getGoodListSuccess(bean);

            // Page 1 means a first load or a pull-to-refresh, so old items are removed; for page 2
            // and later the new items are added after the current ones.
            if (loadMoreLayout.getCurrentPage() == 1) {
                goodsList.clear();

            }
            goodsList.addAll(bean.getGoodsList());
            mAdapter.notifyDataSetChanged();
            // Tells LoadMoreLayout how many items this page returned.
            loadMoreLayout.loadMoreComplete(bean.getGoodsList().size());
            pullToRefreshView.onHeaderRefComplete();
        }

        @Override
        public void onFail(String errorMessage) {
        	// The search views exist only after the search dialog has been opened at least once,
        	// so they may still be null here.
        	if (listSearch != null&& txtEmpty != null) {
        		listSearch.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.GONE);
			}
            pullToRefreshView.onHeaderRefComplete();
            // Clears the load-more loading flag after a failure so a later load can start.
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {
        	if (listSearch != null&& txtEmpty != null) {
        		listSearch.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.GONE);
			}
            pullToRefreshView.onHeaderRefComplete();
            loadMoreLayout.setLoading(false);
        }

        @Override
        public void addShippingToCartSuccess(AddGoodToCartResbean resbean) {
            super.addShippingToCartSuccess(resbean);
            AddGoodToCartResbean data = resbean;
            if (data != null) {
                // Shows the cart item count the server returned after the add.
                tv_account.setText("去购物车结算(" + data.getGoodsSize() + ")");
            } else {
                // A null response is shown as an empty cart.
                tv_account.setText("去购物车结算(0)");// 数据异常
            }
            Toast.makeText(mContext, "成功加入购物车", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void getShippingGoodsSize(GetGoodShippingSizeResbean resbean) {
            super.getShippingGoodsSize(resbean);

            if (resbean != null) {
                tv_account.setText("去购物车结算(" + resbean.getGoodsSize() + ")");
            }
        }

        @Override
        public void getSearchGoodsSuccess(SearchGoodsBean resbean) {
            super.getSearchGoodsSuccess(resbean);
            // A reply to an older query is dropped so it cannot overwrite newer results.
            if (seq != searchSeq) {
                return;
            }

            searchData = resbean;
            if (searchData.getGoodsList() != null
                    && !searchData.getGoodsList().isEmpty()) {
                // Names are collected in the same order as searchData's list, so a row position in
                // listSearch maps back to the same goods item.
                ArrayList<String> foodList = new ArrayList<String>();
                int num = searchData.getGoodsList().size();
                for (int i = 0; i < num; i++) {
                    foodList.add(searchData.getGoodsList().get(i).getName());
                }
                SearchAdapter searchAdapter = new SearchAdapter(
                        GoodsListActivity.this, foodList, true);
                txtEmpty.setVisibility(View.GONE);
                listSearch.setVisibility(View.VISIBLE);
                listSearch.setAdapter(searchAdapter);
            } else {
                // An empty or missing list hides the results and shows the empty-state message.
                listSearch.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.VISIBLE);
                txtEmpty.setText("暂无此类商品");
            }
        }

    }

    /**
     * Holds the last search response that was shown; the result-row click handler reads from it.
     */
    private SearchGoodsBean searchData;
	/**
	 * These search views are set by loadToolBarSearch and replaced each time it runs.
	 */
	ListView listSearch;
	TextView txtEmpty;
	EditText edtToolSearch;
	/**
	 * Inflates a new search layout and opens it in a full-screen dialog each time the search menu
	 * item is chosen.
	 */
	public void loadToolBarSearch() {
		View view = getLayoutInflater().inflate(R.layout.view_toolbar_search, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.parent_toolbar_search);
		ImageView imgToolBack = (ImageView) view.findViewById(R.id.img_tool_back);
		edtToolSearch = (EditText) view.findViewById(R.id.edt_tool_search);
		listSearch = (ListView) view.findViewById(R.id.list_search);
		txtEmpty = (TextView) view.findViewById(R.id.txt_empty);
		view.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// The hint uses the category name read in initGridData.
		edtToolSearch.setHint("搜索更多" + name + "类商品");
		final Dialog toolbarSearchDialog = new Dialog(this, R.style.MaterialSearch);
		toolbarSearchDialog.setContentView(view);
		toolbarSearchDialog.setCancelable(true);
		toolbarSearchDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		toolbarSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
		toolbarSearchDialog.show();
		//弹出键盘
		toolbarSearchDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				Intent intent = new Intent(mContext,GoodsDetailActivity.class);
				// Rows appear only after a search result is accepted, so searchData is set by the
				// time a row can be tapped.
				intent.putExtra("goodsId", searchData.getGoodsList().get(position).getId());
				mContext.startActivity(intent);
			}
		});
		edtToolSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					// 搜索
					requestSearchGoods(id,1, 110, s.toString());
				} else {
					// Bumping the counter makes any reply still on its way look stale, so it
					// cannot show results again after the field is cleared.
					searchSeq++;
					listSearch.setVisibility(View.GONE);
					txtEmpty.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		imgToolBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toolbarSearchDialog.dismiss();
			}
		});
	}

	/**
	 * The page parameter is the page size, not a page number.
	 */
	private void requestSearchGoods(String id,int pageNo, int page, String key) {
        GetGoodListReqBean reqBean = new GetGoodListReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setPageSize(page);
        reqBean.setPageNo(pageNo);
        reqBean.setGoodsTypeId(id);
        reqBean.setKey(key);
        // The increment comes before the new RRes is created, so that instance's seq equals the
        // new value.
        searchSeq++;
        // A new handler per search gives each request its own RRes with its own copy of the
        // sequence number.
        new ShopHR(new RRes(), mContext).reqGetSearchGoods(mContext, tag, reqBean);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The page is reset before the request so that getGoodListSuccess sees page 1 and replaces
        // the list.
        loadMoreLayout.setCurrentPage(1);
        requestGoods(id, 1);
    }

    @Override
    public void click(View v, String goodsId) {
        // Called by GoodsListAdapter when an item's add-to-cart control is pressed.
        addShoppingCar(goodsId);
    }

    /**
     * 加入购物车
     *
     * @param goodsId
     */
    private void addShoppingCar(String goodsId) {
        GetGoodDetailsReqBean reqBean = new GetGoodDetailsReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setGoodsId(goodsId);
        // The reply reaches addShippingToCartSuccess, which updates the cart count and shows a
        // toast.
        shopHR.reqAddGoodToCartDetail(mContext, tag, reqBean);
    }

    private void getShoppingCartGoodsSize() {
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(mContext).getToken());
        // Runs on every onResume, so the count is refreshed after returning from the cart or a
        // detail screen; the reply reaches getShippingGoodsSize.
        shopHR.reqGetShippingCarGoodSize(mContext, tag, req);
    }
}
