/*
 * Exercises the credits shop from listing to placed order. The shop grid is reached by starting
 * the app and tapping the workbench entry. Goods open a detail with a quantity stepper, and buying
 * leads to an order screen, a confirm dialog and records on the server. Assertions read the views
 * and the server's JSON collections, so credit totals and stock are checked where they are kept:
 * credits() sums the coin records and last() takes the newest order. The click helpers run the
 * clock briefly after each click so its effects settle before the next step.
 */
package com.org.bestcandy.candydoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.org.bestcandy.candydoctor.ui.common.activitys.WelcomeActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.activitys.CreditsGoodsDetailActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.activitys.CreditsShopActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.activitys.FillCreditsOrderActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.activitys.PayAndPostCreditsActivity;
import com.org.bestcandy.candydoctor.ui.creditspage.beans.CreditsBean;
import com.org.bestcandy.candydoctor.ui.homepage.activitys.HomeFragmentActivity;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderGoodsInfo;
import com.org.bestcandy.candydoctor.ui.shop.beans.OrderListBean;
import com.org.bestcandy.candydoctor.utils.NoDoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The credits shop: goods for credits, the credits order, its delivery and freight in credits. */
public class CreditsTest extends AppTestBase {

    @Before
    public void login() {
        storeLogin("token-1001");
        // Resets the last click time held by NoDoubleClickUtils before each test, so clicks from
        // earlier tests have no bearing on this one.
        NoDoubleClickUtils.initLastClickTime();
    }

