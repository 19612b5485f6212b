package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Part of the stand-in for the app's backend server (not available here): what the shop does to
 * one order. The detail with its price breakdown; accept, abandon (with a reason), start, grab and
 * finish delivery, meal ready; refund or refuse a refund; reply to a reminder; the refuse reasons;
 * advance orders of a day; the day's completed and cancelled counts; pickup codes, looked up and
 * redeemed once. Each action checks the order's state, changes it in "orders" and adds a log line.
 */
public class OrderActionApi {

    private static final int PAGE_SIZE = 10;

    public static void register(final BackendServer s) {
        s.handle("biz/v3/waimai/order/detail", call -> {
            JsonObject order = OrderApi.order(call, call.str("order_id"));
            JsonObject data = OrderApi.item(s, order);
            data.add("infos", infos(order));
            data.addProperty("shop_title", BackendServer.text(call.shop(), "title"));
            return data;
        });

        s.handle("biz/v3/waimai/order/jiedan", call -> {
            move(call, "商家已接单", "1", "0");
            return new Reply(null).message("接单成功");
        });

        s.handle("biz/waimai/order/order/cancel", call -> {
            String reason = call.str("reason");
            if (reason == null || reason.trim().isEmpty()) {
                throw new ApiError("请选择理由或输入内容");
            }
            JsonObject order = move(call, "商家弃单：" + reason.trim(), "-1", "0");
            order.addProperty("cancel_reason", reason.trim());
            return new Reply(null).message("弃单成功");
        });

        s.handle("biz/v3/waimai/order/cancel", call -> {
            move(call, "商家放弃订单", "-1", "0", "1", "2");
            return new Reply(null).message("放弃订单成功");
        });

        s.handle("biz/v3/waimai/order/pei", call -> {
            JsonObject order = OrderApi.order(call, call.str("order_id"));
            if (!"0".equals(BackendServer.text(order, "pei_type"))) {
                throw new ApiError("该订单不由商家配送");
            }
            move(call, "商家开始配送", "3", "1", "2");
            return new Reply(null).message("开始配送");
        });

        s.handle("biz/v3/waimai/order/qiang", call -> {
            JsonObject order = OrderApi.order(call, call.str("order_id"));
            if ("3".equals(BackendServer.text(order, "pei_type"))) {
                throw new ApiError("自提订单无需配送");
            }
            move(call, "商家抢单配送", "3", "1", "2");
            order.addProperty("pei_type", "0");
            return new Reply(null).message("开始配送");
        });

        s.handle("biz/v3/waimai/order/apply_delivery", call -> {
            move(call, "商家已出餐", "2", "1");
            return new Reply(null).message("出餐成功");
        });

        s.handle("biz/v3/waimai/order/delivered", call -> {
            move(call, "商家已送达", "4", "3");
            return new Reply(null).message("配送完成");
        });

        s.handle("biz/v3/waimai/order/refund", call -> {
            JsonObject order = refunding(call);
            String reply = call.str("reply") != null ? call.str("reply") : call.str("back");
            order.addProperty("refund_status", "2");
            order.addProperty("refund_reply", reply == null ? "" : reply);
            setStatus(order, "-2");
            log(order, "商家已退款");
            return new Reply(null).message("退款成功");
        });

        s.handle("biz/v3/waimai/order/refund_refused", call -> {
            String reply = call.str("reply");
            if (reply == null || reply.trim().isEmpty()) {
                throw new ApiError("请输入拒绝退款原因");
            }
            JsonObject order = refunding(call);
            order.addProperty("refund_status", "-1");
            order.addProperty("refund_reply", reply.trim());
            log(order, "商家拒绝退款：" + reply.trim());
            return new Reply(null).message("拒绝成功");
        });

        s.handle("biz/v3/waimai/order/cui_reply", call -> {
            String reply = call.str("reply");
            if (reply == null || reply.trim().isEmpty()) {
                throw new ApiError("回复内容不能为空");
            }
            JsonObject order = OrderApi.order(call, call.str("order_id"));
            if (number(order, "cui_count") <= 0) {
                throw new ApiError("该订单没有催单");
            }
            order.addProperty("reply", reply.trim());
            order.addProperty("reply_time", BackendServer.now());
            log(order, "商家回复催单：" + reply.trim());
            return new Reply(null).message("回复成功");
        });

        s.handle("biz/waimai/app/config", call -> {
            JsonObject data = new JsonObject();
            data.add("refuse", s.list("refuse_reasons").deepCopy());
            return data;
        });

        s.handle("biz/v3/waimai/order/yuding", call -> {
            String shopId = BackendServer.text(call.shop(), "shop_id");
            String day = call.str("date");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : s.where("orders", "shop_id", shopId)) {
                String peiTime = BackendServer.text(order, "pei_time");
                if (!"0".equals(peiTime) && "1".equals(BackendServer.text(order, "order_status"))
                        && sameDay(peiTime, day)) {
                    found.add(order);
                }
            }
            found.sort((a, b) -> Long.compare(number(a, "pei_time"), number(b, "pei_time")));
            int page = Math.max(1, (int) number(call.data(), "page"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                items.add(OrderApi.item(s, found.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("total_count", String.valueOf(found.size()));
            return data;
        });

        s.handle("biz/v3/waimai/order/total_count", call -> {
            String shopId = BackendServer.text(call.shop(), "shop_id");
            int complete = 0;
            int cancel = 0;
            for (JsonObject order : s.where("orders", "shop_id", shopId)) {
                if (OrderApi.onDay(order, call.str("date"))) {
                    List<Integer> lists = OrderApi.listOf(order);
                    complete += lists.contains(7) ? 1 : 0;
                    cancel += lists.contains(8) ? 1 : 0;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("complete_count", String.valueOf(complete));
            data.addProperty("cancel_count", String.valueOf(cancel));
            return data;
        });

        s.handle("biz/quan/get", call -> {
            JsonObject order = pickup(s, call);
            JsonObject shown = new JsonObject();
            for (String key : new String[]{"order_id", "dateline", "spend_number", "contact", "mobile", "intro",
                    "amount", "coupon", "total_price", "first_youhui", "hongbao", "order_youhui"}) {
                shown.add(key, order.get(key));
            }
            JsonObject waimai = new JsonObject();
            waimai.add("order", shown);
            JsonArray lines = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("products")) {
                JsonObject line = element.getAsJsonObject().deepCopy();
                JsonObject product = s.find("products", "title", BackendServer.text(line, "product_name"));
                String packagePrice = BackendServer.text(product, "package_price");
                line.addProperty("package_price", packagePrice == null ? "0" : packagePrice);
                lines.add(line);
            }
            JsonObject data = new JsonObject();
            data.add("waimai", waimai);
            data.add("product_list", lines);
            return data;
        });

        s.handle("biz/quan/set", call -> {
            JsonObject order = pickup(s, call);
            order.addProperty("spend_status", "1");
            setStatus(order, "8");
            log(order, "自提订单已核销");
            return new Reply(null).message("核销成功");
        });
    }

    /**
     * The order of data's order_id moved from one of the given states to "to", with a log line;
     * ApiError when it is in none of them.
     */
    private static JsonObject move(Call call, String log, String to, String... from) throws ApiError {
        JsonObject order = OrderApi.order(call, call.str("order_id"));
        if (!Arrays.asList(from).contains(BackendServer.text(order, "order_status"))) {
            throw new ApiError("订单状态已改变，请刷新");
        }
        setStatus(order, to);
        log(order, log);
        return order;
    }

    /** The order of data's order_id, which must have a refund waiting. */
    private static JsonObject refunding(Call call) throws ApiError {
        JsonObject order = OrderApi.order(call, call.str("order_id"));
        if (!"1".equals(BackendServer.text(order, "refund_status"))) {
            throw new ApiError("该订单没有待处理的退款");
        }
        return order;
    }

    /** The shop's pickup order whose spend_number is data's code, not yet redeemed and accepted. */
    private static JsonObject pickup(BackendServer s, Call call) throws ApiError {
        String code = call.str("code") == null ? "" : call.str("code").trim();
        String shopId = BackendServer.text(call.shop(), "shop_id");
        for (JsonObject order : s.where("orders", "spend_number", code)) {
            if (!code.isEmpty() && shopId.equals(BackendServer.text(order, "shop_id"))
                    && "3".equals(BackendServer.text(order, "pei_type"))) {
                if ("1".equals(BackendServer.text(order, "spend_status"))) {
                    throw new ApiError("该核销码已使用");
                }
                long status = number(order, "order_status");
                if (status < 1 || status > 7) {
                    throw new ApiError("该订单不能核销");
                }
                return order;
            }
        }
        throw new ApiError("核销码不存在");
    }

    private static void setStatus(JsonObject order, String status) {
        boolean pickup = "3".equals(BackendServer.text(order, "pei_type"));
        String label;
        switch (status) {
            case "0": label = "待接单"; break;
            case "1": label = pickup ? "待自提" : "已接单"; break;
            case "2": label = pickup ? "待自提" : "待配送"; break;
            case "3": label = "配送中"; break;
            case "4": label = "已送达"; break;
            case "8": label = "已完成"; break;
            case "-1": label = "已取消"; break;
            default: label = "已退款"; break;
        }
        order.addProperty("order_status", status);
        order.addProperty("order_status_label", label);
    }

    private static void log(JsonObject order, String text) {
        JsonArray logs = order.getAsJsonArray("logs");
        if (logs == null) {
            logs = new JsonArray();
            order.add("logs", logs);
        }
        JsonObject log = new JsonObject();
        log.addProperty("log", text);
        log.addProperty("dateline", BackendServer.now());
        logs.add(log);
    }

    /**
     * The price breakdown: what the customer is charged, the discounts, and what the shop keeps
     * after the platform's fee (the difference between amount and yuji_price).
     */
    private static JsonArray infos(JsonObject order) {
        JsonArray charged = new JsonArray();
        add(charged, "商品金额", order, "total_price", false);
        add(charged, "打包费", order, "package_price", false);
        add(charged, "配送费", order, "freight", false);
        JsonArray discounts = new JsonArray();
        add(discounts, "首单立减", order, "first_youhui", true);
        add(discounts, "红包抵扣", order, "hongbao", true);
        add(discounts, "满减优惠", order, "order_youhui", true);
        add(discounts, "优惠券", order, "coupon", true);
        JsonArray income = new JsonArray();
        income.add(line("用户实付", BackendServer.text(order, "amount")));
        double fee = decimal(order, "amount") - decimal(order, "yuji_price");
        income.add(line("平台服务费", String.format(Locale.US, "-%.2f", fee)));
        income.add(line("预计收入", BackendServer.text(order, "yuji_price")));
        JsonArray infos = new JsonArray();
        infos.add(charged);
        if (discounts.size() > 0) {
            infos.add(discounts);
        }
        infos.add(income);
        return infos;
    }

    /** A line for a non-zero amount; discounts are shown negative. */
    private static void add(JsonArray group, String key, JsonObject order, String field, boolean discount) {
        if (decimal(order, field) > 0) {
            group.add(line(key, (discount ? "-" : "") + BackendServer.text(order, field)));
        }
    }

    private static JsonObject line(String key, String val) {
        JsonObject line = new JsonObject();
        line.addProperty("key", key);
        line.addProperty("val", val);
        return line;
    }

    private static double decimal(JsonObject object, String field) {
        try {
            return Double.parseDouble(BackendServer.text(object, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long number(JsonObject object, String field) {
        try {
            return Long.parseLong(BackendServer.text(object, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Whether the unix time falls on day ("yyyy-M-d", also zero-padded) in GMT+08:00, the zone the
     * app builds the advance-order days in.
     */
    private static boolean sameDay(String time, String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            Date date = format.parse(day == null ? "" : day);
            return format.format(date).equals(format.format(new Date(Long.parseLong(time) * 1000L)));
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }
}
