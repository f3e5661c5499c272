// Stand-in for the app's backend: the package list and the order endpoints of StubServer (pay/ screens).
package com.elnovik.eduol.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Class types (BanXing) with their items per course, and the Alipay / WeChat Pay order endpoints.
 * An order is stored in "orders" and stays unpaid (state 0): no payment service ever reports to
 * this server.
 */
final class PayApi {
    private final StubStore store;

    private PayApi(StubStore store) {
        this.store = store;
    }

    static void register(StubServer s) {
        PayApi api = new PayApi(s.store());
        s.on("/front/banxing/getBanXingItemInfosNoLogin.do", api::banxing);   // Edbanxing
        s.on("/alipay/app/toPayForAPP.do", api::alipay);                     // AilPay
        s.on("/weixin/pay/toPayForDlApp.do", api::weixin);                   // WeiXinPay
    }

    /**
     * courseId, dlId. V = the course's items grouped by class type (banxingType order), each group
     * {"title": banxingTypeName, "items": [...]}; 2000 with [] when the course sells nothing.
     */
    private JsonObject banxing(StubServer.Req r) {
        Integer courseId = r.num("courseId");
        if (courseId == null) return StubServer.reply(0, new JsonArray(), "courseId required");
        Map<Integer, JsonObject> groups = new TreeMap<>();
        for (JsonElement e : store.items(courseId)) {
            JsonObject item = e.getAsJsonObject();
            int type = item.has("banxingType") ? item.get("banxingType").getAsInt() : 0;
            JsonObject group = groups.get(type);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("title", item.has("banxingTypeName") ? item.get("banxingTypeName").getAsString() : "");
                group.add("items", new JsonArray());
                groups.put(type, group);
            }
            group.getAsJsonArray("items").add(item.deepCopy());
        }
        JsonArray list = new JsonArray();
        for (JsonObject group : groups.values()) list.add(group);
        return list.size() == 0 ? StubServer.reply(2000, list, "no packages") : StubServer.reply(1, list, "ok");
    }

    /** The AilPay fields; login required. V = the Alipay order string of the new unpaid order. */
    private JsonObject alipay(StubServer.Req r) {
        JsonObject order = newOrder(r, "alipay");
        if (order.has("error")) return StubServer.reply(0, JsonNull.INSTANCE, order.get("error").getAsString());
        Map<String, String> info = new LinkedHashMap<>();
        info.put("seller_id", store.payConfig().get("alipaySeller").getAsString());
        info.put("out_trade_no", order.get("orderNo").getAsString());
        info.put("subject", order.get("kcname").getAsString());
        info.put("total_amount", order.get("amount").getAsString());
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : info.entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append("=\"").append(e.getValue()).append('"');
        }
        return StubServer.reply(1, new JsonPrimitive(text.toString()), "ok");
    }

    /**
     * The WeiXinPay fields; login required. V = the prepay reply the app turns into a PayReq
     * (appid, partnerid, prepayid, noncestr, timestamp, package, sign) for the new unpaid order.
     */
    private JsonObject weixin(StubServer.Req r) {
        JsonObject order = newOrder(r, "weixin");
        if (order.has("error")) return StubServer.reply(0, JsonNull.INSTANCE, order.get("error").getAsString());
        JsonObject v = new JsonObject();
        v.addProperty("appid", store.payConfig().get("wxAppId").getAsString());
        v.addProperty("partnerid", store.payConfig().get("wxPartnerId").getAsString());
        v.addProperty("prepayid", "wx" + order.get("orderNo").getAsString());
        v.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        v.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        v.addProperty("package", "Sign=WXPay");
        v.addProperty("sign", Integer.toHexString(v.toString().hashCode()).toUpperCase());
        return StubServer.reply(1, v, "ok");
    }

    /**
     * Stores an unpaid order for the session user: the item must be on sale for courseId, the
     * price is the item's disPrice, the coins used are at most the user's (and never negative),
     * and the amount due is price minus coins. Returns {"error":...} instead when refused.
     */
    private JsonObject newOrder(StubServer.Req r, String payType) {
        JsonObject refused = new JsonObject();
        if (r.p("account") != null && !r.p("account").equals(r.user.get("account").getAsString())) {
            refused.addProperty("error", "account is not the session user");
            return refused;
        }
        Integer courseId = r.num("courseId");
        Integer itemId = r.num("itemsId");
        JsonObject item = null;
        if (courseId != null && itemId != null) {
            for (JsonElement e : store.items(courseId)) {
                if (e.getAsJsonObject().get("id").getAsInt() == itemId) item = e.getAsJsonObject();
            }
        }
        if (item == null) {
            refused.addProperty("error", "no such item for this course");
            return refused;
        }
        int price = item.get("disPrice").getAsInt();
        int coins = Math.max(0, Math.min(r.num("xkwMoney", 0), r.user.get("xkwMoney").getAsInt()));
        coins = Math.min(coins, price);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", String.format("%d%06d", System.currentTimeMillis(), store.orders().size() + 1));
        order.addProperty("payType", payType);
        order.addProperty("userId", r.user.get("id").getAsInt());
        order.addProperty("itemsId", itemId);
        order.addProperty("courseId", courseId);
        order.addProperty("kcname", item.get("kcname").getAsString());
        order.addProperty("price", price);
        order.addProperty("xkwMoney", coins);
        order.addProperty("amount", price - coins);
        order.addProperty("address", r.p("address") == null ? "" : r.p("address"));
        order.addProperty("state", 0);
        store.orders().add(order);
        return order;
    }
}