    @Test
    public void shopShowsTheGoodsByTheDoctorsCreditsPagedWithRefreshAndLoadMore() {
        // The 1000 goods come on top of the 4 the server already lists, so the grid fills a first
        // page of 1000 and needs a second page for the rest.
        for (int i = 0; i < 1000; i++) {
            JsonObject goods = new JsonObject();
            goods.addProperty("id", "x" + i);
            goods.addProperty("name", "积分好礼" + i);
            goods.addProperty("integralCount", 50);
            server.list("goods").add(goods);
        }
        GridView grid = shop();
        screens.waitFor("first page", () -> grid.getCount() == 1000);
        // Row 1 is one of the original goods, so the added goods are listed after the original
        // ones.
        assertEquals("无糖燕麦饼干", rowText(grid, 1, R.id.tv_detail));
        assertEquals("200积分", rowText(grid, 1, R.id.tv_credits));
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.tv_exchange).getVisibility());
        // Rows 1 and 2 show the two states of the exchange labels, so both ways a row can be bound
        // are checked.
        assertEquals(View.VISIBLE, row(grid, 2).findViewById(R.id.tv_unexchange).getVisibility());
        assertEquals(View.GONE, row(grid, 2).findViewById(R.id.tv_exchange).getVisibility());

        // Selecting the last loaded row asks for the next page. With 4 + 1000 = 1004 goods, the
        // second page brings the last 4 added goods, ending with number 999 at position 1003.
        grid.setSelection(999);
        screens.waitFor("second page", () -> grid.getCount() == 1004);
        assertEquals("积分好礼999", ((CreditsBean.CreditsGoods) grid.getItemAtPosition(1003)).getName());

        // Removing the added goods leaves the server with the original 4, so a pull-down that
        // replaces the list rather than appending brings the count back to 4.
        for (int i = 0; i < 1000; i++) {
            server.list("goods").remove(server.find("goods", "id", "x" + i));
        }
        grid.setSelection(0);
        // Scrolls to the top and lets the grid settle before the pull-down gesture is dispatched.
        screens.run(Duration.ofMillis(300));
        pullDown(screens.view("pull_refresh_view"));
        screens.waitFor("refreshed", () -> grid.getCount() == 4);
    }

    @Test
    public void exchangeFromTheShopTakesTheOrderCostOffTheCredits() {
        GridView grid = shop();
        screens.waitFor("goods", () -> grid.getCount() == 4);
        // Opens the detail of row 1, which the stock check below shows to be goods g2.
        row(grid, 1).findViewById(R.id.ll_credits_shop).performClick();
        screens.waitFor(CreditsGoodsDetailActivity.class);
        waitText("tv_current", "200积分");
        assertEquals(View.VISIBLE, screens.view("tv_buy").getVisibility());
        ViewGroup stepper = (ViewGroup) screens.view("stepper");
        // Child 2 of the stepper raises the quantity until the buy button gives way to the
        // unexchange label. Child 0 then lowers it by the same two steps before buying.
        stepper.getChildAt(2).performClick();
        stepper.getChildAt(2).performClick();
        assertEquals(View.GONE, screens.view("tv_buy").getVisibility());
        assertEquals(View.VISIBLE, screens.view("tv_unexchange").getVisibility());
        stepper.getChildAt(0).performClick();
        stepper.getChildAt(0).performClick();
        click("tv_buy");

        screens.waitFor(FillCreditsOrderActivity.class);
        waitText("tv_address", "北京市北京市海淀区中关村大街1号");
        // Worked numbers: 300 total credits minus the 210 this order costs leaves 90.
        assertEquals("积分总额：300积分", text("tv_total"));
        waitText("tv_cost", "本次消费：210积分");
        assertEquals("剩余积分：90积分", text("tv_remain"));
        click("tv_commit");
        // Commit only asks for confirmation, with the cost in the message; the order is placed
        // after the positive button is clicked.
        assertEquals("确定使用210积分兑换？", shadowOf((AlertDialog) screens.dialog()).getMessage());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        screens.waitFor("exchanged", () -> screens.dialog() != null
                && "恭喜您兑换成功".contentEquals(shadowOf((AlertDialog) screens.dialog()).getTitle()));
        // The server's newest credits order must carry the 210 amount and await delivery. The
        // credits must drop to 90, and the goods' stock must be lowered to 99.
        JsonObject order = last("integralOrders");
        assertEquals("210", order.get("amount").getAsString());
        assertEquals("need_deliver", order.get("status").getAsString());
        assertEquals(90, credits());
        assertEquals(99, server.find("goods", "id", "g2").get("stock").getAsInt());

        // Dismissing the success dialog returns to the shop. The shop reloads with the new
        // balance, so row 0 now shows the unexchange label.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        screens.waitFor(CreditsShopActivity.class);
        screens.waitFor("credits reloaded", () -> grid.getChildCount() == 4
                && row(grid, 0).findViewById(R.id.tv_unexchange).getVisibility() == View.VISIBLE);

        // The right-hand title control opens the exchange records, where the new order must come
        // first among 3.
        click("right_textview");
        ListView records = (ListView) screens.view("profit_more_ListView");
        screens.waitFor("exchange records, newest first", () -> records.getCount() == 3
                && ((OrderListBean.Orders) records.getItemAtPosition(0)).getOrderId().equals(order.get("orderId").getAsString()));
    }

    @Test
    public void orderAboveTheCreditsIsRefused() {
        // Goods g6 at quantity 1 costs 310 against a balance of 300, so the remaining line shows
        // the shortage.
        fillOrder("g6", 1, 300);
        waitText("tv_cost", "本次消费：310积分");
        assertEquals("剩余积分：积分不足", text("tv_remain"));
        click("tv_commit");
        // Even after confirming, only the refusal toast appears and the screen stays. Orders,
        // credits and stock are unchanged: 2 orders, 300 credits, 200 in stock.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        screens.waitFor("refused", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screens.current() instanceof FillCreditsOrderActivity);
        assertEquals(2, server.data().getAsJsonArray("integralOrders").size());
        assertEquals(300, credits());
        assertEquals(200, server.find("goods", "id", "g6").get("stock").getAsInt());
    }

    @Test
    public void deliveryChosenWithItsFreightInCredits() {
        // Two of g1 against 300 credits. The asserted costs fit 300 for the goods plus 12 for
        // express at first, then plus 7 once mail is chosen. So 312 becomes 307, still above the
        // balance.
        fillOrder("g1", 2, 300);
        waitText("tv_cost", "本次消费：312积分");
        click("ll_pay_post");
        screens.waitFor(PayAndPostCreditsActivity.class);
        waitText("rb_ems", "EMS 25.0积分");
        waitText("rb_mail", "平邮 7.0积分");
        waitText("rb_express", "快递 12.0积分");
        // Choosing mail and confirming returns to the order screen, which shows the chosen
        // delivery and recomputes the cost.
        click("rb_mail");
        click("tv_confirm");
        screens.waitFor(FillCreditsOrderActivity.class);
        assertEquals("平邮", text("tv_post"));
        waitText("tv_cost", "本次消费：307积分");
        assertEquals("剩余积分：积分不足", text("tv_remain"));
    }

    // ---- helpers ----

    /** The credits shop, opened from the workbench after the app's start. */
    private GridView shop() {
        screens.launch(WelcomeActivity.class);
        screens.waitFor(HomeFragmentActivity.class);
        // The home screen can show before its workbench views exist, so the wait is for the entry
        // view itself.
        screens.waitFor("the workbench", () -> screens.current().findViewById(R.id.workbench_integralmall_tv) != null);
        click("workbench_integralmall_tv");
        screens.waitFor(CreditsShopActivity.class);
        return (GridView) screens.view("gv_credits");
    }

    /** The row at this position, scrolled into view. */
    private View row(GridView grid, int position) {
        // Positions outside the visible range have no child view yet. Selecting the position and
        // running the clock for 200 ms lets the grid lay the row out first.
        if (position < grid.getFirstVisiblePosition() || position > grid.getLastVisiblePosition()) {
            grid.setSelection(position);
            screens.run(Duration.ofMillis(200));
        }
        // Children are indexed from the first visible position: for example, position 5 with the
        // first visible at 3 is child 2.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private String rowText(GridView grid, int position, int id) {
        return ((TextView) row(grid, position).findViewById(id)).getText().toString();
    }

    private void pullDown(View view) {
        // All four events share one time stamp, since they are built and sent at once rather than
        // spread over real time.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate: press at 100, move to 130 and then 600,
        // release at 600, all at x 100. That is a downward drag of 500 pixels.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 130},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    /** The order screen as the goods detail opens it. */
    private void fillOrder(String goodsId, int num, int userCredits) {
        // The goods must exist on the server with a name, a logo and an integralCount, or these
        // lookups fail.
        JsonObject goods = server.find("goods", "id", goodsId);
        OrderGoodsInfo info = new OrderGoodsInfo();
        info.goodsId = goodsId;
        info.goodsName = goods.get("name").getAsString();
        info.goodsLogo = goods.get("logo").getAsString();
        info.goodsPrice = goods.get("integralCount").getAsString();
        info.goodsNum = num;
        ArrayList<OrderGoodsInfo> list = new ArrayList<>();
        list.add(info);
        // Opens the order screen directly with the extras the detail would pass, skipping the shop
        // and the detail. userCredits sets the balance the order screen compares the cost against.
        Intent intent = new Intent(app(), FillCreditsOrderActivity.class);
        intent.putExtra("userCredits", userCredits);
        intent.putExtra("orderGoodsList", list);
        screens.launch(intent);
    }

    /** The doctor's credits as the stand-in keeps them. */
    private int credits() {
        int sum = 0;
        // The balance is not stored as one number but is the sum of goldCoins over every record,
        // so an exchange shows up as a record that lowers the sum.
        for (JsonElement e : server.data().getAsJsonArray("goldCoinRecords")) {
            sum += e.getAsJsonObject().get("goldCoins").getAsInt();
        }
        return sum;
    }

    private JsonObject last(String collection) {
        JsonElement last = null;
        // The collection must hold at least one entry; otherwise last stays null and
        // getAsJsonObject fails.
        for (JsonElement e : server.data().getAsJsonArray(collection)) {
            last = e;
        }
        return last.getAsJsonObject();
    }

    private void answerDialog(int button) {
        ((AlertDialog) screens.dialog()).getButton(button).performClick();
        // A short clock run lets the dialog's click handler, and anything it starts, take effect.
        screens.run(Duration.ofMillis(100));
    }

    private void click(String id) {
        screens.view(id).performClick();
        // Runs the clock briefly so the click's effects take hold, the same settling step as after
        // a dialog answer.
        screens.run(Duration.ofMillis(100));
    }

    private String text(String id) {
        return ((TextView) screens.view(id)).getText().toString();
    }

    private void waitText(String id, String expected) {
        // The wait's label names the view and the expected text, so a timeout shows what was being
        // awaited.
        screens.waitFor(id + " = " + expected, () -> expected.equals(text(id)));
    }
}
