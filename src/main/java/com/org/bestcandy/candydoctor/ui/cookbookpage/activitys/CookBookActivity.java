/*
 * Shows recipe categories as tabs over a ViewPager and offers a full-screen search dialog for
 * recipes. On setup it requests the category list; the RRes callback then builds one
 * CookBookFragment and one tab title per category and installs the pager adapter. The search menu
 * item opens a dialog whose text field sends a search request on every change. The shared
 * searchSeq counter lets RRes drop any reply that is not for the latest request. Tapping a result
 * opens FoodDetailActivity with that item's id.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.ViewGroup;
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
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.cookbookpage.CookBookInterface;
import com.org.bestcandy.candydoctor.ui.cookbookpage.adapter.SearchAdapter;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.DietCategory;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.DietCategoryBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.SearchFoodBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.fragment.CookBookFragment;
import com.org.bestcandy.candydoctor.ui.cookbookpage.handrequest.CookBookHR;
import com.org.bestcandy.candydoctor.ui.cookbookpage.request.SearchFoodReqBean;

import java.util.ArrayList;
import java.util.List;

public class CookBookActivity extends BaseActivity {

	private static final String tag = CookBookActivity.class.getSimpleName();
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tab_title)
	private TabLayout tab_title;
	private ViewPager mPager;
	private List<Fragment> fragmentList;
	private MyFragmentPagerAdapter viewPagerAdapter;
	private List<String> tabList;
	/**
	 * Category count from the category reply, equal to the number of fragments and tabs built from
	 * it.
	 */
	private int num = 0;
	/**
	 * Bumped on every search request and on every clear of the search text; each RRes copies it
	 * when created. For example, typing "a" then "ab" raises it to 1 then 2, so a late reply for
	 * "a", carrying seq 1, is ignored.
	 */
	private int searchSeq;
	/**
	 * These dialog views are reassigned each time loadToolBarSearch inflates a new dialog, so RRes
	 * writes results into the most recent one.
	 */
	ImageView imgToolBack;
	EditText edtToolSearch = null;
	ListView listSearch = null;
	TextView txtEmpty = null;
	//搜索的实体
	private SearchFoodBean searchData;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home closes the screen and the search action opens the dialog; every item is still
		// passed on to super.
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_search:
			loadToolBarSearch();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void reqCookBookKind() {
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		// The only request field is the token kept in SharePref.
		req.setToken(new SharePref(mContext).getToken());
		new CookBookHR(new RRes(), mContext).reqGetCookBookKind(mContext, tag,
				req);
	}

	/**
	 * Builds a new full-screen search dialog on each call and wires its list clicks, text changes
	 * and back button; results arrive later through RRes.getSearchFoodSuccess.
	 */
	public void loadToolBarSearch() {
		View view = getLayoutInflater().inflate(R.layout.view_toolbar_search,
				null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.parent_toolbar_search);
		imgToolBack = (ImageView) view.findViewById(R.id.img_tool_back);
		edtToolSearch = (EditText) view.findViewById(R.id.edt_tool_search);
		listSearch = (ListView) view.findViewById(R.id.list_search);
		txtEmpty = (TextView) view.findViewById(R.id.txt_empty);
		view.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		edtToolSearch.setHint("搜索更多食谱");
		final Dialog toolbarSearchDialog = new Dialog(this,
				R.style.MaterialSearch);

		toolbarSearchDialog.setContentView(view);
		toolbarSearchDialog.setCancelable(true);
		// Matching the parent in both directions makes the dialog cover the screen.
		toolbarSearchDialog.getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		toolbarSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
		toolbarSearchDialog.show();
		// Asks for the keyboard to be shown as soon as the dialog appears.
		toolbarSearchDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(mContext, FoodDetailActivity.class);
				// The position maps straight into dietList because the adapter's names were built
				// from searchData in the same order.
				intent.putExtra("dietId", searchData.getDietList().get(position).getId());
				startActivity(intent);
			}
		});

		edtToolSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any non-empty text searches page 1 with up to 200 rows, using the whole text as
				// the key.
				if (s.length() > 0) {
					// 搜索食谱
					searcFood(1, 200, s.toString());
				} else {
					// Clearing the text bumps the counter so that a reply still pending is
					// dropped, and hides both the list and the empty message.
					searchSeq++;
					listSearch.setVisibility(View.GONE);
					txtEmpty.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}


		});
		imgToolBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toolbarSearchDialog.dismiss();
			}
		});
	}

	private void searcFood(int pageNo, int pageSize, String key) {
		SearchFoodReqBean req = new SearchFoodReqBean();
		req.setToken(new SharePref(mContext).getToken());
		req.setPageNo(pageNo);
		req.setPageSize(pageSize);
		req.setKey(key);
		// The increment must come before new RRes() so that the callback copies the new value as
		// its seq.
		searchSeq++;
		new CookBookHR(new RRes(), mContext).reqSearchCookBook(mContext, tag,
				req);

	}

	/**
	 * One instance is made per request; it serves both category and search replies.
	 */
	class RRes extends CookBookInterface {
		/**
		 * Copied from the activity's counter when the instance is built, which is right after
		 * searcFood bumps it.
		 */
		private final int seq = searchSeq;

		/**
		 * Failures are ignored: no message is shown and the views stay as they were.
		 */
		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

		@Override
		public void getCookBookKindSuccess(DietCategoryBean resbean) {
			super.getCookBookKindSuccess(resbean);
			num = resbean.getCategoryList().size();
			// One fragment, one title and one tab are added per category, in reply order.
			for (int i = 0; i < num; i++) {
				CookBookFragment cbFrag = CookBookFragment
						.newInstance(resbean.getCategoryList().get(i).getId());
				fragmentList.add(cbFrag);
				tabList.add(resbean.getCategoryList().get(i).getName());
				tab_title.addTab(tab_title.newTab().setText(tabList.get(i)));
			}
			viewPagerAdapter = new MyFragmentPagerAdapter(
					getSupportFragmentManager(), fragmentList, tabList);
			mPager.setCurrentItem(0);
			mPager.setAdapter(viewPagerAdapter);
			// 将ViewPager和TabLayout绑定在一起
			tab_title.setupWithViewPager(mPager);

		}

		@Override
		public void getSearchFoodSuccess(SearchFoodBean resbean) {
			super.getSearchFoodSuccess(resbean);
			// A reply is stale if any search or clear has happened since its request was sent.
			if (seq != searchSeq) {
				return;
			}
			searchData=resbean;
			// A null or empty diet list shows the "no such recipe" message in place of the list.
			if (searchData.getDietList() != null
					&& !searchData.getDietList().isEmpty()) {
				ArrayList<String> foodList = new ArrayList<String>();
				// This local num shadows the activity field, so the category count stays
				// unchanged.
				for (int i = 0,num = searchData.getDietList().size(); i < num; i++) {
					foodList.add(searchData.getDietList().get(i).getName());
				}
				SearchAdapter searchAdapter = new SearchAdapter(
						CookBookActivity.this, foodList, true);
				listSearch.setVisibility(View.VISIBLE);
				txtEmpty.setVisibility(View.GONE);
				listSearch.setAdapter(searchAdapter);
			} else {
				listSearch.setVisibility(View.GONE);
				txtEmpty.setVisibility(View.VISIBLE);
				txtEmpty.setText("暂无此类食谱");
			}

		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_cookbook;
	}

	@Override
	protected void initCommonView() {
		// Uses the injected toolbar as the action bar and hides its title.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// The lists must exist before reqCookBookKind, because its callback appends to them.
		fragmentList = new ArrayList<Fragment>();
		tabList = new ArrayList<String>();
		// 请求食谱分类，用作每个tab的名字
		reqCookBookKind();
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

}
