/*
 * Part of the backend stand-in: the shop. Goods and their categories, best sellers, comments,
 * hits on the banner articles, the cart, shipping addresses, the freight rule, orders with their
 * states and logistics, and the WeChat unified order. An order becomes paid only when the WeChat
 * pay stand-in reports the payment paid (see WXAPIFactory.placeOrder).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import static stubserver.BackendServer.need;
import static stubserver.BackendServer.str;

class ShopEndpoints {
    private static final Random RANDOM = new Random();
    /** The merchant key the unified order signs with. */
    private static final String PAY_KEY = "stand-in-merchant-key";

    static void register(final BackendServer s) {
        s.route("/shop/getGoodsTypeList", req -> {
            s.doctor(req);
            return answer("goodsTypeList", s.list("goodsTypes"));
        });
        s.route("/shop/getGoodsList", req -> {
            s.doctor(req);
            String type = str(req, "goodsTypeId");
            return answer("goodsList", page(req, goods(s, g -> type.isEmpty() || type.equals(str(g, "goodsTypeId")))));
        });
        BackendServer.Handler byUser = req -> {
            s.doctor(req);
            String key = str(req, "key");
            return answer("goodsList", page(req, goods(s, g -> str(g, "shopUserId").equals(str(req, "shopUserId"))
                    && str(g, "shopUserType").equals(str(req, "shopUserType")) && str(g, "name").contains(key))));
        };
        s.route("/shop/getGoodsListByUser", byUser);
        s.route("/shop/searchGoods", req -> {
            s.doctor(req);
            String key = need(req, "key", "请输入搜索内容");
            String type = str(req, "goodsTypeId");
            return answer("goodsList", page(req, goods(s, g -> str(g, "name").contains(key)
                    && (type.isEmpty() || type.equals(str(g, "goodsTypeId"))))));
        });
        s.route("/shop/getGoodsdetail", req -> {
            s.doctor(req);
            JsonObject answer = new JsonObject();
            answer.add("goodsDetail", goodsOf(s, str(req, "goodsId")));
            return answer;
        });
        // 热销商品：按月销量取前三，依次放在第1、2、3个位置
        s.route("/shop/getSellingWellProducts", req -> {
            s.doctor(req);
            List<JsonObject> all = goods(s, g -> true);
            all.sort(Comparator.comparingInt((JsonObject g) -> Integer.parseInt(str(g, "monthlySales"))).reversed());
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(3, all.size()); i++) {
                JsonObject g = all.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("goodId", str(g, "id"));
                item.addProperty("mainTitle", str(g, "name"));
                item.addProperty("subHeading", "月销" + str(g, "monthlySales") + "件");
                item.addProperty("productLogo", str(g, "logo"));
                item.addProperty("pagePosition", String.valueOf(i + 1));
                list.add(item);
            }
            return answer("goodsList", list);
        });
        // 点击量记在文章上（商城轮播图也是文章）
        s.route("/cms/recordHits", req -> {
            JsonObject article = s.find("articles", "articleId", need(req, "articleId", "文章不存在"));
            if (article == null) {
                throw new BackendServer.Fail(-1, "文章不存在");
            }
            article.addProperty("hits", article.get("hits").getAsInt() + 1);
            return null;
        });
        s.route("/shop/getCommentList", req -> {
            s.doctor(req);
            List<JsonObject> list = select(s.list("goodsComments"), c -> str(c, "goodsId").equals(str(req, "goodsId")));
            list.sort(Comparator.comparing((JsonObject c) -> str(c, "commentTime")).reversed());
            return answer("commentList", page(req, list));
        });
        registerCart(s);
        registerAddresses(s);
        registerOrders(s);
    }

    private static void registerCart(final BackendServer s) {
        s.route("/shop/addToShoppingCart", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject goods = goodsOf(s, str(req, "goodsId"));
            JsonObject item = cartItem(s, doctor, str(req, "goodsId"));
            int num = item == null ? 0 : item.get("num").getAsInt();
            if (num + 1 > goods.get("stock").getAsInt()) {
                throw new BackendServer.Fail(-1, "库存不足");
            }
            if (item == null) {
                item = new JsonObject();
                item.addProperty("userId", str(doctor, "userId"));
                item.addProperty("goodsId", str(goods, "id"));
                s.list("cartItems").add(item);
            }
            item.addProperty("num", num + 1);
            return cartSize(s, doctor);
        });
        s.route("/shop/getShoppingCartGoodsSize", req -> cartSize(s, s.doctor(req)));
        s.route("/shop/reduceFromShoppingCart", req -> {
            JsonObject item = needCartItem(s, req);
            if (item.get("num").getAsInt() <= 1) {
                throw new BackendServer.Fail(-1, "商品数量不能少于1件");
            }
            item.addProperty("num", item.get("num").getAsInt() - 1);
            return null;
        });
        s.route("/shop/deleteFromShoppingCart", req -> {
            s.list("cartItems").remove(needCartItem(s, req));
            return null;
        });
        // 购物车按店铺分组
        s.route("/shop/getShoppingCart", req -> {
            JsonObject doctor = s.doctor(req);
            JsonArray shops = new JsonArray();
            for (JsonElement e : s.list("shops")) {
                JsonObject shop = e.getAsJsonObject();
                JsonArray goodsList = new JsonArray();
                for (JsonObject item : select(s.list("cartItems"), i -> str(i, "userId").equals(str(doctor, "userId")))) {
                    JsonObject g = goodsOf(s, str(item, "goodsId"));
                    if (str(g, "shopUserId").equals(str(shop, "shopUserId"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", str(g, "id"));
                        row.addProperty("name", str(g, "name"));
                        row.addProperty("logo", str(g, "logo"));
                        row.addProperty("price", str(g, "promotionPrice"));
                        row.add("num", item.get("num"));
                        row.add("overseas", g.get("overseas"));
                        goodsList.add(row);
                    }
                }
                if (goodsList.size() > 0) {
                    JsonObject group = shop.deepCopy();
                    group.add("goodsList", goodsList);
                    shops.add(group);
                }
            }
            return answer("shoppingCart", shops);
        });
        s.route("/shop/getExemptPostagePrice", req -> {
            s.doctor(req);
            JsonObject answer = new JsonObject();
            answer.add("exemptPostagePrice", s.data().getAsJsonObject("freightRule").get("exemptPostagePrice"));
            return answer;
        });
        s.route("/shop/calculateFreight", req -> {
            s.doctor(req);
            need(req, "province", "请先添加地址信息");
            JsonObject answer = new JsonObject();
            answer.addProperty("freight", money(freight(s, str(req, "province"), str(req, "logisticsType"),
                    req.has("goodsSize") ? req.get("goodsSize").getAsInt() : 0)));
            return answer;
        });
    }

    /** 运费：首件价加每多一件的续件价，偏远省份另加；积分商城也按此规则算 */
    static double freight(BackendServer s, String province, String logisticsType, int goodsSize) {
        JsonObject rule = s.data().getAsJsonObject("freightRule");
        JsonObject type = rule.getAsJsonObject("types").getAsJsonObject(logisticsType);
        if (type == null) {
            throw new BackendServer.Fail(-1, "不支持的配送方式");
        }
        if (goodsSize < 1) {
            throw new BackendServer.Fail(-1, "商品数量不能为0");
        }
        double freight = type.get("first").getAsDouble() + type.get("extra").getAsDouble() * (goodsSize - 1);
        for (JsonElement remote : rule.getAsJsonArray("remoteProvinces")) {
            if (remote.getAsString().equals(province)) {
                freight += rule.get("remoteExtra").getAsDouble();
            }
        }
        return freight;
    }

    private static void registerAddresses(final BackendServer s) {
        s.route("/shop/getShippingAddressList", req -> {
            JsonObject doctor = s.doctor(req);
            JsonArray list = new JsonArray();
            addresses(s, doctor).forEach(list::add);
            return answer("shoppingAddressList", list);
        });
        s.route("/shop/getDefaultShippingAddress", req -> {
            JsonObject answer = new JsonObject();
            answer.add("shippingAddress", new JsonObject());
            for (JsonObject a : addresses(s, s.doctor(req))) {
                if (a.get("isDefault").getAsBoolean()) {
                    answer.add("shippingAddress", a);
                }
            }
            return answer;
        });
        s.route("/shop/addShippingAddress", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject address = new JsonObject();
            address.addProperty("addressId", s.newId());
            address.addProperty("userId", str(doctor, "userId"));
            fillAddress(s, doctor, address, req);
            s.list("shippingAddresses").add(address);
            return null;
        });
        s.route("/shop/updateShippingAddress", req -> {
            JsonObject doctor = s.doctor(req);
            fillAddress(s, doctor, address(s, doctor, str(req, "addressId")), req);
            return null;
        });
        s.route("/shop/delShippingAddress", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject address = address(s, doctor, str(req, "addressId"));
            s.list("shippingAddresses").remove(address);
            List<JsonObject> rest = addresses(s, doctor);
            // 删了默认地址，剩下的第一个成为默认
            if (address.get("isDefault").getAsBoolean() && !rest.isEmpty()) {
                rest.get(0).addProperty("isDefault", true);
            }
            return null;
        });
    }

    private static void fillAddress(BackendServer s, JsonObject doctor, JsonObject address, JsonObject req) {
        String contact = need(req, "contact", "请输入联系电话");
        if (!contact.matches("1\\d{10}")) {
            throw new BackendServer.Fail(-1, "联系电话不合法");
        }
        String idCard = str(req, "idCard").trim();
        if (!idCard.isEmpty() && !idCard.matches("\\d{17}[\\dXx]")) {
            throw new BackendServer.Fail(-1, "身份证号不合法");
        }
        address.addProperty("recipient", need(req, "recipient", "请输入收货人"));
        address.addProperty("contact", contact);
        address.addProperty("province", need(req, "province", "请选择所在地区"));
        address.addProperty("city", need(req, "city", "请选择所在地区"));
        address.addProperty("district", need(req, "district", "请选择所在地区"));
        address.addProperty("deliveryAddress", need(req, "deliveryAddress", "请输入详细地址"));
        address.addProperty("idCard", idCard);
        boolean isDefault = req.has("isDefault") && req.get("isDefault").getAsBoolean();
        List<JsonObject> others = select(s.list("shippingAddresses"), a -> a != address
                && str(a, "userId").equals(str(doctor, "userId")));
        // 只有一个地址时它就是默认地址；设为默认时其他地址不再是默认
        address.addProperty("isDefault", isDefault || others.isEmpty());
        if (isDefault) {
            others.forEach(a -> a.addProperty("isDefault", false));
        }
    }

    private static void registerOrders(final BackendServer s) {
        s.route("/shop/submitOrder", req -> {
            JsonObject doctor = s.doctor(req);
            JsonArray items = req.has("goodsList") ? req.getAsJsonArray("goodsList") : new JsonArray();
            if (items.size() == 0) {
                throw new BackendServer.Fail(-1, "请选择商品");
            }
            JsonObject order = new JsonObject();
            for (String field : new String[] {"recipient", "contact", "province", "city", "district", "deliveryAddress"}) {
                order.addProperty(field, need(req, field, "请先添加地址信息"));
            }
            String logisticsType = str(req, "logisticsType");
            JsonArray goodsList = new JsonArray();
            double amount = 0;
            int size = 0;
            boolean overseas = false;
            for (JsonElement e : items) {
                JsonObject g = goodsOf(s, str(e.getAsJsonObject(), "goodsId"));
                int num = e.getAsJsonObject().get("goodsNum").getAsInt();
                if (num < 1 || num > g.get("stock").getAsInt()) {
                    throw new BackendServer.Fail(-1, "库存不足：" + str(g, "name"));
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", str(g, "id"));
                row.addProperty("name", str(g, "name"));
                row.addProperty("logo", str(g, "logo"));
                row.addProperty("price", str(g, "promotionPrice"));
                row.addProperty("sum", String.valueOf(num));
                goodsList.add(row);
                amount += Double.parseDouble(str(g, "promotionPrice")) * num;
                size += num;
                overseas |= g.get("overseas").getAsBoolean();
            }
            if (overseas && str(req, "identityCard").trim().isEmpty()) {
                throw new BackendServer.Fail(-1, "请填写收货人身份证号");
            }
            double freight = freight(s, str(req, "province"), logisticsType, size);
            if (amount >= s.data().getAsJsonObject("freightRule").get("exemptPostagePrice").getAsDouble()) {
                freight = 0;
            }
            for (JsonElement e : goodsList) {
                JsonObject g = goodsOf(s, str(e.getAsJsonObject(), "id"));
                g.addProperty("stock", g.get("stock").getAsInt() - Integer.parseInt(str(e.getAsJsonObject(), "sum")));
                s.list("cartItems").remove(cartItem(s, doctor, str(g, "id")));
            }
            String id = s.newId();
            order.addProperty("orderId", id);
            order.addProperty("orderNo", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            order.addProperty("userId", str(doctor, "userId"));
            order.addProperty("status", "need_pay");
            order.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            order.addProperty("logisticsType", logisticsType);
            order.addProperty("identityCard", str(req, "identityCard"));
            order.addProperty("invoiceTitle", str(req, "invoiceTitle"));
            order.addProperty("invoiceContent", str(req, "invoiceContent"));
            order.addProperty("goodsAmount", money(amount));
            order.addProperty("freight", money(freight));
            order.addProperty("actualAmount", money(amount + freight));
            order.addProperty("haveOverseasGoods", overseas);
            order.addProperty("allowRefund", true);
            order.add("goodsList", goodsList);
            s.list("orders").add(order);
            JsonObject result = new JsonObject();
            result.addProperty("orderId", id);
            result.addProperty("orderNo", str(order, "orderNo"));
            result.addProperty("totalAmount", Double.parseDouble(money(amount + freight)));
            return answer("result", result);
        });
        s.route("/shop/getOrderList", req -> {
            JsonObject doctor = s.doctor(req);
            List<JsonObject> orders = select(s.list("orders"), o -> str(o, "userId").equals(str(doctor, "userId")));
            orders.sort(Comparator.comparing((JsonObject o) -> str(o, "createDate")).reversed());
            JsonArray list = new JsonArray();
            for (JsonElement e : page(req, orders)) {
                JsonObject o = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String field : new String[] {"orderNo", "orderId", "status", "allowRefund", "createDate", "goodsList"}) {
                    row.add(field, o.get(field));
                }
                row.add("amount", o.get("actualAmount"));
                int size = 0;
                for (JsonElement g : o.getAsJsonArray("goodsList")) {
                    size += Integer.parseInt(str(g.getAsJsonObject(), "sum"));
                }
                row.addProperty("goodsSize", size);
                list.add(row);
            }
            return answer("orderList", list);
        });
        s.route("/shop/getOrderDetail", req -> {
            JsonObject order = order(s, req).deepCopy();
            order.addProperty("completeDeliveryAddress", str(order, "province") + str(order, "city")
                    + str(order, "district") + str(order, "deliveryAddress"));
            return answer("orderDetail", order);
        });
        s.route("/shop/cancelOrder", req -> {
            JsonObject order = order(s, req, "need_pay", "该订单不能取消");
            order.addProperty("status", "cancel");
            for (JsonElement e : order.getAsJsonArray("goodsList")) {
                JsonObject g = goodsOf(s, str(e.getAsJsonObject(), "id"));
                g.addProperty("stock", g.get("stock").getAsInt() + Integer.parseInt(str(e.getAsJsonObject(), "sum")));
            }
            return null;
        });
        s.route("/shop/deleteOrder", req -> {
            s.list("orders").remove(order(s, req, "cancel", "只能删除已取消的订单"));
            return null;
        });
        s.route("/shop/remindDelivery", req -> {
            JsonObject order = order(s, req, "need_deliver", "该订单不需要提醒发货");
            order.addProperty("remindCount", (order.has("remindCount") ? order.get("remindCount").getAsInt() : 0) + 1);
            return null;
        });
        s.route("/shop/refund", req -> {
            JsonObject order = order(s, req);
            String status = str(order, "status");
            if (!order.get("allowRefund").getAsBoolean() || !(status.equals("need_evaluation")
                    || status.equals("already_evaluated") || status.equals("finish"))) {
                throw new BackendServer.Fail(-1, "该订单不能退货");
            }
            order.addProperty("status", "refund_apply");
            return null;
        });
        s.route("/shop/queryLogistics", req -> {
            JsonObject order = order(s, req);
            if (!order.has("logistics")) {
                throw new BackendServer.Fail(-1, "暂无物流信息");
            }
            return answer("result", order.get("logistics"));
        });
        s.route("/shop/addComment", req -> {
            JsonObject doctor = s.doctor(req);
            JsonObject order = order(s, req, "need_evaluation", "该订单不能评价");
            JsonArray comments = req.has("commentList") ? req.getAsJsonArray("commentList") : new JsonArray();
            JsonArray goodsList = order.getAsJsonArray("goodsList");
            List<JsonObject> added = new ArrayList<>();
            for (JsonElement e : goodsList) {
                JsonObject g = e.getAsJsonObject();
                JsonObject comment = null;
                for (JsonElement c : comments) {
                    if (str(c.getAsJsonObject(), "goodsId").equals(str(g, "id"))) {
                        comment = c.getAsJsonObject();
                    }
                }
                int level = comment == null ? 0 : comment.get("commentLevel").getAsInt();
                if (level < 1 || level > 3) {
                    throw new BackendServer.Fail(-1, "请为每件商品评分");
                }
                JsonObject stored = new JsonObject();
                stored.addProperty("goodsId", str(g, "id"));
                stored.addProperty("orderId", str(order, "orderId"));
                stored.addProperty("customerName", str(doctor, "name"));
                stored.addProperty("portrait", str(doctor, "portrait"));
                stored.addProperty("commentLevel", level);
                stored.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                stored.addProperty("goodsCount", Integer.parseInt(str(g, "sum")));
                added.add(stored);
            }
            added.forEach(s.list("goodsComments")::add);
            order.addProperty("status", "already_evaluated");
            return null;
        });
        // 微信统一下单：记下预支付单，告诉支付服务付款后通知本服务
        s.route("/wxpay/unifiedOrder", req -> {
            JsonObject order = order(s, req, "need_pay", "该订单不需要支付");
            JsonObject result = new JsonObject();
            result.addProperty("appId", "wx-stand-in-app");
            result.addProperty("partnerId", "1900000109");
            // WeChat Pay's unified order API issues the prepay id that the app then pays against;
            // here the id is made locally as "wx" plus s.newId(), and WeChat is never called.
            result.addProperty("prepayId", "wx" + s.newId());
            result.addProperty("nonceStr", Long.toHexString(RANDOM.nextLong()));
            result.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            result.addProperty("sign", md5("appid=" + str(result, "appId") + "&noncestr=" + str(result, "nonceStr")
                    + "&package=Sign=WXPay&partnerid=" + str(result, "partnerId") + "&prepayid="
                    + str(result, "prepayId") + "&timestamp=" + str(result, "timestamp") + "&key=" + PAY_KEY));
            JsonObject payment = new JsonObject();
            payment.addProperty("prepayId", str(result, "prepayId"));
            payment.addProperty("orderId", str(order, "orderId"));
            payment.addProperty("amount", str(order, "actualAmount"));
            payment.addProperty("paid", false);
            s.list("payments").add(payment);
            // WeChat Pay tells the merchant's server of a payment by calling its notify URL; here
            // the callback passed to WXAPIFactory.placeOrder takes that role, marking the payment
            // paid and moving a still-unpaid order to need_deliver under the server's lock.
            WXAPIFactory.placeOrder(str(result, "prepayId"), () -> {
                synchronized (s) {
                    payment.addProperty("paid", true);
                    if (str(order, "status").equals("need_pay")) {
                        order.addProperty("status", "need_deliver");
                    }
                }
            });
            return answer("result", result);
        });
    }

    // ---- helpers ----

    private static JsonObject answer(String name, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(name, value);
        return answer;
    }

    private static List<JsonObject> select(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> goods(BackendServer s, Predicate<JsonObject> test) {
        return select(s.list("goods"), test);
    }

    /** The page the request asks for (pageNo from 1, pageSize items). */
    private static JsonArray page(JsonObject req, List<JsonObject> all) {
        int size = req.has("pageSize") ? req.get("pageSize").getAsInt() : 10;
        int from = Math.max(0, (req.has("pageNo") ? req.get("pageNo").getAsInt() : 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject goodsOf(BackendServer s, String goodsId) {
        JsonObject goods = s.find("goods", "id", goodsId);
        if (goods == null) {
            throw new BackendServer.Fail(-1, "商品不存在");
        }
        return goods;
    }

    private static JsonObject cartItem(BackendServer s, JsonObject doctor, String goodsId) {
        List<JsonObject> items = select(s.list("cartItems"), i -> str(i, "userId").equals(str(doctor, "userId"))
                && str(i, "goodsId").equals(goodsId));
        return items.isEmpty() ? null : items.get(0);
    }

    private static JsonObject needCartItem(BackendServer s, JsonObject req) {
        JsonObject item = cartItem(s, s.doctor(req), str(req, "goodsId"));
        if (item == null) {
            throw new BackendServer.Fail(-1, "购物车中没有该商品");
        }
        return item;
    }

    /** 购物车商品件数 */
    private static JsonObject cartSize(BackendServer s, JsonObject doctor) {
        int size = 0;
        for (JsonObject item : select(s.list("cartItems"), i -> str(i, "userId").equals(str(doctor, "userId")))) {
            size += item.get("num").getAsInt();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("goodsSize", size);
        return answer;
    }

    private static List<JsonObject> addresses(BackendServer s, JsonObject doctor) {
        return select(s.list("shippingAddresses"), a -> str(a, "userId").equals(str(doctor, "userId")));
    }

    private static JsonObject address(BackendServer s, JsonObject doctor, String addressId) {
        for (JsonObject a : addresses(s, doctor)) {
            if (str(a, "addressId").equals(addressId)) {
                return a;
            }
        }
        throw new BackendServer.Fail(-1, "地址不存在");
    }

    /** The doctor's order the request names. */
    private static JsonObject order(BackendServer s, JsonObject req) {
        JsonObject doctor = s.doctor(req);
        JsonObject order = s.find("orders", "orderId", str(req, "orderId"));
        if (order == null || !str(order, "userId").equals(str(doctor, "userId"))) {
            throw new BackendServer.Fail(-1, "订单不存在");
        }
        return order;
    }

    /** The doctor's order, which must be in this state. */
    private static JsonObject order(BackendServer s, JsonObject req, String status, String message) {
        JsonObject order = order(s, req);
        if (!str(order, "status").equals(status)) {
            throw new BackendServer.Fail(-1, message);
        }
        return order;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
