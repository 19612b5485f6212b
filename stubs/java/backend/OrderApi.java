package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server (not available here): the order lists. State
 * section "orders" holds the shops' orders; listOf is the rule of which lists (the app's status
 * 1-8) an order is in. placeOrder puts in a new order as a customer places it, and push gives the
 * extras of the push the real server sends for it, since no push service runs here.
 */
public class OrderApi {

    private static final int PAGE_SIZE = 10;

    public static void register(final BackendServer s) {
        s.handle("biz/v3/waimai/order/items", call -> {
            String shopId = BackendServer.text(call.shop(), "shop_id");
            String status = call.str("status");
            String search = call.str("search");
            String date = call.str("date");
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : s.where("orders", "shop_id", shopId)) {
                if ((status == null || listOf(order).contains(number(status)))
                        && (search == null || has(order, "order_id", search) || has(order, "mobile", search))
                        && (date == null || onDay(order, date))) {
                    orders.add(order);
                }
            }
            orders.sort((a, b) -> Long.compare(time(b), time(a)));
            int page = Math.max(1, number(call.str("page")));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
                items.add(item(s, orders.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("total_count", String.valueOf(orders.size()));
            return data;
        });
    }

    /**
     * The lists an order is in: 1 to accept, 2 delivered by the shop, 3 picked up, 4 reminded,
     * 5 refund asked, 6 in progress, 7 completed, 8 cancelled or refunded.
     */
    public static List<Integer> listOf(JsonObject order) {
        int status = number(BackendServer.text(order, "order_status"));
        String pei = BackendServer.text(order, "pei_type");
        String refund = BackendServer.text(order, "refund_status");
        List<Integer> lists = new ArrayList<>();
        if (status == 0) {
            lists.add(1);
        }
        if ("0".equals(pei) && status >= 1 && status <= 4) {
            lists.add(2);
        }
        if ("3".equals(pei) && status >= 1 && status <= 7) {
            lists.add(3);
        }
        if (number(BackendServer.text(order, "cui_count")) > 0) {
            lists.add(4);
        }
        if (refund != null && !"0".equals(refund)) {
            lists.add(5);
        }
        if (status >= 1 && status <= 4) {
            lists.add(6);
        }
        if (status == 8) {
            lists.add(7);
        }
        if (status == -1 || status == -2 || "2".equals(refund)) {
            lists.add(8);
        }
        return lists;
    }

    /** The logged-in shop's order of that id; ApiError "订单不存在" when there is none. */
    public static JsonObject order(Call call, String orderId) throws ApiError {
        JsonObject order = call.server().find("orders", "order_id", orderId);
        if (order == null || !BackendServer.text(call.shop(), "shop_id").equals(BackendServer.text(order, "shop_id"))) {
            throw new ApiError("订单不存在");
        }
        return order;
    }

    /** A copy of the order for an answer, with its review as comment_info ({comment_id:"0"}: none). */
    public static JsonObject item(BackendServer s, JsonObject order) {
        JsonObject item = order.deepCopy();
        JsonObject comment = s.find("comments", "order_id", BackendServer.text(order, "order_id"));
        if (comment == null) {
            comment = new JsonObject();
            comment.addProperty("comment_id", "0");
        }
        item.add("comment_info", comment.deepCopy());
        return item;
    }

    /** Whether the order was placed on that day ("yyyy-M-d" or "yyyy-MM-dd", this machine's zone). */
    public static boolean onDay(JsonObject order, String date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-M-d");
        try {
            Date placed = new Date(time(order) * 1000L);
            return day.format(day.parse(date)).equals(day.format(placed));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Places a new order to accept as the member uid would: the products given as id then number,
     * delivered as the shop delivers, to the address of the member's last order there, paid online.
     */
    public static JsonObject placeOrder(BackendServer s, String shopId, String uid, String... productIdThenNumber) {
        synchronized (s) {
            JsonObject member = s.find("members", "uid", uid);
            JsonObject last = null;
            int dayNum = 0;
            long now = Long.parseLong(BackendServer.now());
            String today = new SimpleDateFormat("yyyy-M-d").format(new Date(now * 1000L));
            for (JsonObject order : s.where("orders", "shop_id", shopId)) {
                if (uid.equals(BackendServer.text(order, "uid")) && (last == null || time(order) > time(last))) {
                    last = order;
                }
                if (onDay(order, today)) {
                    dayNum = Math.max(dayNum, number(BackendServer.text(order, "day_num")));
                }
            }
            JsonArray products = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal packing = BigDecimal.ZERO;
            for (int i = 0; i + 1 < productIdThenNumber.length; i += 2) {
                JsonObject product = s.find("products", "product_id", productIdThenNumber[i]);
                BigDecimal number = new BigDecimal(productIdThenNumber[i + 1]);
                JsonObject line = new JsonObject();
                line.addProperty("product_name", BackendServer.text(product, "title"));
                line.addProperty("product_number", productIdThenNumber[i + 1]);
                line.addProperty("product_price", BackendServer.text(product, "price"));
                products.add(line);
                total = total.add(new BigDecimal(BackendServer.text(product, "price")).multiply(number));
                packing = packing.add(new BigDecimal(BackendServer.text(product, "package_price")).multiply(number));
            }
            BigDecimal amount = total.add(packing);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", s.nextId("orders", "order_id"));
            order.addProperty("shop_id", shopId);
            order.addProperty("uid", uid);
            order.addProperty("day_num", String.valueOf(dayNum + 1));
            order.addProperty("order_status", "0");
            order.addProperty("order_status_label", "待接单");
            order.addProperty("pay_status", "1");
            order.addProperty("online_pay", "1");
            order.addProperty("pay_code", "wxpay");
            order.addProperty("refund_status", "0");
            order.addProperty("pei_type", BackendServer.text(s.find("shops", "shop_id", shopId), "pei_type"));
            order.addProperty("is_ziti", "0");
            order.addProperty("pei_time", "0");
            order.addProperty("pei_time_label", "尽快送达");
            order.addProperty("contact", BackendServer.text(member, "nickname"));
            order.addProperty("mobile", BackendServer.text(member, "mobile"));
            for (String key : new String[]{"addr", "house", "lat", "lng", "juli"}) {
                order.addProperty(key, last == null ? "" : BackendServer.text(last, key));
            }
            order.add("products", products);
            order.addProperty("total_price", money(total));
            order.addProperty("package_price", money(packing));
            for (String key : new String[]{"freight", "first_youhui", "hongbao", "order_youhui", "coupon"}) {
                order.addProperty(key, "0.00");
            }
            order.addProperty("amount", money(amount));
            order.addProperty("intro", "");
            order.addProperty("is_new", last == null ? "1" : "0");
            order.addProperty("cui_count", "0");
            order.addProperty("reply_time", "0");
            order.addProperty("reply", "");
            order.addProperty("spend_number", "");
            order.addProperty("dateline", String.valueOf(now));
            JsonObject log = new JsonObject();
            log.addProperty("log", "用户已下单");
            log.addProperty("dateline", String.valueOf(now));
            JsonArray logs = new JsonArray();
            logs.add(log);
            order.add("logs", logs);
            order.addProperty("yuji_price", money(amount.multiply(new BigDecimal("0.9"))));
            s.list("orders").add(order);
            return order;
        }
    }

    /** The extras (cn.jpush.android.EXTRA) of the push that tells the shop of a new order. */
    public static JsonObject push(JsonObject order) {
        JsonObject extras = new JsonObject();
        extras.addProperty("type", "newOrder");
        extras.addProperty("order_id", BackendServer.text(order, "order_id"));
        return extras;
    }

    private static boolean has(JsonObject order, String key, String text) {
        String value = BackendServer.text(order, key);
        return value != null && value.contains(text);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long time(JsonObject order) {
        return Long.parseLong(BackendServer.text(order, "dateline"));
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return Integer.MIN_VALUE;
        }
    }
}
