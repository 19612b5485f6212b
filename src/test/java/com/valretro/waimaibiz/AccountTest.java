/*
 * Robolectric tests drive the real account screens against a local backend. Each test takes its
 * server from Backend.fresh(), opens a screen from the login page, types and clicks through it,
 * and then checks toasts, started activities and the records the server keeps. SMS and image codes
 * are read back from the server's state, the SMS code map and the session entries, rather than
 * from a phone. Requests finish asynchronously, so the checks poll with Backend.waitUntil. type,
 * click, started and idle are inherited through Backend.
 */
package com.valretro.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.AccountApi;
import backend.BackendServer;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.activity.ForgetPasswordActivity;
import com.valretro.waimaibiz.activity.IdentifyWebViewActivity;
import com.valretro.waimaibiz.activity.LoginActivity;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.RegisterActivity;
import com.valretro.waimaibiz.activity.SplashActivity;
import com.valretro.waimaibiz.model.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** Registering a merchant, resetting a forgotten password, and the image code asked before an SMS. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Backend {

    private static final String NEW_MOBILE = "13700000001";

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        Api.IDENTIFY = null;
        // Grants the runtime permissions up front, so no screen stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens a screen from a link of the login screen, as a tap there does. */
    private <T extends Activity> T fromLogin(int link, Class<T> screen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, link);
        // started returns the Intent the login screen fired, and the new screen is built from it
        // with the same extras.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    private String smsCode(String mobile) {
        // The SMS request is asynchronous, so this polls until the server has a code for this
        // mobile.
        Backend.waitUntil(() -> AccountApi.smsCodes(server).has(mobile));
        return AccountApi.smsCodes(server).get(mobile).getAsString();
    }

    private void waitToast(String text) {
        Backend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in from the login screen; null when the server refused (no token kept). */
    private String logIn(String mobile, String passwd) {
        // Blanks the kept token first, so a refused login reads as null rather than as a token
        // left from earlier.
        Hawk.put("token", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_user_name, mobile);
        type(login, R.id.et_login_user_pwd, passwd);
        click(login, R.id.bt_login);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The latest dialog closing is taken as the sign that the login request has returned.
        Backend.waitUntil(() -> !progress.isShowing());
        String token = Hawk.get("token");
        return token == null || token.isEmpty() ? null : token;
    }

    private String imageCodeKept() {
        // Returns the image code from the first session that holds one, or null when none does.
        for (Map<String, String> session : server.sessions().values()) {
            if (session.containsKey(AccountApi.IMAGE_CODE)) {
                return session.get(AccountApi.IMAGE_CODE);
            }
        }
        return null;
    }

    @Test
    public void registerCreatesAccountAndOpensIdentifyPage() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen is expected to have opened the login screen.
        started(LoginActivity.class);
        RegisterActivity register = fromLogin(R.id.tv_shop, RegisterActivity.class);
        click(register, R.id.ll_register);
        type(register, R.id.et_mobile, NEW_MOBILE);
        click(register, R.id.bt_obtain_code);
        String code = smsCode(NEW_MOBILE);
        waitToast("请稍等");
        // The button stays disabled while its countdown runs.
        assertFalse(register.findViewById(R.id.bt_obtain_code).isEnabled());
        showsWholeCodeButton(register);
        type(register, R.id.et_verify_code, code);
        type(register, R.id.et_password, "secret1");
        click(register, R.id.bt_commit);

        assertEquals(server.getHostUrl() + "/webview/index", started(IdentifyWebViewActivity.class).getStringExtra("url"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        JsonObject account = server.find("accounts", "mobile", NEW_MOBILE);
        // The token the app keeps in Api.TOKEN is the new account's first token.
        assertEquals(Api.TOKEN, account.getAsJsonArray("tokens").get(0).getAsString());
        // The new account's shop starts unverified, with is_verify "0".
        assertEquals("0", BackendServer.text(server.find("shops", "shop_id", BackendServer.text(account, "shop_id")), "is_verify"));

        // Logging in again gives a token stored on the same account and once more opens the
        // identify page.
        String token = logIn(NEW_MOBILE, "secret1");
        assertNotNull(token);
        assertTrue(account.getAsJsonArray("tokens").toString().contains(token));
        started(IdentifyWebViewActivity.class);
    }

    @Test
    public void registerChecksInputAndAgreement() {
        RegisterActivity register = fromLogin(R.id.tv_shop, RegisterActivity.class);
        click(register, R.id.tv_protocol);
        assertEquals(server.getHostUrl() + "/page/protocol", started(IdentifyWebViewActivity.class).getStringExtra("url"));

        // An empty mobile is refused before any request, and so is a number shorter than eleven
        // digits.
        click(register, R.id.bt_obtain_code);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_mobile, "1370000");
        click(register, R.id.bt_obtain_code);
        assertEquals("手机号长度为11位", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_mobile, NEW_MOBILE);
        type(register, R.id.et_verify_code, "123456");
        type(register, R.id.et_password, "secret1");
        // Until ll_register has been clicked, commit does nothing: no toast and no progress
        // dialog.
        ShadowToast.reset();
        click(register, R.id.bt_commit);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        click(register, R.id.ll_register);
        type(register, R.id.et_verify_code, "");
        click(register, R.id.bt_commit);
        assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_verify_code, "123456");
        type(register, R.id.et_password, "12345");
        click(register, R.id.bt_commit);
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_mobile, "");
        click(register, R.id.bt_commit);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());

        // The server refuses a mobile that is already registered; the screen stays open and no
        // account is made for NEW_MOBILE.
        type(register, R.id.et_mobile, Backend.MERCHANT);
        type(register, R.id.et_password, "secret1");
        click(register, R.id.bt_commit);
        waitToast("该手机号已注册");
        assertFalse(register.isFinishing());
        assertNull(server.find("accounts", "mobile", NEW_MOBILE));
    }

    @Test
    public void forgotPasswordSetsNewPassword() {
        ForgetPasswordActivity forget = fromLogin(R.id.tv_forget_password, ForgetPasswordActivity.class);
        type(forget, R.id.et_user_phone, Backend.MERCHANT);
        // With only the phone filled in, confirming is refused on the device.
        click(forget, R.id.bt_confirm);
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());

        click(forget, R.id.bt_obtain_code);
        String code = smsCode(Backend.MERCHANT);
        // Picks a code that is sure to differ from the real one.
        type(forget, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_login_user_pwd, "newpass1");
        click(forget, R.id.bt_confirm);
        waitToast("短信验证码错误");
        assertFalse(forget.isFinishing());

        type(forget, R.id.et_verify_code, code);
        click(forget, R.id.bt_confirm);
        // A correct code finishes the screen, and the server stores the new password as typed.
        Backend.waitUntil(forget::isFinishing);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", BackendServer.text(server.find("accounts", "mobile", Backend.MERCHANT), "passwd"));

        // The old password is now refused, and the new one logs in and opens MainActivity.
        assertNull(logIn(Backend.MERCHANT, Backend.PASSWORD));
        assertNotNull(logIn(Backend.MERCHANT, "newpass1"));
        started(MainActivity.class);
    }

    /** The code button shows its countdown text whole, in one line, inside the padding TimeCount gives it. */
    private static void showsWholeCodeButton(Activity screen) {
        TextView button = screen.findViewById(R.id.bt_obtain_code);
        // Runs pending main-looper work, so the countdown text and its layout are current before
        // they are measured.
        idle();
        assertEquals(1, button.getLayout().getLineCount());
        // For example, a height of 120 with 30 px padding above and below leaves 60 px, which must
        // hold the text layout's height.
        assertTrue(button.getHeight() - button.getPaddingTop() - button.getPaddingBottom() >= button.getLayout().getHeight());
    }

    @Test
    public void secondSmsAsksForImageCode() {
        RegisterActivity register = fromLogin(R.id.tv_shop, RegisterActivity.class);
        type(register, R.id.et_mobile, NEW_MOBILE);
        click(register, R.id.bt_obtain_code);
        String first = smsCode(NEW_MOBILE);
        // Moves the main looper 61 seconds on, past the countdown, so the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(register.findViewById(R.id.bt_obtain_code).isEnabled());
        showsWholeCodeButton(register);

        // A second request for the same mobile opens an image-code popup instead of sending an
        // SMS.
        click(register, R.id.bt_obtain_code);
        Backend.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View view = popup.getContentView();
        ImageView image = view.findViewById(R.id.imagecode);
        // Waits for the picture to load and for the server to keep its code in a session.
        Backend.waitUntil(() -> image.getDrawable() != null && imageCodeKept() != null);
        String drawn = imageCodeKept();
        // Tapping the picture fetches a new one, so the kept code changes.
        image.performClick();
        Backend.waitUntil(() -> imageCodeKept() != null && !drawn.equals(imageCodeKept()));

        view.findViewById(R.id.trueButton).performClick();
        // Empty input is refused on the device and the popup stays open.
        assertEquals("图片验证码不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        ((TextView) view.findViewById(R.id.ImagecodeEd)).setText(imageCodeKept().equals("0000") ? "1111" : "0000");
        view.findViewById(R.id.trueButton).performClick();
        assertFalse(popup.isShowing());
        waitToast("图片验证码错误");
        assertEquals(first, AccountApi.smsCodes(server).get(NEW_MOBILE).getAsString());

        click(register, R.id.bt_obtain_code);
        // Asking again opens a new popup instance.
        Backend.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != popup
                && imageCodeKept() != null);
        View again = shadowOf(app).getLatestPopupWindow().getContentView();
        ((TextView) again.findViewById(R.id.ImagecodeEd)).setText(imageCodeKept());
        again.findViewById(R.id.trueButton).performClick();
        Backend.waitUntil(() -> !first.equals(AccountApi.smsCodes(server).get(NEW_MOBILE).getAsString()));
        waitToast("请稍等");
        assertNotEquals(first, AccountApi.smsCodes(server).get(NEW_MOBILE).getAsString());
    }
}
