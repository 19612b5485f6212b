/*
 * Drives the "mine" tab of MainActivity against the local BackendServer and checks what the
 * screen, the Hawk store and the server state show afterwards. Each test starts from a fresh
 * signed-in backend, builds MainActivity through openMine, and then clicks views by id or by
 * label. Clicks go through click, which idles the main looper so posted work runs before the next
 * check. Slower network answers are awaited with Backend.waitUntil rather than checked once. The
 * shop object is read live from server state, so editing it in a test changes what the app loads
 * next.
 */
package com.valretro.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import backend.BackendServer;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.activity.IdentifyWebViewActivity;
import com.valretro.waimaibiz.activity.LoginActivity;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.MessageManagerActivity;
import com.valretro.waimaibiz.activity.MessageSetActivity;
import com.valretro.waimaibiz.activity.PrintNewSetActivity;
import com.valretro.waimaibiz.dialog.ConfirmDialog;
import com.valretro.waimaibiz.model.OrderRefreshEvent;
import com.valretro.waimaibiz.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** The "mine" part of the main screen: header, open or close, switches, rows, version check, log out. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends Backend {

    private BackendServer server;
    private Application app;
    /**
     * The live JSON record of shop 1 in the server's state, not a copy; properties added to it are
     * served on the next load, and the app's writes show up in it.
     */
    private JsonObject shop;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        // MainActivity is built with these permissions already held, so both are granted before
        // any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // Sign in before the shop lookup and before any screen is built, so MainActivity starts as
        // a logged-in merchant.
        Backend.signIn();
        shop = server.find("shops", "shop_id", "1");
    }

    /** Starts the main screen and shows its "mine" part once the shop header has loaded. */
    private void openMine() {
        // setup() takes the activity through create, start and resume, so the tab views already
        // exist when the tab is clicked.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(R.id.tv_tab_mine);
        // The header arrives from the server after the tab opens; the test waits until the seeded
        // shop title is shown rather than reading the labels too early.
        Backend.waitUntil(() -> BackendServer.text(shop, "title").equals(text(R.id.tv_shop_name)));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as a dialog show or a tab
        // switch, before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the label exactly; returns null
     * when nothing matches, so a caller that clicks the result fails with a NullPointerException.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void headerShowsShopStateUnreadDotAndVersion() {
        openMine();
        assertEquals("营业中", text(R.id.tv_status));
        // The seeded messages include unread ones, so the unread dot starts visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message_show).getVisibility());
        assertEquals(Utils.getVersion(), text(R.id.tv_version));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_head)).getDrawable());

        // Marking every message read and renaming the shop, followed by pause and resume, checks
        // that resuming reloads both the shop title and the unread dot.
        for (JsonElement message : server.list("messages")) {
            message.getAsJsonObject().addProperty("is_read", "1");
        }
        shop.addProperty("title", "新店名");
        controller.pause().resume();
        Backend.waitUntil(() -> "新店名".equals(text(R.id.tv_shop_name)));
        assertEquals(View.GONE, main.findViewById(R.id.iv_message_show).getVisibility());
    }

    @Test
    public void sheetClosesAndOpensShop() {
        openMine();
        click(R.id.ll_work_status);
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "已打烊").performClick();
        Backend.waitUntil(() -> "打烊中".equals(text(R.id.tv_status)));
        assertEquals("0", BackendServer.text(shop, "yy_status"));
        // The default passed to Hawk.get is the opposite of the expected value, so a key that was
        // never written also fails the check.
        assertFalse(Hawk.get("work", true));

        click(R.id.ll_work_status);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "营业中").performClick();
        // The server state is awaited first; the label is only checked after pause and resume
        // reload the header.
        Backend.waitUntil(() -> "1".equals(BackendServer.text(shop, "yy_status")));
        controller.pause().resume();
        Backend.waitUntil(() -> "营业中".equals(text(R.id.tv_status)));
        assertTrue(Hawk.get("work", false));
    }

    @Test
    public void switchesAreKeptAndAutoAcceptTakesPushedOrder() {
        openMine();
        click(R.id.tb_set);
        // Each switch writes its own Hawk key: tb_set writes "auto" and tb_auto_receive writes
        // "auto_receive".
        click(R.id.tb_auto_receive);
        assertTrue(Hawk.get("auto", false));
        assertTrue(Hawk.get("auto_receive", false));
        // The screen is fully destroyed so the reopened screen has to restore both switches from
        // Hawk, not from live views.
        controller.pause().stop().destroy();

        openMine();
        assertTrue(((ToggleButton) main.findViewById(R.id.tb_set)).isChecked());
        assertTrue(((ToggleButton) main.findViewById(R.id.tb_auto_receive)).isChecked());
        // With auto-accept on, an order event posted on the EventBus should make the app accept
        // order 1001 on the server, which sets its order_status to "1".
        EventBus.getDefault().post(new OrderRefreshEvent("1001", 0));
        Backend.waitUntil(() -> "1".equals(BackendServer.text(server.find("orders", "order_id", "1001"), "order_status")));
    }

    @Test
    public void rowsShowPrinterStateAndOpenTheirScreens() throws Exception {
        openMine();
        assertEquals("未连接", text(R.id.tv_connect));
        Hawk.put("cloud", true);
        // Leaving the tab and coming back makes the printer row reread the "cloud" flag that was
        // just put in Hawk.
        click(R.id.tv_tab_order);
        click(R.id.tv_tab_mine);
        assertEquals("已连接", text(R.id.tv_connect));

        click(R.id.ll_print_set);
        started(PrintNewSetActivity.class);
        click(R.id.ll_message_set);
        started(MessageSetActivity.class);
        click(R.id.ll_my_message);
        started(MessageManagerActivity.class);
        click(R.id.ll_use_desc);
        // started is expected to check the class of the next started activity and return its
        // intent; the url extra is trimmed before it is compared.
        String help = started(IdentifyWebViewActivity.class).getStringExtra("url").trim();
        assertEquals(server.getHostUrl() + "/page/about.html", help);
        // The help address must also be served by the backend, not only built correctly.
        assertEquals(200, ((HttpURLConnection) new URL(help).openConnection()).getResponseCode());
    }

    @Test
    public void versionCheckSaysUpToDateOrOffersNewerDownload() {
        openMine();
        click(R.id.ll_version);
        Backend.waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // A newer apk version on the server turns the same click into an update offer.
        server.state().getAsJsonObject("app").addProperty("apk_biz_version", "1.10");
        click(R.id.ll_version);
        // The check needs both conditions, since the latest dialog can be a different dialog or
        // one that is no longer showing.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.positive).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.getHostUrl() + "/page/download", download.getDataString());
        assertFalse(offer.isShowing());
    }

    @Test
    public void logOutForgetsTokenAndShowsLogin() {
        openMine();
        // The token is taken before logging out so the test can check that the server dropped it
        // and now rejects it.
        String token = Hawk.get("token");
        click(R.id.bt_back);
        started(LoginActivity.class);
        assertEquals("", Hawk.get("token"));
        assertFalse(server.find("accounts", "mobile", Backend.MERCHANT).getAsJsonArray("tokens")
                .toString().contains(token));

        // Putting the old token back in App and calling shop info shows that the server rejects it
        // with error code 101.
        App.getInstance().setTOKEN(token);
        // A one-element array lets the callback hand the error code back to the waiting lambda.
        int[] refused = new int[1];
        HttpRequestUtil.httpRequest("biz/v3/shop/shop/info", "{}", new HttpRequestCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                refused[0] = errorCode;
            }
        });
        Backend.waitUntil(() -> refused[0] == 101);
    }

    @Test
    public void aFailedShopInfoClosesItsWaitDialogAndSaysWhy() {
        openMine();
        Backend.failing("biz/v3/shop/shop/info");
        controller.pause().resume();
        // Taken right after resume, so the wait dialog must be shown synchronously as the reload
        // starts.
        Dialog wait = ShadowDialog.getLatestDialog();
        Backend.waitUntil(() -> !wait.isShowing());
        assertEquals("解析异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedOrRefusedCloseClosesItsWaitDialogSaysWhyAndKeepsTheShopOpen() {
        openMine();
        Backend.failing("biz/waimai/update/close_shop");
        click(R.id.ll_work_status);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已打烊").performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        Backend.waitUntil(() -> !wait.isShowing());
        assertEquals("解析异常", ShadowToast.getTextOfLatestToast());

        // After a plain failure, a refusal carrying a server message must be shown as a toast, and
        // the shop must still show as open on screen and in Hawk.
        Backend.refusing("biz/waimai/update/close_shop", "店铺审核中");
        click(R.id.ll_work_status);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已打烊").performClick();
        Backend.waitUntil(() -> "店铺审核中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("营业中", text(R.id.tv_status));
        assertTrue(Hawk.get("work", true));
    }
}
