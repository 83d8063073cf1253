/*
 * Shows the shop screen by placing a Shop2Fragment in the container, and opens a full-screen
 * search dialog when the search field or the right button is clicked. Each text change in the
 * dialog sends a goods search through ShopHR. A ShopRRes callback records the request sequence
 * number it was created with, and searchSeq acts as the shared counter between requests and
 * responses. The accepted response is stored in searchData and shown as a list of names, and
 * tapping a row opens GoodsDetailActivity for the goods at that position.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.cookbookpage.adapter.SearchAdapter;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.beans.SearchGoodsBean;
import com.org.bestcandy.candydoctor.ui.shop.fragments.Shop2Fragment;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodListReqBean;

import java.util.ArrayList;

public class ShopActivity extends BaseActivity {
	/**
	 * Set in initCommonView and cleared in onDestroy, so it is null whenever no instance has been
	 * set up or the last one was destroyed.
	 */
	public static ShopActivity activityInstance;
	private Shop2Fragment chatFragment;
	private SearchGoodsBean searchData;
	/**
	 * Bumped before each search request and when the search text is cleared. ShopRRes compares its
	 * captured copy against this value.
	 */
	private int searchSeq;
	private static String tag = ShopActivity.class.getSimpleName();
	@ViewInject(R.id.backImageView)
	private ImageView backImageView;
	@ViewInject(R.id.et_search)
	EditText et_search;
	/**
	 * These three are reassigned every time loadToolBarSearch inflates a new dialog, so they
	 * always refer to the most recently opened dialog's views.
	 */
	EditText edtToolSearch;
	ListView listSearch;
	TextView txtEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 获取当前要展示的layout setcontentview的内容 加载头部通用调用
	 * 
	 * @return
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.em_activity_chat2;
	}

	@Override
	protected void initCommonView() {
		activityInstance = this;

		chatFragment = new Shop2Fragment();
		// The fragment is only added when the container is empty. After recreation the restored
		// fragment stays, and the new chatFragment instance is never attached.
		if (getSupportFragmentManager().findFragmentById(R.id.container) == null)
			getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

		backImageView.setImageResource(R.drawable.ic_arrow_back_white_24dp);
		backImageView.setOnClickListener(this);
		et_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				loadToolBarSearch();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The back arrow finishes the activity, and right_btn opens the same search dialog as the
		// search field.
		case R.id.backImageView:
			finish();
			break;
		case R.id.right_btn:
			loadToolBarSearch();
			break;
		default:
			break;
		}

	}

	private void requestSearchGoods(int pageNo, int page, String key) {
		GetGoodListReqBean reqBean = new GetGoodListReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setPageSize(page);
		reqBean.setPageNo(pageNo);
		reqBean.setKey(key);
		// The increment must come before ShopRRes is constructed, because its seq field copies
		// searchSeq at that moment. For example, 3 becomes 4 and the callback keeps 4; the next
		// keystroke makes it 5, so that callback returns early.
		searchSeq++;
		new ShopHR(new ShopRRes(), mContext).reqGetSearchGoods(mContext, tag, reqBean);
	}

	/**
	 * The failure callbacks do nothing, so the list keeps whatever it last showed. Responses
	 * for any request other than the latest are ignored.
	 */
	class ShopRRes extends ShopInterface {
		/**
		 * Captured by the field initializer when the callback is created, not when the response
		 * arrives.
		 */
		private final int seq = searchSeq;

		/**
		 * 获取商品搜索回调
		 * 
		 * @param resbean
		 */
		@Override
		public void getSearchGoodsSuccess(SearchGoodsBean resbean) {
			super.getSearchGoodsSuccess(resbean);
			if (seq != searchSeq) {
				return;
			}
			searchData = resbean;
			// A null or empty goods list hides the list and shows the empty message instead.
			if (searchData.getGoodsList() == null || searchData.getGoodsList().isEmpty()) {
				listSearch.setVisibility(View.GONE);
				txtEmpty.setVisibility(View.VISIBLE);
				txtEmpty.setText("暂无此类商品");
			} else {
				// Names are copied in getGoodsList order, so adapter row i maps to goods index i
				// for the item click.
				ArrayList<String> foodList = new ArrayList<String>();
				int num = searchData.getGoodsList().size();
				for (int i = 0; i < num; i++) {
					foodList.add(searchData.getGoodsList().get(i).getName());
				}
				SearchAdapter searchAdapter = new SearchAdapter(mContext, foodList, true);

				listSearch.setVisibility(View.VISIBLE);
				txtEmpty.setVisibility(View.GONE);
				listSearch.setAdapter(searchAdapter);
			}
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void onFail(String errorMessage) {
		}
	}

	public void loadToolBarSearch() {
		// 当search View触发时的处理
		View view = getLayoutInflater().inflate(R.layout.view_toolbar_search, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.parent_toolbar_search);
		ImageView imgToolBack = (ImageView) view.findViewById(R.id.img_tool_back);
		edtToolSearch = (EditText) view.findViewById(R.id.edt_tool_search);
		listSearch = (ListView) view.findViewById(R.id.list_search);
		txtEmpty = (TextView) view.findViewById(R.id.txt_empty);
		view.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		edtToolSearch.setHint("搜索更多商品");
		final Dialog toolbarSearchDialog = new Dialog(mContext, R.style.MaterialSearch);
		toolbarSearchDialog.setContentView(view);
		toolbarSearchDialog.setCancelable(true);
		toolbarSearchDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		toolbarSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
		toolbarSearchDialog.show();
		toolbarSearchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);

				// Reads searchData at click time. It is replaced together with the adapter in the
				// success callback, so the position still matches the shown row.
				intent.putExtra("goodsId", searchData.getGoodsList().get(position).getId());
				mContext.startActivity(intent);
			}
		});

		edtToolSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					// Every change requests page 1 with a page size of 101 and sends the whole
					// current text.
					requestSearchGoods(1, 101, s.toString());
				} else {
					// Clearing the text advances the sequence, so any reply still in flight is
					// discarded and cannot show stale results in the hidden views.
					searchSeq++;
					listSearch.setVisibility(View.GONE);
					txtEmpty.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		imgToolBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// Only closes the dialog; the view fields keep pointing at its views until the
				// next dialog is opened.
				toolbarSearchDialog.dismiss();
			}
		});

	}

}
