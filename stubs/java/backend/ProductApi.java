package backend;

import static backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server (not available here): the shop's products
 * (PAGE_SIZE to a page), their specs and attributes, the shop's two levels of categories and the
 * platform's system categories. A product's cate_id holds its category ids joined by ",";
 * deleting categories deletes their sub-categories and the products that lose their last category.
 */
public class ProductApi {

    static final int PAGE_SIZE = 5;

    /** Product fields a create or update takes from data as they are. */
    private static final String[] PRODUCT_FIELDS = {"title", "price", "package_price", "unit", "sale_type",
            "sale_sku", "orderby", "is_onsale", "is_must", "is_hot", "intro"};
    private static final String[] SPEC_FIELDS = {"spec_name", "price", "package_price", "sale_type", "sale_sku"};

    public static void register(final BackendServer s) {
        s.handle("biz/waimai/product/product/items", call -> {
            String shopId = text(call.shop(), "shop_id");
            String cateId = call.str("cate_id");
            String status = call.str("status");
            String title = call.str("title");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject product : s.where("products", "shop_id", shopId)) {
                if ((cateId == null || cateId.isEmpty() || ids(text(product, "cate_id")).contains(cateId))
                        && (status == null || status.isEmpty() || status.equals(text(product, "is_onsale")))
                        && (title == null || text(product, "title").contains(title))) {
                    found.add(product);
                }
            }
            // "1" lists the least sold first, anything else the best sold.
            Comparator<JsonObject> bySales = Comparator.comparingDouble(p -> number(text(p, "sales")));
            found.sort("1".equals(call.str("sales")) ? bySales : bySales.reversed());
            int page = Math.max(1, (int) number(call.str("page")));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                JsonObject product = found.get(i).deepCopy();
                product.add("cate_list", cateList(s, shopId, ids(text(product, "cate_id"))));
                items.add(product);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            data.addProperty("total_count", String.valueOf(found.size()));
            return data;
        });

        s.handle("biz/waimai/product/product/batch_status", call -> {
            String status = call.str("status");
            if (!"0".equals(status) && !"1".equals(status)) {
                throw new ApiError("状态错误");
            }
            List<JsonObject> products = new ArrayList<>();
            for (String id : ids(call.str("ids"))) {
                products.add(product(s, call, id));
            }
            if (products.isEmpty()) {
                throw new ApiError("没有选中需要上下架的");
            }
            for (JsonObject product : products) {
                product.addProperty("is_onsale", status);
            }
            return new Reply(null).message("修改成功");
        });

        s.handle("biz/v3/waimai/product/create", call -> {
            String shopId = text(call.shop(), "shop_id");
            JsonObject product = new JsonObject();
            product.addProperty("product_id", s.nextId("products", "product_id"));
            product.addProperty("shop_id", shopId);
            product.addProperty("cate_id", "");
            product.addProperty("photo", "");
            product.addProperty("sale_sku", "0");
            product.addProperty("sales", "0");
            for (String key : new String[]{"is_onsale", "is_must", "is_hot"}) {
                product.addProperty(key, "0");
            }
            product.addProperty("intro", "");
            product.addProperty("cat_id", "");
            product.addProperty("cat_name", "");
            product.addProperty("dateline", BackendServer.now());
            product.add("specification", new JsonArray());
            saveProduct(s, call, shopId, product);
            s.list("products").add(product);
            return new Reply(null).message("添加成功");
        });

        s.handle("biz/v3/waimai/product/update", call -> {
            JsonObject product = product(s, call, call.str("product_id"));
            JsonObject changed = product.deepCopy();
            saveProduct(s, call, text(product, "shop_id"), changed);
            replace(product, changed);
            return new Reply(null).message("修改成功");
        });

        s.handle("biz/v3/waimai/product/get_unit", call -> {
            call.shop();
            return new Reply(null).top("datas", s.list("units"));
        });

        s.handle("biz/v3/waimai/product/get_specification", call ->
                new Reply(null).top("items", attrs(product(s, call, call.str("product_id")))));

