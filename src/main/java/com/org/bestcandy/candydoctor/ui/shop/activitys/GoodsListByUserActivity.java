/*
 * Lists the goods of one shop user and lets the viewer add items to the cart, open an item's
 * detail screen, or search within that shop. Setup reads the shop user id and type from the
 * starting intent, wires the cart counter and the list, then requests page 1, and each list
 * response is appended to the adapter. The cart count is requested again on every resume and set
 * after each add, with the RRes callbacks writing it into tv_account. The toolbar search opens a
 * full-screen dialog whose text watcher sends keyword searches, and searchSeq makes sure only the
 * newest search response fills the result list.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.org.bestcandy.candydoctor.ui.shop.beans.SearchGoodsBeanForByUser;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodListReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.AddGoodToCartResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.GetGoodShippingSizeResbean;
import com.org.bestcandy.common.util.loadmore.LoadMoreLayout;
import com.org.bestcandy.common.util.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListByUserActivity extends BaseActivity implements GoodsListAdapter.Callback {
    private static final String tag = GoodsListByUserActivity.class.getSimpleName();
    private int pageNo = 1;
    /**
     * Bumped before each search request and whenever the search text is cleared; each RRes
     * remembers the value it saw when it was created, so older responses can be recognized and
     * dropped.
     */
    private int searchSeq;
    private String shopUserId = "";
    private String shopUserType = "";
    private ShopHR shopHR;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.lv_goods)
    private ListView lv_goods;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    private GoodsListAdapter mAdapter;
    private List<GoodsBean.GoodsList> goodsList = new ArrayList<>();
    /**
     * Holds the latest accepted search response; rows of the search list are mapped back to its
     * goods by position.
     */
    private SearchGoodsBeanForByUser searchData;//搜索商品
    /**
     * These three views are reassigned each time loadToolBarSearch builds a dialog, so callbacks
     * touch the views of the dialog most recently opened.
     */
    EditText edtToolSearch;//搜索商品
    ListView listSearch;//商品列表
    TextView txtEmpty;//搜索商品列表是否为空

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initCommonView() {
        // shopHR must exist before requestGoods and the cart calls below; its RRes captures
        // searchSeq at this moment, and searches do not use it because each one builds its own.
        shopHR = new ShopHR(new RRes(), mContext);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Order matters: the shop user id and type must be read before requestGoods(1) puts them
        // into the request, and the adapter must be attached before a list response is appended to
        // it.
        initGridData();
        initListener();
        initAdapter();
        requestGoods(1);
    }

    @Override
    protected int getHeadViewId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the counter is requested again after coming back
        // from the cart or detail screens.
        getShoppingCartGoodsSize();
    }

    private void initListener() {
        tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext,ShoppingCarActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initAdapter(){
        mAdapter = new GoodsListAdapter(this,goodsList,this);
        lv_goods.setAdapter(mAdapter);
        lv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mContext, GoodsDetailActivity.class);
                // The id is read from goodsList at the clicked row and passed to the detail screen
                // under the "goodsId" extra.
                i.putExtra("goodsId", goodsList.get(position).getId());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_for_select_article, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
            case R.id.action_search:
                loadToolBarSearch();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    private void initGridData() {
        Intent intent = getIntent();
        // Precondition: the starting intent must carry extras, otherwise getExtras() returns null
        // and the next line throws.
        Bundle bundle=intent.getExtras();
        shopUserId=bundle.getString("shopUserId");
        shopUserType=bundle.getString("shopUserType");
    }

    class RRes extends ShopInterface {
        /**
         * Captured when this callback object is created; requestGoodsSearch increments searchSeq
         * first, so the search it serves carries the new value.
         */
        private final int seq = searchSeq;

        @Override
        public void onFail(String errorMessage) {

        }

        @Override
        public void onSysFail(int sysErrorCode, String methodName) {

        }

        @Override
        public void addShippingToCartSuccess(AddGoodToCartResbean resbean) {
            super.addShippingToCartSuccess(resbean);
            // A null response still updates the label, showing a count of 0.
            if(resbean!=null){
                tv_account.setText(getString(R.string.account_number,""+resbean.getGoodsSize()));
            }else{
                tv_account.setText(getString(R.string.account_number,"0"));
            }
            Toast.makeText(mContext,"成功加入购物车",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void getGoodListSuccess(GoodsBean bean) {
            super.getGoodListSuccess(bean);
            // Results are appended rather than replacing the list, so each response adds to what
            // is already shown.
            mAdapter.appendData(bean.getGoodsList());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void getShippingGoodsSize(GetGoodShippingSizeResbean resbean) {
            super.getShippingGoodsSize(resbean);
            tv_account.setText(getString(R.string.account_number,""+resbean.getGoodsSize()));
        }

        @Override
        public void getGoodsSearchSuccess(SearchGoodsBeanForByUser bean) {
            super.getGoodsSearchSuccess(bean);
            // Typing "a" then "ab" sends searches tagged 1 and 2; if the reply for "a" arrives
            // last, 1 != 2 and it is ignored. Clearing the box also bumps searchSeq, so replies
            // for erased text are dropped.
            if (seq != searchSeq) {
                return;
            }
            searchData = bean;
            if(searchData.getGoodsList() != null && !searchData.getGoodsList().isEmpty()){
                // Names are collected in response order, so search row i matches goods i of
                // searchData, which the row click handler in loadToolBarSearch depends on.
                ArrayList<String> foodList = new ArrayList<>();
                int num = searchData.getGoodsList().size();
                for (int i = 0; i < num; i++) {
                    foodList.add(searchData.getGoodsList().get(i).getName());
                }
                SearchAdapter searchAdapter = new SearchAdapter(GoodsListByUserActivity.this,foodList,true);
                txtEmpty.setVisibility(View.GONE);
                listSearch.setVisibility(View.VISIBLE);
                listSearch.setAdapter(searchAdapter);
            }else{
                listSearch.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.VISIBLE);
                txtEmpty.setText("暂无此类商品");
            }
        }
    }

    /**
     * 请求商品列表
     * @param pageNum
     */
    private void requestGoods(int pageNum){
        GetGoodListReqBean reqBean = new GetGoodListReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        // Page size is fixed at 100; callers choose the page, and only page 1 is requested here.
        reqBean.setPageSize(100);
        reqBean.setPageNo(pageNum);
        reqBean.setShopUserId(shopUserId);
        reqBean.setShopUserType(shopUserType);
        shopHR.reqGetGoodListByUser(mContext, tag, reqBean);
    }

    /**
     * 按关键字搜索店铺内商品
     * @param pageNum
     */
    private void requestGoodsSearch(int pageNum,String key){
        GetGoodListReqBean reqBean = new GetGoodListReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setPageSize(100);
        reqBean.setPageNo(pageNum);
        reqBean.setShopUserId(shopUserId);
        reqBean.setShopUserType(shopUserType);
        reqBean.setKey(key);
        // Incremented before new RRes() is built, so the new callback's seq equals the current
        // value.
        searchSeq++;
        // A fresh ShopHR with a fresh RRes for each search gives every request its own seq tag.
        new ShopHR(new RRes(), mContext).reqGetGoodListByUserSearch(mContext, tag, reqBean);
    }

    @Override
    public void click(View v, String id) {
        // Adapter callback; the id passed in becomes the goods id of the add-to-cart request.
        addShoppingCar(id);
    }

    private void addShoppingCar(String id){
        GetGoodDetailsReqBean reqBean = new GetGoodDetailsReqBean();
        reqBean.setToken(new SharePref(mContext).getToken());
        reqBean.setGoodsId(id);
        shopHR.reqAddGoodToCartDetail(mContext, tag, reqBean);
    }

    private void getShoppingCartGoodsSize(){
        OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
        req.setToken(new SharePref(mContext).getToken());
        shopHR.reqGetShippingCarGoodSize(mContext, tag, req);
    }

    public void loadToolBarSearch() {
        // Builds the search dialog from scratch on each call and rebinds the three search view
        // fields to it.
        View view = getLayoutInflater().inflate(R.layout.view_toolbar_search, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.parent_toolbar_search);
        ImageView imgToolBack = (ImageView) view.findViewById(R.id.img_tool_back);
        edtToolSearch = (EditText) view.findViewById(R.id.edt_tool_search);
        listSearch = (ListView) view.findViewById(R.id.list_search);
        txtEmpty = (TextView) view.findViewById(R.id.txt_empty);
        view.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        edtToolSearch.setHint("搜索更多店铺内商品");
        final Dialog toolbarSearchDialog = new Dialog(this, R.style.MaterialSearch);
        toolbarSearchDialog.setContentView(view);
        toolbarSearchDialog.setCancelable(true);
        toolbarSearchDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        toolbarSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
        toolbarSearchDialog.show();
        // Keeps the soft keyboard shown while the dialog is up, so the user can type at once.
        toolbarSearchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent i = new Intent(mContext, GoodsDetailActivity.class);
                // Row position indexes searchData directly, relying on the list having been filled
                // from that same response.
                i.putExtra("goodsId", searchData.getGoodsList().get(position).getId());
                mContext.startActivity(i);
            }
        });

        edtToolSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke that leaves non-empty text sends a new page-1 search for the
                // whole current text.
                if(charSequence.length()>0){
                    requestGoodsSearch(1,charSequence.toString());
                }else{
                    // Bumping the counter invalidates searches still in flight, so they cannot
                    // fill the hidden list again after the box is emptied.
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
}
