package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (not available here): the shop's messages,
 * reviews and customers. Messages (section "messages") have a type (1 order, 2 review, 3 complaint
 * or refund, 4 system) and an is_read flag; each list answer carries the shop's four unread counts.
 * Reviews (section "comments") are filtered by content, stars (4-5 satisfied, 3 average, 1-2
 * unsatisfied) and reply state, and take one reply. Customers are the members who ordered at the
 * shop (section "orders", latest order first) or follow it (section "fans"); a customer's detail
 * holds their orders, their count and the amount of those not cancelled or refunded. Lists are
 * newest first, 10 a page.
 */
public class MessageApi {

    private static final int PAGE_SIZE = 10;
    private static final String[] COUNTS = {"odrmsg_count", "pijmsg_count", "tsumsg_count", "sysmsg_count"};

    public static void register(final BackendServer s) {
        s.handle("biz/shop/msg/items", call -> {
            String shopId = BackendServer.text(call.shop(), "shop_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject msg : s.where("messages", "shop_id", shopId)) {
                if (BackendServer.text(msg, "type").equals(call.str("type"))) {
                    found.add(msg);
                }
            }
            JsonObject data = page(found, call);
            int[] unread = new int[COUNTS.length];
            for (JsonObject msg : s.where("messages", "shop_id", shopId)) {
                int type = Integer.parseInt(BackendServer.text(msg, "type"));
                if ("0".equals(BackendServer.text(msg, "is_read")) && type >= 1 && type <= COUNTS.length) {
                    unread[type - 1]++;
                }
            }
            for (int i = 0; i < COUNTS.length; i++) {
                data.addProperty(COUNTS[i], String.valueOf(unread[i]));
            }
            return data;
        });

        s.handle("biz/shop/msg/read", call -> {
            JsonObject msg = own(s, call, "messages", "msg_id", call.str("msg_id"), "消息不存在");
            msg.addProperty("is_read", "1");
            return null;
        });

        s.handle("biz/waimai/comment/comment/items", call -> {
            String content = call.str("content");
            String type = call.str("type");
            String reply = call.str("reply");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject comment : s.where("comments", "shop_id", BackendServer.text(call.shop(), "shop_id"))) {
                int score = Integer.parseInt(BackendServer.text(comment, "score"));
                boolean hasContent = !empty(BackendServer.text(comment, "content"));
                boolean replied = !empty(BackendServer.text(comment, "reply"));
                if ("2".equals(content) && !hasContent
                        || "2".equals(type) && score < 4 || "3".equals(type) && score > 2 || "4".equals(type) && score != 3
                        || "2".equals(reply) && !replied || "3".equals(reply) && replied) {
                    continue;
                }
                found.add(withMember(s, comment));
            }
            return page(found, call);
        });

        s.handle("biz/waimai/comment/comment/detail", call ->
                withMember(s, own(s, call, "comments", "comment_id", call.str("comment_id"), "评价不存在")));

        s.handle("biz/waimai/comment/comment/reply", call -> {
            JsonObject comment = own(s, call, "comments", "comment_id", call.str("comment_id"), "评价不存在");
            if (empty(call.str("reply"))) {
                throw new ApiError("请输入回复内容");
            }
            comment.addProperty("reply", call.str("reply").trim());
            comment.addProperty("reply_time", BackendServer.now());
            return new Reply(null).message("回复成功");
        });

        s.handle("biz/member/order", call -> {
            Map<String, String> latest = new LinkedHashMap<>();
            for (JsonObject order : s.where("orders", "shop_id", BackendServer.text(call.shop(), "shop_id"))) {
                String uid = BackendServer.text(order, "uid");
                String time = BackendServer.text(order, "dateline");
                if (!latest.containsKey(uid) || Long.parseLong(time) > Long.parseLong(latest.get(uid))) {
                    latest.put(uid, time);
                }
            }
            List<JsonObject> found = new ArrayList<>();
            for (Map.Entry<String, String> entry : latest.entrySet()) {
                found.add(customer(s, entry.getKey(), entry.getValue()));
            }
            return page(found, call);
        });

        s.handle("biz/member/fans", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject fan : s.where("fans", "shop_id", BackendServer.text(call.shop(), "shop_id"))) {
                found.add(customer(s, BackendServer.text(fan, "uid"), BackendServer.text(fan, "dateline")));
            }
            return page(found, call);
        });

        s.handle("biz/member/detail", call -> {
            String shopId = BackendServer.text(call.shop(), "shop_id");
            String uid = call.str("uid");
            JsonObject member = s.find("members", "uid", uid);
            if (member == null) {
                throw new ApiError("客户不存在");
            }
            List<JsonObject> orders = new ArrayList<>();
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonObject order : s.where("orders", "uid", uid)) {
                if (shopId.equals(BackendServer.text(order, "shop_id"))) {
                    orders.add(order);
                    if (Integer.parseInt(BackendServer.text(order, "order_status")) >= 0) {
                        amount = amount.add(new BigDecimal(BackendServer.text(order, "amount")));
                    }
                }
            }
            orders.sort((a, b) -> Long.compare(time(b), time(a)));
            JsonObject custom = member.deepCopy();
            custom.addProperty("total_order", String.valueOf(orders.size()));
            custom.addProperty("total_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            JsonArray items = new JsonArray();
            for (JsonObject order : orders) {
                items.add(order);
            }
            JsonObject data = new JsonObject();
            data.add("custom", custom);
            data.add("items", items);
            return data;
        });
    }

    /** The object of a section with that id, when it belongs to the caller's shop. */
    private static JsonObject own(BackendServer s, Call call, String list, String idField, String id,
                                  String missing) throws ApiError {
        JsonObject object = s.find(list, idField, id);
        if (object == null || !BackendServer.text(object, "shop_id").equals(BackendServer.text(call.shop(), "shop_id"))) {
            throw new ApiError(missing);
        }
        return object;
    }

    /** The call's page of the objects sorted newest first, as data.items. */
    private static JsonObject page(List<JsonObject> found, Call call) {
        found.sort((a, b) -> Long.compare(time(b), time(a)));
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.str("page")));
        } catch (NumberFormatException ignored) {
            // No page or not a number: the first page.
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            items.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /** A copy of the review with its author as member {uid, nickname, face}. */
    private static JsonObject withMember(BackendServer s, JsonObject comment) {
        JsonObject copy = comment.deepCopy();
        JsonObject member = s.find("members", "uid", BackendServer.text(comment, "uid"));
        JsonObject author = new JsonObject();
        for (String key : new String[]{"uid", "nickname", "face"}) {
            author.add(key, member == null ? null : member.get(key));
        }
        copy.add("member", author);
        return copy;
    }

    /** The member as a list row, with the time of their last order or of following the shop. */
    private static JsonObject customer(BackendServer s, String uid, String dateline) {
        JsonObject member = s.find("members", "uid", uid);
        JsonObject row = member == null ? new JsonObject() : member.deepCopy();
        row.addProperty("uid", uid);
        row.addProperty("dateline", dateline);
        return row;
    }

    private static long time(JsonObject object) {
        return Long.parseLong(BackendServer.text(object, "dateline"));
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
