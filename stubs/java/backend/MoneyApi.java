package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server (not available here): the shop's money. The
 * balance is the shop's "money"; state section "money_logs" holds its entries (a signed amount, a
 * note, a time), listed newest first, 10 a page. The withdrawal account is the shop's "my_bank",
 * at a bank of section "bank_list". A withdrawal needs the account's login password, an amount
 * within the balance and an account; it takes the amount off the balance and logs it.
 */
public class MoneyApi {

    private static final int PAGE_SIZE = 10;

    public static void register(final BackendServer s) {
        s.handle("biz/shop/money/log", call -> {
            JsonObject shop = call.shop();
            List<JsonObject> logs = s.where("money_logs", "shop_id", BackendServer.text(shop, "shop_id"));
            logs.sort((a, b) -> Long.compare(time(b), time(a)));
            int page = Math.max(1, Integer.parseInt(call.str("page")));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(logs.size(), page * PAGE_SIZE); i++) {
                items.add(logs.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("money", BackendServer.text(shop, "money"));
            data.add("items", items);
            return data;
        });

        s.handle("biz/shop/money/log_detail", call -> {
            JsonObject shop = call.shop();
            JsonObject log = s.find("money_logs", "log_id", call.str("log_id"));
            if (log == null || !BackendServer.text(shop, "shop_id").equals(BackendServer.text(log, "shop_id"))) {
                throw new ApiError("记录不存在");
            }
            JsonObject data = new JsonObject();
            data.add("log", log);
            return data;
        });

        s.handle("biz/shop/shop/my_bank", call -> {
            JsonObject data = new JsonObject();
            data.add("my_bank", call.shop().get("my_bank"));
            return data;
        });

        s.handle("biz/shop/shop/bank_list", call -> {
            call.shop();
            JsonObject data = new JsonObject();
            data.add("bank_list", s.list("bank_list"));
            return data;
        });

        s.handle("biz/shop/shop/account", call -> {
            JsonObject shop = call.shop();
            JsonObject bank = new JsonObject();
            for (String key : new String[]{"account_type", "account_name", "account_number"}) {
                String value = call.str(key);
                if (value == null || value.trim().isEmpty()) {
                    throw new ApiError("请将信息补充完整");
                }
                bank.addProperty(key, value.trim());
            }
            if (!s.list("bank_list").contains(bank.get("account_type"))) {
                throw new ApiError("请选择开户银行");
            }
            shop.add("my_bank", bank);
            return new Reply(null).message("设置成功");
        });

        s.handle("biz/shop/money/reg_cash", call -> {
            JsonObject account = call.account();
            JsonObject shop = call.shop();
            if (!BackendServer.text(account, "passwd").equals(call.str("passwd"))) {
                throw new ApiError("密码错误");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.str("money").trim());
            } catch (RuntimeException e) {
                throw new ApiError("请输入正确的提现金额");
            }
            if (amount.signum() <= 0 || amount.scale() > 2) {
                throw new ApiError("请输入正确的提现金额");
            }
            JsonObject bank = shop.getAsJsonObject("my_bank");
            if (BackendServer.text(bank, "account_number").isEmpty()) {
                throw new ApiError("请先设置提现账户");
            }
            BigDecimal balance = new BigDecimal(BackendServer.text(shop, "money"));
            if (amount.compareTo(balance) > 0) {
                throw new ApiError("余额不足");
            }
            String left = balance.subtract(amount).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
            shop.addProperty("money", left);
            JsonObject log = new JsonObject();
            log.addProperty("log_id", s.nextId("money_logs", "log_id"));
            log.addProperty("shop_id", BackendServer.text(shop, "shop_id"));
            log.addProperty("money", amount.negate().setScale(2, RoundingMode.UNNECESSARY).toPlainString());
            log.addProperty("intro", "提现到" + BackendServer.text(bank, "account_type"));
            log.addProperty("dateline", BackendServer.now());
            s.list("money_logs").add(log);
            JsonObject data = new JsonObject();
            data.addProperty("money", left);
            return new Reply(data).message("提现申请已提交");
        });
    }

    private static long time(JsonObject log) {
        return Long.parseLong(BackendServer.text(log, "dateline"));
    }
}
