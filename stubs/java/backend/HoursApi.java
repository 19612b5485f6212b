package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend server (not available here): the shop's business
 * hours, kept on the shop. Opening days yy_weeks ("1".."6" Monday..Saturday, "0" Sunday), opening
 * periods yy_peitime, delivery periods (pstime_type "1" = the opening periods, "0" = its own
 * ps_time) and advance-order days yuyue_day. Times are offered every 30 minutes; a time's value is
 * its minute of the day, its text "HH:mm". At most 3 periods each.
 */
public class HoursApi {

    private static final String[] CODES = {"1", "2", "3", "4", "5", "6", "0"};
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int STEP = 30;
    private static final int MAX_PERIODS = 3;

    public static void register(final BackendServer s) {
        s.handle("biz/v3/shop/shop/get_business", call -> {
            JsonObject shop = call.shop();
            JsonArray yyPeitime = shop.getAsJsonArray("yy_peitime");
            JsonArray psTime = shop.getAsJsonArray("ps_time");
            String pstimeType = BackendServer.text(shop, "pstime_type");
            JsonObject data = new JsonObject();
            data.addProperty("yuyue_day", BackendServer.text(shop, "yuyue_day"));
            data.add("yy_weeks", shop.getAsJsonArray("yy_weeks"));
            data.add("yy_peitime", withValues(yyPeitime));
            data.addProperty("pstime_type", pstimeType);
            data.add("ps_time", withValues(psTime));
            data.addProperty("week_str", weekStr(shop.getAsJsonArray("yy_weeks"), yyPeitime));
            data.addProperty("ps_str", text("0".equals(pstimeType) ? psTime : yyPeitime));
            return data;
        });

        s.handle("biz/common/getTime", call -> {
            int after = call.str("stime") == null ? -1 : value(call.str("stime"));
            int before = call.str("ltime") == null ? 24 * 60 : value(call.str("ltime"));
            JsonArray times = new JsonArray();
            for (int minute = 0; minute < 24 * 60; minute += STEP) {
                if (minute > after && minute < before) {
                    JsonObject time = new JsonObject();
                    time.addProperty("time", String.valueOf(minute));
                    time.addProperty("strtime", String.format("%02d:%02d", minute / 60, minute % 60));
                    times.add(time);
                }
            }
            return times;
        });

        s.handle("biz/v3/shop/shop/update_yy_peitime", call -> {
            JsonObject shop = call.shop();
            String weeks = call.str("yy_weeks");
            if (weeks == null || weeks.isEmpty()) {
                throw new ApiError("请选择营业日");
            }
            JsonArray days = new JsonArray();
            for (String code : weeks.split(",")) {
                if (!code.matches("[0-6]")) {
                    throw new ApiError("营业日不正确");
                }
                if (!days.contains(new JsonPrimitive(code))) {
                    days.add(code);
                }
            }
            JsonArray periods = periods(call.str("yy_peitime"), "请添加营业时间段");
            shop.add("yy_weeks", days);
            shop.add("yy_peitime", periods);
            return new Reply(null).message("设置成功");
        });

        s.handle("biz/v3/shop/shop/update_ps_time", call -> {
            JsonObject shop = call.shop();
            String type = call.str("pstime_type");
            if ("0".equals(type)) {
                shop.add("ps_time", periods(call.str("ps_time"), "请添加可配送时间段"));
            } else if (!"1".equals(type)) {
                throw new ApiError("配送时间类型不正确");
            }
            shop.addProperty("pstime_type", type);
            return new Reply(null).message("设置成功");
        });

        s.handle("biz/v3/shop/shop/update_yuyue_day", call -> {
            JsonObject shop = call.shop();
            String day = call.str("yuyue_day");
            if (day == null || !day.matches("[0-7]")) {
                throw new ApiError("预订天数不正确");
            }
            shop.addProperty("yuyue_day", day);
            return new Reply(null).message("设置成功");
        });
    }

    /** The periods with each end's value beside its text (stime_time, ltime_time). */
    private static JsonArray withValues(JsonArray periods) throws ApiError {
        JsonArray answer = new JsonArray();
        for (JsonElement element : periods) {
            JsonObject period = element.getAsJsonObject().deepCopy();
            period.addProperty("stime_time", String.valueOf(minute(BackendServer.text(period, "stime"))));
            period.addProperty("ltime_time", String.valueOf(minute(BackendServer.text(period, "ltime"))));
            answer.add(period);
        }
        return answer;
    }

    /** The ticked days in week order, then the periods, each part followed by ",". */
    private static String weekStr(JsonArray weeks, JsonArray periods) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < CODES.length; i++) {
            if (weeks.contains(new JsonPrimitive(CODES[i]))) {
                names.add(DAYS[i]);
            }
        }
        return (names.isEmpty() ? "" : String.join("、", names) + ",") + text(periods);
    }

    /** "09:00-14:00,16:30-21:30," */
    private static String text(JsonArray periods) {
        StringBuilder text = new StringBuilder();
        for (JsonElement element : periods) {
            JsonObject period = element.getAsJsonObject();
            text.append(BackendServer.text(period, "stime")).append('-')
                    .append(BackendServer.text(period, "ltime")).append(',');
        }
        return text.toString();
    }

    /** Parses "HH:mm-HH:mm,..." into periods; each must start before it ends. */
    private static JsonArray periods(String text, String missing) throws ApiError {
        if (text == null || text.isEmpty()) {
            throw new ApiError(missing);
        }
        String[] parts = text.split(",");
        if (parts.length > MAX_PERIODS) {
            throw new ApiError("最多设置" + MAX_PERIODS + "个时间段");
        }
        JsonArray periods = new JsonArray();
        for (String part : parts) {
            String[] ends = part.split("-", -1);
            if (ends.length != 2) {
                throw new ApiError("时间段不正确: " + part);
            }
            if (minute(ends[0]) >= minute(ends[1])) {
                throw new ApiError("开始时间须早于结束时间: " + part);
            }
            JsonObject period = new JsonObject();
            period.addProperty("stime", ends[0]);
            period.addProperty("ltime", ends[1]);
            periods.add(period);
        }
        return periods;
    }

    /** The minute of the day of "HH:mm". */
    private static int minute(String time) throws ApiError {
        if (time == null || !time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            throw new ApiError("请选择时间");
        }
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    /** A time's value as getTime hands it out. */
    private static int value(String value) throws ApiError {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("时间不正确");
        }
    }
}
