/*
 * Robolectric tests for the shop: goods detail, category lists and search, cart, order filling,
 * payment, the order list with its state actions, and shipping addresses. The @Before method
 * stores a login token, so each test opens its screens as a logged-in user against the stub
 * backend. Most assertions compare screen text with the records the server holds, looked up
 * through server.find or server.data. The helpers at the end hold the shared mechanics. click and
 * tap reset the app's double-click guard and then run the scheduler. row scrolls a list position
 * into view before returning its child, and fillOrder and goodsDetail open screens with the extras
 * those activities read.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.org.bestcandy.candydoctor.ui.chat.activitys.CandyHelperChatActivity;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.AddAddressActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.FillOrderActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsCommentActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsDetailActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsListActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.GoodsListByUserActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.InvoiceActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.LogisticsActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.ModifyAddressActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.MoreGoodsCommentActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.MyOrderActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.OrderDetailActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.PayActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.PayAndPostActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.SelectAddressActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.ShopActivity;
import com.org.bestcandy.candydoctor.ui.shop.activitys.ShoppingCarActivity;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfo;
import com.org.bestcandy.candydoctor.ui.shop.fragments.ShopFragment;
import com.org.bestcandy.candydoctor.ui.shop.widget.SnappingStepper;
import com.org.bestcandy.candydoctor.utils.NoDoubleClickUtils;
import com.org.bestcandy.candydoctor.utils.view.listview.swip.SwipeLayout;
import com.org.bestcandy.candydoctor.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shop: goods, cart, orders, payment and shipping addresses. */
public class ShopTest extends AppTestBase {

    @Before
    public void login() {
        // Every test runs with this stored token, so the screens load user data without going
        // through the login screen.
        storeLogin("token-1001");
    }

    @Test
    public void fillOrderWithInvoiceSubmitAndPayStaysUnpaid() {
        // One g6 at 89.00 gives a total of 99.0, so 10.0 freight is added on top of the goods.
        fillOrder("g6", "89.00", 1);
        waitText("tv_address", "北京市北京市海淀区中关村大街1号");
        waitText("tv_total", "实付：￥99.0");

        click("ll_invoice");
        screens.waitFor(InvoiceActivity.class);
        // Chooses an invoice, titles it, and picks the detailed content type; the order screen
        // then shows them as "title-明细".
        click("rb_with");
        type("et_invoicetitle", "海淀医院");
        click("rb_detail");
        click("tv_confirm");
        screens.waitFor(FillOrderActivity.class);
        assertEquals("海淀医院-明细", text("tv_invoice"));

        click("tv_commit");
        screens.waitFor(PayActivity.class);
        // The order just created is the last entry in the server's orders array; it is stored
        // unpaid with the invoice title and the 99.00 total.
        JsonObject order = lastOrder();
        assertEquals("need_pay", order.get("status").getAsString());
        assertEquals("99.00", order.get("actualAmount").getAsString());
        assertEquals("海淀医院", order.get("invoiceTitle").getAsString());
        assertEquals(order.get("orderNo").getAsString(), text("tv_order_no"));

        // No paid result is set up for this payment, so the WeChat result screen stays open and
        // the order stays need_pay.
        click("tv_confirm");
        screens.waitFor(WXPayEntryActivity.class);
        screens.run(Duration.ofSeconds(1));
        // This reads the same JsonObject that was fetched before payment, so it relies on the
        // server updating its records in place.
        assertEquals("need_pay", order.get("status").getAsString());
        assertFalse(server.data().getAsJsonArray("payments").get(0).getAsJsonObject().get("paid").getAsBoolean());
        assertTrue(screens.current() instanceof WXPayEntryActivity);
    }