        // specification is an attribute as {"key", "val"} JSON text: with old_key empty it is
        // added, with both it replaces the attribute old_key, and empty it deletes old_key.
        s.handle("biz/v3/waimai/product/set_specification", call -> {
            JsonArray attrs = attrs(product(s, call, call.str("product_id")));
            String oldKey = call.str("old_key");
            String spec = call.str("specification");
            int at = -1;
            for (int i = 0; oldKey != null && !oldKey.isEmpty() && i < attrs.size(); i++) {
                if (oldKey.equals(text(attrs.get(i).getAsJsonObject(), "key"))) {
                    at = i;
                }
            }
            if (oldKey != null && !oldKey.isEmpty() && at < 0) {
                throw new ApiError("属性不存在");
            }
            if (spec == null || spec.trim().isEmpty()) {
                if (at < 0) {
                    throw new ApiError("请将信息补充完整");
                }
                attrs.remove(at);
                return new Reply(null).message("删除成功");
            }
            JsonObject attr = new JsonObject();
            try {
                JsonObject given = JsonParser.parseString(spec).getAsJsonObject();
                attr.addProperty("key", text(given, "key").trim());
                attr.addProperty("val", text(given, "val").trim());
            } catch (RuntimeException e) {
                throw new ApiError("属性格式错误");
            }
            if (text(attr, "key").isEmpty() || text(attr, "val").isEmpty()) {
                throw new ApiError("请将信息补充完整");
            }
            for (int i = 0; i < attrs.size(); i++) {
                if (i != at && text(attr, "key").equals(text(attrs.get(i).getAsJsonObject(), "key"))) {
                    throw new ApiError("属性已存在");
                }
            }
            if (at < 0) {
                attrs.add(attr);
            } else {
                attrs.set(at, attr);
            }
            return new Reply(null).message("保存成功");
        });

        s.handle("biz/waimai/product/spec/items", call -> {
            JsonObject product = product(s, call, call.str("product_id"));
            JsonArray items = new JsonArray();
            for (JsonObject spec : s.where("specs", "product_id", text(product, "product_id"))) {
                items.add(spec);
            }
            JsonObject data = new JsonObject();
            data.add("product_name", product.get("title"));
            data.add("items", items);
            return data;
        });

        s.handle("biz/waimai/product/spec/create", call -> {
            JsonObject product = product(s, call, call.str("product_id"));
            JsonObject spec = new JsonObject();
            spec.addProperty("spec_id", s.nextId("specs", "spec_id"));
            spec.add("product_id", product.get("product_id"));
            spec.addProperty("sale_sku", "0");
            spec.addProperty("spec_photo", "");
            saveSpec(call, spec);
            s.list("specs").add(spec);
            return new Reply(null).message("添加成功");
        });

        s.handle("biz/waimai/product/spec/update", call -> {
            JsonObject spec = spec(s, call);
            JsonObject changed = spec.deepCopy();
            saveSpec(call, changed);
            replace(spec, changed);
            return new Reply(null).message("修改成功");
        });

        s.handle("biz/waimai/product/spec/delete", call -> {
            s.list("specs").remove(spec(s, call));
            return new Reply(null).message("删除成功");
        });

