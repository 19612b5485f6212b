/*
 * Robolectric tests for the app's printing against the in-process backend: setting up a bonded
 * Bluetooth printer, switching cloud printers on the server, printing an order from its detail
 * screen and from a list row, auto-printing an accepted order, and the cases with no printer or no
 * Bluetooth. Each test starts from `setUp`, which signs in and makes one bonded, named device at
 * `MAC` and empties the `BluetoothService.printed()` buffer. Tests preload Hawk keys
 * ("bluetoothDevice", "blu", "print_num", "cloud", per-printer copy counts) to choose the printer
 * state. They then read the printed bytes back as GBK text or read the server's JSON state.
 */
package com.valretro.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.biz.httputils.mode.Item;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.OrderDetailActivity;
import com.valretro.waimaibiz.activity.PrintNewSetActivity;
import com.valretro.waimaibiz.adapter.OrderListFragmentAdapter;
import com.valretro.waimaibiz.adapter.OrderReminderAdapter;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.zj.btsdk.BluetoothService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.Collections;

/** Printing: Bluetooth printer setup, cloud printers, printing an order, auto-print. */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest extends Backend {

    private static final String MAC = "00:11:22:33:44:55";

    /**
     * Backend the test drives and inspects; set anew for each test by `setUp`.
     */
    private BackendServer server;
    private Application app;
    /**
     * The remote device for `MAC`, registered as the adapter's only bonded device; tests store it
     * under "bluetoothDevice" to act as the last used printer.
     */
    private BluetoothDevice printer;

    @Before
    public void setUp() {
        server = Backend.fresh();
        Backend.signIn();
        app = RuntimeEnvironment.getApplication();
        // The Bluetooth connect and scan permissions are granted up front so the screens can list
        // and connect devices without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        printer = bluetooth.getRemoteDevice(MAC);
        shadowOf(printer).setName("票据打印机");
        // A single bonded device means row 0 of the printer list is always this printer.
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(printer));
        // Printed bytes are collected across calls, so they are cleared here to keep each test's
        // receipt count to its own prints.
        BluetoothService.printed().reset();
    }

    /** The main screen, with the last printer (if any) reconnected. */
    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a stored printer the main screen reconnects to it; waiting until "connect" holds
        // `MAC` keeps that background connect from racing the test's first print.
        if (Hawk.get("bluetoothDevice") != null) {
            Backend.waitUntil(() -> MAC.equals(Hawk.get("connect", "no")));
        }
        return main;
    }

    /** The bound row at position, after a layout pass. */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // A RecyclerView makes no view holders until it is measured and laid out, so without this
        // pass `findViewHolderForAdapterPosition` returns null and the cast line throws. The 1080
        // by 1920 size only has to be large enough to lay out the rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean switchedOn(Activity activity, int listId, int position) {
        // The on/off toggle of a printer row reports its state through `isSelected`, not a checked
        // state.
        return row(activity, listId, position).findViewById(R.id.tb_bluetooth_print).isSelected();
    }

    private static void tap(Activity activity, int listId, int position, int id) {
        row(activity, listId, position).findViewById(id).performClick();
    }

    /** Clicks a button of an order's row in the first list of an order group, once it is listed. */
    private static void tapOrder(MainActivity main, int group, final String orderId, int id) {
        // Group 0 is the new-orders pager and any other value the all-orders pager; only page 0 of
        // that pager is searched.
        ViewPager pager = (ViewPager) main.findViewById(group == 0 ? R.id.vp_new : R.id.vp_all);
        final OrderListFragmentAdapter pages = (OrderListFragmentAdapter) pager.getAdapter();
        // One-element array so the polling lambda can record the found index; if an order id
        // appears twice, the last index wins.
        final int[] at = {-1};
        Backend.waitUntil(() -> {
            // The fragment's view is null until the pager has created it, so the loop is skipped
            // until then and polling goes on.
            View page = pages.getItem(0).getView();
            if (page != null) {
                ListView list = (ListView) page.findViewById(R.id.list_view);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (orderId.equals(((Item) ((OrderReminderAdapter) list.getAdapter()).getDatas().get(i)).order_id)) {
                        at[0] = i;
                    }
                }
            }
            return at[0] >= 0;
        });
        ListView list = (ListView) pages.getItem(0).getView().findViewById(R.id.list_view);
        // The row is built afresh through the adapter's `getView` rather than taken from the
        // list's children, so the click handlers the adapter binds are there even when the list
        // has not laid that row out.
        list.getAdapter().getView(at[0], null, list).findViewById(id).performClick();
    }

    private static void openMine(final MainActivity main) {
        main.findViewById(R.id.tv_tab_mine).performClick();
        // `tb_set` exists only once the mine tab's content is shown, which marks the switch as
        // done.
        Backend.waitUntil(() -> main.findViewById(R.id.tb_set) != null);
    }

    private static String receipts() {
        // The printer output is GBK-encoded, so decoding it the same way gives back the Chinese
        // receipt text that the assertions search.
        return new String(BluetoothService.printed().toByteArray(), Charset.forName("GBK"));
    }

    private static int count(String text, String part) {
        // Counts occurrences of `part` by splitting with limit -1, which keeps trailing empty
        // pieces. For "A x A" split on "A" the pieces are "", " x ", "", three in all, giving 2.
        // `part` is a regular expression, and the strings passed here have no special characters.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void setUpBluetoothPrinterConnectsKeepsItAndCountsCopies() {
        MainActivity main = startMain();
        openMine(main);
        main.findViewById(R.id.ll_print_set).performClick();
        Intent open = nextStarted();
        assertEquals(PrintNewSetActivity.class.getName(), open.getComponent().getClassName());
        PrintNewSetActivity set = Robolectric.buildActivity(PrintNewSetActivity.class, open).setup().get();
        ShadowActivity.IntentForResult enable = shadowOf(set).getNextStartedActivityForResult();
        // On open the setup screen asks for Bluetooth to be switched on; answering RESULT_OK is
        // what sets Hawk "blu" to true.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        shadowOf(set).receiveResult(enable.intent, Activity.RESULT_OK, null);
        assertTrue(Hawk.get("blu", false));
        assertEquals("票据打印机", ((TextView) row(set, R.id.lv_blu, 0).findViewById(R.id.tv_blu_name)).getText());

        tap(set, R.id.lv_blu, 0, R.id.tb_bluetooth_print);
        // Connecting happens in the background; "connect" goes from "no" to the device address
        // once it succeeds.
        Backend.waitUntil(() -> MAC.equals(Hawk.get("connect", "no")));
        assertTrue(switchedOn(set, R.id.lv_blu, 0));
        assertEquals(MAC, ((BluetoothDevice) Hawk.get("bluetoothDevice")).getAddress());
        // The order tabs' refresh events are not the printer's.
        EventBus.getDefault().post(new RefreshEvent("0"));
        assertTrue(switchedOn(set, R.id.lv_blu, 0));
        assertEquals(MAC, Hawk.get("connect", "no"));

        // Copies start at 1: two taps on `tv_blu_jia` give 3 and one tap on `tv_blu_jian` gives 2.
        // The count is kept under the device address and also as "print_num".
        tap(set, R.id.lv_blu, 0, R.id.tv_blu_jia);
        tap(set, R.id.lv_blu, 0, R.id.tv_blu_jia);
        tap(set, R.id.lv_blu, 0, R.id.tv_blu_jian);
        assertEquals(2, (int) Hawk.get(MAC, 1));
        assertEquals(2, (int) Hawk.get("print_num", 1));
        assertEquals("2", ((TextView) row(set, R.id.lv_blu, 0).findViewById(R.id.tv_blu_num)).getText());

        // A tap on the connected printer disconnects it.
        tap(set, R.id.lv_blu, 0, R.id.tb_bluetooth_print);
        Backend.waitUntil(() -> "no".equals(Hawk.get("connect", "no")));
        assertFalse(switchedOn(set, R.id.lv_blu, 0));
    }

    @Test
    public void cloudPrintersTurnOnAndOffOnTheServer() {
        startMain();
        final PrintNewSetActivity set = Robolectric.buildActivity(PrintNewSetActivity.class).setup().get();
        final RecyclerView clouds = (RecyclerView) set.findViewById(R.id.lv_cloud);
        // The backend lists two cloud printers, the first on and the second off; "cloud" is true
        // while at least one is on.
        Backend.waitUntil(() -> clouds.getAdapter().getItemCount() == 2);
        assertTrue(switchedOn(set, R.id.lv_cloud, 0));
        assertFalse(switchedOn(set, R.id.lv_cloud, 1));
        assertTrue(Hawk.get("cloud", false));

        tap(set, R.id.lv_cloud, 0, R.id.tb_bluetooth_print);
        Backend.waitUntil(() -> !switchedOn(set, R.id.lv_cloud, 0));
        // Cloud printers are told apart by `plat_id`; the toggle writes the server's "status"
        // field as "0" or "1".
        assertEquals("0", BackendServer.text(server.find("printers", "plat_id", "1"), "status"));
        assertFalse(Hawk.get("cloud", false));

        tap(set, R.id.lv_cloud, 1, R.id.tb_bluetooth_print);
        Backend.waitUntil(() -> switchedOn(set, R.id.lv_cloud, 1));
        assertEquals("1", BackendServer.text(server.find("printers", "plat_id", "2"), "status"));
        assertTrue(Hawk.get("cloud", false));
        tap(set, R.id.lv_cloud, 1, R.id.tv_blu_jia);
        // A cloud printer's copy count is kept in Hawk under its `plat_id`, here "2", going from 1
        // to 2.
        assertEquals(2, (int) Hawk.get("2", 1));

        // Refused by the server: the row keeps its state.
        server.state().getAsJsonArray("printers").remove(1);
        final int[] answers = new int[1];
        clouds.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        tap(set, R.id.lv_cloud, 1, R.id.tb_bluetooth_print);
        Backend.waitUntil(() -> answers[0] > 0);
        assertTrue(switchedOn(set, R.id.lv_cloud, 1));
        assertTrue(Hawk.get("cloud", false));
    }

    @Test
    public void printOrderFromDetailAndRowReachesBluetoothCopiesAndCloudPrinters() {
        Hawk.put("bluetoothDevice", printer);
        Hawk.put("blu", true);
        // Two Bluetooth copies per print, and cloud printer "1" is set to 3 copies, which the
        // server job must carry as "num".
        Hawk.put("print_num", 2);
        Hawk.put("cloud", true);
        Hawk.put("1", 3);
        MainActivity main = startMain();

        Intent open = new Intent(app, OrderDetailActivity.class).putExtra("order_id", "1003").putExtra("type", 2);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        final View print = detail.findViewById(R.id.right_tv);
        Backend.waitUntil(() -> print.getVisibility() == View.VISIBLE);
        print.performClick();
        final JsonArray jobs = server.list("print_jobs");
        // Printing goes to the Bluetooth printer and, since "cloud" is on, also submits one server
        // print job; waiting on the job list covers both paths.
        Backend.waitUntil(() -> jobs.size() == 1);
        String text = receipts();
        // "print_num" 2 means the order header appears exactly twice in the printed text.
        assertEquals(2, count(text, "订单号：1003"));
        for (String part : new String[]{"外卖\n", "老街小馆 - #4", "支付方式：微信支付已支付", "鱼香肉丝盖饭", "x2", "36.0",
                "配送费： ￥3", "打包费： ￥1", "首单优惠： ￥5", "实付：￥35", "庐阳区阜南路20号2单元301", "陈刚", "13512340003"}) {
            assertTrue(part, text.contains(part));
        }
        JsonObject job = jobs.get(0).getAsJsonObject();
        // The job's plat_id, order_id and num joined as one string: printer "1", order "1003", 3
        // copies.
        assertEquals("1 1003 3", job.get("plat_id").getAsString() + " " + job.get("order_id").getAsString()
                + " " + job.get("num").getAsString());
        Backend.waitUntil(() -> "飞鹅云打印机打印任务已提交".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.tv_group_all).performClick();
        // A second print from the row button of order 1004 in the all-orders group adds one more
        // job and two more copies.
        tapOrder(main, 1, "1004", R.id.tv_cancel);
        Backend.waitUntil(() -> jobs.size() == 2);
        Backend.waitUntil(() -> count(receipts(), "订单号：1004") == 2);
        assertTrue(receipts().contains("支付方式：支付宝支付已支付"));
    }

    @Test
    public void orderWithAnEmptyFeePrintsWithoutThatLine() {
        Hawk.put("bluetoothDevice", printer);
        Hawk.put("blu", true);
        // An empty "freight" value must drop the fee line rather than print an empty amount.
        server.find("orders", "order_id", "1003").addProperty("freight", "");
        startMain();
        Intent open = new Intent(app, OrderDetailActivity.class).putExtra("order_id", "1003").putExtra("type", 2);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        final View print = detail.findViewById(R.id.right_tv);
        Backend.waitUntil(() -> print.getVisibility() == View.VISIBLE);
        print.performClick();
        // Waiting for the final total means the whole receipt has printed before checking that the
        // fee line is absent.
        Backend.waitUntil(() -> receipts().contains("实付：￥35"));
        assertFalse(receipts().contains("配送费"));
    }

    @Test
    public void printWithoutReadyPrinterOpensSetup() {
        startMain();
        Intent open = new Intent(app, OrderDetailActivity.class).putExtra("order_id", "1003").putExtra("type", 2);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        final View print = detail.findViewById(R.id.right_tv);
        Backend.waitUntil(() -> print.getVisibility() == View.VISIBLE);
        // Drains the intents queued so far, so the next `nextStarted` is the one the print button
        // opens.
        while (nextStarted() != null) {
            // Screens the main screen opened.
        }
        // With no stored device, both "blu" off and "blu" on must refuse to print, show the toast
        // and open the printer setup screen.
        for (boolean blu : new boolean[]{false, true}) {
            Hawk.put("blu", blu);
            print.performClick();
            assertEquals("请连接打印设备", ShadowToast.getTextOfLatestToast());
            assertEquals(PrintNewSetActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        assertEquals(0, BluetoothService.printed().size());
        assertEquals(0, server.list("print_jobs").size());
    }

    @Test
    public void autoPrintPrintsAcceptedOrder() {
        Hawk.put("bluetoothDevice", printer);
        Hawk.put("blu", true);
        MainActivity main = startMain();
        openMine(main);
        // Turns auto-print on; the switch stores it under Hawk "auto".
        main.findViewById(R.id.tb_set).performClick();
        assertTrue(Hawk.get("auto", false));
        main.findViewById(R.id.tv_tab_order).performClick();

        tapOrder(main, 0, "1001", R.id.tv_receive);
        Backend.waitUntil(() -> receipts().contains("订单号：1001"));
        assertEquals("1", BackendServer.text(server.find("orders", "order_id", "1001"), "order_status"));
        // Accepting sets the order status to "1" and prints one receipt for it, since "print_num"
        // is unset and the count defaults to one copy.
        assertEquals(1, count(receipts(), "订单号：1001"));
    }

    @Test
    public void printerSetupWithoutBluetoothSaysSoAndCloses() {
        // With Bluetooth reported as unsupported, the setup screen shows the toast and finishes
        // during creation.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        startMain();
        PrintNewSetActivity set = Robolectric.buildActivity(PrintNewSetActivity.class).setup().get();
        assertEquals("蓝牙不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
    }
}
