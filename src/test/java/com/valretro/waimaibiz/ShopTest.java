/*
 * Tests the merchant app's shop tab and shop-editing screens end to end under Robolectric against
 * a fresh in-process backend that each test signs into. Each test opens a screen, drives it
 * through the helpers (dialog rows, picker wheels, faked camera and gallery results), waits for
 * the request behind the progress dialog, then checks the server's stored shop, order and album
 * records and what the screen shows. Screens opened from another screen are caught through the
 * shadow application or activity and reopened with the captured intent. Results are handed back by
 * hand with receiveResult, so the caller sees them as it would on a device.
 */
package com.valretro.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.BackendServer;

import com.biz.httputils.mode.PeiTime;
import com.biz.httputils.mode.Verify;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valretro.waimaibiz.activity.BulletinManagerActivity;
import com.valretro.waimaibiz.activity.BusinessLicenseActivity;
import com.valretro.waimaibiz.activity.CateringLicenseActivity;
import com.valretro.waimaibiz.activity.EditorSendTimeActivity;
import com.valretro.waimaibiz.activity.EviAlbumActivity;
import com.valretro.waimaibiz.activity.IdentifyWebViewActivity;
import com.valretro.waimaibiz.activity.IdentityVerifyActivity;
import com.valretro.waimaibiz.activity.LookImageActivity;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.SetSendTimeActivity;
import com.valretro.waimaibiz.activity.ShopBasicInfoActivity;
import com.valretro.waimaibiz.activity.ShopSettingActivity;
import com.valretro.waimaibiz.fragment.ShopManagerFragment;
import com.valretro.waimaibiz.model.Api;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop tab and the shop's own data: verification, bulletin, basic info, delivery slots, album. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends Backend {

    /**
     * Fresh backend for this test; its tables ("orders", "album") are read with where, find and
     * list to check what the screens sent.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // The backend is recreated before sign-in, so every test starts from the same seeded shop,
        // orders and photos.
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        Backend.signIn();
        // Registers a fake camera app for ACTION_IMAGE_CAPTURE so the package manager resolves a
        // capture intent; a screen that checks for a camera before launching would otherwise start
        // nothing, and camera() would find no request to answer.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The latest screen started (for a result or not); the earlier ones are dropped. */
    private Intent started() {
        Intent latest = shadowOf(app).getNextStartedActivity();
        assertNotNull(latest);
        // Clearing the queue means the next call only sees screens started after this point, so
        // one test can open several screens in a row.
        shadowOf(app).clearNextStartedActivities();
        return latest;
    }

    /** The latest screen started for a result; the earlier ones are dropped. */
    private static ShadowActivity.IntentForResult asked(Activity screen) {
        ShadowActivity.IntentForResult latest = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(latest);
        // Drains the remaining requests so a later asked() on the same screen only returns
        // requests made after this call.
        ShadowActivity.IntentForResult earlier = latest;
        while (earlier != null) {
            earlier = shadowOf(screen).getNextStartedActivityForResult();
        }
        return latest;
    }

    /** Waits until the request behind the progress dialog has been answered. */
    private static void settle() {
        // A dialog that is not a ProgressDialog, or no longer showing, counts as settled, so a
        // toast or sheet shown after the load does not block the wait.
        Backend.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Checks a refusal synchronously, with no wait: validation toasts appear on the click itself,
     * before any request. Resetting stops the next check from matching this toast.
     */
    private static void refused(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /**
     * Waits for the toast because success toasts only appear once the server has answered.
     */
    private static void toast(String text) {
        Backend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Walks the view tree depth first in child order. A null text collects NumberPickers (the
     * wheels, in layout order); otherwise it collects TextViews whose whole text equals text. A
     * matching view is not searched further.
     */
    private static void collect(View view, List<View> found, String text) {
        if (view instanceof NumberPicker && text == null) {
            found.add(view);
        } else if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found, text);
            }
        }
    }

    /** Taps the row or button of the showing sheet or picker that reads text. */
    private static void tapInDialog(String text) {
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found, text);
        // Taps the first match; if nothing reads text, get(0) throws and the test fails at this
        // step.
        click(found.get(0));
    }

    /** Turns the showing picker's wheels to these values and confirms. */
    private static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        // Wheels are found in layout order, so values go left to right: pick(6, 30) sets the first
        // wheel to 6 and the second to 30. There must be at least as many wheels as values.
        collect(dialog.getWindow().getDecorView(), wheels, null);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(values[i]);
        }
        // Confirms with the dialog's confirm row, leaving the wheels at the values just set.
        tapInDialog("确定");
    }

    private static void png(File file) throws Exception {
        // Creates the target folder first because ImageIO.write does not create missing
        // directories.
        file.getParentFile().mkdirs();
        // A 40 by 30 RGB image, all black, is enough for a valid PNG that the screens can load and
        // upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Answers the camera the screen started with a picture written where it asked. */
    private static void camera(Activity screen) throws Exception {
        ShadowActivity.IntentForResult shot = asked(screen);
        // Only the last path segment of the EXTRA_OUTPUT uri is used, placed in the app's external
        // Pictures folder. This assumes the screen asked the camera to write there.
        png(new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                ((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()));
        // Null data matches a camera that wrote to EXTRA_OUTPUT. The result is passed back on the
        // original request intent so the screen matches its request code.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // Runs the queued main-thread work so the screen handles the photo before the test
        // continues.
        idle();
    }

    /** Answers the image selector the screen started with one picked picture, and gives that file. */
    private static File gallery(Activity screen) throws Exception {
        ShadowActivity.IntentForResult pick = asked(screen);
        // nanoTime keeps file names distinct when one test picks several pictures, so each upload
        // and later check refers to its own file.
        File file = new File(screen.getCacheDir(), "pick" + System.nanoTime() + ".png");
        png(file);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // The selector's reply is a string list of file paths under "select_result"; here it holds
        // exactly one path.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        idle();
        return file;
    }

    /** Today's order count and takings of shop 1 from the server's orders. */
    private String[] today() {
        // Midnight today in the default time zone. dateline is in seconds, hence the division of
        // the millisecond time by 1000 below.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        int count = 0;
        // Scale 2 makes the total print with two decimals, for example "0.00" when no order
        // counts, to match the text the tab shows.
        BigDecimal amount = BigDecimal.ZERO.setScale(2);
        for (JsonObject order : server.where("orders", "shop_id", "1")) {
            // Orders with a status starting with "-" are left out. For example, orders of 12.50
            // and 20 today plus one with status "-1" give {"2", "32.50"}.
            if (order.get("dateline").getAsLong() >= midnight.getTimeInMillis() / 1000
                    && !order.get("order_status").getAsString().startsWith("-")) {
                count++;
                amount = amount.add(new BigDecimal(order.get("amount").getAsString()));
            }
        }
        return new String[]{String.valueOf(count), amount.toPlainString()};
    }

    @Test
    public void shopTabShowsTodayFiguresRefreshesAndOpensEachScreen() throws Exception {
        // Points Api.appInfo at the test server for all three of its addresses, before the main
        // screen starts.
        Api.appInfo(server.getHostUrl(), server.getHostUrl(), server.getHostUrl());
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.tv_tab_shop);
        View part = null;
        // The shop tab's view is taken from the ShopManagerFragment among the attached fragments;
        // part stays null if the tab did not attach one.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopManagerFragment) {
                part = fragment.getView();
            }
        }
        TextView orders = (TextView) part.findViewById(R.id.tv_order_num);
        TextView amount = (TextView) part.findViewById(R.id.tv_today_amount);
        String[] before = today();
        // Figures arrive asynchronously, so the test waits on the order count and then checks the
        // amount, which is filled in from the same response.
        Backend.waitUntil(() -> before[0].equals(orders.getText().toString()));
        assertEquals(before[1], amount.getText().toString());

        // Marking order 1001 with status "-1" removes it from today's figures. assertNotEquals
        // confirms that order was counted before, so the refresh below must change the count.
        server.find("orders", "order_id", "1001").addProperty("order_status", "-1");
        String[] after = today();
        assertNotEquals(before[0], after[0]);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) part.findViewById(R.id.refresh_layout);
        // Reads SwipeRefreshLayout's private mListener by reflection to fire the refresh callback
        // as a swipe would. This depends on that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Backend.waitUntil(() -> after[0].equals(orders.getText().toString()));
        assertEquals(after[1], amount.getText().toString());
        // After the new figures arrive, the spinner must also have been turned off.
        assertFalse(refresh.isRefreshing());

        String web = IdentifyWebViewActivity.class.getName();
        String[] screens = {"com.valretro.waimaibiz.activity.ProductManagerActivity",
                ShopSettingActivity.class.getName(), "com.valretro.waimaibiz.activity.EvalueManagerActivity",
                web, web, web, "com.valretro.waimaibiz.activity.BusinessHoursSettingActivity"};
        // Null entries expect no "url" extra, since getStringExtra returns null when it is absent.
        // The three web entries share one screen and differ only by this extra.
        String[] urls = {null, null, null, Api.ACTIVITYCENTER, Api.DISTRIBUTIONCOOPERATION, Api.RECONCILIATION, null};
        GridView grid = (GridView) part.findViewById(R.id.grid_view);
        assertEquals(7, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Each tile is clicked by position. started() takes the intent it launched and clears
            // the queue before the next tile.
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent intent = started();
            assertEquals(screens[i], intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
        }
    }

    @Test
    public void identityAndLicenceAreSentForChecking() throws Exception {
        // Verify status "-1" puts the shop in the not-yet-submitted state, so the identity form
        // accepts input.
        shop().getAsJsonObject("verify").addProperty("verify", "-1");
        // Built through a controller so this settings screen can be destroyed later, before a
        // second one is opened on changed data.
        ActivityController<ShopSettingActivity> first = Robolectric.buildActivity(ShopSettingActivity.class).setup();
        ShopSettingActivity setting = first.get();
        settle();
        click(setting, R.id.ll_verify_identity);
        IdentityVerifyActivity identity = open(IdentityVerifyActivity.class, started());
        type(identity, R.id.et_name, "李雷");
        type(identity, R.id.et_id_card_num, "340104199001011234");
        click(identity, R.id.fL_add_my_photo);
        tapInDialog("拍照");
        camera(identity);
        click(identity, R.id.fl_add_shop_photo);
        tapInDialog("从相册选择");
        gallery(identity);
        click(identity, R.id.bt_keep);
        // The toast is awaited before the server record is read, because submitting first uploads
        // both photos.
        toast("提交成功");
        assertTrue(identity.isFinishing());
        JsonObject verify = shop().getAsJsonObject("verify");
        // Status "0" is what the server holds after a submission; the second visit below shows
        // this as the in-review label on a disabled button.
        assertEquals("0", verify.get("verify").getAsString());
        assertEquals("李雷", verify.get("id_name").getAsString());
        // Both photos must have been uploaded, with their stored URLs under the server's /upload/
        // path, rather than sent as local paths.
        assertTrue(verify.get("id_photo").getAsString().startsWith(server.getHostUrl() + "/upload/"));
        assertTrue(verify.get("shop_photo").getAsString().startsWith(server.getHostUrl() + "/upload/"));

        settle();
        click(setting, R.id.ll_verify_identity);
        identity = open(IdentityVerifyActivity.class, started());
        Button keep = (Button) identity.findViewById(R.id.bt_keep);
        assertEquals("认证中", keep.getText().toString());
        assertFalse(keep.isEnabled());
        assertEquals("李雷", text(identity, R.id.et_name));

        // The first settings screen is torn down and verify reset to "-1", so the new screen loads
        // a shop that may submit its licence again.
        first.pause().stop().destroy();
        verify.addProperty("verify", "-1");
        setting = open(ShopSettingActivity.class, null);
        settle();
        click(setting, R.id.ll_business_license);
        BusinessLicenseActivity licence = open(BusinessLicenseActivity.class, started());
        type(licence, R.id.et_business_num, "91340100MA2N999999");
        type(licence, R.id.et_id_company, "合肥新街餐饮有限公司");
        click(licence, R.id.fL_add_my_photo);
        tapInDialog("从相册选择");
        gallery(licence);
        click(licence, R.id.bt_keep);
        toast("提交成功");
        assertEquals("0", verify.get("verify").getAsString());
        assertEquals("合肥新街餐饮有限公司", verify.get("company_name").getAsString());
        assertTrue(verify.get("yz_photo").getAsString().startsWith(server.getHostUrl() + "/upload/"));

        settle();
        click(setting, R.id.ll_catering_license);
        CateringLicenseActivity catering = open(CateringLicenseActivity.class, started());
        // The catering licence screen reads the same verify record, which is now "0" after the
        // licence submission, and shows the in-review text.
        assertEquals("认证中", text(catering, R.id.tv_status));
    }

    @Test
    public void bulletinIsSavedAndKeptBySettings() {
        ShopSettingActivity setting = open(ShopSettingActivity.class, null);
        settle();
        click(setting, R.id.ll_bulletin);
        ShadowActivity.IntentForResult asked = asked(setting);
        BulletinManagerActivity bulletin = open(BulletinManagerActivity.class, asked.intent);
        assertEquals("新店开业，全场满30减5", text(bulletin, R.id.et_declare));
        // Leading and trailing spaces are typed on purpose; the saved bulletin must be trimmed.
        type(bulletin, R.id.et_declare, "  周末全场八折 ");
        click(bulletin, R.id.bt_commit);
        toast("保存成功");
        assertTrue(bulletin.isFinishing());
        assertEquals("周末全场八折", shop().get("info").getAsString());

        // Forwards the bulletin screen's result to the settings screen. The next tap on the
        // bulletin row must then carry the new text in its "info" extra instead of the text loaded
        // at start.
        shadowOf(setting).receiveResult(asked.intent, shadowOf(bulletin).getResultCode(),
                shadowOf(bulletin).getResultIntent());
        click(setting, R.id.ll_bulletin);
        assertEquals("周末全场八折", asked(setting).intent.getStringExtra("info"));
    }

    @Test
    public void basicInfoIsSavedAndShownAgain() throws Exception {
        String oldLogo = shop().get("logo").getAsString();
        ShopBasicInfoActivity info = open(ShopBasicInfoActivity.class, null);
        settle();
        assertEquals("老街小馆", text(info, R.id.tv_shop_name));
        assertEquals("全部支持", text(info, R.id.tv_pay_type));
        assertEquals("2天", text(info, R.id.tv_order_time));
        type(info, R.id.tv_shop_name, "新街小馆");
        type(info, R.id.tv_service_mobile, "0551-60000000");
        click(info, R.id.ll_pay_type);
        // Pay type wheel value 2 is saved as online_pay "0" and is_daofu "1", and read back as the
        // cash-on-delivery-only label.
        pick(2);
        click(info, R.id.ll_order_time);
        pick(7);
        // The pickup toggle starts checked, so this click clears it, which is saved as is_ziti
        // "0".
        click(info, R.id.tb_ziti);
        type(info, R.id.et_declare, "现炒现卖");
        click(info, R.id.iv_shop_tag);
        tapInDialog("从相册选择");
        gallery(info);
        click(info, R.id.bt_commit);
        toast("保存成功");
        assertTrue(info.isFinishing());
        JsonObject shop = shop();
        assertEquals("新街小馆", shop.get("title").getAsString());
        assertEquals("0551-60000000", shop.get("phone").getAsString());
        assertEquals("0", shop.get("online_pay").getAsString());
        assertEquals("1", shop.get("is_daofu").getAsString());
        assertEquals("7", shop.get("yuyue_day").getAsString());
        assertEquals("0", shop.get("is_ziti").getAsString());
        // "delcare" is the key under which the server stores the declaration text.
        assertEquals("现炒现卖", shop.get("delcare").getAsString());
        assertNotEquals(oldLogo, shop.get("logo").getAsString());
        assertTrue(shop.get("logo").getAsString().startsWith(server.getHostUrl() + "/upload/"));

        // A second screen reloads from the server, so every value checked here must have made the
        // round trip.
        ShopBasicInfoActivity again = open(ShopBasicInfoActivity.class, null);
        settle();
        assertEquals("新街小馆", text(again, R.id.tv_shop_name));
        assertEquals("0551-60000000", text(again, R.id.tv_service_mobile));
        assertEquals("仅支持货到付款", text(again, R.id.tv_pay_type));
        assertEquals("7天", text(again, R.id.tv_order_time));
        assertFalse(((CompoundButton) again.findViewById(R.id.tb_ziti)).isChecked());
        assertEquals("现炒现卖", text(again, R.id.et_declare));
    }

    @Test
    public void deliverySlotsAreAddedEditedAndDeleted() {
        ShopBasicInfoActivity info = open(ShopBasicInfoActivity.class, null);
        settle();
        click(info, R.id.ll_send_time);
        SetSendTimeActivity slots = open(SetSendTimeActivity.class, started());
        ListView list = (ListView) slots.findViewById(R.id.list_view);
        // The seeded shop has two delivery slots.
        assertEquals(2, list.getAdapter().getCount());

        click(slots, R.id.bt_keep);
        ShadowActivity.IntentForResult add = asked(slots);
        EditorSendTimeActivity editor = open(EditorSendTimeActivity.class, add.intent);
        click(editor, R.id.ll_start_time);
        pick(6, 30);
        click(editor, R.id.ll_end_time);
        pick(8, 0);
        click(editor, R.id.bt_keep);
        toast("保存成功");
        // The new 06:30–08:00 slot is stored at index 0, ahead of the seeded slots, bringing the
        // total to three.
        JsonArray saved = shop().getAsJsonArray("yy_peitime");
        assertEquals(3, saved.size());
        assertEquals("06:30", saved.get(0).getAsJsonObject().get("stime").getAsString());
        assertEquals("08:00", saved.get(0).getAsJsonObject().get("ltime").getAsString());
        // The editor also returns the full slot list under "pei_times", which the slot screen uses
        // once the result is forwarded.
        List<?> back = (List<?>) shadowOf(editor).getResultIntent().getSerializableExtra("pei_times");
        assertEquals(3, back.size());
        shadowOf(slots).receiveResult(add.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(3, list.getAdapter().getCount());

        // Row 1 is the seeded slot starting at 09:00. The editor opens with its times filled in,
        // and only the end is changed.
        list.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult repair = asked(slots);
        editor = open(EditorSendTimeActivity.class, repair.intent);
        assertEquals("09:00", text(editor, R.id.tv_start_time));
        click(editor, R.id.ll_end_time);
        pick(15, 0);
        click(editor, R.id.bt_keep);
        // Waits for the editor to finish instead of a toast, since finishing is the sign that the
        // save completed.
        Backend.waitUntil(editor::isFinishing);
        assertEquals("15:00", saved(1, "ltime"));
        assertEquals("09:00", saved(1, "stime"));
        shadowOf(slots).receiveResult(repair.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        // The right title action switches the rows into delete mode, and each row then shows its
        // delete button.
        click(slots, R.id.right_tv);
        // Row 0 is the 06:30 slot added above; the slot starting at 09:00 then moves to index 0.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete));
        toast("删除成功");
        assertEquals(2, shop().getAsJsonArray("yy_peitime").size());
        assertEquals("09:00", saved(0, "stime"));
        assertEquals(2, list.getAdapter().getCount());
        // Going back returns the current list, whose second entry is the other seeded slot,
        // starting at 16:30.
        slots.onBackPressed();
        List<?> result = (List<?>) shadowOf(slots).getResultIntent().getSerializableExtra("pei_times");
        assertEquals("16:30", ((PeiTime) result.get(1)).stime);
    }

    private String saved(int index, String field) {
        return shop().getAsJsonArray("yy_peitime").get(index).getAsJsonObject().get(field).getAsString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumUploadsPreviewsAndDeletesTheSelectedPhotos() throws Exception {
        ShopSettingActivity setting = open(ShopSettingActivity.class, null);
        settle();
        click(setting, R.id.ll_album);
        EviAlbumActivity album = open(EviAlbumActivity.class, started());
        settle();
        GridView grid = (GridView) album.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // Tapping the third tile opens the photo source sheet; the camera row starts a capture
        // that camera() answers.
        tap(grid.getChildAt(2));
        tapInDialog("拍照");
        camera(album);
        toast("上传图片成功");
        settle();
        List<JsonObject> photos = server.where("album", "shop_id", "1");
        // Shop 1's album now holds four photos, and the grid shows all four.
        assertEquals(4, photos.size());
        assertEquals(4, grid.getAdapter().getCount());

        // Position 1 opens the sheet for the second photo; the viewer shows it as "2" of "3".
        grid.performItemClick(null, 1, 1);
        tapInDialog("预览");
        ActivityController<LookImageActivity> viewer = Robolectric.buildActivity(LookImageActivity.class, started()).setup();
        assertEquals("2", text(viewer.get(), R.id.current_img));
        assertEquals("3", text(viewer.get(), R.id.img_count));
        // The viewer is torn down before the album continues.
        viewer.pause().stop().destroy();

        // Outside delete mode the bottom action removes the photo last tapped (position 1,
        // photo_id 2), while photo_id 1 stays.
        click(album, R.id.tv_bottom);
        Backend.waitUntil(() -> server.find("album", "photo_id", "2") == null);
        assertNotNull(server.find("album", "photo_id", "1"));
        settle();

        // In delete mode positions 0 and 1 are selected together and deleted at once, leaving only
        // photo_id 3 and a single grid item.
        click(album, R.id.title_right);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        click(album, R.id.tv_bottom);
        Backend.waitUntil(() -> server.where("album", "shop_id", "1").size() == 1);
        assertNotNull(server.find("album", "photo_id", "3"));
        settle();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void formsRefuseMissingInput() throws Exception {
        Verify unverified = new Verify();
        unverified.verify = "-1";
        Intent withVerify = new Intent().putExtra("verify", unverified);
        // Each form gets its own copy of the intent carrying an unverified Verify object, so it
        // opens in its editable state without loading from the server.
        IdentityVerifyActivity identity = open(IdentityVerifyActivity.class, new Intent(withVerify));
        type(identity, R.id.et_name, "李雷");
        type(identity, R.id.et_id_card_num, "340104199001011234");
        click(identity, R.id.fL_add_my_photo);
        tapInDialog("从相册选择");
        gallery(identity);
        click(identity, R.id.bt_keep);
        // The identity form has only one of its two photos, so it is refused before any request.
        refused("请将信息补充完整");
        BusinessLicenseActivity licence = open(BusinessLicenseActivity.class, new Intent(withVerify));
        type(licence, R.id.et_business_num, "91340100MA2N999999");
        click(licence, R.id.bt_keep);
        refused("请将信息补充完整");
        // The server's verify status stays "1", the value the fresh backend holds, proving neither
        // refused form was sent.
        assertEquals("1", shop().getAsJsonObject("verify").get("verify").getAsString());

        BulletinManagerActivity bulletin = open(BulletinManagerActivity.class, new Intent().putExtra("info", "旧公告"));
        // A bulletin made only of spaces counts as empty, so it is refused and the screen stays
        // open.
        type(bulletin, R.id.et_declare, "   ");
        click(bulletin, R.id.bt_commit);
        refused("请输入公告信息");
        assertFalse(bulletin.isFinishing());

        ShopBasicInfoActivity info = open(ShopBasicInfoActivity.class, null);
        settle();
        type(info, R.id.tv_shop_name, " ");
        click(info, R.id.bt_commit);
        refused("请将信息补充完整");

        Intent add = new Intent().putExtra("pei_times", new ArrayList<PeiTime>()).putExtra("type", "add");
        EditorSendTimeActivity editor = open(EditorSendTimeActivity.class, add);
        click(editor, R.id.bt_keep);
        // The editor checks the start time first, then the end time, and each missing value has
        // its own refusal.
        refused("开始时间不能为空");
        click(editor, R.id.ll_start_time);
        pick(10, 0);
        click(editor, R.id.bt_keep);
        refused("结束时间不能为空");
        assertEquals(2, shop().getAsJsonArray("yy_peitime").size());

        EviAlbumActivity album = open(EviAlbumActivity.class, new Intent().putExtra("type", "1"));
        settle();
        click(album, R.id.title_right);
        click(album, R.id.tv_bottom);
        // Pressing delete in delete mode with nothing selected is refused, and all three seeded
        // photos remain.
        refused("没有选中需要删除的照片");
        assertEquals(3, server.list("album").size());
        assertEquals("老街小馆", shop().get("title").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosPickedFromTheGalleryAreUploadedAndLeftAsTheyWere() throws Exception {
        List<File> picked = new ArrayList<>();
        EviAlbumActivity album = open(EviAlbumActivity.class, new Intent().putExtra("type", "1"));
        settle();
        ((GridView) album.findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
        tapInDialog("从相册选择");
        picked.add(gallery(album));
        toast("上传图片成功");

        // Verify is reset before each form so the server accepts another submission.
        shop().getAsJsonObject("verify").addProperty("verify", "-1");
        Verify unverified = new Verify();
        unverified.verify = "-1";
        IdentityVerifyActivity identity = open(IdentityVerifyActivity.class, new Intent().putExtra("verify", unverified));
        type(identity, R.id.et_name, "李雷");
        type(identity, R.id.et_id_card_num, "340104199001011234");
        click(identity, R.id.fL_add_my_photo);
        tapInDialog("从相册选择");
        picked.add(gallery(identity));
        click(identity, R.id.fl_add_shop_photo);
        tapInDialog("从相册选择");
        picked.add(gallery(identity));
        click(identity, R.id.bt_keep);
        toast("提交成功");

        shop().getAsJsonObject("verify").addProperty("verify", "-1");
        BusinessLicenseActivity licence = open(BusinessLicenseActivity.class, new Intent().putExtra("verify", unverified));
        type(licence, R.id.et_business_num, "91340100MA2N999999");
        type(licence, R.id.et_id_company, "合肥新街餐饮有限公司");
        click(licence, R.id.fL_add_my_photo);
        tapInDialog("从相册选择");
        picked.add(gallery(licence));
        click(licence, R.id.bt_keep);
        toast("提交成功");

        ShopBasicInfoActivity info = open(ShopBasicInfoActivity.class, null);
        settle();
        click(info, R.id.iv_shop_tag);
        tapInDialog("从相册选择");
        picked.add(gallery(info));
        click(info, R.id.bt_commit);
        toast("保存成功");
        // Each picked file must still start with the PNG signature (bytes 1 to 3 read "PNG" in
        // ISO-8859-1). An upload that rewrote the picked file in another format would fail this
        // check, which names the file on failure.
        for (File file : picked) {
            assertEquals(file.getName(), "PNG", new String(Files.readAllBytes(file.toPath()), 1, 3, "ISO-8859-1"));
        }
    }

    @Test
    public void afterADeleteATapOnAPhotoPreviewsItAgain() {
        EviAlbumActivity album = open(EviAlbumActivity.class, new Intent().putExtra("type", "1"));
        settle();
        GridView grid = (GridView) album.findViewById(R.id.grid_view);
        click(album, R.id.title_right);
        // The first photo is deleted in delete mode; the grid drops from three items to two once
        // the server answers.
        grid.performItemClick(null, 0, 0);
        click(album, R.id.tv_bottom);
        Backend.waitUntil(() -> grid.getAdapter().getCount() == 2);
        settle();
        // After the delete, a plain tap must open the photo sheet with its preview row again, and
        // preview must start the image viewer rather than select the photo.
        grid.performItemClick(null, 0, 0);
        tapInDialog("预览");
        assertEquals(LookImageActivity.class.getName(), started().getComponent().getClassName());
    }
}
