/*
 * Shows an order's goods for star rating and submits the ratings. initCommonView reads the order
 * id, order number and goods list from the intent, sizes the stars array to match, and passes this
 * activity to the adapter as its callback. The adapter reports each change through
 * starNumberChanged, which stores it at the item's list position. Submit sends only when every
 * item has a nonzero rating, one comment per item; on success it shows a toast and closes.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.adapters.GoodsCommentAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.SubGoodsCommentBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.response.AddCommentResbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品评价：为订单里的每件商品打星后提交
 */
public class GoodsCommentActivity extends BaseActivity implements GoodsCommentAdapter.Callback {

	private static final String tag = GoodsCommentActivity.class.getSimpleName();
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.tv_order_no)
	private TextView tv_order_no;
	@ViewInject(R.id.lv_goods)
	private ListView lv_goods;
	@ViewInject(R.id.tv_submit)
	private TextView tv_submit;
	private String orderId = "";
	private List<OrderListBean.Orders.InnerOrders> goodsList;
	/**
	 * One slot per item at the same index as goodsList and the adapter positions; 0 means not
	 * rated yet.
	 */
	private int[] stars;// 每件商品的星数，0为未评

	@Override
	protected int getContentViewId() {
		return R.layout.activity_goods_comment;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initCommonView() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		tv_order_no.setText(intent.getStringExtra("orderNo"));
		goodsList = (List<OrderListBean.Orders.InnerOrders>) intent.getSerializableExtra("innerOrderGoodsList");
		// Sized before the adapter is set, so every position it reports has a slot.
		stars = new int[goodsList.size()];
		lv_goods.setAdapter(new GoodsCommentAdapter(mContext, goodsList, this));
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void starNumberChanged(View v, int position, int starNumber) {
		// Only the latest rating for a position is kept.
		stars[position] = starNumber;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_submit) {
			List<SubGoodsCommentBean.GoodsComment> comments = new ArrayList<SubGoodsCommentBean.GoodsComment>();
			// Example: stars {5, 0, 4} stops at i = 1 with a toast and sends nothing; {5, 3, 4}
			// builds three comments.
			for (int i = 0; i < goodsList.size(); i++) {
				if (stars[i] == 0) {
					Toast.makeText(mContext, "请为每件商品评分", Toast.LENGTH_SHORT).show();
					return;
				}
				comments.add(new SubGoodsCommentBean.GoodsComment(goodsList.get(i).getId(), stars[i]));
			}
			SubGoodsCommentBean bean = new SubGoodsCommentBean();
			bean.setToken(new SharePref(mContext).getToken());
			bean.setOrderId(orderId);
			bean.setCommentList(comments);
			// A new ShopHR each time; because the failure callbacks are empty, a failed submit
			// leaves the screen open for another try.
			new ShopHR(new RRes(), mContext).reqAddComment(mContext, tag, bean);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	class RRes extends ShopInterface {
		@Override
		public void onFail(String errorMessage) {
		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {
		}

		@Override
		public void addCommentSuccess(AddCommentResbean resbean) {
			super.addCommentSuccess(resbean);
			Toast.makeText(mContext, "评价成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
