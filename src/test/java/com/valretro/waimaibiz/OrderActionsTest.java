/*
 * Tests the order screens against the local BackendServer: detail actions (accept, abandon,
 * delivery, refund and refusal, reminder reply, pickup code), scanning a code from a camera
 * picture, search, the date lists and the advance-order lists. Each test seeds or edits orders in
 * server state and drives a screen through the app's own dialogs and popups. It then checks the
 * screen, the toast and the order's fields on the server through field. Helpers shared with other
 * tests (open, started, click, type, text, row, count, idle, refusing) come from Backend. Other
 * tests check that refused, failed or empty input leaves orders unchanged, that a failed page is
 * asked for again, and that a screen closed mid-request is tolerated.
 */
package com.valretro.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;
import backend.OrderActionApi;
import backend.OrderApi;
import backend.Reply;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valretro.waimaibiz.activity.AdvanceOrderActivity;
import com.valretro.waimaibiz.activity.AdvanceOrderDetailActivity;
import com.valretro.waimaibiz.activity.EvaluationReplyActivity;
import com.valretro.waimaibiz.activity.OrderDateSearch;
import com.valretro.waimaibiz.activity.OrderDetailActivity;
import com.valretro.waimaibiz.activity.OrderSearchActivity;
import com.valretro.waimaibiz.activity.ReplyReminderActivity;
import com.valretro.waimaibiz.activity.ScanOrderActivity;
import com.valretro.waimaibiz.activity.ShopMapActivity;
import com.valretro.waimaibiz.activity.WaimaiResumeActivity;
import com.valretro.waimaibiz.fragment.AdvanceOrderFragment;
import com.valretro.waimaibiz.fragment.SearchCancelFragment;
import com.valretro.waimaibiz.fragment.SearchCompletedFragment;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order actions and order screens: detail, accept, abandon, delivery, refunds, reminders, pickup codes, search. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest extends Backend {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        Backend.signIn();
    }

    private String field(String orderId, String key) {
        // Reads the order's field straight from server state, so it shows what the app's requests
        // actually changed.
        return BackendServer.text(server.find("orders", "order_id", orderId), key);
    }

    /** The text of the latest toast, also of the toasts with an icon above the text. */
    static String toast() {
        // A toast with a custom view, such as one with an icon above the text, is expected to keep
        // its text as the second child of its ViewGroup; any other toast falls back to
        // ShadowToast's text.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof ViewGroup) {
            return ((TextView) ((ViewGroup) toast.getView()).getChildAt(1)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static View dialog() {
        // The decor view of the latest dialog, from which ids inside the dialog can be found.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The detail screen as a list of that type opens it, once the order has loaded. */
    private OrderDetailActivity detail(String orderId, int type) {
        // The type extra tells the detail screen which list opened it; for example, order 1003
        // opened with type 2 offers start delivery, and 1005 with type 3 offers the pickup-code
        // check.
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("order_id", orderId).putExtra("type", type);
        OrderDetailActivity screen = open(OrderDetailActivity.class, intent);
        // The order number label is filled only once the detail has loaded, so matching it means
        // the screen is ready.
        Backend.waitUntil(() -> orderId.equals(text(screen, R.id.tv_oder_num)));
        return screen;
    }

    private static ListView list(FragmentActivity screen, Class<? extends Fragment> page, int index) {
        int seen = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // seen counts only fragments of the wanted class, so index 0 is the first such page
            // the fragment manager currently holds.
            if (page.isInstance(fragment) && seen++ == index) {
                return (ListView) fragment.getView().findViewById(R.id.list_view);
            }
        }
        // Thrown when no matching page exists, for example a ViewPager page that has not been
        // created yet.
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** Searches and waits for the rows, newest first. */
    private static void search(OrderSearchActivity screen, String text, int rows, String first) {
        type(screen.getWindow().getDecorView(), R.id.et_order_num, text);
        click(screen, R.id.bt_refresh);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // Both the row count and the first number must match, since the list may still show the
        // previous search's rows.
        Backend.waitUntil(() -> count(list) == rows && first.equals(text(row(list, 0), R.id.tv_order_num)));
    }

    @Test
    public void acceptingScheduledOrderAsksFirstThenOpensAdvanceDetail() {
        OrderDetailActivity screen = detail("1002", 1);
        assertEquals("接单", text(screen, R.id.tv_two));
        click(screen, R.id.tv_two);
        View tip = dialog();
        assertEquals("预订单", text(tip, R.id.title));
        // Order 1002 is a scheduled order, so accepting it first shows a confirm dialog, and
        // nothing changes on the server until it is confirmed.
        assertTrue(text(tip, R.id.message).startsWith("该订单是预订单\n预计送达时间"));
        assertEquals("0", field("1002", "order_status"));

        click(tip, R.id.positive);
        Intent next = started(AdvanceOrderDetailActivity.class);
        assertEquals("1002", next.getStringExtra("order_id"));
        assertEquals("1", field("1002", "order_status"));
        assertEquals("接单完成", toast());
        // After acceptance the app moves to the advance-order detail and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void abandoningNewOrderSendsTypedTextAndChosenReason() {
        OrderDetailActivity screen = detail("1001", 1);
        assertEquals("弃单", text(screen, R.id.tv_one));
        click(screen, R.id.tv_one);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        GridView reasons = (GridView) popup.findViewById(R.id.grid);
        // The reason grid fills in asynchronously; the test waits until all 5 reasons are there.
        Backend.waitUntil(() -> reasons.getAdapter().getCount() == 5);
        reasons.performItemClick(null, 2, 2);
        type(popup, R.id.edit_Text, "太远了，");
        click(popup, R.id.btn_true);

        Backend.waitUntil(() -> "-1".equals(field("1001", "order_status")));
        // The typed text and the chosen reason are joined, typed text first, into one cancel
        // reason.
        assertEquals("太远了，超出配送范围", field("1001", "cancel_reason"));
        Backend.waitUntil(() -> screen.findViewById(R.id.tv_two).getVisibility() == View.GONE);
        assertEquals("弃单成功！", toast());
    }

    @Test
    public void ownDeliveryStartsThenFinishes() {
        OrderDetailActivity screen = detail("1003", 2);
        assertEquals("开始配送", text(screen, R.id.tv_two));
        click(screen, R.id.tv_two);
        Backend.waitUntil(() -> "完成配送".equals(text(screen, R.id.tv_two)));
        // Starting delivery moves the order from status 2 to 3, and finishing it moves it to 4.
        assertEquals("3", field("1003", "order_status"));
        assertEquals("开始配送", toast());

        click(screen, R.id.tv_two);
        Backend.waitUntil(() -> "已配送".equals(text(screen, R.id.tv_two)));
        assertEquals("4", field("1003", "order_status"));
        assertEquals("配送完成", toast());
    }

    @Test
    public void refundSendsTypedTextAndRefusalKeepsReason() {
        OrderDetailActivity screen = detail("1009", 5);
        assertEquals("退款", text(screen, R.id.tv_two));
        click(screen, R.id.tv_two);
        View back = dialog();
        type(back, R.id.et_content, "已与顾客协商");
        click(back, R.id.tv_ok);
        Backend.waitUntil(() -> "已退款".equals(text(screen, R.id.tv_two)));
        assertEquals("-2", field("1009", "order_status"));
        assertEquals("2", field("1009", "refund_status"));
        assertEquals("已与顾客协商", field("1009", "refund_reply"));
        assertEquals("退款完成", toast());

        // Order 1011 is given a pending refund request on the server, so its detail offers the
        // refuse action.
        server.find("orders", "order_id", "1011").addProperty("refund_status", "1");
        OrderDetailActivity other = detail("1011", 5);
        assertEquals("拒绝", text(other, R.id.tv_one));
        click(other, R.id.tv_one);
        View refuse = dialog();
        type(refuse, R.id.et_refuse_content, "餐已送出");
        click(refuse, R.id.tv_ok);
        Backend.waitUntil(() -> "已拒绝".equals(text(other, R.id.tv_two)));
        assertEquals("-1", field("1011", "refund_status"));
        assertEquals("餐已送出", field("1011", "refund_reply"));
        assertEquals("拒绝完成", toast());
    }

    @Test
    public void reminderReplyWithPresetShowsReplied() {
        OrderDetailActivity screen = detail("1007", 4);
        assertEquals("回复催单", text(screen, R.id.tv_two));
        click(screen, R.id.tv_two);
        // The reminder reply screen is rebuilt from the intent the detail screen started.
        ReplyReminderActivity reply = open(ReplyReminderActivity.class, started(ReplyReminderActivity.class));
        click(reply, R.id.rb_two);
        // Choosing the second preset fills the reply box with that string resource, and that same
        // text must reach the server.
        String preset = app.getString(R.string.不好意思马上送到);
        assertEquals(preset, text(reply, R.id.et_reply_content));
        click(reply, R.id.bt_keep);

        Backend.waitUntil(reply::isFinishing);
        assertEquals(preset, field("1007", "reply"));
        assertEquals("催单回复成功", toast());
        // A fresh detail screen must show the order as replied to, read back from the server.
        assertEquals("已回复", text(detail("1007", 4), R.id.tv_two));
    }

    @Test
    public void pickupCodeFromDialogShowsOrderAndRedeemsIt() {
        OrderDetailActivity screen = detail("1005", 3);
        assertEquals("验证核销", text(screen, R.id.tv_two));
        click(screen, R.id.tv_two);
        View code = dialog();
        type(code, R.id.et_code, "80001234");
        click(code, R.id.tv_ok);

        WaimaiResumeActivity resume = open(WaimaiResumeActivity.class, started(WaimaiResumeActivity.class));
        assertEquals("1005", text(resume, R.id.tv_order_num));
        assertEquals("80001234", text(resume, R.id.tv_code));
        // The resume screen lists the order's single product.
        assertEquals(1, count((ListView) resume.findViewById(R.id.ll_no_scroll_list_view)));
        click(resume, R.id.tv_confirm);
        Backend.waitUntil(resume::isFinishing);
        assertEquals("核销成功", toast());
        // Redeeming the code sets the order's status to 8 and its spend_status to 1.
        assertEquals("8", field("1005", "order_status"));
        assertEquals("1", field("1005", "spend_status"));
    }

    /** Writes a picture (a QR code of text, or a blank one when text is null) where the camera's content uri points. */
    private static void camera(Activity screen, String text) throws Exception {
        // The app must have started an image capture for a result, with an output Uri in
        // EXTRA_OUTPUT.
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The picture is written to the app's external pictures directory under the Uri's last
        // path segment, where the app is expected to read it back.
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                ((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // QRCodeWriter builds a 300 by 300 bit matrix; with no text there is no matrix and every
        // pixel stays white.
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set bits become black pixels and all others white.
                image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", file);
        // RESULT_OK with no data intent, as a camera returns after writing to EXTRA_OUTPUT; idling
        // then lets the app decode the picture.
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanReadsCodeFromPictureAndCodeRedeemsOnce() throws Exception {
        // A fake camera activity is registered for ACTION_IMAGE_CAPTURE, so the package manager
        // resolves the capture intent and the app can start it.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera";
        cameraApp.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);

        ScanOrderActivity scan = Robolectric.buildActivity(ScanOrderActivity.class).setup().get();
        // ScanOrderActivity asks for a picture as soon as it starts; a blank picture must give the
        // no-code toast.
        camera(scan, null);
        assertEquals("未识别到二维码", toast());
        // bt_scan asks for another picture.
        click(scan, R.id.bt_scan);
        camera(scan, "80005678");
        WaimaiResumeActivity resume = open(WaimaiResumeActivity.class, started(WaimaiResumeActivity.class));
        assertTrue(scan.isFinishing());
        assertEquals("1006", text(resume, R.id.tv_order_num));
        click(resume, R.id.tv_confirm);
        Backend.waitUntil(() -> "1".equals(field("1006", "spend_status")));

        ScanOrderActivity again = Robolectric.buildActivity(ScanOrderActivity.class).setup().get();
        // The same code scanned again is refused by the server; the screen stays open and the
        // order keeps status 8 from the first redemption.
        camera(again, "80005678");
        Backend.waitUntil(() -> "该核销码已使用".equals(toast()));
        assertFalse(again.isFinishing());
        assertEquals("8", field("1006", "order_status"));
    }

    @Test
    public void detailShowsProductsFeesLogsPriceBreakdownCallAndMap() {
        OrderDetailActivity screen = detail("1018", 6);
        // Seeded order 1018 has 1 product and 3 log lines; it shows a delivery fee row and no
        // first-order discount row.
        assertEquals(1, count((ListView) screen.findViewById(R.id.lv_product)));
        assertEquals(3, count((ListView) screen.findViewById(R.id.lv_log)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_send_amount).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_first_discount).getVisibility());
        assertEquals("蜀山区望江西路66号创业大厦8楼", text(screen, R.id.tv_addr));

        click(screen, R.id.iv_price_desc);
        View prices = dialog();
        // The price dialog has two lists with 3 items each.
        assertEquals(3, ((RecyclerView) prices.findViewById(R.id.rv_1)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) prices.findViewById(R.id.rv_2)).getAdapter().getItemCount());
        // The price dialog is dismissed so the next dialog() call finds the call dialog.
        ShadowDialog.getLatestDialog().dismiss();

        click(screen, R.id.iv_customer_call);
        View call = dialog();
        assertEquals(View.VISIBLE, call.findViewById(R.id.bt_rider).getVisibility());
        click(call, R.id.bt_call_customer);
        // Calling the customer starts ACTION_DIAL with the order's phone number as a tel: Uri.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13512340004", dial.getDataString());

        click(screen, R.id.iv_receive_address);
        ShopMapActivity map = open(ShopMapActivity.class, started(ShopMapActivity.class));
        // The map screen prints the receiving place as latitude and longitude with four decimals.
        assertEquals("纬度 31.8480\n经度 117.2130", text(map, R.id.tv_place));
    }

    @Test
    public void searchByPhoneOrNumberAndStartDeliveryFromRow() {
        OrderSearchActivity screen = open(OrderSearchActivity.class, new Intent(app, OrderSearchActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // A phone number matches several orders, 5 here, with the newest first; an order number
        // matches one.
        search(screen, "13512340003", 5, "1020");
        search(screen, "1003", 1, "1003");
        assertEquals("开始配送", text(row(list, 0), R.id.tv_receive));
        // The row's own button starts delivery the way the detail screen does.
        click(row(list, 0), R.id.tv_receive);
        Backend.waitUntil(() -> "完成配送".equals(text(row(list, 0), R.id.tv_receive)));
        assertEquals("3", field("1003", "order_status"));
        assertEquals("开始配送", toast());
    }

    @Test
    public void searchRowsOpenReviewReplyAndSendPickupCode() {
        OrderSearchActivity screen = open(OrderSearchActivity.class, new Intent(app, OrderSearchActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        search(screen, "1013", 1, "1013");
        click(row(list, 0), R.id.tv_receive);
        // For a completed order with a review, the row button opens the review reply for that
        // comment.
        assertEquals("2002", started(EvaluationReplyActivity.class).getStringExtra("comment_id"));

        search(screen, "1006", 1, "1006");
        assertEquals("验证核销", text(row(list, 0), R.id.tv_receive));
        click(row(list, 0), R.id.tv_receive);
        View code = dialog();
        type(code, R.id.et_code, "80005678");
        click(code, R.id.tv_ok);
        WaimaiResumeActivity resume = open(WaimaiResumeActivity.class, started(WaimaiResumeActivity.class));
        assertEquals("1006", text(resume, R.id.tv_order_num));
    }

    @Test
    public void ordersOfDateShowCountsInTabsAndLists() throws Exception {
        // Noon on that date in the default time zone, in seconds, the unit in which the backend
        // stores dateline.
        long noon = new SimpleDateFormat("yyyy-M-d HH:mm").parse("2024-3-5 12:00").getTime() / 1000;
        for (String id : new String[]{"1012", "1014", "1016"}) {
            // Three orders are moved onto the date; the tabs must then count 2 completed and 1
            // cancelled.
            server.find("orders", "order_id", id).addProperty("dateline", String.valueOf(noon));
        }
        Intent intent = new Intent(app, OrderDateSearch.class).putExtra("date", "2024-3-5");
        OrderDateSearch screen = open(OrderDateSearch.class, intent);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tableLayout);
        Backend.waitUntil(() -> "已完成(2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        assertEquals("已取消(1)", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("2024-3-5", text(screen, R.id.title_name));
        ListView completed = list(screen, SearchCompletedFragment.class, 0);
        Backend.waitUntil(() -> count(completed) == 2);

        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView cancelled = list(screen, SearchCancelFragment.class, 0);
        Backend.waitUntil(() -> count(cancelled) == 1);
        assertEquals("1016", text(row(cancelled, 0), R.id.tv_order_num));
    }

    @Test
    public void advanceOrdersOfTodayMarkMealReadyAndCancelFromDetail() {
        // Both orders get today's delivery time, and 1002 is marked accepted, so both appear on
        // the first tab, today.
        String now = BackendServer.now();
        server.find("orders", "order_id", "1019").addProperty("pei_time", now);
        JsonObject accepted = server.find("orders", "order_id", "1002");
        accepted.addProperty("order_status", "1");
        accepted.addProperty("pei_time", now);

        AdvanceOrderActivity screen = Robolectric.buildActivity(AdvanceOrderActivity.class).setup().get();
        assertEquals(6, ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("今天", String.valueOf(((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(0).getText()));
        ListView today = list(screen, AdvanceOrderFragment.class, 0);
        Backend.waitUntil(() -> count(today) == 2);
        assertEquals("1002", text(row(today, 0), R.id.tv_order_num));
        click(row(today, 0), R.id.tv_receive);
        // Marking the meal ready moves 1002 to status 2 and takes it off today's list.
        Backend.waitUntil(() -> "2".equals(field("1002", "order_status")));
        Backend.waitUntil(() -> count(today) == 1);
        assertEquals("出餐成功", toast());

        today.performItemClick(null, 0, 0);
        Intent intent = started(AdvanceOrderDetailActivity.class);
        AdvanceOrderDetailActivity detail = open(AdvanceOrderDetailActivity.class, intent);
        Backend.waitUntil(() -> "1019".equals(text(detail, R.id.tv_oder_num)));
        click(detail, R.id.tv_one);
        // Abandoning from the advance detail opens the normal detail for the same order and sets
        // its status to -1.
        Intent after = started(OrderDetailActivity.class);
        assertEquals("1019", after.getStringExtra("order_id"));
        assertEquals("-1", field("1019", "order_status"));
        assertEquals("放弃订单成功", toast());
    }

    @Test
    public void actionsWithoutInputAreRefusedOnTheScreen() {
        OrderDetailActivity accept = detail("1001", 1);
        click(accept, R.id.tv_one);
        // Confirming the abandon popup with no reason and no text must be refused locally.
        click(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.btn_true);
        assertEquals("请选择理由或输入内容", toast());

        OrderDetailActivity refund = detail("1009", 5);
        click(refund, R.id.tv_one);
        click(dialog(), R.id.tv_ok);
        assertEquals("请输入拒绝退款原因", toast());
        // The refusal dialog stays open after the empty refusal so the reason can still be typed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        OrderDetailActivity pickup = detail("1005", 3);
        click(pickup, R.id.tv_two);
        click(dialog(), R.id.tv_ok);
        assertEquals("核销码不能为空", toast());

        ReplyReminderActivity reply = open(ReplyReminderActivity.class,
                new Intent(app, ReplyReminderActivity.class).putExtra("order_id", "1007"));
        // Spaces only still count as empty.
        type(reply.getWindow().getDecorView(), R.id.et_reply_content, "  ");
        click(reply, R.id.bt_keep);
        assertEquals("回复内容不能为空", toast());

        OrderSearchActivity search = open(OrderSearchActivity.class, new Intent(app, OrderSearchActivity.class));
        click(search, R.id.bt_refresh);
        assertEquals("请输入订单号或手机号", toast());

        // A final idle runs anything still posted; after it no screen has been started and every
        // order is as seeded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("0", field("1001", "order_status"));
        assertEquals("1", field("1009", "refund_status"));
        assertEquals("1", field("1005", "order_status"));
        assertEquals("", field("1007", "reply"));
    }

    @Test
    public void refusedOrderActionsShowTheMessageAndChangeNothing() {
        OrderDetailActivity screen = detail("1003", 2);
        // refusing makes the endpoint answer with a refusal carrying this message; the button must
        // keep its label.
        refusing("biz/v3/waimai/order/pei", "订单状态已改变，请刷新");
        click(screen, R.id.tv_two);
        Backend.waitUntil(() -> "订单状态已改变，请刷新".equals(toast()));
        assertEquals("开始配送", text(screen, R.id.tv_two));

        Intent intent = new Intent(app, AdvanceOrderDetailActivity.class).putExtra("order_id", "1019");
        AdvanceOrderDetailActivity advance = open(AdvanceOrderDetailActivity.class, intent);
        Backend.waitUntil(() -> "1019".equals(text(advance, R.id.tv_oder_num)));
        refusing("biz/v3/waimai/order/apply_delivery", "订单状态已改变，请刷新");
        click(advance, R.id.tv_two);
        Backend.waitUntil(() -> "订单状态已改变，请刷新".equals(toast()));
        assertFalse(advance.isFinishing());
        // Neither refusal changed anything: order 1003 is still at status 2.
        assertEquals("2", field("1003", "order_status"));
    }

    @Test
    public void refusedDetailShowsTheFailureState() {
        // With the detail request refused, both detail screens must show their fail state; the
        // second is opened without a type extra.
        refusing("biz/v3/waimai/order/detail", "订单不存在");
        Intent intent = new Intent(app, AdvanceOrderDetailActivity.class).putExtra("order_id", "1019");
        AdvanceOrderDetailActivity advance = open(AdvanceOrderDetailActivity.class, intent);
        Backend.waitUntil(() -> "订单不存在".equals(toast()));
        assertEquals(MultiStateView.STATE_FAIL, ((SimpleMultiStateView) advance.findViewById(R.id.multi_state_view)).getViewState());
        OrderDetailActivity screen = open(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("order_id", "1003"));
        Backend.waitUntil(() -> ((SimpleMultiStateView) screen.findViewById(R.id.multi_state_view)).getViewState() == MultiStateView.STATE_FAIL);
    }

    @Test
    public void pickupCodeRefusalsShowTheMessageAndResumeWithoutFullReduction() {
        // An empty order_youhui makes the resume screen hide its full-reduction line.
        server.find("orders", "order_id", "1005").addProperty("order_youhui", "");
        OrderDetailActivity screen = detail("1005", 3);
        click(screen, R.id.tv_two);
        type(dialog(), R.id.et_code, "80009999");
        click(dialog(), R.id.tv_ok);
        Backend.waitUntil(() -> "核销码不存在".equals(toast()));
        // An unknown code is refused, and no resume screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        click(screen, R.id.tv_two);
        type(dialog(), R.id.et_code, "80001234");
        click(dialog(), R.id.tv_ok);
        WaimaiResumeActivity resume = open(WaimaiResumeActivity.class, started(WaimaiResumeActivity.class));
        assertEquals(View.GONE, resume.findViewById(R.id.tv_man_jian).getVisibility());
        // The confirm request itself is refused, so the resume screen stays open with the message.
        refusing("biz/quan/set", "该核销码已使用");
        click(resume, R.id.tv_confirm);
        Backend.waitUntil(() -> "该核销码已使用".equals(toast()));
        assertFalse(resume.isFinishing());
    }

    @Test
    public void dateListsLeftBeforeTheirAnswerLetItPass() {
        CountDownLatch left = new CountDownLatch(1);
        // Each items request blocks for up to 10 seconds until the latch opens, so the answer
        // arrives only after the screen is gone.
        server.handle("biz/v3/waimai/order/items", call -> {
            try {
                left.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupted wait is rethrown unchecked, because the handler lambda cannot
                // throw checked exceptions.
                throw new IllegalStateException(e);
            }
            JsonObject data = new JsonObject();
            data.add("items", new JsonArray());
            data.addProperty("total_count", "0");
            return data;
        });
        ActivityController<OrderDateSearch> screen = Robolectric.buildActivity(OrderDateSearch.class,
                new Intent(app, OrderDateSearch.class).putExtra("date", "2024-3-5")).setup();
        ((ViewPager) screen.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
        // The screen is destroyed while its requests are still in flight, and only then are the
        // answers let through.
        screen.pause().stop().destroy();
        left.countDown();
        // The test passes once OkHttp has no running calls, that is, once each late answer has
        // come back without breaking the test.
        Backend.waitUntil(() -> OkHttpFinal.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Breaks the next answer of api (restore gives it back), then scrolls the list until it shows rows. */
    private void failOnceThenLoadMore(ListView list, String api, Runnable restore, int rows) {
        // The first page of 10 rows must be in and no call still running, so the broken handler
        // below only answers the load-more request.
        Backend.waitUntil(() -> count(list) == 10
                && OkHttpFinal.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        server.handle(api, call -> {
            // The real handler is put back while answering the first call, so exactly one answer
            // fails.
            restore.run();
            return Reply.raw("text/plain", "down".getBytes());
        });
        Backend.waitUntil(() -> {
            // Scrolling down by a large amount reaches the end of the list; once at the end, a
            // one-pixel scroll up lets the next pass reach the end again, which asks for the page
            // again.
            list.scrollListBy(list.canScrollVertically(1) ? 5000 : -1);
            return count(list) == rows;
        });
    }

    @Test
    public void dateAndAdvanceListsAskForAFailedPageAgain() throws Exception {
        long noon = new SimpleDateFormat("yyyy-M-d HH:mm").parse("2024-3-5 12:00").getTime() / 1000;
        // Eleven copies of each of three orders make 11 completed and 11 cancelled orders on the
        // date, plus 11 accepted orders due today, so every list needs a second page after its 10
        // rows.
        for (int i = 0; i < 11; i++) {
            for (String id : new String[]{"1012", "1016", "1002"}) {
                JsonObject copy = server.find("orders", "order_id", id).deepCopy();
                // nextId gives each copy a fresh order number, so the copies do not collide with
                // seeded orders or each other.
                copy.addProperty("order_id", server.nextId("orders", "order_id"));
                copy.addProperty("dateline", String.valueOf(noon));
                copy.addProperty("pei_time", BackendServer.now());
                // Copies of 1002 are set to status 1, accepted, so they appear in today's advance
                // list; the others keep their own status.
                copy.addProperty("order_status", id.equals("1002") ? "1" : BackendServer.text(copy, "order_status"));
                server.list("orders").add(copy);
            }
        }
        // Registering OrderApi again restores the items handler after its one failure; the advance
        // list's endpoint is restored by OrderActionApi instead.
        Runnable items = () -> OrderApi.register(server);
        OrderDateSearch dates = open(OrderDateSearch.class, new Intent(app, OrderDateSearch.class).putExtra("date", "2024-3-5"));
        failOnceThenLoadMore(list(dates, SearchCompletedFragment.class, 0), "biz/v3/waimai/order/items", items, 11);
        ((ViewPager) dates.findViewById(R.id.viewPager)).setCurrentItem(1);
        failOnceThenLoadMore(list(dates, SearchCancelFragment.class, 0), "biz/v3/waimai/order/items", items, 11);
        AdvanceOrderActivity advance = Robolectric.buildActivity(AdvanceOrderActivity.class).setup().get();
        failOnceThenLoadMore(list(advance, AdvanceOrderFragment.class, 0), "biz/v3/waimai/order/yuding",
                () -> OrderActionApi.register(server), 11);
    }

    @Test
    public void refusedMealReadyOnAdvanceOrderSaysWhy() {
        server.find("orders", "order_id", "1019").addProperty("pei_time", BackendServer.now());
        AdvanceOrderActivity screen = Robolectric.buildActivity(AdvanceOrderActivity.class).setup().get();
        ListView today = list(screen, AdvanceOrderFragment.class, 0);
        Backend.waitUntil(() -> count(today) == 1);
        // The order changes on the server after the list has loaded, so the row's meal-ready
        // request is refused with the server's message.
        server.find("orders", "order_id", "1019").addProperty("order_status", "2");
        click(row(today, 0), R.id.tv_receive);
        Backend.waitUntil(() -> "订单状态已改变，请刷新".equals(toast()));
    }
}
