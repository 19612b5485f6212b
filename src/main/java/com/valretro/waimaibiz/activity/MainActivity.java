/*
 * Hosts the bottom navigation and the order area, owns the Bluetooth printer service, and reacts
 * to push intents and OrderRefreshEvent by posting the RefreshEvent keys the order lists listen
 * for. The order part is a view in this layout, not a fragment: showPart hides every fragment part
 * and toggles only ll_order for it, while the shop and mine fragments are created on first visit
 * and reused. EventBus registration happens in initOrderArea and is undone in onDestroy. The
 * static instance points at the latest created activity until that activity is destroyed.
 */
package com.valretro.waimaibiz.activity;

import android.app.DatePickerDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.valretro.waimaibiz.dialog.ConfirmDialog;
import com.valretro.waimaibiz.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.OrderListFragmentAdapter;
import com.valretro.waimaibiz.fragment.BackOrderFragment;
import com.valretro.waimaibiz.fragment.CancelFragment;
import com.valretro.waimaibiz.fragment.CompletedFragment;
import com.valretro.waimaibiz.fragment.ReceiveOrderFragment;
import com.valretro.waimaibiz.fragment.ReminderFragment;
import com.valretro.waimaibiz.fragment.SendOrderFragment;
import com.valretro.waimaibiz.fragment.TakeOrderFragment;
import com.valretro.waimaibiz.fragment.ToOrderFragment;
import com.valretro.waimaibiz.model.OrderRefreshEvent;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.fragment.ShopManagerFragment;
import com.valretro.waimaibiz.fragment.MineFragment;
import com.valretro.waimaibiz.utils.BtPrintUtil;
import com.valretro.waimaibiz.utils.PrintUtils;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.zj.btsdk.BluetoothService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * The main screen: a bottom navigation of three parts, the order area, the shop and "mine". The
 * two fragment parts are added once and then shown or hidden, so their onHiddenChanged refreshes
 * them.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still holds this activity, so an older
     * instance being destroyed does not clear a newer one.
     */
    public static MainActivity instance;

    /**
     * Indexes into parts and tabs; the slot for PART_ORDER in parts stays null.
     */
    private static final int PART_ORDER = 0;
    private static final int PART_SHOP = 1;
    private static final int PART_MINE = 2;

    private View llOrder;
    private TextView[] tabs;
    /**
     * Indexed by the PART_ constants and filled lazily by showPart.
     */
    private final Fragment[] parts = new Fragment[3];
    private BluetoothService btService;
    private View[] orderGroups;
    private TextView[] groupTabs;
    private ViewPager[] orderPagers;
    private ConfirmDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        // Called early so the service is made, and the last printer starts reconnecting, as the
        // screen opens.
        getService();
        llOrder = findViewById(R.id.ll_order);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_order),
                (TextView) findViewById(R.id.tv_tab_shop), (TextView) findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        initOrderArea();
        showPart(PART_ORDER);
        // Handles a push that launched the activity; onNewIntent handles pushes that arrive while
        // it exists.
        showOrderType(getIntent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_order:
                showPart(PART_ORDER);
                break;
            case R.id.tv_tab_shop:
                showPart(PART_SHOP);
                break;
            case R.id.tv_tab_mine:
                showPart(PART_MINE);
                break;
            case R.id.tv_group_new:
                showGroup(0);
                break;
            case R.id.tv_group_all:
                showGroup(1);
                break;
            case R.id.tv_order_search:
                startActivity(new Intent(this, OrderSearchActivity.class));
                break;
            case R.id.tv_order_date:
                pickDate();
                break;
            case R.id.tv_advance_order:
                startActivity(new Intent(this, AdvanceOrderActivity.class));
                break;
            case R.id.tv_money_manager:
                startActivity(new Intent(this, MoneyManagerActivity.class));
                break;
            case R.id.tv_customer_manager:
                startActivity(new Intent(this, CustomerManagerActivity.class));
                break;
        }
    }

    private void showPart(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing fragment is hidden first, so at most one part fragment is visible after
        // the commit, and none for the order part.
        for (Fragment part : parts) {
            if (part != null) {
                transaction.hide(part);
            }
        }
        // The order part has no fragment; it is the ll_order view toggled below.
        if (index != PART_ORDER) {
            if (parts[index] == null) {
                parts[index] = newPart(index);
                transaction.add(R.id.fl_content, parts[index]);
            } else {
                transaction.show(parts[index]);
            }
        }
        // commit schedules the fragment change on the main thread for later, while the ll_order
        // visibility and tab selection change at once.
        transaction.commit();
        llOrder.setVisibility(index == PART_ORDER ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    private Fragment newPart(int index) {
        // Any index other than PART_SHOP gives MineFragment; showPart calls this only for
        // PART_SHOP and PART_MINE.
        return index == PART_SHOP ? new ShopManagerFragment() : new MineFragment();
    }

    /**
     * The one Bluetooth printer service. Made on first use, when it reconnects the last printer
     * (Hawk "bluetoothDevice"); Hawk "connect" keeps the connected printer's address, or "no".
     */
    public BluetoothService getService() {
        if (btService == null) {
            btService = new BluetoothService(this, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    onPrinterMessage(msg);
                }
            });
            // Reset to "no" each time the service is made, so an address saved in an earlier run
            // does not read as a live connection.
            Hawk.put("connect", "no");
            BluetoothDevice last = Hawk.get("bluetoothDevice");
            // Reconnects only when Bluetooth is available and switched on.
            if (last != null && btService.isAvailable() && btService.isBTopen()) {
                btService.connect(btService.getDevByMac(last.getAddress()));
            }
        }
        return btService;
    }

    /** Posts RefreshEvent "connect" when a printer connects and "disconnect" when it is lost. */
    private void onPrinterMessage(Message msg) {
        // The connected address is taken from Hawk bluetoothDevice, not from the message.
        if (msg.what == BluetoothService.MESSAGE_STATE_CHANGE && msg.arg1 == BluetoothService.STATE_CONNECTED) {
            BluetoothDevice device = Hawk.get("bluetoothDevice");
            Hawk.put("connect", device.getAddress());
            EventBus.getDefault().post(new RefreshEvent("connect"));
        } else if (msg.what == BluetoothService.MESSAGE_CONNECTION_LOST
                || msg.what == BluetoothService.MESSAGE_UNABLE_CONNECT
                || (msg.what == BluetoothService.MESSAGE_STATE_CHANGE && msg.arg1 == BluetoothService.STATE_NONE)) {
            // A lost link, a failed connect and a return to STATE_NONE all count as a disconnect;
            // other messages are ignored.
            Hawk.put("connect", "no");
            EventBus.getDefault().post(new RefreshEvent("disconnect"));
        }
    }

    /**
     * The order area: two groups of order lists, each a row of tabs over a pager. Group 0 holds
     * the lists to handle (status 1-5, RefreshEvent "0"-"4"), group 1 all orders (status 6-8,
     * RefreshEvent "l0"-"l2"); re-selecting a tab reloads its list. Its top bar also opens search,
     * orders by date, advance orders, money and customers.
     */
    private void initOrderArea() {
        groupTabs = new TextView[]{(TextView) findViewById(R.id.tv_group_new), (TextView) findViewById(R.id.tv_group_all)};
        orderGroups = new View[]{findViewById(R.id.ll_group_new), findViewById(R.id.ll_group_all)};
        orderPagers = new ViewPager[]{(ViewPager) findViewById(R.id.vp_new), (ViewPager) findViewById(R.id.vp_all)};
        // Fragment order fixes each list's position and so its key: showOrderType and the accept
        // handler depend on 0 being to accept, 1 and 2 the next lists, 3 reminders and 4 refunds.
        setUpGroup(0, R.id.tab_new, R.array.order_new_tabs, "", new Fragment[]{new ReceiveOrderFragment(),
                new SendOrderFragment(), new TakeOrderFragment(), new ReminderFragment(), new BackOrderFragment()});
        setUpGroup(1, R.id.tab_all, R.array.order_all_tabs, "l", new Fragment[]{new ToOrderFragment(),
                new CompletedFragment(), new CancelFragment()});
        for (int id : new int[]{R.id.tv_group_new, R.id.tv_group_all, R.id.tv_order_search, R.id.tv_order_date,
                R.id.tv_advance_order, R.id.tv_money_manager, R.id.tv_customer_manager}) {
            findViewById(id).setOnClickListener(this);
        }
        showGroup(0);
        // Registered only after both pagers are set up; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void setUpGroup(int group, int tabId, int titles, final String prefix, Fragment[] fragments) {
        // Both group adapters use the activity's fragment manager; both pagers exist at once, with
        // one hidden.
        orderPagers[group].setAdapter(new OrderListFragmentAdapter(getSupportFragmentManager(),
                getResources().getTextArray(titles), Arrays.asList(fragments)));
        TabLayout tabLayout = (TabLayout) findViewById(tabId);
        // MODE_FIXED spreads the tabs over the width instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(orderPagers[group]);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Example: reselecting the third tab posts "l2" in group 1 and "2" in group 0.
                EventBus.getDefault().post(new RefreshEvent(prefix + tab.getPosition()));
            }
        });
    }

    private void showGroup(int group) {
        for (int i = 0; i < orderGroups.length; i++) {
            orderGroups[i].setVisibility(i == group ? View.VISIBLE : View.GONE);
            groupTabs[i].setSelected(i == group);
        }
    }

    /**
     * Asks for a day and opens the completed and cancelled orders of it (date "yyyy-MM-dd").
     */
    private void pickDate() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Intent intent = new Intent(MainActivity.this, OrderDateSearch.class);
                // DatePicker months start at 0, hence month + 1; Locale.US keeps ASCII digits.
                // Example: month 2 and day 7 end as "-03-07".
                intent.putExtra("date", String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day));
                startActivity(intent);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest push.
        setIntent(intent);
        showOrderType(intent);
    }

    /**
     * Shows and reloads the list a push notification names with its type extra: 1 a new order
     * (to accept), 2 a reminder, 3 a refund.
     */
    private void showOrderType(Intent intent) {
        int type = intent.getIntExtra("type", 0);
        if (type < 1 || type > 3) {
            return;
        }
        // Type 1 maps to tab 0, type 2 to tab 3 and type 3 to tab 4; tabs 1 and 2 have no push
        // type.
        int index = type == 1 ? 0 : type + 1;
        showPart(PART_ORDER);
        showGroup(0);
        orderPagers[0].setCurrentItem(index);
        // Posted after the pager switches, so the shown list reloads even when it was already
        // selected.
        EventBus.getDefault().post(new RefreshEvent(String.valueOf(index)));
    }

    /**
     * A new order was pushed: the list to accept reloads, or, with Hawk "auto_receive" on, the
     * order is accepted at once and the lists it leaves and joins reload; with Hawk "auto" on it is
     * printed as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderRefreshEvent event) {
        // Hawk auto_receive counts as off when unset.
        if (!Hawk.get("auto_receive", false)) {
            EventBus.getDefault().post(new RefreshEvent("0"));
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", event.getmMsg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Accepting sends only order_id; the same JSON is reused as the detail request when
        // printing.
        HttpRequestUtil.httpRequest("biz/v3/waimai/order/jiedan", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if ("0".equals(response.error)) {
                    ToastUtil.showToastWithImg(getString(R.string.接单成功), R.mipmap.ic_success);
                    // After an accept, lists "1", "2" and "l0" reload; "0" reloads after every
                    // outcome here, whether success, refusal or failure.
                    for (String list : new String[]{"1", "2", "l0"}) {
                        EventBus.getDefault().post(new RefreshEvent(list));
                    }
                    if (Hawk.get("auto", false)) {
                        print(event.getmMsg(), json.toString());
                    }
                } else {
                    ToastUtil.show(MainActivity.this, response.message);
                }
                EventBus.getDefault().post(new RefreshEvent("0"));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                EventBus.getDefault().post(new RefreshEvent("0"));
            }
        });
    }

    /** Prints an accepted order as an accept by hand does with 自动打印 on: its detail, then PrintUtils. */
    private void print(final String orderId, String request) {
        HttpRequestUtil.httpRequest("biz/v3/waimai/order/detail", request, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The printer wrapper is built for each print around the one shared service.
                PrintUtils.Print(MainActivity.this, new BtPrintUtil(getService()), orderId, response.data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Compares the newest version biz/app/info names (apk_biz_version) with this app's and, when
     * it is newer, offers its download (apk_biz_download) in the browser; with tip, says so when
     * there is none. A check while the offer is showing adds no second one.
     */
    public void upData(final boolean tip) {
        HttpRequestUtil.httpRequest("biz/app/info", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // A refused or empty answer ends the check silently, even with tip.
                if (!"0".equals(response.error) || response.data == null) {
                    return;
                }
                final Data data = response.data;
                if (!isNewer(data.apk_biz_version, Utils.getVersion())) {
                    if (tip) {
                        ToastUtil.show(MainActivity.this, "已是最新版本");
                    }
                    return;
                }
                // A dialog already showing stays, and this newer answer is dropped.
                if (updateDialog != null && updateDialog.isShowing()) {
                    return;
                }
                updateDialog = new ConfirmDialog(MainActivity.this)
                        .setCaption("发现新版本 " + data.apk_biz_version)
                        .setMessage(data.apk_biz_intro)
                        .setNegativeButton(getString(R.string.取消), null)
                        .setPositiveButton("立即更新", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hands the download link to whatever app handles ACTION_VIEW;
                                // this app does not download the file itself.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.apk_biz_download)));
                            }
                        });
                updateDialog.show();
            }
        });
    }

    /** True when version a is newer than b, comparing dot-separated numbers ("1.10" after "1.9"). */
    private static boolean isNewer(String a, String b) {
        // Missing parts on either side read as "0". Example: "1.2" against "1.2.0" gives diffs 0,
        // 0, 0 and so false; "2.0" against "1.9.9" gives 1 at the first part and so true.
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Utils.parseInt(i < x.length ? x[i] : "0") - Utils.parseInt(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff > 0;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here; the printer service is stopped along with this screen.
        EventBus.getDefault().unregister(this);
        if (btService != null) {
            btService.stop();
        }
        if (instance == this) {
            instance = null;
        }
    }
}
