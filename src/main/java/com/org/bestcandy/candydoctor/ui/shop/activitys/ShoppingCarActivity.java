/*
 * Shows the user's cart as an expandable list of shop groups and their goods, keeps the running
 * total of ticked goods, and shows how far that total is from the free-shipping threshold. Every
 * request goes through shopHR, and its replies come back into the inner RRes callbacks, which
 * refill the lists and labels. On resume only the item count is fetched, and the full cart is
 * reloaded only when that count differs from goodsSize. Adapter callbacks either change the
 * selection and total locally or send add, reduce and delete requests whose success triggers a
 * reload. The buy button passes the ticked goods to FillOrderActivity, but it is disabled while
 * the ticked goods span more than one group.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.chat.request.OnlyNeedTokenReqBean;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.adapters.GoodsInCarCategoryAdapter;
import com.org.bestcandy.candydoctor.ui.shop.beans.GoodsInCarBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfo;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetGoodDetailsReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.AddGoodToCartResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.DeleteFromShoppingCartResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.FreePostResBean;
import com.org.bestcandy.candydoctor.ui.shop.response.GetGoodShippingSizeResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.ReduceFromShoppingCartResbean;
import com.org.bestcandy.candydoctor.utils.view.listview.swip.SwipeListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCarActivity extends BaseActivity implements
		GoodsInCarCategoryAdapter.Callback {
	@ViewInject(R.id.toolbar)
	private Toolbar toolbar;
	@ViewInject(R.id.lv_goods)
	private SwipeListView lv_goods;
	@ViewInject(R.id.tv_buy)
	private TextView tv_buy;
	@ViewInject(R.id.tv_freepost)
	private TextView tv_freepost;
	@ViewInject(R.id.tv_total)
	private TextView tv_total;
	/**
	 * Last cart response, read by the group and child click listeners to look up ids by position.
	 */
	private GoodsInCarBean data;
	private List<OrderGoodsInfo> orderGoodsList;
	ShopHR shopHR;
	/**
	 * Parallel to contentList: index i of each describes the same shop group handed to the
	 * adapter.
	 */
	private ArrayList<GoodsInCarBean.ShoppingCart> titleList = new ArrayList<GoodsInCarBean.ShoppingCart>();
	private ArrayList<List<GoodsInCarBean.GoodsList>> contentList = new ArrayList<List<GoodsInCarBean.GoodsList>>();
	/**
	 * Ids of ticked goods. selectGroupPosList holds each one's group position at the same index,
	 * so both are always added and removed together.
	 */
	private List<String> idList = new ArrayList<String>();
	private List<Integer> selectGroupPosList = new ArrayList<Integer>();
	private int titlePos = 0;
	private float totalMoney = 0;
	private float freePostMoney = 0;//商城免邮价格
	/**
	 * Last known item count; compared with the server count to decide whether a full reload is
	 * needed.
	 */
	private int goodsSize = 0;
	private static final String tag = ShoppingCarActivity.class.getSimpleName();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_goods_car;
	}

	@Override
	protected int getHeadViewId() {
		return 0;
	}

	@Override
	protected void initCommonView() {
		// Every request method below uses shopHR, so it must exist before any of them runs.
		this.shopHR=new ShopHR(new RRes(),mContext);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		orderGoodsList=new ArrayList<OrderGoodsInfo>();
		addListener();
		getExemptPostagePrice();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getShoppingCartGoodsSize();
	}

	private void getExemptPostagePrice() {
		OnlyNeedTokenReqBean reqBean=new OnlyNeedTokenReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		shopHR.reqGetExemptPostagePrice(mContext,tag,reqBean);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void addListener() {
		// Returning true consumes the click, so tapping a group header opens that shop's goods
		// list instead of collapsing the group.
		lv_goods.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
											long id) {
					Intent intent=new Intent(mContext, GoodsListByUserActivity.class);
					intent.putExtra("shopUserId",data.shoppingCart.get(groupPosition).shopUserId);
					intent.putExtra("shopUserType",data.shoppingCart.get(groupPosition).shopUserType);
					mContext.startActivity(intent);
					return true;
				}
		});
		lv_goods.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(mContext, GoodsDetailActivity.class);
				intent.putExtra("goodsId",data.shoppingCart.get(groupPosition).goodsList.get(childPosition).id);
				mContext.startActivity(intent);
				return false;
			}
		});
		tv_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing ticked the button does nothing.
				if (idList == null || idList.isEmpty()) {
					return;
				}
				orderGoodsList.clear();
				// Each ticked id is searched for in every group, and the matching goods' name,
				// logo, quantity, price and overseas flag are copied; an id no longer in
				// contentList produces no order entry.
				for (int i = 0; i < idList.size(); i++) {
					OrderGoodsInfo orderInfo = new OrderGoodsInfo();
					orderInfo.goodsId = idList.get(i);
					for (int j = 0;j < titleList.size(); j++ ){
						for (int n = 0; n < contentList.get(j).size(); n++){
							if (orderInfo.goodsId.equals(contentList.get(j).get(n).id)){
								orderInfo.goodsName = contentList.get(j).get(n).name;
								orderInfo.goodsLogo = contentList.get(j).get(n).logo;
								orderInfo.goodsNum = contentList.get(j).get(n).num;
								orderInfo.goodsPrice = contentList.get(j).get(n).price;
								orderInfo.overseas = contentList.get(j).get(n).overseas;
								orderGoodsList.add(orderInfo);
							}
						}
					}
				}
				Intent intent = new Intent();
				// orderGoodsList is an ArrayList, which is Serializable, so it can travel as an
				// extra.
				intent.putExtra("orderGoodsList", (Serializable) orderGoodsList);
				intent.setClass(ShoppingCarActivity.this, FillOrderActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 请求我的购物车
	 */
	private void requestData() {
		OnlyNeedTokenReqBean reqBean = new OnlyNeedTokenReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		shopHR.reqShoppingCarGoods(mContext, tag, reqBean);
	}

	/**
	 * 请求增加购物车的列表
	 * @param goodsId
	 */
	private void addShoppingCar(String goodsId) {
		GetGoodDetailsReqBean reqBean = new GetGoodDetailsReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setGoodsId(goodsId);
		shopHR.reqAddGoodToCartDetail(mContext, tag, reqBean);
	}

	/**
	 * 请求减少购物车内商品的数量
	 * @param goodsId
	 */
	private void reduceFromShoppingCart(String goodsId) {
		GetGoodDetailsReqBean reqBean = new GetGoodDetailsReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setGoodsId(goodsId);
		shopHR.reqReduceFromShoppingCart(mContext, tag, reqBean);
	}


	/**
	 * 请求删除购物车商品
	 * @param goodsId
	 */
	private void deleteFromShoppingCart(String goodsId) {
		GetGoodDetailsReqBean reqBean = new GetGoodDetailsReqBean();
		reqBean.setToken(new SharePref(mContext).getToken());
		reqBean.setGoodsId(goodsId);
		shopHR.reqDeleteFromShoppingCart(mContext, tag, reqBean);
	}
	/**
	 * 获取购物车商品数量
	 */
	private void getShoppingCartGoodsSize(){
		OnlyNeedTokenReqBean req = new OnlyNeedTokenReqBean();
		req.setToken(new SharePref(mContext).getToken());
		shopHR.reqGetShippingCarGoodSize(mContext, tag, req);
	}
	class RRes extends ShopInterface{
		@Override
		public void getExemptPostagePriceSuccess(FreePostResBean resBean) {
			super.getExemptPostagePriceSuccess(resBean);
			ShoppingCarActivity.this.freePostMoney=(float) resBean.getExemptPostagePrice();
			tv_freepost.setText("满￥" + freePostMoney + "免运费");
		}

		@Override
		public void onFail(String errorMessage) {

		}

		@Override
		public void onSysFail(int sysErrorCode, String methodName) {

		}

		/**
		 * This clears titleList, contentList and totalMoney, then fills them from the response,
		 * so overlapping reloads do not double groups or amounts.
		 */
		@Override
		public void getShoppingCartSuccess(GoodsInCarBean resbean) {
			super.getShoppingCartSuccess(resbean);
			data=resbean;
			titleList.clear();
			contentList.clear();
			// The total is rebuilt from the server's quantities, so changes made with plus or
			// minus show up in it.
			totalMoney = 0;
			if(data.shoppingCart!=null) {
				int countTitle = data.shoppingCart.size();
				for (int i = 0; i < countTitle; i++) {
					titleList.add(data.shoppingCart.get(i));
					if (data.shoppingCart.get(i).goodsList != null) {
						int countchild = data.shoppingCart.get(i).goodsList.size();
						for (int j = 0; j < countchild; j++) {
							// Goods whose id is still ticked are marked selected again and add num
							// × price, e.g. num 3 at price "4.5" adds 13.5.
							if (!idList.isEmpty() && idList != null) {
								for (String s : idList) {
									if (s.equals(data.shoppingCart.get(i).goodsList.get(j).id)) {
										data.shoppingCart.get(i).goodsList.get(j).setSelected(true);
										totalMoney += data.shoppingCart.get(i).goodsList.get(j).num *
												Float.parseFloat(data.shoppingCart.get(i).goodsList.get(j).price);
									}
								}
							}else{
								totalMoney = 0;
							}
						}
						// A group with a null goodsList is put into titleList but gets no entry in
						// contentList.
						contentList.add(data.shoppingCart.get(i).goodsList);
					}
				}
				//设置适配器显示数据
				GoodsInCarCategoryAdapter adapter = new GoodsInCarCategoryAdapter
						(mContext, titleList, contentList, ShoppingCarActivity.this);
				lv_goods.setAdapter(adapter);

				for (int i = 0; i < countTitle; i++) {
					lv_goods.expandGroup(i);
					// Every group is expanded once the adapter is set.
					lv_goods.setGroupIndicator(null);
				}
				// Rounds to two decimals for display: a total of 13.5 shows as ￥13.5.
				tv_total.setText("￥" + Math.round(totalMoney * 100) / 100f);
				//设置免运费值
				if (totalMoney - freePostMoney >= 0) {
					tv_freepost.setText("已满￥" + freePostMoney + "，已免运费");
				} else {
					// With a threshold of 99 and a total of 60 the label reads that 39.0 is still
					// missing; with a total of 0 the gap equals the threshold, so only the plain
					// threshold text is shown.
					if (freePostMoney - totalMoney > 0 && (freePostMoney - totalMoney) < freePostMoney){
						tv_freepost.setText("满￥" + freePostMoney + "免运费，还差￥" + Math.round((freePostMoney - totalMoney) * 100) / 100f);
					}else{
						tv_freepost.setText("满￥" + freePostMoney + "免运费");
					}
				}
			}
		}

		@Override
		public void addShippingToCartSuccess(AddGoodToCartResbean resbean) {
			super.addShippingToCartSuccess(resbean);
			titleList.clear();
			contentList.clear();
			totalMoney = 0;
			// The cart is reloaded to pick up the new quantity, and goodsSize is raised so that
			// the next count check on resume does not trigger another reload.
			requestData();
			goodsSize ++;
		}

		@Override
		public void reduceFromShoppingCartSuccess(ReduceFromShoppingCartResbean resbean) {
			super.reduceFromShoppingCartSuccess(resbean);
			titleList.clear();
			contentList.clear();
			totalMoney = 0;
			requestData();
			// Mirrors the add case: reload the cart, and lower goodsSize to match the server.
			goodsSize --;;
		}

		@Override
		public void deleteFromShoppingCartSuccess(DeleteFromShoppingCartResbean resbean) {
			super.deleteFromShoppingCartSuccess(resbean);
			// 删除商品后更新界面
			getShoppingCartGoodsSize();
		}

		@Override
		public void getShippingGoodsSize(GetGoodShippingSizeResbean resbean) {
			super.getShippingGoodsSize(resbean);
			GetGoodShippingSizeResbean data = resbean;
			// With goodsSize starting at 0, an empty cart on the server never triggers a load.
			if (goodsSize != data.getGoodsSize()){
				titleList.clear();
				contentList.clear();
				totalMoney = 0;
				requestData();//请求我的购物车里面的商品
				goodsSize = data.getGoodsSize();
			}
		}
	}
	@Override
	public void clickCheckBox(View v, int groupPosition, boolean isChecked,
			String goodsId, int num, String price) {
		if (isChecked) {
			// A goods id already ticked is ignored, so the same goods is never counted twice.
			for (String s : idList) {
				if (s.equals(goodsId)) {
					return;
				}
			}
			idList.add(goodsId);// 选择商品时增加相应项id
			selectGroupPosList.add(groupPosition);
			totalMoney = num * Float.parseFloat(price) + totalMoney;
			tv_total.setText("￥" + Math.round(totalMoney * 100) / 100f);
		} else {
			if (idList == null || idList.isEmpty()) {
				return;
			}
			// Removing at index i from both lists keeps idList and selectGroupPosList aligned.
			for (int i = 0; i < idList.size(); i++) {
				if (idList.get(i).equals(goodsId)) {
					idList.remove(i);// 取消选则时相应项id
					selectGroupPosList.remove(i);
					totalMoney = totalMoney - num * Float.parseFloat(price);
				}
			}
			tv_total.setText("￥" + Math.round(totalMoney * 100) / 100f);
		}

		//判断满价包邮包含的是否只为当前商城的商品，不能跨地区采购
		if (totalMoney - freePostMoney >= 0){
			tv_freepost.setText("已满￥" + freePostMoney + "，已免运费");
		}else{
			if (freePostMoney - totalMoney > 0 && (freePostMoney - totalMoney) < freePostMoney){
				tv_freepost.setText("满￥" + freePostMoney + "免运费，还差￥" + Math.round((freePostMoney - totalMoney) * 100) / 100f);
			}else {
				tv_freepost.setText("满￥" + freePostMoney + "免运费");
			}
		}

		int size = 0;
		if (selectGroupPosList == null || selectGroupPosList.isEmpty()) {
			size = 0;
		}else{
			size = selectGroupPosList.size();
		}

		int status = -1;
		// Compares neighbouring group positions: [0, 0, 1] sets status to 1 and blocks buying,
		// while [2, 2] leaves it at -1.
		for (int i = 1; i < size; i++){
			if (!selectGroupPosList.get(i - 1).equals(selectGroupPosList.get(i))){
				status = 1;
				continue;
			}
		}

		if (status == 1){
			// Disables buying and warns with a snackbar that goods from different groups cannot be
			// bought together.
			tv_buy.setBackgroundColor(getResources().getColor(R.color.bottom_inactive_color));
			tv_buy.setEnabled(false);
			Snackbar sBar = Snackbar.make(tv_buy, "请注意!商城不支持跨分区购买商品~", Snackbar.LENGTH_SHORT);
			sBar.getView().setBackgroundColor(getResources().getColor(R.color.bottom_active_color));
			sBar.getView().setAlpha(0.9f);
			TextView snackbartv = (TextView) sBar.getView().findViewById(R.id.snackbar_text);
			snackbartv.setTextColor(Color.parseColor("#fafafa"));
			sBar.show();
		}else{
			// A selection from one group, or no selection, turns the button back on.
			tv_buy.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
			tv_buy.setEnabled(true);
		}

	}

	@Override
	public void clickminus(View v, String goodsId) {
		// Only sends the request; the total and list change when reduceFromShoppingCartSuccess
		// reloads the cart.
		reduceFromShoppingCart(goodsId);
	}

	@Override
	public void clickplus(View v, String goodsId) {
		// Only sends the request; addShippingToCartSuccess reloads the cart and updates the total.
		addShoppingCar(goodsId);
	}

	@Override
	public void clickDelete(View v, String goodsId) {
		if (idList == null || idList.isEmpty()) {
		} else {
			// A ticked goods being deleted is dropped from the selection, and its num × price is
			// taken off the total using the quantity currently in contentList.
			for (int i = 0; i < idList.size(); i++) {
				if (idList.get(i).equals(goodsId)) {
					idList.remove(i);
					selectGroupPosList.remove(i);
					for (List<GoodsInCarBean.GoodsList> goods : contentList) {
						for (GoodsInCarBean.GoodsList g : goods) {
							if (goodsId.equals(g.id)) {
								totalMoney = totalMoney - g.num * Float.parseFloat(g.price);
							}
						}
					}
					tv_total.setText("￥" + Math.round(totalMoney * 100) / 100f);
				}
			}
		}
		// The delete request is sent whether or not the goods was ticked.
		deleteFromShoppingCart(goodsId);
	}

}
