/*
 * Shows six record pages (血糖, 血压, BMI, 糖化, 运动, 饮食) in a swipeable ViewPager with a scrollable
 * MagicIndicator title strip. onCreateView inflates the layout once, injects mPager, builds the
 * title list and stores the Activity as mContext. onViewCreated then reads the "userId" and
 * "recordType" arguments and calls initViewPager, so it relies on what onCreateView set up.
 * initViewPager builds the child pages, picks the starting page from recordType, and binds the
 * indicator to the pager. The TabLayout helpers style custom tab views by position or by their
 * title text.
 */
package com.org.bestcandy.candydoctor.ui.chat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.chat.adapter.MyFragmentPagerAdapter;
import com.org.bestcandy.candydoctor.ui.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 
 * 基本体征
 * 
 */
public class RecordFragment extends BaseFragment implements View.OnClickListener {

	private static final String tag = RecordFragment.class.getSimpleName();
	/**
	 * Page index used when no recordType is given, and the index getTabView draws as highlighted.
	 */
	private int frgPage = 0;// 设置默认加载的页面
	@ViewInject(R.id.viewpager)
	private ViewPager mPager;// 页卡内容

	private List<Fragment> fragmentList;// Fragment数组界面

	private List<String> tabList;// tab名的列表

	private View rootView;
	/**
	 * The same Bundle instance is passed to every child page, so keys added here are seen by all
	 * six pages.
	 */
	protected Bundle fragmentArgs;// 各种传参用的bundle
	private String customerMobile = "";
	private Context mContext;
	/**
	 * Created once in onCreateView; its order must match fragmentList, because title i moves the
	 * pager to page i.
	 */
	List<String> mTitleDataList = null;
	private String recordType = "";