        s.handle("biz/waimai/product/cate/all", call -> {
            String shopId = text(call.shop(), "shop_id");
            JsonArray items = new JsonArray();
            for (JsonObject cate : children(s, "categories", shopId, "0")) {
                JsonObject item = cate.deepCopy();
                JsonArray childrens = new JsonArray();
                for (JsonObject child : children(s, "categories", shopId, text(cate, "cate_id"))) {
                    childrens.add(child);
                }
                item.add("childrens", childrens);
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });

        s.handle("biz/waimai/product/cate/items", call -> {
            String shopId = text(call.shop(), "shop_id");
            JsonObject parent = category(s, shopId, call.str("parent_id"));
            JsonArray items = new JsonArray();
            for (JsonObject child : children(s, "categories", shopId, text(parent, "cate_id"))) {
                items.add(child);
            }
            JsonObject data = new JsonObject();
            data.add("father", parent.get("title"));
            data.add("items", items);
            return data;
        });

        s.handle("biz/waimai/product/cate/create", call -> {
            String shopId = text(call.shop(), "shop_id");
            String parentId = call.str("parent_id");
            if (parentId == null || parentId.isEmpty()) {
                parentId = "0";
            }
            if (!"0".equals(parentId) && !"0".equals(text(category(s, shopId, parentId), "parent_id"))) {
                throw new ApiError("分类只有两级");
            }
            JsonObject cate = new JsonObject();
            cate.addProperty("cate_id", s.nextId("categories", "cate_id"));
            cate.addProperty("shop_id", shopId);
            cate.addProperty("parent_id", parentId);
            cate.addProperty("show_type", "0");
            saveCategory(call, cate);
            s.list("categories").add(cate);
            return new Reply(null).message("添加成功");
        });

        s.handle("biz/waimai/product/cate/update", call -> {
            JsonObject cate = category(s, text(call.shop(), "shop_id"), call.str("cate_id"));
            JsonObject changed = cate.deepCopy();
            saveCategory(call, changed);
            replace(cate, changed);
            return new Reply(null).message("修改成功");
        });

        s.handle("biz/v3/waimai/cate/delete", call -> {
            String shopId = text(call.shop(), "shop_id");
            List<String> gone = new ArrayList<>();
            for (String id : ids(call.str("cate_id"))) {
                gone.add(text(category(s, shopId, id), "cate_id"));
                for (JsonObject child : children(s, "categories", shopId, id)) {
                    gone.add(text(child, "cate_id"));
                }
            }
            if (gone.isEmpty()) {
                throw new ApiError("你还没有选中");
            }
            JsonArray categories = s.list("categories");
            for (int i = categories.size() - 1; i >= 0; i--) {
                if (gone.contains(text(categories.get(i).getAsJsonObject(), "cate_id"))) {
                    categories.remove(i);
                }
            }
            JsonArray products = s.list("products");
            for (int i = products.size() - 1; i >= 0; i--) {
                JsonObject product = products.get(i).getAsJsonObject();
                if (!shopId.equals(text(product, "shop_id"))) {
                    continue;
                }
                List<String> left = ids(text(product, "cate_id"));
                if (!left.removeAll(gone)) {
                    continue;
                }
                if (left.isEmpty()) {
                    products.remove(i);
                    JsonArray specs = s.list("specs");
                    for (int j = specs.size() - 1; j >= 0; j--) {
                        if (text(product, "product_id").equals(text(specs.get(j).getAsJsonObject(), "product_id"))) {
                            specs.remove(j);
                        }
                    }
                } else {
                    product.addProperty("cate_id", String.join(",", left));
                }
            }
            return new Reply(null).message("删除成功");
        });

        s.handle("biz/waimai/cate/system", call -> {
            JsonArray items = new JsonArray();
            for (JsonObject cate : children(s, "system_cates", null, "0")) {
                JsonObject item = new JsonObject();
                item.add("cate_id", cate.get("cate_id"));
                item.add("title", cate.get("title"));
                JsonArray childrens = new JsonArray();
                for (JsonObject child : children(s, "system_cates", null, text(cate, "cate_id"))) {
                    JsonObject children = new JsonObject();
                    children.add("cate_id", child.get("cate_id"));
                    children.add("title", child.get("title"));
                    childrens.add(children);
                }
                item.add("childrens", childrens);
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
    }

    /** The ids of a comma-separated text, empty ones left out. */
    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : (text == null ? "" : text).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A product of the caller's shop. */
    private static JsonObject product(BackendServer s, Call call, String productId) throws ApiError {
        JsonObject product = s.find("products", "product_id", productId);
        if (product == null || !text(call.shop(), "shop_id").equals(text(product, "shop_id"))) {
            throw new ApiError("商品不存在");
        }
        return product;
    }

    /** The spec named by spec_id, of a product of the caller's shop. */
    private static JsonObject spec(BackendServer s, Call call) throws ApiError {
        JsonObject spec = s.find("specs", "spec_id", call.str("spec_id"));
        if (spec == null) {
            throw new ApiError("规格不存在");
        }
        product(s, call, text(spec, "product_id"));
        return spec;
    }

    /** A category of the shop. */
    private static JsonObject category(BackendServer s, String shopId, String cateId) throws ApiError {
        JsonObject cate = s.find("categories", "cate_id", cateId);
        if (cate == null || !shopId.equals(text(cate, "shop_id"))) {
            throw new ApiError("分类不存在");
        }
        return cate;
    }

    /** The entries of a category list under parentId (of the shop, unless shopId is null) by orderby. */
    private static List<JsonObject> children(BackendServer s, String list, String shopId, String parentId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject cate : s.where(list, "parent_id", parentId)) {
            if (shopId == null || shopId.equals(text(cate, "shop_id"))) {
                found.add(cate);
            }
        }
        found.sort(Comparator.comparingDouble(c -> number(text(c, "orderby"))));
        return found;
    }

    /** Every category of the shop, each followed by its sub-categories, is_check "1" where chosen. */
    private static JsonArray cateList(BackendServer s, String shopId, List<String> chosen) {
        JsonArray list = new JsonArray();
        for (JsonObject cate : children(s, "categories", shopId, "0")) {
            List<JsonObject> group = new ArrayList<>(Arrays.asList(cate));
            group.addAll(children(s, "categories", shopId, text(cate, "cate_id")));
            for (JsonObject one : group) {
                JsonObject model = one.deepCopy();
                model.addProperty("is_check", chosen.contains(text(one, "cate_id")) ? "1" : "0");
                list.add(model);
            }
        }
        return list;
    }

    /** The product's attributes, the list itself. */
    private static JsonArray attrs(JsonObject product) {
        if (!product.has("specification") || !product.get("specification").isJsonArray()) {
            product.add("specification", new JsonArray());
        }
        return product.getAsJsonArray("specification");
    }

    /**
     * Takes a product's fields from data into product, checks it, then stores a sent photo. A
     * cat_id names a system category, whose title is kept as cat_name.
     */
    private static void saveProduct(BackendServer s, Call call, String shopId, JsonObject product)
            throws ApiError {
        for (String key : PRODUCT_FIELDS) {
            if (call.str(key) != null) {
                product.addProperty(key, call.str(key).trim());
            }
        }
        if (call.str("cate_id") != null) {
            List<String> cateIds = ids(call.str("cate_id"));
            for (String id : cateIds) {
                category(s, shopId, id);
            }
            product.addProperty("cate_id", String.join(",", cateIds));
        }
        if (call.str("cat_id") != null) {
            JsonObject system = s.find("system_cates", "cate_id", call.str("cat_id"));
            if (system == null) {
                throw new ApiError("分类不存在");
            }
            product.addProperty("cat_id", text(system, "cate_id"));
            product.addProperty("cat_name", text(system, "title"));
        }
        if (text(product, "title") == null || text(product, "title").isEmpty() || !isPrice(text(product, "price"))
                || !isPrice(text(product, "package_price"))) {
            throw new ApiError("请填写完资料");
        }
        String photo = call.saveFile("photo");
        if (photo != null) {
            product.addProperty("photo", photo);
        }
    }

    /** Takes a spec's fields from data into spec, checks it, then stores a sent spec_photo. */
    private static void saveSpec(Call call, JsonObject spec) throws ApiError {
        for (String key : SPEC_FIELDS) {
            if (call.str(key) != null) {
                spec.addProperty(key, call.str(key).trim());
            }
        }
        if (text(spec, "spec_name") == null || text(spec, "spec_name").isEmpty()
                || !isPrice(text(spec, "price")) || !isPrice(text(spec, "package_price"))) {
            throw new ApiError("请将信息补充完整");
        }
        String photo = call.saveFile("spec_photo");
        if (photo != null) {
            spec.addProperty("spec_photo", photo);
        }
    }

    /**
     * Takes a category's title, orderby and show_type from data; show_type "1" (shown between two
     * times) keeps stime and ltime as settime.
     */
    private static void saveCategory(Call call, JsonObject cate) throws ApiError {
        for (String key : new String[]{"title", "orderby", "show_type"}) {
            if (call.str(key) != null) {
                cate.addProperty(key, call.str(key).trim());
            }
        }
        String showType = text(cate, "show_type");
        if (text(cate, "title") == null || text(cate, "title").isEmpty()
                || !String.valueOf(text(cate, "orderby")).matches("\\d+")
                || !Arrays.asList("0", "-1", "1").contains(showType)) {
            throw new ApiError("请将信息补充完整");
        }
        if (!"1".equals(showType)) {
            cate.remove("settime");
        } else if (call.str("stime") != null || call.str("ltime") != null) {
            String stime = String.valueOf(call.str("stime"));
            String ltime = String.valueOf(call.str("ltime"));
            if (!stime.matches("\\d{1,2}:\\d{2}") || !ltime.matches("\\d{1,2}:\\d{2}")) {
                throw new ApiError("时间格式错误");
            }
            JsonObject settime = new JsonObject();
            settime.addProperty("stime", stime);
            settime.addProperty("ltime", ltime);
            cate.add("settime", settime);
        } else if (!cate.has("settime")) {
            throw new ApiError("请将信息补充完整");
        }
    }

    /** Puts source's fields in place of target's. */
    private static void replace(JsonObject target, JsonObject source) {
        for (String key : new ArrayList<>(target.keySet())) {
            target.remove(key);
        }
        for (String key : source.keySet()) {
            target.add(key, source.get(key));
        }
    }

    private static boolean isPrice(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }
}
