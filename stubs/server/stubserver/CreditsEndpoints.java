/*
 * Part of the backend stand-in: the credits shop. The goods that carry an integralCount can be
 * exchanged for credits; the doctor's credits are the gold coins of the "my credits" screen (the
 * sum of the doctor's goldCoinRecords). A credits order costs the goods' credits plus the shop's
 * freight rule in credits; it is refused above the doctor's credits, and stored in integralOrders
 * with a record that takes its cost off the gold coins.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;

class CreditsEndpoints {

    static void register(final BackendServer s) {
        s.route("/shop/getIntegralExchangeGoods", req -> {
            s.doctor(req);
            String key = str(req, "key").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (credits(g) > 0 && str(g, "name").contains(key)) {
                    JsonObject row = new JsonObject();
                    for (String field : new String[] {"id", "name", "logo", "integralCount", "monthlySales"}) {
                        row.add(field, g.get(field));
                    }
                    list.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("goodsList", BackendServer.pageOf(list, req));
            return answer;
        });
        // 积分兑换记录：医生的积分订单，新的在前，分页
        s.route("/shop/getIntegralOrderList", req -> {
            String userId = str(s.doctor(req), "userId");
            List<JsonObject> orders = new ArrayList<JsonObject>();
            for (JsonElement e : s.list("integralOrders")) {
                if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                    orders.add(0, e.getAsJsonObject());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("orderList", BackendServer.pageOf(orders, req));
            return answer;
        });

        s.route("/user/getUserIntegral", req -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("integral", balance(s, s.doctor(req)));
            return answer;
        });
        // 积分运费：与商城同一运费规则，以积分计
        s.route("/shop/calculateIntegralFreight", req -> {
            s.doctor(req);
            need(req, "province", "请先添加地址信息");
            JsonObject answer = new JsonObject();
            answer.addProperty("freight", text(ShopEndpoints.freight(s, str(req, "province"), str(req, "logisticsType"),
                    req.has("goodsSize") ? req.get("goodsSize").getAsInt() : 0)));
            return answer;
        });
        s.route("/shop/submitIntegralOrder", req -> {
            JsonObject doctor = s.doctor(req);
            JsonArray items = req.has("goodsList") ? req.getAsJsonArray("goodsList") : new JsonArray();
            if (items.size() == 0) {
                throw new BackendServer.Fail(-1, "请选择商品");
            }
            JsonObject order = new JsonObject();
            for (String field : new String[] {"recipient", "contact", "province", "city", "district", "deliveryAddress"}) {
                order.addProperty(field, need(req, field, "请先添加地址信息"));
            }
            JsonArray goodsList = new JsonArray();
            int cost = 0;
            int size = 0;
            boolean overseas = false;
            for (JsonElement e : items) {
                JsonObject g = s.find("goods", "id", str(e.getAsJsonObject(), "goodsId"));
                if (g == null || credits(g) <= 0) {
                    throw new BackendServer.Fail(-1, "该商品不能用积分兑换");
                }
                int num = e.getAsJsonObject().get("goodsNum").getAsInt();
                if (num < 1 || num > g.get("stock").getAsInt()) {
                    throw new BackendServer.Fail(-1, "库存不足：" + str(g, "name"));
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", str(g, "id"));
                row.addProperty("name", str(g, "name"));
                row.addProperty("logo", str(g, "logo"));
                row.addProperty("price", String.valueOf(credits(g)));
                row.addProperty("sum", String.valueOf(num));
                goodsList.add(row);
                cost += credits(g) * num;
                size += num;
                overseas |= g.get("overseas").getAsBoolean();
            }
            if (overseas && str(req, "identityCard").trim().isEmpty()) {
                throw new BackendServer.Fail(-1, "请填写收货人身份证号");
            }
            String logisticsType = str(req, "logisticsType");
            int freight = (int) Math.round(ShopEndpoints.freight(s, str(req, "province"), logisticsType, size));
            cost += freight;
            if (cost > balance(s, doctor)) {
                throw new BackendServer.Fail(-1, "积分不足");
            }
            for (JsonElement e : goodsList) {
                JsonObject g = s.find("goods", "id", str(e.getAsJsonObject(), "id"));
                g.addProperty("stock", g.get("stock").getAsInt() - Integer.parseInt(str(e.getAsJsonObject(), "sum")));
            }
            String id = s.newId();
            Date now = new Date();
            order.addProperty("orderId", id);
            order.addProperty("orderNo", "JF" + new SimpleDateFormat("yyyyMMdd").format(now) + id);
            order.addProperty("userId", str(doctor, "userId"));
            order.addProperty("type", "integral");
            order.addProperty("status", "need_deliver");
            order.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
            order.addProperty("logisticsType", logisticsType);
            order.addProperty("identityCard", str(req, "identityCard"));
            order.addProperty("freight", String.valueOf(freight));
            order.addProperty("amount", String.valueOf(cost));
            order.addProperty("goodsSize", size);
            order.add("goodsList", goodsList);
            s.list("integralOrders").add(order);
            JsonObject record = new JsonObject();
            record.addProperty("userId", str(doctor, "userId"));
            record.addProperty("detail", "积分商城兑换");
            record.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            record.addProperty("goldCoins", String.valueOf(-cost));
            s.list("goldCoinRecords").add(record);
            JsonObject result = new JsonObject();
            result.addProperty("orderId", id);
            result.addProperty("orderNo", str(order, "orderNo"));
            result.addProperty("totalIntegral", cost);
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });
    }

    /** 兑换所需积分，0 表示不能兑换 */
    private static int credits(JsonObject goods) {
        return goods.has("integralCount") ? goods.get("integralCount").getAsInt() : 0;
    }

    /** 医生的积分：金币记录之和 */
    private static int balance(BackendServer s, JsonObject doctor) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : s.list("goldCoinRecords")) {
            if (str(e.getAsJsonObject(), "userId").equals(str(doctor, "userId"))) {
                total = total.add(new BigDecimal(str(e.getAsJsonObject(), "goldCoins")));
            }
        }
        return total.intValue();
    }

    private static String text(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
