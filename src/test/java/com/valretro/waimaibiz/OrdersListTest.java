/*
 * Robolectric tests for the order lists in MainActivity, run against a fake backend that
 * Backend.fresh() seeds before each test. Each test signs in, starts the activity, and then drives
 * it through its two tab groups, taps, pushes and intents. Small helpers find each tab's ListView
 * and read the order ids and row buttons its adapter would draw. Waits poll until the lists or the
 * server records reach the expected state, because answers arrive on background calls. Some tests
 * edit server records directly, so the next reload or action sees a changed order.
 */
package com.valretro.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;
import backend.OrderApi;
import backend.Reply;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import com.biz.httputils.mode.Item;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.activity.AdvanceOrderActivity;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.OrderDateSearch;
import com.valretro.waimaibiz.activity.OrderDetailActivity;
import com.valretro.waimaibiz.activity.OrderSearchActivity;
import com.valretro.waimaibiz.adapter.AdvanceOrderAdapter;
import com.valretro.waimaibiz.adapter.OrderListFragmentAdapter;
import com.valretro.waimaibiz.adapter.OrderReceiveAdapter;
import com.valretro.waimaibiz.adapter.OrderReminderAdapter;
import com.valretro.waimaibiz.adapter.OrderSendAdapter;
import com.valretro.waimaibiz.adapter.OrderTakeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersListTest extends Backend {

    /**
     * Ids of the seeded orders on the first tab of the new group, in the order the list shows
     * them.
     */
    private static final String TO_ACCEPT = "1001 1020 1002";

    /**
     * A fresh server is made for each test in setUp; tests read and edit its collections directly.
     */
    private BackendServer server;
    private Application app;
    /**
     * The controller is kept so tests can deliver later intents through newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.fresh();
        app = RuntimeEnvironment.getApplication();
        Backend.signIn();
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = controller.get();
    }

    /**
     * Group 0 is the new-orders group and any other value is the all-orders group; the same rule
     * picks the TabLayout in tab.
     */
    private ViewPager pager(int group) {
        return (ViewPager) main.findViewById(group == 0 ? R.id.vp_new : R.id.vp_all);
    }

    private TabLayout.Tab tab(int group, int index) {
        return ((TabLayout) main.findViewById(group == 0 ? R.id.tab_new : R.id.tab_all)).getTabAt(index);
    }

    /** The view of a list page, once its fragment has one. */
    private View page(int group, int index) {
        // getItem returns the fragment the pager adapter holds for that page; its view is null
        // until the fragment has been created.
        Fragment fragment = ((OrderListFragmentAdapter) pager(group).getAdapter()).getItem(index);
        return fragment.getView();
    }

    private ListView list(int group, int index) {
        return (ListView) page(group, index).findViewById(R.id.list_view);
    }

    /**
     * Returns null while the page has no view and an empty string for an empty list, so callers
     * can tell "not loaded yet" from "loaded with no rows".
     */
    private String ids(int group, int index) {
        if (page(group, index) == null) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (Item item : ((OrderReminderAdapter) list(group, index).getAdapter()).getDatas()) {
            ids.append(' ').append(item.order_id);
        }
        return ids.toString().trim();
    }

    private void awaitIds(final int group, final int index, final String expected) {
        try {
            // If the wait gives up with an AssertionError, assertEquals fails again with the
            // expected and actual id strings in its message.
            Backend.waitUntil(() -> expected.equals(ids(group, index)));
        } catch (AssertionError e) {
            assertEquals(expected, ids(group, index));
        }
    }

    /** The two buttons of an order's row, as the list draws it: "text" when shown, "-" when not. */
    private String buttons(int group, int index, String orderId) {
        ListView list = list(group, index);
        OrderReminderAdapter adapter = (OrderReminderAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (orderId.equals(adapter.getDatas().get(i).order_id)) {
                // The row is built fresh from the adapter with no recycled view, so it reflects
                // the current data even when that row is scrolled off screen; null is returned
                // when no row has the id.
                View row = adapter.getView(i, null, list);
                return shown(row.findViewById(R.id.tv_cancel)) + " " + shown(row.findViewById(R.id.tv_receive));
            }
        }
        return null;
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "-";
    }

    private View rowButton(int group, int index, String orderId, int id) {
        ListView list = list(group, index);
        OrderReminderAdapter adapter = (OrderReminderAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (orderId.equals(adapter.getDatas().get(i).order_id)) {
                return adapter.getView(i, null, list).findViewById(id);
            }
        }
        // Fails at once rather than returning null, so a missing order shows as a clear failure
        // instead of a NullPointerException on the click.
        throw new AssertionError("no row " + orderId);
    }

    private Intent started() {
        // A one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity removes each intent it returns.
        final Intent[] seen = new Intent[1];
        Backend.waitUntil(() -> (seen[0] = shadowOf(app).getNextStartedActivity()) != null);
        return seen[0];
    }

    private void push(JsonObject order) {
        // The intent uses the push library's message action and extras, with the app's package as
        // its category, so the app's receiver picks it up as a new-order push.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", OrderApi.push(order).toString());
        intent.putExtra("cn.jpush.android.ALERT", "您有新的订单");
        app.sendBroadcast(intent);
        // Idling the main looper runs the receiver before push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list to its end until the auto load-more has brought it to count rows. */
    private void loadMoreUntil(final int group, final int index, final int count) {
        Backend.waitUntil(() -> {
            list(group, index).scrollListBy(5000);
            return list(group, index).getAdapter().getCount() == count;
        });
    }

    /**
     * Each id is followed by a space, so the result can be joined directly to other ids, as in
     * placed + "1001 1020".
     */
    private String newOrders(int count) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < count; i++) {
            ids.append(BackendServer.text(OrderApi.placeOrder(server, "1", "501", "101", "1"), "order_id")).append(' ');
        }
        return ids.toString();
    }

    @Test
    public void eachTabListsItsOrdersPagesShowsEmptyAndOpensTheDetail() {
        start(new Intent(app, MainActivity.class));
        // Expected ids per tab, indexed by group and then by tab, in list order.
        String[][] lists = {
                {TO_ACCEPT, "1003 1019 1004 1007 1008 1009 1011", "1005 1006", "1007 1008", "1009 1011 1010"},
                {"1005 1018 1003 1019 1004 1006 1007 1008 1009 1011", "1014 1012 1013 1017", "1016 1010 1015"}};
        // The all-orders group is walked first, so the loop ends with the new group shown.
        for (int group = 1; group >= 0; group--) {
            main.findViewById(group == 0 ? R.id.tv_group_new : R.id.tv_group_all).performClick();
            for (int index = 0; index < lists[group].length; index++) {
                tab(group, index).select();
                awaitIds(group, index, lists[group][index]);
            }
        }

        String placed = newOrders(8);
        tab(0, 0).select();
        // With 8 new orders ahead of the 3 seeded ones, the first page holds 10 rows: the 8 new
        // ids plus 1001 and 1020. Loading more brings the count to 11 by adding 1002.
        awaitIds(0, 0, placed + "1001 1020");
        loadMoreUntil(0, 0, 11);
        assertEquals(placed + TO_ACCEPT, ids(0, 0));
        // Scrolling up and then down again keeps firing load-more past the last page until the
        // end-of-data toast appears; the row count must stay at 11.
        Backend.waitUntil(() -> {
            list(0, 0).scrollListBy(-200);
            list(0, 0).scrollListBy(5000);
            return "没有更多数据了".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(11, list(0, 0).getAdapter().getCount());

        ListView toAccept = list(0, 0);
        // Position 8 comes just after the 8 new orders, so the click opens 1001 with type 1.
        toAccept.performItemClick(toAccept, 8, 8);
        Intent detail = started();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("type", -1));
        assertEquals("1001", detail.getStringExtra("order_id"));

        // Moving every status "0" order to "-1" empties the first tab. Reselecting the tab reloads
        // it and shows the no-data view.
        for (com.google.gson.JsonElement order : server.list("orders")) {
            if ("0".equals(BackendServer.text(order.getAsJsonObject(), "order_status"))) {
                order.getAsJsonObject().addProperty("order_status", "-1");
            }
        }
        tab(0, 0).select();
        awaitIds(0, 0, "");
        assertEquals(View.VISIBLE, page(0, 0).findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void newOrderPushReloadsListToAcceptAndAutoReceiveAcceptsAndPrintsIt() {
        // The 300 ms media info gives the player a source it can start, so the new-order sound
        // reaches STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        start(new Intent(app, MainActivity.class));
        awaitIds(0, 0, TO_ACCEPT);

        JsonObject order = OrderApi.placeOrder(server, "1", "502", "101", "1", "103", "2");
        push(order);
        awaitIds(0, 0, BackendServer.text(order, "order_id") + " " + TO_ACCEPT);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MyApplication.inIntMediaPlayer()).getState());

        // With these three flags set, the next pushed order is expected to be accepted on the
        // server, to leave the first tab, to lead the second tab and to get a print job.
        Hawk.put("auto_receive", true);
        Hawk.put("auto", true);
        Hawk.put("cloud", true);
        JsonObject accepted = OrderApi.placeOrder(server, "1", "503", "102", "1");
        String id = BackendServer.text(accepted, "order_id");
        push(accepted);
        Backend.waitUntil(() -> "1".equals(BackendServer.text(accepted, "order_status")));
        awaitIds(0, 0, BackendServer.text(order, "order_id") + " " + TO_ACCEPT);
        // The null check covers the second tab before its fragment has a view.
        Backend.waitUntil(() -> ids(0, 1) != null && ids(0, 1).startsWith(id + " "));
        Backend.waitUntil(() -> server.find("print_jobs", "order_id", id) != null);
    }

    @Test
    public void notificationTypeShowsAndReloadsItsList() {
        // The type extra selects a page of the new group: type 2 opens page 3, type 3 opens page 4
        // and type 1 opens page 0.
        start(new Intent(app, MainActivity.class).putExtra("type", 2));
        assertEquals(3, pager(0).getCurrentItem());
        awaitIds(0, 3, "1007 1008");

        main.findViewById(R.id.tv_group_all).performClick();
        // The all group is shown before this intent, which must switch the screen back to the new
        // group.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("type", 3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_group_new).getVisibility());
        assertEquals(4, pager(0).getCurrentItem());
        awaitIds(0, 4, "1009 1011 1010");

        // The tab's first load and the refresh both asked for the list: neither answer may come
        // after the one to the next reload.
        drainAnswers();
        // Setting refund_status to "1" on 1003 adds that order to page 4, and a reload must put it
        // first.
        server.find("orders", "order_id", "1003").addProperty("refund_status", "1");
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("type", 3));
        awaitIds(0, 4, "1003 1009 1011 1010");

        controller.newIntent(new Intent(app, MainActivity.class).putExtra("type", 1));
        assertEquals(0, pager(0).getCurrentItem());
        awaitIds(0, 0, TO_ACCEPT);
    }

    @Test
    public void rowsOfferTheActionsOfTheirStateAndCancelReloadsTheFirstPage() {
        String placed = newOrders(8);
        start(new Intent(app, MainActivity.class));
        awaitIds(0, 0, placed + "1001 1020");
        // Each expected string is the cancel-side button, a space, then the main button, with "-"
        // for a hidden one.
        assertEquals("弃单 接单", buttons(0, 0, "1001"));
        tab(0, 1).select();
        awaitIds(0, 1, "1003 1019 1004 1007 1008 1009 1011");
        assertEquals("- 开始配送", buttons(0, 1, "1003"));
        assertEquals("- 完成配送", buttons(0, 1, "1004"));
        tab(0, 2).select();
        awaitIds(0, 2, "1005 1006");
        assertEquals("- 验证核销", buttons(0, 2, "1005"));
        tab(0, 4).select();
        awaitIds(0, 4, "1009 1011 1010");
        assertEquals("拒绝 退款", buttons(0, 4, "1009"));
        assertEquals("- 已拒绝", buttons(0, 4, "1011"));
        assertEquals("- 已退款", buttons(0, 4, "1010"));
        main.findViewById(R.id.tv_group_all).performClick();
        awaitIds(1, 0, "1005 1018 1003 1019 1004 1006 1007 1008 1009 1011");
        assertEquals("打印订单 开始配送", buttons(1, 0, "1003"));
        assertEquals("打印订单 -", buttons(1, 0, "1018"));
        // Tapping 1004's main action in the all group must move its status to "4" on the server.
        rowButton(1, 0, "1004", R.id.tv_receive).performClick();
        Backend.waitUntil(() -> "4".equals(BackendServer.text(server.find("orders", "order_id", "1004"), "order_status")));
        tab(1, 1).select();
        awaitIds(1, 1, "1014 1012 1013 1017");
        assertEquals("- 已回复", buttons(1, 1, "1012"));
        assertEquals("- 回复评价", buttons(1, 1, "1013"));
        assertEquals("- 待评价", buttons(1, 1, "1014"));
        rowButton(1, 1, "1013", R.id.tv_receive).performClick();
        // Replying to 1013's review starts an activity whose comment_id extra is 2002.
        assertEquals("2002", started().getStringExtra("comment_id"));
        tab(1, 2).select();
        awaitIds(1, 2, "1016 1010 1015");
        assertEquals("- 已取消", buttons(1, 2, "1016"));

        main.findViewById(R.id.tv_group_new).performClick();
        tab(0, 0).select();
        loadMoreUntil(0, 0, 11);
        // 1001 sits past the first page, so load-more runs first. The popup's reason text and
        // confirm button then cancel it, and the server status becomes "-1".
        rowButton(0, 0, "1001", R.id.tv_cancel).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.edit_Text)).setText("太忙了");
        popup.getContentView().findViewById(R.id.btn_true).performClick();
        Backend.waitUntil(() -> "-1".equals(BackendServer.text(server.find("orders", "order_id", "1001"), "order_status")));
        // After the cancel the first page is reloaded: 10 orders remain, so 1002 now fits on it in
        // place of 1001.
        awaitIds(0, 0, placed + "1020 1002");
    }

    @Test
    public void aRecycledRowShowsItsOwnOrdersAddressAndPayment() {
        // Both orders are copies of 1003. One is set to cash payment (online_pay "0") and the
        // other has an empty addr, so each row differs from the other.
        Item cash = new Gson().fromJson(server.find("orders", "order_id", "1003"), Item.class);
        cash.online_pay = "0";
        Item paid = new Gson().fromJson(server.find("orders", "order_id", "1003"), Item.class);
        paid.addr = "";
        List<Item> orders = Arrays.asList(cash, paid);
        AdvanceOrderAdapter advance = new AdvanceOrderAdapter(app);
        advance.setDatas(orders);
        OrderReminderAdapter reminder = new OrderReminderAdapter(app, 4);
        reminder.setDatas(orders);
        OrderReceiveAdapter receive = new OrderReceiveAdapter(app, 0);
        receive.setDatas(orders);
        OrderSendAdapter send = new OrderSendAdapter(app);
        send.setDatas(orders);
        OrderTakeAdapter take = new OrderTakeAdapter(app);
        take.setDatas(orders);
        for (BaseAdapter adapter : new BaseAdapter[]{advance, reminder, receive, send, take}) {
            // Row 1 is drawn into the view made for row 0. Any field the adapter leaves unset
            // would still show row 0's value, so the asserts check row 1's own address and payment
            // text.
            View row = adapter.getView(1, adapter.getView(0, null, null), null);
            assertEquals(adapter.getClass().getSimpleName(), "2单元301", text(row, R.id.tv_addr));
            if (adapter == advance || adapter == reminder) {
                assertEquals("用户已支付", text(row, R.id.tv_userStatus));
            }
        }
    }

    @Test
    public void orderAreaOpensSearchDateAndAdvanceOrders() {
        start(new Intent(app, MainActivity.class));
        main.findViewById(R.id.tv_order_search).performClick();
        assertEquals(OrderSearchActivity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.tv_advance_order).performClick();
        assertEquals(AdvanceOrderActivity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.tv_order_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the picked month index arrives one higher in the
        // formatted date extra.
        dialog.updateDate(2024, 2, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent date = started();
        assertEquals(OrderDateSearch.class.getName(), date.getComponent().getClassName());
        assertEquals("2024-03-05", date.getStringExtra("date"));
    }

    /** Waits for the toast, with no wait dialog left open. */
    private static void toastAndNoWait(String text) {
        // Expects some dialog to have been shown earlier, because it calls isShowing on the latest
        // dialog.
        Backend.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedOrFailedRowActionsSayWhyAndCloseTheWait() {
        // Set before start, like the flags in the push test.
        Hawk.put("auto", true);
        start(new Intent(app, MainActivity.class));
        awaitIds(0, 0, TO_ACCEPT);
        // The server status changes after the list has loaded, so the row still offers accept and
        // the server refuses the action.
        server.find("orders", "order_id", "1001").addProperty("order_status", "-1");
        rowButton(0, 0, "1001", R.id.tv_receive).performClick();
        toastAndNoWait("订单状态已改变，请刷新");

        main.findViewById(R.id.tv_group_all).performClick();
        awaitIds(1, 0, "1005 1018 1003 1019 1004 1006 1007 1008 1009 1011");
        // This call is made on the dispatch endpoint before the tap on 1003's action, which is
        // expected to end in the parse-error toast.
        Backend.failing("biz/v3/waimai/order/pei");
        rowButton(1, 0, "1003", R.id.tv_receive).performClick();
        toastAndNoWait("解析异常");
        // The first code goes to the real voucher lookup and is not found. failing is then called
        // for that lookup, so the second code gets the parse-error toast.
        for (String code : new String[]{"123", "80001234"}) {
            rowButton(1, 0, "1005", R.id.tv_receive).performClick();
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((TextView) dialog.findViewById(R.id.et_code)).setText(code);
            dialog.findViewById(R.id.tv_ok).performClick();
            toastAndNoWait(code.equals("123") ? "核销码不存在" : "解析异常");
            Backend.failing("biz/quan/get");
        }
        // Status "4" is what finishing delivery set earlier, so the finish action on 1004 is
        // refused.
        server.find("orders", "order_id", "1004").addProperty("order_status", "4");
        rowButton(1, 0, "1004", R.id.tv_receive).performClick();
        toastAndNoWait("订单状态已改变，请刷新");
    }

    /** Copies of the order under new ids, so its lists run past one page. */
    private void copies(String orderId, int n) {
        for (int i = 0; i < n; i++) {
            // deepCopy keeps each copy's later edits apart from the source record; nextId gives it
            // an id not yet used in orders.
            JsonObject copy = server.find("orders", "order_id", orderId).deepCopy();
            copy.addProperty("order_id", server.nextId("orders", "order_id"));
            server.list("orders").add(copy);
        }
    }

    @Test
    public void failedLoadMoreAsksForThatPageAgainOnEachTab() {
        copies("1001", 8);
        copies("1007", 9);
        copies("1005", 9);
        copies("1010", 8);
        copies("1012", 7);
        // One expected row count per tab. The value t / 5 picks the group and t % 5 picks the tab,
        // so t = 6 is group 1, tab 1.
        int[] shown = {11, 16, 11, 11, 11, 20, 11, 11};
        start(new Intent(app, MainActivity.class));
        for (int t = 0; t < shown.length; t++) {
            final int group = t / 5;
            final int index = t % 5;
            final int rows = shown[t];
            main.findViewById(group == 0 ? R.id.tv_group_new : R.id.tv_group_all).performClick();
            tab(group, index).select();
            // The wait lasts until the first page of 10 rows is shown and no HTTP call is still
            // running, so the handler installed below only meets load-more requests.
            Backend.waitUntil(() -> page(group, index) != null && count(list(group, index)) == 10
                    && OkHttpFinal.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
            // The next items request gets a non-JSON reply. The handler re-registers the normal
            // API first, so the request after it succeeds.
            server.handle("biz/v3/waimai/order/items", call -> {
                OrderApi.register(server);
                return Reply.raw("text/plain", "down".getBytes());
            });
            Backend.waitUntil(() -> {
                ListView list = list(group, index);
                // When the list can't scroll further, a one-pixel upward nudge lets the next
                // downward scroll trigger load-more again after the failed attempt.
                list.scrollListBy(list.canScrollVertically(1) ? 5000 : -1);
                return count(list) == rows;
            });
        }
    }

    @Test
    public void refusedActionsOnTheNewTabsSayWhy() {
        start(new Intent(app, MainActivity.class));
        tab(0, 1).select();
        awaitIds(0, 1, "1003 1019 1004 1007 1008 1009 1011");
        // Each refusal below comes from a server change made after the list loaded: status "3" on
        // 1003, an unknown code for 1005, and refund_status "2" on 1009.
        server.find("orders", "order_id", "1003").addProperty("order_status", "3");
        rowButton(0, 1, "1003", R.id.tv_receive).performClick();
        toastAndNoWait("订单状态已改变，请刷新");
        tab(0, 2).select();
        awaitIds(0, 2, "1005 1006");
        rowButton(0, 2, "1005", R.id.tv_receive).performClick();
        View code = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) code.findViewById(R.id.et_code)).setText("123");
        code.findViewById(R.id.tv_ok).performClick();
        toastAndNoWait("核销码不存在");
        tab(0, 4).select();
        awaitIds(0, 4, "1009 1011 1010");
        server.find("orders", "order_id", "1009").addProperty("refund_status", "2");
        rowButton(0, 4, "1009", R.id.tv_receive).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_ok).performClick();
        toastAndNoWait("该订单没有待处理的退款");
    }
}
