/*
 * Shows one recipe's details: picture, name, energy, glycemic index, nutritionist advice, star
 * rating and four nutrient amounts. initCommonView reads the "dietId" extra set by the caller,
 * then reqGetData sends it with the stored token through CookBookHR. The RRes callback fills the
 * injected views from the reply. Failures are ignored, leaving the views as laid out.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.activitys;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.cookbookpage.CookBookInterface;
import com.org.bestcandy.candydoctor.ui.cookbookpage.bean.FoodDetailBean;
import com.org.bestcandy.candydoctor.ui.cookbookpage.handrequest.CookBookHR;
import com.org.bestcandy.candydoctor.ui.cookbookpage.request.GetFoodByDetailIdReqBean;

public class FoodDetailActivity extends BaseActivity {

	private static final String tag = FoodDetailActivity.class.getSimpleName();
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.iv_pic)
	private ImageView iv_pic;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_unit)
	private TextView tv_unit;
	@ViewInject(R.id.tv_parameter)
	private TextView tv_parameter;
	@ViewInject(R.id.ratingBar)
	private RatingBar ratingBar;
	@ViewInject(R.id.tv_suggest)
	private TextView tv_suggest;
	@ViewInject(R.id.tv_energy)
	private TextView tv_energy;
	@ViewInject(R.id.tv_protein)
	private TextView tv_protein;
	@ViewInject(R.id.tv_fat)
	private TextView tv_fat;
	@ViewInject(R.id.tv_dietaryFiber)
	private TextView tv_dietaryFiber;
	@ViewInject(R.id.tv_carbohydrates)
	private TextView tv_carbohydrates;
	/**
	 * Replaced by the intent extra in initCommonView before any request is sent.
	 */
	private String dietId = "";

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only Home is handled, by closing the screen; every item still goes to super.
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void reqGetData() {
		GetFoodByDetailIdReqBean reqBean = new GetFoodByDetailIdReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setDietId(dietId);
		new CookBookHR(new RRes(), mContext).reqGetFoodDetails(mContext, tag,
				reqBean);
	}

	class RRes extends CookBookInterface {

		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void getFoodDetailsSuccess(FoodDetailBean resbean) {
			super.getFoodDetailsSuccess(resbean);
			FoodDetailBean data = resbean;
			FoodDetailBean.FoodDetail detail = data.getDiet();
			// Universal Image Loader fetches the picture and sets it on iv_pic asynchronously.
			ImageLoader.getInstance().displayImage(data.getDiet().getImage(),
					iv_pic);
			tv_name.setText(detail.getName());
			// The energy value is shown twice: here as a per-100-gram label, and below as
			// kilocalories.
			tv_unit.setText(detail.getEnergy() + "kcal/100克");
			tv_parameter.setText(detail.getGlycemicIndex());
			// Two full-width spaces indent the advice text, in the style of Chinese paragraphs.
			tv_suggest.setText("　　" + detail.getNutritionistsRecommend());
			tv_energy.setText(detail.getEnergy() + "千卡");
			// Each nutrient string is parsed as a double and shown with two decimals; for example
			// "3.456" becomes "3.46克". A null or non-numeric string makes parseDouble throw.
			tv_protein.setText(String.format("%.2f",
					Double.parseDouble(detail.getProtein())) + "克");
			tv_fat.setText(String.format("%.2f",
					Double.parseDouble(detail.getFat())) + "克");
			tv_dietaryFiber.setText(String.format("%.2f",
					Double.parseDouble(detail.getDietaryFiber()))
					+ "克");
			tv_carbohydrates.setText(String.format("%.2f",
					Double.parseDouble(detail.getCarbohydrates()))
					+ "克");
			ratingBar.setRating(detail.getStar());
		}

	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_food_detail;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		Intent intent = getIntent();
		// The caller must supply extras, and "dietId" is read from them before the request so that
		// it is sent.
		dietId = intent.getExtras().getString("dietId");
		reqGetData();
	}

}
