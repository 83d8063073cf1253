/*
 * Shows one shop order in detail and lets the user act on it. initCommonView creates the ShopHR
 * helper with an RRes callback, reads the order id from the launching Intent and requests the
 * order detail. RRes.getOrderDetailSuccess fills in the goods rows, address, amounts and labels,
 * and stores status, orderNo and amount in fields. onClick later reads those fields to decide what
 * the two buttons tv_blue and tv_orange do. The cancel, delete, remind and refund requests go
 * through the same ShopHR, and their success callbacks either update status and the buttons in
 * place or close the screen. Until the detail reply arrives, status is "", so clicks on either
 * button do nothing.
 */
package com.org.bestcandy.candydoctor.ui.shop.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.sp.SharePref;
import com.org.bestcandy.candydoctor.ui.common.activitys.BaseActivity;
import com.org.bestcandy.candydoctor.ui.shop.ShopInterface;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderDetailBean;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.candydoctor.ui.shop.handrequest.ShopHR;
import com.org.bestcandy.candydoctor.ui.shop.request.GetDeleteOrderReqBean;
import com.org.bestcandy.candydoctor.ui.shop.request.GetOrderDetailReqBean;
import com.org.bestcandy.candydoctor.ui.shop.response.CancelOrderResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.DeleteOrderResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.RefundResbean;
import com.org.bestcandy.candydoctor.ui.shop.response.RemindDeliveryResbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：订单详情
 **/
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Passed as the tag argument to each ShopHR request made here, so every request from this screen
   * carries the same identifier.
   */
  private static final String tag = OrderDetailActivity.class.getSimpleName();
  @ViewInject(R.id.goodlist_layout)
  private LinearLayout goodlist_layout;
  @ViewInject(R.id.tv_post)
  private TextView tv_post;
  @ViewInject(R.id.tv_invoice)
  private TextView tv_invoice;
  @ViewInject(R.id.tv_actual_pay)
  private TextView tv_actual_pay;
  @ViewInject(R.id.tv_goods_post)
  private TextView tv_goods_post;
  @ViewInject(R.id.tv_goods_price)
  private TextView tv_goods_price;
  @ViewInject(R.id.tv_blue)
  private TextView tv_blue;
  @ViewInject(R.id.tv_orange)
  private TextView tv_orange;
  @ViewInject(R.id.tv_address)
  private TextView tv_address;
  @ViewInject(R.id.tv_phone)
  private TextView tv_phone;
  @ViewInject(R.id.tv_name)
  private TextView tv_name;
  @ViewInject(R.id.tv_goods_status)
  private TextView tv_goods_status;
  @ViewInject(R.id.tv_goods_no)
  private TextView tv_goods_no;
  /**
   * Built in initCommonView with an RRes instance. Every server reply for this screen is delivered
   * to the matching RRes method.
   */
  public ShopHR shopHR;
  @ViewInject(R.id.toolbar)
  private Toolbar toolbar;
  @ViewInject(R.id.identityCardtv)
  private TextView identityCardtv;
  LayoutInflater mLayoutInflater;
  /**
   * Replaced by the "innerOrderGoodsList" extra when the launching Intent carries one, otherwise
   * stays empty. Its only use is being forwarded to GoodsCommentActivity.
   */
  private List<OrderListBean.Orders.InnerOrders> innerOrderGoodsList = new ArrayList<>();
  private String orderId = "";
  private String orderNo = "";
  /**
   * Holds the raw server status string. It is set by the detail reply and overwritten locally
   * after a successful cancel or refund, and onClick maps it to a button action.
   */
  private String status = "";
  /**
   * Kept as the server's string and only parsed to a double when the user opens PayActivity.
   */
  private String amount = "";

  /**
   * Both buttons share this activity's onClick, which tells them apart by view id.
   */
  private void initListener() {
    tv_blue.setOnClickListener(this);
    tv_orange.setOnClickListener(this);
  }

  private void initializeAdapter() {
    list.clear();

  }

  private List<OrderDetailBean.OrderDetail.GoodsDetailList> list = new ArrayList<>();

  /**
   * The launching Intent must carry an extras Bundle with "orderId". The goods list extra is cast
   * without a type check, and the detail request is sent only after orderId is read.
   */
  private void initContentData() {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    orderId = bundle.getString("orderId");
    if (bundle.getSerializable("innerOrderGoodsList")!=null) {
      innerOrderGoodsList = (List<OrderListBean.Orders.InnerOrders>) bundle.getSerializable("innerOrderGoodsList");
    }

      requestDetailData();


  }

  /**
   * The token comes from SharePref. The reply arrives later in RRes.getOrderDetailSuccess, or in
   * onFail or onSysFail.
   */
  private void requestDetailData() {
    GetOrderDetailReqBean bean = new GetOrderDetailReqBean();
    bean.setToken(new SharePref(mContext).getToken());
    bean.setOrderId(orderId);
    shopHR.reqGetOrderDetail(mContext, tag, bean);

  }

  /**
   * 顶部返回点击事件
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the toolbar home arrow is handled here, by closing the screen. Every item, including
    // home, is still passed to super.
    int id = item.getItemId();
    switch (id) {
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View v) {
    // Handling happens in two steps: status is mapped to a code from 0 to 9, then the code picks
    // an action. For example, "need_deliver" gives 1, and a tv_blue click then sends
    // remindDelivery. An unrecognised status leaves the code at -1, which matches no action.
    int clickEvent = -1;
    switch (v.getId()) {
      case R.id.tv_blue:
        switch (status) {
          case "need_pay":
            clickEvent = 0;
            break;
          case "need_deliver":
            clickEvent = 1;
            break;
          case "need_receipt":
            clickEvent = 2;
            break;
          case "need_evaluation":
            clickEvent = 3;
            break;
          case "already_evaluated":
            clickEvent = 4;
            break;
          case "finish":
            clickEvent = 5;
            break;
          case "cancel":
            clickEvent = 6;
            break;
          case "refund_apply":
            clickEvent = 7;
            break;
          case "refunding":
            clickEvent = 8;
            break;
          case "refund":
            clickEvent = 9;
            break;
        }
        // These tv_blue actions match the labels getOrderDetailSuccess gives it: 0 asks before
        // cancelling, 1 reminds, 2 opens logistics, 3 to 5 request a refund directly, and 6 asks
        // before deleting. Codes 7 to 9 do nothing.
        switch (clickEvent) {
          case 0:
            // Only the positive button sends the cancel request. The negative button has a null
            // listener, so it just dismisses the dialog.
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否取消订单").setPositiveButton("是", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                cancelOrderId(orderId);
              }
            }).setNegativeButton("否", null).create().show();
            break;
          case 1:
            remindDelivery(orderId);
            break;
          case 2:
            Intent intent = new Intent();
            intent.setClass(mContext, LogisticsActivity.class);
            intent.putExtra("orderId", orderId);
            mContext.startActivity(intent);
            break;
          case 3:
            refund(orderId);
            break;
          case 4:
            refund(orderId);
            break;
          case 5:
            refund(orderId);
            break;
          case 6:
            new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否删除订单").setPositiveButton("是", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                deleteOrder(orderId);
              }
            }).setNegativeButton("否", null).create().show();
            break;
        }
        break;
      // tv_orange acts only for codes 0 (pay) and 3 (comment). These are the statuses in which
      // getOrderDetailSuccess makes it visible.
      case R.id.tv_orange:
        switch (status) {
          case "need_pay":
            clickEvent = 0;
            break;
          case "need_deliver":
            clickEvent = 1;
            break;
          case "need_receipt":
            clickEvent = 2;
            break;
          case "need_evaluation":
            clickEvent = 3;
            break;
          case "already_evaluated":
            clickEvent = 4;
            break;
          case "finish":
            clickEvent = 5;
            break;
          case "cancel":
            clickEvent = 6;
            break;
          case "refund_apply":
            clickEvent = 7;
            break;
          case "refunding":
            clickEvent = 8;
            break;
          case "refund":
            clickEvent = 9;
            break;
        }
        switch (clickEvent) {
          case 0:
            Intent intent = new Intent();
            intent.setClass(mContext, PayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderNo", orderNo);
            // amount must hold a numeric string for Double.parseDouble. For example, an actual
            // amount of "128.50" is sent as totalAmount 128.5.
            intent.putExtra("totalAmount", Double.parseDouble(amount));
            mContext.startActivity(intent);
            break;
          case 3:
            Intent intent1 = new Intent();
            intent1.setClass(mContext, GoodsCommentActivity.class);

            intent1.putExtra("orderId", orderId);
            intent1.putExtra("orderNo", orderNo);
            // putExtra has no List overload, so the cast to Serializable is needed. It holds for
            // the ArrayList this field starts as.
            intent1.putExtra("innerOrderGoodsList", (Serializable) innerOrderGoodsList);
            mContext.startActivity(intent1);
            break;
        }
        break;

    }
  }

  /**
   * Each of the four order-action helpers builds the same request bean from the stored token and
   * the given orderId, and they differ only in which ShopHR method they call. Each reply comes
   * back to the matching RRes success method.
   */
  private void deleteOrder(String orderId) {

    GetDeleteOrderReqBean bean = new GetDeleteOrderReqBean();
    bean.setToken(new SharePref(mContext).getToken());
    bean.setOrderId(orderId);
    shopHR.reqGetDeleteOrder(mContext, tag, bean);
  }

  /**
   * Uses the same request bean type as deleteOrder. Only the ShopHR call is different.
   */
  private void cancelOrderId(String orderId) {

    GetDeleteOrderReqBean bean = new GetDeleteOrderReqBean();
    bean.setToken(new SharePref(mContext).getToken());
    bean.setOrderId(orderId);
    shopHR.reqGetCancelOrder(mContext, tag, bean);
  }

  private void remindDelivery(String orderId) {
    GetDeleteOrderReqBean bean = new GetDeleteOrderReqBean();
    bean.setToken(new SharePref(mContext).getToken());
    bean.setOrderId(orderId);
    shopHR.reqRemindDelivery(mContext, tag, bean);
  }

  /**
   * Sent for codes 3 to 5 without a confirmation dialog. On success, refundSuccess moves the
   * screen to the refund-applied state.
   */
  private void refund(String orderId) {
    GetDeleteOrderReqBean bean = new GetDeleteOrderReqBean();
    bean.setToken(new SharePref(mContext).getToken());
    bean.setOrderId(orderId);
    shopHR.reqRefund(mContext, tag, bean);
  }

  /**
   * Receives ShopHR results and writes directly to the activity's views and fields, so the screen
   * is updated from these callbacks.
   */
  class RRes extends ShopInterface {
    /**
     * A failed request changes nothing on screen: status, the labels and the buttons keep their
     * previous values.
     */
    @Override
    public void onFail(String errMsg) {

    }

    @Override
    public void onSysFail(int exceptionCode, String from) {

    }

    /**
     * 查询订单详情
     */
    @Override
    public void getOrderDetailSuccess(OrderDetailBean resBean) {
      super.getOrderDetailSuccess(resBean);
      final OrderDetailBean data = resBean;
      View view;
      // Clearing first means a repeated detail reply replaces the goods rows instead of adding a
      // second copy.
      goodlist_layout.removeAllViews();
      // A null or empty goods list leaves the goods area empty.
      if (data.getOrderDetail().getGoodsList() != null) {
        if (!data.getOrderDetail().getGoodsList().isEmpty()) {
          for (int i = 0; i < data.getOrderDetail().getGoodsList().size(); i++) {
            final OrderDetailBean.OrderDetail.GoodsDetailList goodsDetailLists = data.getOrderDetail().getGoodsList().get(i);
            // One row per goods item, filled with the logo through ImageLoader, the name, the
            // price after "￥", and the quantity after "X". For example, a sum of 2 shows "X2".
            view = mLayoutInflater.inflate(R.layout.item_fill_orderlist, null);
            ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            ImageLoader.getInstance().displayImage(goodsDetailLists.getLogo(), iv_pic);
            tv_detail.setText(goodsDetailLists.getName());
            tv_price.setText("￥" + goodsDetailLists.getPrice());
            tv_num.setText("X" + goodsDetailLists.getSum());
            goodlist_layout.addView(view);
          }
        }
      }
      // orderNo and, a few lines below, amount are kept in fields because onClick forwards them to
      // PayActivity and GoodsCommentActivity.
      orderNo=data.getOrderDetail().getOrderNo();
      tv_goods_no.setText(orderNo);
      tv_name.setText(data.getOrderDetail().getRecipient());
      tv_phone.setText(data.getOrderDetail().getContact());
      tv_address.setText(data.getOrderDetail().getCompleteDeliveryAddress());
      tv_goods_price.setText("￥" + data.getOrderDetail().getGoodsAmount());
      tv_goods_post.setText("￥" + data.getOrderDetail().getFreight());
      amount = data.getOrderDetail().getActualAmount();
      tv_actual_pay.setText("￥" + amount);
      // If either the title or the content is null or empty, the no-invoice label is shown.
      // Otherwise both are joined with a dash, so title "Personal" and content "Food" show
      // "Personal-Food".
      if (data.getOrderDetail().getInvoiceTitle() == null||data.getOrderDetail().getInvoiceTitle().isEmpty()|| data.getOrderDetail().getInvoiceContent() == null||data.getOrderDetail().getInvoiceContent().isEmpty()) {
        tv_invoice.setText("不开发票");

      } else {
        tv_invoice.setText(data.getOrderDetail().getInvoiceTitle() + "-" + data.getOrderDetail().getInvoiceContent());
      }
      // The identity card text is set only for orders with overseas goods. Otherwise the view
      // keeps whatever text it already had.
      if (data.getOrderDetail().isHaveOverseasGoods()) {
        identityCardtv.setText("身份证号:" + data.getOrderDetail().getIdentityCard());
      }
      // Only "mail", "express" and "ems" have labels. Any other logistics type leaves tv_post
      // unchanged.
      switch (data.getOrderDetail().getLogisticsType()) {
        case "mail":
          tv_post.setText("平邮");
          break;
        case "express":
          tv_post.setText("快递");
          break;
        case "ems":
          tv_post.setText("EMS");
          break;
      }
      // status is stored before the switch so that onClick later maps the same string. The switch
      // sets the status label, which buttons are visible and what they say.
      status = data.getOrderDetail().getStatus();

      switch (status) {
        case "need_pay":

          tv_goods_status.setText("待支付");
          tv_blue.setVisibility(View.VISIBLE);
          tv_orange.setVisibility(View.VISIBLE);
          tv_blue.setText("取消订单");
          tv_orange.setText("去付款");
          break;
        case "need_deliver":
          tv_goods_status.setText("待发货");

          tv_blue.setVisibility(View.VISIBLE);
          tv_orange.setVisibility(View.GONE);
          tv_blue.setText("提醒发货");

          break;
        case "need_receipt":
          tv_goods_status.setText("待收货");

          tv_blue.setVisibility(View.VISIBLE);
          tv_orange.setVisibility(View.GONE);
          tv_blue.setText("查看物流");


          break;
        case "need_evaluation":
          tv_goods_status.setText("待评价");
          // The refund button is shown only when the server allows a refund. When it is hidden,
          // the refund action for codes 3 to 5 cannot be reached.
          if (data.getOrderDetail().isAllowRefund()) {
            tv_blue.setVisibility(View.VISIBLE);
            tv_blue.setText("退货退款");

          } else {
            tv_blue.setVisibility(View.GONE);
          }
          tv_orange.setVisibility(View.VISIBLE);

          tv_orange.setText("去评价");

          break;
        case "already_evaluated":
          tv_goods_status.setText("已评价");

          if (data.getOrderDetail().isAllowRefund()) {
            tv_blue.setVisibility(View.VISIBLE);
            tv_blue.setText("退货退款");

          } else {
            tv_blue.setVisibility(View.GONE);
          }
          tv_orange.setVisibility(View.GONE);
          break;
        case "finish":
          tv_goods_status.setText("已完成");

          if (data.getOrderDetail().isAllowRefund()) {
            tv_blue.setVisibility(View.VISIBLE);
            tv_blue.setText("退货退款");

          } else {
            tv_blue.setVisibility(View.GONE);
          }
          tv_orange.setVisibility(View.GONE);
          break;
        case "cancel":
          tv_goods_status.setText("已取消");

          tv_blue.setVisibility(View.VISIBLE);
          tv_orange.setVisibility(View.GONE);
          tv_blue.setText("删除订单");
          break;
        // The three refund statuses only change the label. The buttons keep the visibility and
        // text they already had.
        case "refund_apply":
          tv_goods_status.setText("退货申请中");

          break;
        case "refunding":
          tv_goods_status.setText("退货中");

          break;
        case "refund":
          tv_goods_status.setText("已退货");

          break;
      }

    }

    @Override
    public void getDeleteOrderSuccess(DeleteOrderResbean resbean) {
      super.getDeleteOrderSuccess(resbean);
      // Shows the server's errmsg text as the message, then closes the screen because the order no
      // longer exists.
      Toast.makeText(mContext, resbean.getErrmsg(), Toast.LENGTH_SHORT).show();
      finish();
    }

    /**
     * 取消订单成功
     */
    @Override
    public void getCancelOrderSuccess(CancelOrderResbean resbean) {
      // Updates the screen locally without fetching the detail again, matching the "cancel" branch
      // of the detail reply. Setting status means the next tv_blue click maps to code 6 and offers
      // deletion.
      super.getCancelOrderSuccess(resbean);
      status = "cancel";
      tv_goods_status.setText("已取消");
      tv_blue.setVisibility(View.VISIBLE);
      tv_orange.setVisibility(View.GONE);
      tv_blue.setText("删除订单");
      Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void remindDeliverySuccess(RemindDeliveryResbean resbean) {
      super.remindDeliverySuccess(resbean);
      Toast.makeText(mContext, "成功提醒，请耐心等候", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refundSuccess(RefundResbean resbean) {
      super.refundSuccess(resbean);
      // "refund_apply" maps to code 7, which has no action. Both buttons are hidden as well, so no
      // further action is offered until the detail is fetched again.
      status = "refund_apply";
      tv_goods_status.setText("退货申请中");
      tv_blue.setVisibility(View.GONE);
      tv_orange.setVisibility(View.GONE);
      Toast.makeText(mContext, "退货申请中", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected int getContentViewId() {
    return R.layout.activity_order_detail;
  }

  @Override
  protected void initCommonView() {
    // The inflater and shopHR are created first because initContentData sends the request whose
    // reply uses mLayoutInflater to build the goods rows.
    mLayoutInflater = LayoutInflater.from(mContext);
    shopHR = new ShopHR(new RRes(), mContext);

    // The toolbar serves as the action bar with its title hidden. Its home arrow is handled in
    // onOptionsItemSelected.
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    initListener();
    initializeAdapter();

    initContentData();
  }

  @Override
  protected int getHeadViewId() {
    return 0;
  }

}
