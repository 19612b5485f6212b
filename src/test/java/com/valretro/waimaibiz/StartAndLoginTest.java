/*
 * Tests the app's start and login flows under Robolectric against a BackendServer that each test
 * gets fresh from Backend.fresh(). Each test builds activities directly, drives the login form
 * through the inherited helpers type, started and nextStarted, and checks what the app stored
 * (Hawk, Api and App fields), the toast shown and the account's tokens list on the server. The
 * app, the server and the static Api fields are shared by all steps of a test, so setUp resets
 * what would otherwise carry over.
 */
package com.valretro.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import backend.BackendServer;

import com.biz.httputils.App;
import com.google.gson.JsonArray;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.activity.IdentifyWebViewActivity;
import com.valretro.waimaibiz.activity.LoginActivity;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.SplashActivity;
import com.valretro.waimaibiz.model.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends Backend {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Api.IDENTIFY is static, so it is cleared here; otherwise a value left by an earlier test
        // could satisfy the assertions that expect the splash screen to set it.
        Api.IDENTIFY = null;
    }

    @Test
    public void startWithoutTokenLoadsWebUrlsAndOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(LoginActivity.class);
        // The expected URL is built from the server's host URL, which the biz/app/info handler
        // returns as siteurl, wmbizurl and attachurl.
        assertEquals(server.getHostUrl() + "/webview/index", Api.IDENTIFY);
    }

    @Test
    public void startWithVerifiedTokenOpensMainScreen() {
        Backend.signIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(MainActivity.class);
    }

    @Test
    public void loginKeepsTokenAndOpensMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_user_name, Backend.MERCHANT);
        type(login, R.id.et_login_user_pwd, Backend.PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        started(MainActivity.class);
        String token = Hawk.get("token");
        JsonArray tokens = server.find("accounts", "mobile", Backend.MERCHANT).getAsJsonArray("tokens");
        // The token is matched with its quotes so that it cannot match as part of another entry in
        // the JSON text of the tokens array.
        assertTrue(tokens.toString().contains("\"" + token + "\""));
        assertEquals(token, Api.TOKEN);
        // The token must reach all three places the app keeps it: Hawk, Api.TOKEN and the App
        // instance.
        assertEquals(token, App.getInstance().getTOKEN());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginOfUnverifiedShopOpensIdentityPage() {
        // The splash screen runs first so that Api.IDENTIFY is loaded; after setUp it would be
        // null, and the URL check below would compare against null.
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This number needs an account with the shared PASSWORD whose shop has is_verify "0". The
        // login handler copies that flag into its reply, and the app keeps it in Hawk.
        type(login, R.id.et_login_user_name, "13900000000");
        type(login, R.id.et_login_user_pwd, Backend.PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(Api.IDENTIFY, started(IdentifyWebViewActivity.class).getStringExtra("url"));
        assertEquals("0", Hawk.get("is_verify"));
    }

    @Test
    public void loginRefusesEmptyAndWrongInput() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_user_name, Backend.MERCHANT);
        // The password field is still empty here, so this click must only produce the toast
        // checked below.
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_user_pwd, "wrong");
        login.findViewById(R.id.bt_login).performClick();
        Thread.sleep(300);
        // The login handler adds a token only on a right password, so the condition holds only
        // while the wrong password has left the account's tokens empty. The sleep before it lets
        // the request be sent first.
        Backend.waitUntil(() -> server.find("accounts", "mobile", Backend.MERCHANT)
                .getAsJsonArray("tokens").size() == 0);
        assertNull(nextStarted());
        assertNull(Hawk.get("token"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void unknownTokenEndsOnLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The token is set after MainActivity is set up, so only the next request carries it.
        // "unknown" is in no account's tokens list, and the app is expected to clear Api.TOKEN, go
        // back to login and finish the open main screen.
        App.getInstance().setTOKEN("unknown");
        Robolectric.buildActivity(LoginActivity.class).setup().get().requestStatus("biz/waimai/info/index");
        started(LoginActivity.class);
        assertEquals("", Api.TOKEN);
        assertTrue(main.isFinishing());
    }
}
