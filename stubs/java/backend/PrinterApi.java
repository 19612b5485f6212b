package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend server (not available here): the shop's cloud
 * printers, state section "printers" (plat_id, title, status "1" on / "0" off). A print job for a
 * printer that is on and an order of the shop is recorded in section "print_jobs" (plat_id,
 * order_id, num copies, dateline).
 */
public class PrinterApi {

    public static void register(final BackendServer s) {
        s.handle("biz/printer/items", call -> {
            JsonArray items = new JsonArray();
            for (JsonObject printer : s.where("printers", "shop_id", BackendServer.text(call.shop(), "shop_id"))) {
                items.add(printer);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });

        s.handle("biz/printer/setstatus", call -> {
            JsonObject printer = printer(s, call);
            String status = call.str("status");
            if (!"0".equals(status) && !"1".equals(status)) {
                throw new ApiError("状态不正确");
            }
            printer.addProperty("status", status);
            return new Reply(null).message("设置成功");
        });

        s.handle("biz/printer/printorder", call -> {
            JsonObject printer = printer(s, call);
            if (!"1".equals(BackendServer.text(printer, "status"))) {
                throw new ApiError("打印机未开启");
            }
            JsonObject order = s.find("orders", "order_id", call.str("order_id"));
            if (order == null || !BackendServer.text(call.shop(), "shop_id").equals(BackendServer.text(order, "shop_id"))) {
                throw new ApiError("订单不存在");
            }
            int num;
            try {
                num = Integer.parseInt(call.str("num"));
            } catch (NumberFormatException e) {
                num = 0;
            }
            if (num < 1) {
                throw new ApiError("打印份数不正确");
            }
            JsonObject job = new JsonObject();
            job.addProperty("plat_id", BackendServer.text(printer, "plat_id"));
            job.addProperty("order_id", BackendServer.text(order, "order_id"));
            job.addProperty("num", num);
            job.addProperty("dateline", BackendServer.now());
            s.list("print_jobs").add(job);
            return new Reply(null).message(BackendServer.text(printer, "title") + "打印任务已提交");
        });
    }

    /** The shop's printer named by plat_id; ApiError when the shop has none such. */
    private static JsonObject printer(BackendServer s, Call call) throws ApiError {
        JsonObject printer = s.find("printers", "plat_id", call.str("plat_id"));
        if (printer == null || !BackendServer.text(call.shop(), "shop_id").equals(BackendServer.text(printer, "shop_id"))) {
            throw new ApiError("打印机不存在");
        }
        return printer;
    }
}
