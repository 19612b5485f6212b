package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's backend server (not available here): start-up and account
 * APIs. App info (with the newest app version); log in and out; the shop status, opening or
 * closing the shop; the image code kept in the cookie session; SMS codes kept in state section
 * "sms_codes" (phone to code, as the phone would receive it); registering a merchant with an
 * unverified shop; resetting a forgotten password.
 * SMS policy: the first SMS of a cookie session needs no image code, every later one needs a
 * fresh image code from magic/verify, which a send uses up, right or wrong.
 */
public class AccountApi {

    /** Session key of the image code magic/verify last drew. */
    public static final String IMAGE_CODE = "img_code";
    /** Session key counting the SMS codes sent in the session. */
    public static final String SMS_SENT = "sms_sent";

    private static final String MOBILE = "1\\d{10}";

    private static final Random RANDOM = new Random();

    public static void register(final BackendServer s) {
        s.handle("biz/app/info", call -> {
            JsonObject app = s.state().getAsJsonObject("app");
            JsonObject data = new JsonObject();
            data.addProperty("siteurl", s.getHostUrl());
            data.addProperty("wmbizurl", s.getHostUrl());
            data.addProperty("attachurl", s.getHostUrl());
            for (String key : new String[]{"apk_biz_version", "apk_biz_download", "apk_biz_intro",
                    "apk_biz_force_update", "apk_biz_packname"}) {
                data.addProperty(key, BackendServer.text(app, key));
            }
            return data;
        });

        s.handle("biz/account/login", call -> {
            JsonObject account = s.find("accounts", "mobile", call.str("mobile"));
            if (account == null || !BackendServer.text(account, "passwd").equals(call.str("passwd"))) {
                throw new ApiError("账号或密码错误");
            }
            String token = token();
            account.getAsJsonArray("tokens").add(token);
            if (call.str("register_id") != null) {
                account.addProperty("register_id", call.str("register_id"));
            }
            JsonObject shop = s.find("shops", "shop_id", BackendServer.text(account, "shop_id"));
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("mobile", BackendServer.text(account, "mobile"));
            data.addProperty("is_verify", BackendServer.text(shop, "is_verify"));
            data.addProperty("title", BackendServer.text(shop, "title"));
            data.addProperty("shop_title", BackendServer.text(shop, "title"));
            data.addProperty("logo", BackendServer.text(shop, "logo"));
            data.addProperty("phone", BackendServer.text(shop, "phone"));
            return new Reply(data).message("登录成功");
        });

        s.handle("biz/account/logout", call -> {
            JsonObject account = call.account();
            JsonArray tokens = account.getAsJsonArray("tokens");
            for (int i = tokens.size() - 1; i >= 0; i--) {
                if (tokens.get(i).getAsString().equals(call.token())) {
                    tokens.remove(i);
                }
            }
            return new Reply(null).message("退出成功");
        });

        s.handle("biz/waimai/info/index", call -> {
            JsonObject shop = call.shop();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"shop_id", "title", "logo", "phone", "addr", "lat", "lng",
                    "cate_id", "cate_str", "is_verify", "yy_status", "pei_type", "online_pay",
                    "is_daofu", "open_daofu", "is_ziti", "yuyue_day", "delcare"}) {
                data.add(key, shop.get(key));
            }
            data.add("yy_peitime", shop.get("yy_peitime"));
            return data;
        });

        s.handle("biz/waimai/update/close_shop", call -> {
            String status = call.str("yy_status");
            if (!"0".equals(status) && !"1".equals(status)) {
                throw new ApiError("营业状态错误");
            }
            call.shop().addProperty("yy_status", status);
            return new Reply(null).message("设置成功");
        });

        s.handle("magic/verify", call -> {
            String code = s.digits(4);
            call.session().put(IMAGE_CODE, code);
            return Reply.raw("image/png", drawCode(code));
        });

        s.handle("magic/sendsms", call -> {
            String mobile = call.str("mobile");
            if (mobile == null || !mobile.matches(MOBILE)) {
                throw new ApiError("请输入正确的手机号");
            }
            int sent = Integer.parseInt(call.session().getOrDefault(SMS_SENT, "0"));
            JsonObject data = new JsonObject();
            if (sent > 0) {
                String wanted = call.session().get(IMAGE_CODE);
                String given = call.str("img_code");
                if (wanted == null || given == null || given.isEmpty()) {
                    data.addProperty("sms_code", "1");
                    return new Reply(data).message("请输入图片验证码");
                }
                call.session().remove(IMAGE_CODE);
                if (!wanted.equals(given.trim())) {
                    throw new ApiError("图片验证码错误");
                }
            }
            String code = s.digits(6);
            smsCodes(s).addProperty(mobile, code);
            call.session().put(SMS_SENT, String.valueOf(sent + 1));
            data.addProperty("sms_code", "0");
            return new Reply(data).message("验证码已发送");
        });

        s.handle("biz/register/setmobile", call -> {
            String mobile = call.str("mobile");
            String passwd = call.str("passwd");
            if (mobile == null || !mobile.matches(MOBILE)) {
                throw new ApiError("请输入正确的手机号");
            }
            if (s.find("accounts", "mobile", mobile) != null) {
                throw new ApiError("该手机号已注册");
            }
            checkSms(s, mobile, call.str("sms"));
            if (passwd == null || passwd.length() < 6) {
                throw new ApiError("密码不小于6位");
            }
            smsCodes(s).remove(mobile);

            String shopId = s.nextId("shops", "shop_id");
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_id", shopId);
            for (String key : new String[]{"title", "logo", "addr", "lat", "lng", "cate_id", "cate_str",
                    "info", "delcare"}) {
                shop.addProperty(key, "");
            }
            shop.addProperty("phone", mobile);
            shop.addProperty("yy_status", "0");
            shop.addProperty("is_verify", "0");
            JsonObject verify = new JsonObject();
            verify.addProperty("verify", "-1");
            for (String key : new String[]{"id_name", "id_number", "id_photo", "shop_photo", "yz_number",
                    "company_name", "yz_photo"}) {
                verify.addProperty(key, "");
            }
            shop.add("verify", verify);
            shop.addProperty("pei_type", "0");
            shop.addProperty("online_pay", "1");
            shop.addProperty("is_daofu", "0");
            shop.addProperty("open_daofu", "1");
            shop.addProperty("is_ziti", "0");
            shop.addProperty("yuyue_day", "0");
            shop.add("yy_peitime", new JsonArray());
            shop.add("yy_weeks", new JsonArray());
            shop.addProperty("pstime_type", "1");
            shop.add("ps_time", new JsonArray());
            shop.addProperty("money", "0.00");
            JsonObject bank = new JsonObject();
            bank.addProperty("account_type", "");
            bank.addProperty("account_name", "");
            bank.addProperty("account_number", "");
            shop.add("my_bank", bank);
            s.list("shops").add(shop);

            String token = token();
            JsonObject account = new JsonObject();
            account.addProperty("uid", s.nextId("accounts", "uid"));
            account.addProperty("mobile", mobile);
            account.addProperty("passwd", passwd);
            account.addProperty("shop_id", shopId);
            account.addProperty("register_id", "");
            JsonArray tokens = new JsonArray();
            tokens.add(token);
            account.add("tokens", tokens);
            s.list("accounts").add(account);

            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("is_verify", "0");
            return new Reply(data).message("注册成功");
        });

        s.handle("biz/account/forgot", call -> {
            String mobile = call.str("mobile");
            String passwd = call.str("new_passwd");
            JsonObject account = s.find("accounts", "mobile", mobile);
            if (account == null) {
                throw new ApiError("该手机号未注册");
            }
            checkSms(s, mobile, call.str("sms_code"));
            if (passwd == null || passwd.length() < 6) {
                throw new ApiError("密码不小于6位");
            }
            smsCodes(s).remove(mobile);
            account.addProperty("passwd", passwd);
            return new Reply(null).message("密码已重置");
        });
    }

    /** State section "sms_codes": the last SMS code sent to each phone. */
    public static JsonObject smsCodes(BackendServer s) {
        JsonObject codes = s.state().getAsJsonObject("sms_codes");
        if (codes == null) {
            codes = new JsonObject();
            s.state().add("sms_codes", codes);
        }
        return codes;
    }

    private static void checkSms(BackendServer s, String mobile, String code) throws ApiError {
        JsonElement wanted = smsCodes(s).get(mobile);
        if (wanted == null || code == null || !wanted.getAsString().equals(code.trim())) {
            throw new ApiError("短信验证码错误");
        }
    }

    private static String token() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Character.forDigit(RANDOM.nextInt(16), 16));
        }
        return token.toString();
    }

    /** Segments a to g of each digit: top, upper right, lower right, bottom, lower left, upper left, middle. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    /** The code as seven-segment digits on a light ground, drawn without fonts. */
    private static byte[] drawCode(String code) {
        int width = 120;
        int height = 48;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0xBBBBBB));
        for (int i = 0; i < 4; i++) {
            g.drawLine(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(width), RANDOM.nextInt(height));
        }
        g.setColor(new Color(0x1E3A8A));
        int w = 16;
        int h = 30;
        int t = 4;
        for (int i = 0; i < code.length(); i++) {
            int x = 12 + i * 26;
            int y = 6 + RANDOM.nextInt(7);
            int bits = SEGMENTS[code.charAt(i) - '0'];
            if ((bits & 0x01) != 0) {
                g.fillRect(x, y, w, t);
            }
            if ((bits & 0x02) != 0) {
                g.fillRect(x + w - t, y, t, h / 2);
            }
            if ((bits & 0x04) != 0) {
                g.fillRect(x + w - t, y + h / 2, t, h / 2);
            }
            if ((bits & 0x08) != 0) {
                g.fillRect(x, y + h - t, w, t);
            }
            if ((bits & 0x10) != 0) {
                g.fillRect(x, y + h / 2, t, h / 2);
            }
            if ((bits & 0x20) != 0) {
                g.fillRect(x, y, t, h / 2);
            }
            if ((bits & 0x40) != 0) {
                g.fillRect(x, y + (h - t) / 2, w, t);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