    @Test
    public void paidPaymentMarksOrderPaidAndClosesPayScreen() {
        Intent intent = new Intent(app(), PayActivity.class);
        intent.putExtra("orderId", "o5");
        intent.putExtra("orderNo", "SO202612090005");
        intent.putExtra("totalAmount", 109.0);
        PayActivity pay = (PayActivity) screens.launch(intent);
        assertEquals("￥109.0", text("tv_price"));
        // The next payment reports success, so confirming moves on to the order list, closes the
        // pay screen and moves the order o5 to need_deliver.
        WXAPIFactory.setNextPaymentPaid(true);
        click("tv_confirm");
        screens.waitFor(MyOrderActivity.class);
        assertTrue(pay.isFinishing());
        assertEquals("need_deliver", order("o5").get("status").getAsString());
    }

    @Test
    public void freightFollowsDeliveryTypeAndCount() {
        // Two g2 at 25.00 make 50.0 of goods; the default total of 62.0 means 12.0 freight.
        fillOrder("g2", "25.00", 2);
        waitText("tv_total", "实付：￥62.0");
        click("ll_pay_post");
        screens.waitFor(PayAndPostActivity.class);
        waitText("rb_ems", "EMS ￥25.0");
        assertEquals("平邮 ￥7.0", text("rb_mail"));
        click("rb_ems");
        click("tv_confirm");
        screens.waitFor(FillOrderActivity.class);
        assertEquals("EMS", text("tv_post"));
        // Choosing EMS replaces that freight with its listed 25.0, giving 50.0 + 25.0 = 75.0.
        waitText("tv_total", "实付：￥75.0");
    }

    @Test
    public void noFreightFromTheExemptPriceOn() {
        // Two g6 at 89.00 make 178.0, and no freight is added: the screen shows ￥0.0 and the
        // stored order has freight 0.00.
        fillOrder("g6", "89.00", 2);
        waitText("tv_total", "实付：￥178.0");
        assertEquals("￥0.0", text("tv_goods_post"));
        click("tv_commit");
        screens.waitFor(PayActivity.class);
        assertEquals("0.00", lastOrder().get("freight").getAsString());
    }

