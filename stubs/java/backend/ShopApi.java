package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's backend server (not available here): the shop's own data.
 * Today's order count and takings (orders placed since local midnight, cancelled and refunded ones
 * left out); verification of the owner and the business licence (a submission is "0", being
 * checked); the bulletin; the basic info and logo; the delivery slots; the shop album.
 */
public class ShopApi {

    public static void register(final BackendServer s) {
        s.handle("biz/v3/shop/shop/info", call -> {
            JsonObject shop = call.shop();
            String shopId = BackendServer.text(shop, "shop_id");
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            long since = midnight.getTimeInMillis() / 1000;
            int count = 0;
            double amount = 0;
            for (JsonObject order : s.where("orders", "shop_id", shopId)) {
                String status = BackendServer.text(order, "order_status");
                if (Long.parseLong(BackendServer.text(order, "dateline")) >= since
                        && !"-1".equals(status) && !"-2".equals(status)) {
                    count++;
                    amount += Double.parseDouble(BackendServer.text(order, "amount"));
                }
            }
            int unread = 0;
            for (JsonObject message : s.where("messages", "shop_id", shopId)) {
                if ("0".equals(BackendServer.text(message, "is_read"))) {
                    unread++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("today_order", String.valueOf(count));
            data.addProperty("today_amount", String.format(Locale.ROOT, "%.2f", amount));
            data.add("shop_title", shop.get("title"));
            data.add("face", shop.get("logo"));
            data.add("yy_status", shop.get("yy_status"));
            data.addProperty("msg", String.valueOf(unread));
            return data;
        });

        s.handle("biz/shop/shop/info", call -> {
            JsonObject shop = call.shop();
            JsonObject data = new JsonObject();
            data.add("verify", shop.get("verify"));
            data.add("info", shop.get("info"));
            return data;
        });

        s.handle("biz/shop/shop/dianzhu", call -> submit(call, new String[]{"id_name", "id_number"},
                new String[]{"id_photo", "shop_photo"}));

        s.handle("biz/shop/shop/yyzy", call -> submit(call, new String[]{"yz_number", "company_name"},
                new String[]{"yz_photo"}));

        s.handle("biz/v3/shop/shop/set_info", call -> {
            JsonObject shop = call.shop();
            String info = call.str("info");
            if (info == null || info.trim().isEmpty()) {
                throw new ApiError("请输入公告信息");
            }
            shop.addProperty("info", info);
            return new Reply(null).message("保存成功");
        });

        s.handle("biz/waimai/update/edit", call -> {
            JsonObject shop = call.shop();
            String[] keys = {"title", "phone", "cate_id", "online_pay", "is_daofu", "yuyue_day", "delcare", "is_ziti"};
            for (String key : Arrays.asList(keys).subList(0, 6)) {
                if (call.str(key) == null || call.str(key).isEmpty()) {
                    throw new ApiError("请将信息补充完整");
                }
            }
            JsonObject cate = s.find("system_cates", "cate_id", call.str("cate_id"));
            if (cate == null) {
                throw new ApiError("分类不存在");
            }
            for (String key : keys) {
                shop.addProperty(key, call.str(key) == null ? "" : call.str(key));
            }
            shop.add("cate_str", cate.get("title"));
            String logo = call.saveFile("logo");
            if (logo != null) {
                shop.addProperty("logo", logo);
            }
            return new Reply(null).message("保存成功");
        });

        s.handle("biz/waimai/update/yytime", call -> {
            JsonObject shop = call.shop();
            String text = call.str("yy_peitime");
            JsonArray slots = new JsonArray();
            if (text != null && !text.isEmpty()) {
                for (String slot : text.split(",")) {
                    String[] ends = slot.split("-");
                    if (ends.length != 2 || !ends[0].matches("\\d{1,2}:\\d{2}") || !ends[1].matches("\\d{1,2}:\\d{2}")) {
                        throw new ApiError("配送时间格式错误");
                    }
                    JsonObject peiTime = new JsonObject();
                    peiTime.addProperty("stime", ends[0]);
                    peiTime.addProperty("ltime", ends[1]);
                    slots.add(peiTime);
                }
            }
            shop.add("yy_peitime", slots);
            JsonObject data = new JsonObject();
            data.add("yy_peitime", slots);
            return new Reply(data).top("yy_peitime", slots).message("保存成功");
        });

        s.handle("biz/shop/album/items", call -> {
            String shopId = BackendServer.text(call.shop(), "shop_id");
            JsonArray items = new JsonArray();
            for (JsonObject photo : s.where("album", "shop_id", shopId)) {
                if (String.valueOf(call.str("type")).equals(BackendServer.text(photo, "type"))) {
                    items.add(photo);
                }
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });

        s.handle("biz/shop/album/upload", call -> {
            String shopId = BackendServer.text(call.shop(), "shop_id");
            String url = call.saveFile("photo");
            if (url == null) {
                throw new ApiError("请重新选择照片");
            }
            JsonObject photo = new JsonObject();
            photo.addProperty("photo_id", s.nextId("album", "photo_id"));
            photo.addProperty("shop_id", shopId);
            photo.addProperty("type", call.str("type"));
            photo.addProperty("photo", url);
            s.list("album").add(photo);
            return new Reply(null).message("上传成功");
        });

        s.handle("biz/shop/album/delete", call -> {
            String shopId = BackendServer.text(call.shop(), "shop_id");
            List<String> ids = Arrays.asList(String.valueOf(call.str("photo_id")).split(","));
            JsonArray album = s.list("album");
            int removed = 0;
            for (int i = album.size() - 1; i >= 0; i--) {
                JsonObject photo = album.get(i).getAsJsonObject();
                if (shopId.equals(BackendServer.text(photo, "shop_id")) && ids.contains(BackendServer.text(photo, "photo_id"))) {
                    album.remove(i);
                    removed++;
                }
            }
            if (removed == 0) {
                throw new ApiError("照片不存在");
            }
            return new Reply(null).message("删除成功");
        });
    }

    /** Stores a verification submission: every field and file is required; the state becomes "0". */
    private static Object submit(Call call, String[] fields, String[] files) throws ApiError {
        JsonObject verify = call.shop().getAsJsonObject("verify");
        for (String field : fields) {
            if (call.str(field) == null || call.str(field).trim().isEmpty()) {
                throw new ApiError("请将信息补充完整");
            }
        }
        for (String file : files) {
            if (!call.files().containsKey(file)) {
                throw new ApiError("请将信息补充完整");
            }
        }
        for (String field : fields) {
            verify.addProperty(field, call.str(field).trim());
        }
        for (String file : files) {
            verify.addProperty(file, call.saveFile(file));
        }
        verify.addProperty("verify", "0");
        return new Reply(null).message("提交成功");
    }
}