	/**
	 * Indexed by tab position in getTabView, one icon for each of the six pages in page order.
	 */
	private int[] tabIcons = { R.drawable.ic_invert_colors_white_24dp,
			R.drawable.ic_track_changes_white_24dp,
			R.drawable.ic_accessibility_white_24dp,
			R.drawable.ic_tanghua_white_24dp,
			R.drawable.ic_directions_run_white_24dp,
			R.drawable.ic_restaurant_white_24dp };

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		fragmentArgs = getArguments();
		// The "userId" value is kept as customerMobile; a missing key leaves it null.
		customerMobile = fragmentArgs.getString("userId");
		recordType = fragmentArgs.getString("recordType");
		initTab();
		// Runs after onCreateView, so mPager, mContext and mTitleDataList are already set.
		initViewPager(view);

	}

	/**
	 * 初始化ViewPager
	 */
	public void initViewPager(View view) {
		fragmentList = new ArrayList<>();

		Fragment ProfileXuetangFragmebnt = new XueTangRecordFragment();
		Fragment ProfileXueyaFragment = new XueyaRecordFragment();
		Fragment ProfileBMIFragment = new BmiRecordFragment();
		Fragment ProfileTanghuaFragment = new TanghuaRecordFragment();
		Fragment ProfileSportFragment = new SportRecordFragment();
		Fragment ProfileFoodFragment = new FoodRecordFragment();
		// Added before setArguments so each page reads searchDay 7 from the shared bundle.
		fragmentArgs.putInt("searchDay", 7);
		ProfileXuetangFragmebnt.setArguments(fragmentArgs);
		ProfileXueyaFragment.setArguments(fragmentArgs);
		ProfileBMIFragment.setArguments(fragmentArgs);
		ProfileTanghuaFragment.setArguments(fragmentArgs);
		ProfileSportFragment.setArguments(fragmentArgs);
		ProfileFoodFragment.setArguments(fragmentArgs);
		// The order added here fixes the page indexes: 0 血糖, 1 血压, 2 BMI, 3 糖化, 4 运动, 5 饮食.
		fragmentList.add(ProfileXuetangFragmebnt);
		fragmentList.add(ProfileXueyaFragment);
		fragmentList.add(ProfileBMIFragment);
		fragmentList.add(ProfileTanghuaFragment);
		fragmentList.add(ProfileSportFragment);
		fragmentList.add(ProfileFoodFragment);

		// The child fragment manager nests the pages inside this fragment, so they follow its
		// lifecycle.
		mPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),
				fragmentList, tabList));
		// A null or empty recordType opens frgPage; "blood_glucose" gives 0, "blood_pressure" 1
		// and "hemoglobin" 3 (糖化). Any other value leaves the pager on its first page.
		if (TextUtils.isEmpty(recordType)) {
			mPager.setCurrentItem(frgPage);
		} else {
			if (recordType.equals("blood_glucose")) {
				mPager.setCurrentItem(0);
			} else if (recordType.equals("blood_pressure")) {
				mPager.setCurrentItem(1);
			} else if (recordType.equals("hemoglobin")) {
				mPager.setCurrentItem(3);
			}

		}

		// Every callback is empty; the title strip follows page changes through
		// ViewPagerHelper.bind instead.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

		MagicIndicator magicIndicator = (MagicIndicator) view
				.findViewById(R.id.magic_indicator);
		magicIndicator.setBackgroundColor(Color.parseColor("#F0F2F5"));
		CommonNavigator commonNavigator = new CommonNavigator(mContext);
		commonNavigator.setSkimOver(true);
		commonNavigator.setScrollPivotX(0.35f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				// With no title list the navigator gets 0 and builds no titles.
				return mTitleDataList == null ? 0 : mTitleDataList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(
						context);
				simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
				simplePagerTitleView.setSelectedColor(Color.parseColor("#e94220"));
				// Each title is a quarter of the screen width: a 1080 px screen gives 270 px
				// titles, 1620 px in total, so the strip scrolls and shows about four titles at
				// once.
				simplePagerTitleView.setWidth(UIUtil
						.getScreenWidth(mContext) / 4);
				simplePagerTitleView.setText(mTitleDataList.get(index));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a title moves the pager to the same index, and the binding then
						// moves the indicator.
						mPager.setCurrentItem(index);
					

					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				// Draws the fill colour behind the selected title.
				WrapPagerIndicator indicator = new WrapPagerIndicator(context);

				indicator.setFillColor(Color.parseColor("#ebe4e3"));
				return indicator;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		// Sends the pager's scroll and selection events to the indicator so the strip tracks
		// swipes.
		ViewPagerHelper.bind(magicIndicator, mPager);

	}

	/**
	 * @param position
	 * @return tab View
	 */
	public View getTabView(int position) {
		// Builds a custom tab view; position indexes both tabList and tabIcons, so it must be 0 to
		// 5. The tab at frgPage gets opaque white text and a full-alpha icon, and the others get
		// faded text and 0.54 icon alpha.
		View v = LayoutInflater.from(mContext).inflate(R.layout.layout_tab,
				null);
		TextView tv_text = (TextView) v.findViewById(R.id.tv_text);
		tv_text.setText(tabList.get(position));
		ImageView iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
		iv_pic.setImageResource(tabIcons[position]);
		if (position == frgPage) {
			tv_text.setTextColor(Color.parseColor("#ffffffff"));
			iv_pic.setAlpha(1.0f);
		} else {
			tv_text.setTextColor(Color.parseColor("#4effffff"));
			iv_pic.setAlpha(0.54f);
		}

		return v;
	}

	/**
	 * Maps the tab's title text to a page index. Text that matches none of the first five titles
	 * falls through to page 5, 饮食. Every branch sets the icon alpha to 1.0, and the text turns
	 * opaque white.
	 */
	private void changeTabSelect(TabLayout.Tab tab) {
		View v = tab.getCustomView();
		ImageView iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
		TextView tv_text = (TextView) v.findViewById(R.id.tv_text);
		tv_text.setTextColor(Color.parseColor("#ffffffff"));
		if (tv_text.getText().toString().equals("血糖")) {
			iv_pic.setAlpha(1.0f);
			mPager.setCurrentItem(0);

		} else if (tv_text.getText().toString().equals("血压")) {
			iv_pic.setAlpha(1.0f);
			mPager.setCurrentItem(1);

		} else if (tv_text.getText().toString().equals("BMI")) {
			iv_pic.setAlpha(1.0f);
			mPager.setCurrentItem(2);

		} else if (tv_text.getText().toString().equals("糖化")) {
			iv_pic.setAlpha(1.0f);
			mPager.setCurrentItem(3);

		} else if (tv_text.getText().toString().equals("运动")) {
			iv_pic.setAlpha(1.0f);
			mPager.setCurrentItem(4);

		} else {
			iv_pic.setAlpha(1.0f);
			mPager.setCurrentItem(5);

		}

	}

	/**
	 * Every branch sets the same 0.54 alpha, so any tab is dimmed the same way whatever its title;
	 * the text goes back to the faded colour.
	 */
	private void changeTabNormal(TabLayout.Tab tab) {
		View v = tab.getCustomView();
		ImageView iv_pic = (ImageView) v.findViewById(R.id.iv_pic);
		TextView tv_text = (TextView) v.findViewById(R.id.tv_text);
		tv_text.setTextColor(Color.parseColor("#4effffff"));
		if (tv_text.getText().toString().equals("血糖")) {
			iv_pic.setAlpha(0.54f);

		} else if (tv_text.getText().toString().equals("血压")) {
			iv_pic.setAlpha(0.54f);

		} else if (tv_text.getText().toString().equals("BMI")) {
			iv_pic.setAlpha(0.54f);

		} else if (tv_text.getText().toString().equals("糖化")) {
			iv_pic.setAlpha(0.54f);

		} else if (tv_text.getText().toString().equals("运动")) {
			iv_pic.setAlpha(0.54f);

		} else {
			iv_pic.setAlpha(0.54f);

		}

	}

	public void initTab() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is cached, so a recreated view reuses it instead of inflating again. It is
		// inflated with no parent.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_records_layout, null);

		}
		// Injection runs on every call so that mPager is bound to the current root view.
		ViewUtils.inject(this, rootView);
		// Built only once, so the titles and their order survive when the view is recreated.
		if (mTitleDataList == null) {
			mTitleDataList = new ArrayList<String>();
			mTitleDataList.add("血糖");
			mTitleDataList.add("血压");
			mTitleDataList.add("BMI");
			mTitleDataList.add("糖化");
			mTitleDataList.add("运动");
			mTitleDataList.add("饮食");
			
		}
		// Set here so initViewPager and getTabView have a Context when onViewCreated runs.
		mContext = getActivity();
		return rootView;

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void initListeners() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Only the default case exists, so a click on any view does nothing.
		switch (id) {
		default:
			break;
		}
	}

}