    @Test
    public void ordersListedByStateWithRemindAndLogistics() {
        // The seed data gives five orders, and the first row is unpaid, offering "去付款".
        ListView list = myOrders();
        assertEquals(5, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("待支付", ((TextView) first.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals("去付款", ((TextView) first.findViewById(R.id.tv_blue)).getText().toString());

        // Row 1 is an order waiting for delivery; its blue button sends a reminder, which raises
        // o1's remindCount on the server to 1.
        openOrder(list, 1);
        waitText("tv_goods_status", "待发货");
        click("tv_blue");
        screens.waitFor("reminded", () -> "成功提醒，请耐心等候".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order("o1").get("remindCount").getAsInt());

        screens.current().onBackPressed();
        // myOrders finds the list again after returning, because the detail screen was on top; row
        // 2 is a shipped order whose blue button opens logistics.
        openOrder(myOrders(), 2);
        waitText("tv_blue", "查看物流");
        click("tv_blue");
        LogisticsActivity logistics = screens.waitFor(LogisticsActivity.class);
        waitText("tv_goods_no", "SF1029384756");
        assertEquals("运输中", text("tv_status"));
        RecyclerView line = logistics.findViewById(R.id.time_line_recycler);
        // The tracking timeline of the shipped order holds three entries.
        assertEquals(3, line.getAdapter().getItemCount());
    }

    @Test
    public void unpaidOrderCancelledThenDeleted() {
        ListView list = myOrders();
        // Row 0 is the unpaid order o5. Its gray button first cancels the order after a
        // confirmation, and then reads "删除订单" and deletes it.
        tap(row(list, 0).findViewById(R.id.tv_gray));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        screens.waitFor("cancelled", () -> "cancel".equals(order("o5").get("status").getAsString()));
        screens.waitFor("list shows it", () -> "已取消".equals(rowText(list, 0, R.id.tv_order_state)));
        assertEquals("删除订单", rowText(list, 0, R.id.tv_gray));
        tap(row(list, 0).findViewById(R.id.tv_gray));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // After the delete, the list shrinks from five to four and the server no longer has o5.
        screens.waitFor("deleted", () -> list.getAdapter().getCount() == 4);
        assertEquals(null, server.find("orders", "orderId", "o5"));
    }

    @Test
    public void receivedOrderIsRatedThenRefundRequested() {
        ListView list = myOrders();
        // Row 3 is the received order o3, waiting for a rating.
        assertEquals("待评价", rowText(list, 3, R.id.tv_order_state));
        openOrder(list, 3);
        waitText("tv_orange", "去评价");
        click("tv_orange");
        GoodsCommentActivity comment = screens.waitFor(GoodsCommentActivity.class);
        ListView goods = comment.findViewById(R.id.lv_goods);
        // The scheduler runs so the goods rows of the rating screen are laid out before their
        // rating bars are touched.
        screens.run(Duration.ofMillis(300));
        ((RatingBar) goods.getChildAt(0).findViewById(R.id.ratingBar)).setRating(3);
        click("tv_submit");
        // With only the first of two goods rated, submit is refused with a toast, and nothing is
        // sent.
        assertEquals("请为每件商品评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) goods.getChildAt(1).findViewById(R.id.ratingBar)).setRating(2);
        click("tv_submit");
        screens.waitFor(OrderDetailActivity.class);
        assertEquals("already_evaluated", order("o3").get("status").getAsString());
        // Index 13 is the comment added by this submit, read after the entries already in the seed
        // data; it belongs to g6, the second row, which was rated 2.
        JsonObject stored = server.data().getAsJsonArray("goodsComments").get(13).getAsJsonObject();
        assertEquals("g6", stored.get("goodsId").getAsString());
        assertEquals(2, stored.get("commentLevel").getAsInt());
        assertEquals("王医生", stored.get("customerName").getAsString());

        screens.current().onBackPressed();
        ListView again = myOrders();
        assertEquals("退货退款", rowText(again, 3, R.id.tv_gray));
        // Once the order is rated, its gray button requests a return and refund; both the row
        // state and the toast change to "退货申请中".
        tap(row(again, 3).findViewById(R.id.tv_gray));
        screens.waitFor("refund asked", () -> "退货申请中".equals(rowText(again, 3, R.id.tv_order_state))
                && "退货申请中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("refund_apply", order("o3").get("status").getAsString());
    }

    @Test
    public void addressesAddedWithPickerModifiedDeletedAndChosen() {
        SelectAddressActivity select = (SelectAddressActivity) screens.launch(SelectAddressActivity.class);
        ListView list = select.findViewById(R.id.lv_address);
        // The seed data holds a single address, a1.
        screens.waitFor("addresses", () -> list.getChildCount() == 1);
        click("action_add");
        screens.waitFor(AddAddressActivity.class);
        type("et_name", "李护士");
        type("et_phone", "13900000002");
        type("et_write", "科技园路8号");
        click("ll_city");
        // The region picker is a dialog; confirming it without scrolling gives its initial choice,
        // shown as "广东省-深圳市-南山区".
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("广东省-深圳市-南山区", text("tv_city"));
        // Marking the new address as default must clear the default flag of a1 on the server.
        click("tv_defaulet");
        click("tv_add");
        screens.waitFor(SelectAddressActivity.class);
        screens.waitFor("added", () -> list.getChildCount() == 2);
        JsonObject added = server.data().getAsJsonArray("shippingAddresses").get(1).getAsJsonObject();
        assertEquals("深圳市", added.get("city").getAsString());
        assertTrue(added.get("isDefault").getAsBoolean());
        JsonObject first = server.find("shippingAddresses", "addressId", "a1");
        assertFalse(first.get("isDefault").getAsBoolean());

        tap(row(list, 0).findViewById(R.id.iv_edit));
        screens.waitFor(ModifyAddressActivity.class);
        assertEquals("北京市-北京市-海淀区", text("tv_city"));
        type("et_name", "王主任");
        // Editing a1 and marking it default flips the flags back, and the checks read the same
        // server objects fetched earlier.
        click("tv_defaulet");
        click("tv_modify");
        screens.waitFor(SelectAddressActivity.class);
        screens.waitFor("modified", () -> "王主任".equals(rowText(list, 0, R.id.tv_name)));
        assertTrue(first.get("isDefault").getAsBoolean());
        assertFalse(added.get("isDefault").getAsBoolean());

        // A long press on row 1 is delivered straight to the listener, and deleting after the
        // confirmation leaves one stored address.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        screens.waitFor("deleted", () -> list.getChildCount() == 1);
        assertEquals(1, server.data().getAsJsonArray("shippingAddresses").size());

        // Tapping an address closes the picker and returns its joined text and its default flag in
        // the result intent.
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(select.isFinishing());
        Intent chosen = shadowOf(select).getResultIntent();
        assertEquals("北京市北京市海淀区中关村大街1号", chosen.getStringExtra("addressDetail"));
        assertTrue(chosen.getBooleanExtra("addressDefault", false));
    }

    @Test
    public void addressWithWrongPhoneIsRefused() {
        screens.launch(AddAddressActivity.class);
        type("et_name", "李护士");
        // A five-digit phone number must be refused with a toast before anything is stored, so the
        // server still holds only the seed address.
        type("et_phone", "12345");
        type("et_write", "科技园路8号");
        click("ll_city");
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        click("tv_add");
        screens.waitFor("refused", () -> "联系电话不合法".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screens.current() instanceof AddAddressActivity);
        assertEquals(1, server.data().getAsJsonArray("shippingAddresses").size());
    }

    @Test
    public void goodsDetailWithPicturesCommentsMoreCommentsAndAddToCart() {
        GoodsDetailActivity detail = goodsDetail("g1");
        assertEquals("￥49.90", text("tv_current"));
        assertEquals("320", text("tv_sales_number"));
        // The free-postage line states the 99.0 threshold that the order and cart tests compute
        // against.
        waitText("tv_freepost", "满99.0元免邮费");
        LinearLayout images = detail.findViewById(R.id.ll_image);
        assertEquals(2, images.getChildCount());
        LinearLayout comments = detail.findViewById(R.id.ll_comment);
        // Eleven children are ten comments plus the last child, which opens the full comment list
        // when clicked.
        screens.waitFor("comments", () -> comments.getChildCount() == 11);
        assertEquals("孙医生", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        comments.getChildAt(10).performClick();
        MoreGoodsCommentActivity more = screens.waitFor(MoreGoodsCommentActivity.class);
        ListView list = more.findViewById(R.id.listview);
        // The full comment list loads a first page of ten.
        screens.waitFor("first page", () -> list.getAdapter().getCount() == 10);

        screens.current().onBackPressed();
        screens.waitFor(GoodsDetailActivity.class);
        click("tv_add");
        screens.waitFor("in the cart", () -> server.find("cartItems", "goodsId", "g1") != null);
        // Adding from the detail screen creates a cart item for g1 with a count of 1.
        assertEquals(1, server.find("cartItems", "goodsId", "g1").get("num").getAsInt());
    }

    @Test
    public void goodsSharedToWechat() {
        // Registering the WeChat package makes the app see the client as installed, which the
        // share path looks for.
        shadowOf(app().getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        // 没有详情的商品不分享
        screens.launch(new Intent(app(), GoodsDetailActivity.class).putExtra("goodsId", "g404"));
        // For goods that have no details, tapping share opens no dialog; g1 below loads, so
        // sharing works there.
        screens.run(Duration.ofSeconds(1));
        click("tv_share");
        assertNull(screens.dialog());
        goodsDetail("g1");
        click("tv_share");
        GridView platforms = (GridView) screens.view("share_gridview");
        // Position 0 of the platform grid is WeChat, and the share reports success with a toast.
        platforms.performItemClick(null, 0, 0);
        screens.waitFor("shared", () -> "Wechat分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyNowFillsTheOrderWithTheChosenAmount() {
        goodsDetail("g5");
        click("tv_buy");
        SnappingStepper stepper = (SnappingStepper) screens.view("stepper");
        ((ViewGroup) stepper).getChildAt(2).performClick();
        click("tv_btn_ok");
        screens.waitFor(FillOrderActivity.class);
        assertEquals("￥598.0", text("tv_goods_price"));
        assertEquals("X2", text("tv_num"));
    }

    @Test
    public void goodsListOfACategoryAddsToCartAndSearches() {
        Intent intent = new Intent(app(), GoodsListActivity.class);
        intent.putExtra("categoryid", "gt1");
        intent.putExtra("categoryname", "控糖食品");
        GoodsListActivity goods = (GoodsListActivity) screens.launch(intent);
        ListView list = goods.findViewById(R.id.lv_goods);
        screens.waitFor("goods", () -> list.getChildCount() == 2);
        // The counter shows the cart's item count: 3 from the seed data, and 4 after one row's
        // cart button is tapped.
        waitText("tv_account", "去购物车结算(3)");
        tap(row(list, 0).findViewById(R.id.tv_shop_cart));
        waitText("tv_account", "去购物车结算(4)");

        click("action_search");
        type("edt_tool_search", "饼干");
        ListView found = (ListView) screens.view("list_search");
        // The search results appear in a separate list that becomes visible once results arrive,
        // here a single match for "饼干".
        screens.waitFor("found", () -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 1);
        found.performItemClick(found.getChildAt(0), 0, 0);
        screens.waitFor(GoodsDetailActivity.class);
        waitText("tv_detail", "无糖燕麦饼干");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cartAmountsSelectionAcrossShopsAndCheckout() {
        ShoppingCarActivity car = (ShoppingCarActivity) screens.launch(ShoppingCarActivity.class);
        ExpandableListView list = car.findViewById(R.id.lv_goods);
        // Four rows are laid out: a shop header and g2 at 0 and 1, and a second shop's header and
        // g4 at 2 and 3.
        screens.waitFor("cart", () -> list.getChildCount() == 4);
        assertEquals("自营店的店铺", rowText(list, 0, R.id.tv_shop));
        tap(row(list, 1).findViewById(R.id.tv_plus));
        // Each plus or minus tap is sent to the server, so the count goes 2 to 3 and back to 2,
        // and the stored num ends at 2.
        screens.waitFor("more", () -> "3".equals(rowText(list, 1, R.id.tv_num)));
        tap(row(list, 1).findViewById(R.id.tv_minus));
        screens.waitFor("fewer", () -> "2".equals(rowText(list, 1, R.id.tv_num)));
        assertEquals(2, server.find("cartItems", "goodsId", "g2").get("num").getAsInt());

        ((CheckBox) row(list, 1).findViewById(R.id.cb_selected)).setChecked(true);
        // Two g2 at 25.00 make 50.0, which is 49.0 short of the 99.0 free-postage threshold.
        assertEquals("￥50.0", text("tv_total"));
        assertEquals("满￥99.0免运费，还差￥49.0", text("tv_freepost"));
        ((CheckBox) row(list, 3).findViewById(R.id.cb_selected)).setChecked(true);
        // With goods from two shops selected, buying is disabled; unchecking the second shop's
        // item enables it again.
        assertFalse(screens.view("tv_buy").isEnabled());
        ((CheckBox) row(list, 3).findViewById(R.id.cb_selected)).setChecked(false);
        assertTrue(screens.view("tv_buy").isEnabled());

        click("tv_buy");
        FillOrderActivity fill = screens.waitFor(FillOrderActivity.class);
        // The checkout screen receives the chosen goods as a serializable list extra; the only
        // entry is g2 with count 2.
        OrderGoodsInfo chosen = ((List<OrderGoodsInfo>) fill.getIntent().getSerializableExtra("orderGoodsList")).get(0);
        assertEquals("g2", chosen.goodsId);
        assertEquals(2, chosen.goodsNum);
    }

    @Test
    public void cartItemDeletedAndShopOpened() {
        ShoppingCarActivity car = (ShoppingCarActivity) screens.launch(ShoppingCarActivity.class);
        ExpandableListView list = car.findViewById(R.id.lv_goods);
        screens.waitFor("cart", () -> list.getChildCount() == 4);
        View item = row(list, 3);
        // A swipe is built by hand at the row's vertical middle, from x 300 down to 100 in
        // 10-pixel moves, all with the same timestamp.
        int y = item.getTop() + item.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 290; x >= 100; x -= 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
        assertTrue("a slow swipe opens the delete menu", ((SwipeLayout) item).isOpen());
        tap(row(list, 3).findViewById(R.id.tv_delete));
        // Deleting g4 leaves two rows, because its shop header goes with it.
        screens.waitFor("deleted", () -> list.getChildCount() == 2);
        assertEquals(null, server.find("cartItems", "goodsId", "g4"));
        // Tapping the remaining shop header opens that shop's goods, five of them.
        list.performItemClick(row(list, 0), 0, 0);
        GoodsListByUserActivity shop = screens.waitFor(GoodsListByUserActivity.class);
        ListView goods = shop.findViewById(R.id.lv_goods);
        screens.waitFor("shop goods", () -> goods.getAdapter().getCount() == 5);
    }

    @Test
    public void shopTabShowsBannerCategoriesAndBestSellersAndRecordsBannerHits() {
        Activity home = openShopTab();
        ViewPager pages = home.findViewById(R.id.id_viewpager);
        // The category pager gets its adapter only after the server answers, so the test waits for
        // it before counting three categories.
        screens.waitFor("categories", () -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("控糖食品", pages.getAdapter().getPageTitle(0));
        // The list of the first category page is reached through the adapter's fragment, and its
        // first row shows the three goods checked by text.
        ListView first = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.id_listview);
        screens.waitFor("goods of the first category", () -> first.getAdapter().getCount() == 2);
        waitText("lefttv1", "低GI杂粮代餐粉");
        assertEquals("血糖试纸50片", text("righttoptv1"));
        assertEquals("无糖燕麦饼干", text("rightbottomtv1"));

        // The carousel wraps its pages in a ViewPager held as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.cb_index_picture_carousel)).getChildAt(0);
        screens.waitFor("banner", () -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        GoodsDetailActivity detail = screens.waitFor(GoodsDetailActivity.class);
        assertEquals("g1", detail.getIntent().getStringExtra("goodsId"));
        // Clicking a banner opens the goods it links to and records a hit on its article on the
        // server.
        screens.waitFor("hit", () -> server.find("articles", "articleId", "2022").get("hits").getAsInt() == 1);
    }

    @Test
    public void shopButtonsOpenCartOrdersAndHelperChat() {
        openShopTab();
        click("new_shop_car_iv");
        // Each button's screen is closed with back, and the test waits for home before the next
        // button is tapped.
        screens.waitFor(ShoppingCarActivity.class).onBackPressed();
        screens.waitFor(HomeFragmentActivity.class);
        click("new_my_orders_tv");
        screens.waitFor(MyOrderActivity.class).onBackPressed();
        screens.waitFor(HomeFragmentActivity.class);
        click("new_kefu_tv");
        screens.waitFor(CandyHelperChatActivity.class);
    }

    @Test
    public void storeSearchFindsGoods() {
        screens.launch(ShopActivity.class);
        click("et_search");
        type("edt_tool_search", "血糖");
        ListView found = (ListView) screens.view("list_search");
        screens.waitFor("found", () -> found.getVisibility() == View.VISIBLE && found.getChildCount() == 2);
        type("edt_tool_search", "面包");
        waitText("txt_empty", "暂无此类商品");
    }

    @Test
    public void oldShopHomeListsCategoriesWithTheirGoods() {
        HomeFragmentActivity home = (HomeFragmentActivity) screens.launch(HomeFragmentActivity.class);
        // The older shop fragment is placed straight into the home container, and its list appears
        // only once loaded.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.home_fragment_container, new ShopFragment()).commit();
        screens.waitFor("categories", () -> home.findViewById(R.id.lv_shop) != null
                && ((ListView) home.findViewById(R.id.lv_shop)).getAdapter() != null);
        ListView list = home.findViewById(R.id.lv_shop);
        // One extra row sits before the three category rows, so category gt1 is at position 1.
        assertEquals(1 + 3, list.getAdapter().getCount());
        tap(row(list, 1).findViewById(R.id.iv_more));
        GoodsListActivity goods = screens.waitFor(GoodsListActivity.class);
        assertEquals("gt1", goods.getIntent().getStringExtra("categoryid"));
    }

    // ---- helpers ----

    private void fillOrder(String goodsId, String price, int num) {
        // Builds the single-item goods list that FillOrderActivity reads from its extras; the name
        // comes from the server's goods record and the price is passed as given.
        OrderGoodsInfo info = new OrderGoodsInfo();
        info.goodsId = goodsId;
        info.goodsName = server.find("goods", "id", goodsId).get("name").getAsString();
        info.goodsPrice = price;
        info.goodsNum = num;
        ArrayList<OrderGoodsInfo> list = new ArrayList<>();
        list.add(info);
        Intent intent = new Intent(app(), FillOrderActivity.class);
        intent.putExtra("orderGoodsList", list);
        screens.launch(intent);
    }

    /** From the app's start (logged in) to the shop tab of the home screen. */
    private Activity openShopTab() {
        // Starts from the welcome screen, which with a stored login goes on to home.
        screens.launch(WelcomeActivity.class);
        HomeFragmentActivity home = screens.waitFor(HomeFragmentActivity.class);
        TabLayout tabs = home.findViewById(R.id.home_tabs);
        // Selects the tab titled "商城"; the shop content counts as shown once its cart icon exists.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("商城".equals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        screens.waitFor("shop", () -> home.findViewById(R.id.new_shop_car_iv) != null);
        return home;
    }

    private GoodsDetailActivity goodsDetail(String goodsId) {
        Intent intent = new Intent(app(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        GoodsDetailActivity detail = (GoodsDetailActivity) screens.launch(intent);
        // The detail screen loads asynchronously; a non-empty description means the goods data has
        // arrived.
        screens.waitFor("goods " + goodsId, () -> text("tv_detail").length() > 0);
        return detail;
    }

    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    private ListView myOrders() {
        // Reuses the order list if it is already on top, so a ListView held by a test stays the
        // one being checked.
        if (!(screens.current() instanceof MyOrderActivity)) {
            screens.launch(MyOrderActivity.class);
        }
        ListView list = screens.current().findViewById(R.id.listview);
        // Waits until the adapter has data and at least one row is laid out, since row() reads
        // laid-out children.
        screens.waitFor("orders", () -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private void openOrder(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        screens.waitFor(OrderDetailActivity.class);
    }

    /** The row at this position, scrolled into view. */
    private View row(AbsListView list, int position) {
        // Only visible rows exist as children. A position outside them is scrolled to, and the
        // scheduler runs so the list lays it out.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            screens.run(Duration.ofMillis(200));
        }
        // Children are indexed from the first visible position; for example, with position 2 first
        // visible, position 3 is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String rowText(AbsListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private void answerDialog(int button) {
        ((AlertDialog) screens.dialog()).getButton(button).performClick();
        screens.run(Duration.ofMillis(100));
    }

    private JsonObject order(String orderId) {
        return server.find("orders", "orderId", orderId);
    }

    private JsonObject lastOrder() {
        // The orders array is walked to its last element, the newest order; an empty array makes
        // the final call throw a NullPointerException.
        JsonElement last = null;
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            last = e;
        }
        return last.getAsJsonObject();
    }

    private void click(String id) {
        tap(screens.view(id));
    }

    /** A click; the app's double-click guard reads the real clock, so it is reset first. */
    private void tap(View view) {
        NoDoubleClickUtils.initLastClickTime();
        view.performClick();
        // The scheduler runs 100 ms after each tap so that work posted by the click has run before
        // the next step.
        screens.run(Duration.ofMillis(100));
    }

    private void type(String id, String text) {
        ((TextView) screens.view(id)).setText(text);
    }

    private String text(String id) {
        return ((TextView) screens.view(id)).getText().toString();
    }

    private void waitText(String id, String expected) {
        // The description names the view and the expected text, so a timeout shows which text
        // never arrived.
        screens.waitFor(id + " = " + expected, () -> expected.equals(text(id)));
    }
}
