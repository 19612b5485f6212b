/*
 * Shows a printer chooser with two lists: Bluetooth devices, filled from paired devices and
 * discovery broadcasts, and cloud printers fetched from the server. onCreate binds views, then
 * calls three methods in order. initData subscribes to events, takes the shared BluetoothService
 * from MainActivity and loads the cloud list. initBloo registers the discovery receiver and builds
 * the Bluetooth adapter. processLogic checks Bluetooth and appends paired devices. That order
 * matters: btService and the adapter must exist before later steps touch them. Tapping a Bluetooth
 * row connects or stops the service, and the result arrives as a RefreshEvent. Tapping a cloud row
 * flips its status on the server.
 */
package com.valretro.waimaibiz.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.BtdeviceNewAdapter;
import com.valretro.waimaibiz.adapter.CloudAdapter;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintNewSetActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.lv_blu)
    RecyclerView lvBlu;
    @BindView(R.id.lv_cloud)
    RecyclerView lvCloud;

    private BtdeviceNewAdapter adapter;
    private CloudAdapter clodAdapter;
    private BluetoothService btService;
    /**
     * Filled in place by processLogic and the discovery receiver, each followed by
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<BluetoothDevice> bluetoothDevices;
    private boolean bluSelected = false;
    /**
     * Cloud printers from the last successful fetch; adapter positions index into this list.
     */
    private List<Item> items;
    /**
     * Address being connected; replaced when a row is tapped, and written to Hawk "connect" only
     * once the connect event arrives.
     */
    private String addr = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_new_set);
        ButterKnife.bind(this);
        initData();
        initBloo();
        processLogic();
    }

    /**
     * Both discovery actions go to the same receiver, which tells them apart by action string.
     */
    private void initBloo() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(discoverReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(discoverReceiver, filter);
        // Starts from the last saved connection so the adapter can mark that device.
        addr = Hawk.get("connect");
        bluetoothDevices = new ArrayList<BluetoothDevice>();
        adapter = new BtdeviceNewAdapter(this, bluetoothDevices, addr);
        lvBlu.setAdapter(adapter);
        lvBlu.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnBlueCheckedChangeListener(new BtdeviceNewAdapter.OnBlueCheckedChangeListener() {
            @Override
            public void OnBlueChecked(View view, int position) {
                // A row that is not yet open starts a connect; an open row stops the service
                // instead.
                if (!adapter.getIsOpen(position)) {
                    ProgressDialogUtil.showProgressDialog(PrintNewSetActivity.this);
                    // With Bluetooth off, the enable request is sent; onActivityResult for code
                    // 101 dismisses the dialog shown just above.
                    if (!btService.isBTopen()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent, 101);// 请求打开蓝牙
                    } else {
                        // Discovery is cancelled first because an ongoing scan slows Bluetooth
                        // connections.
                        if (btService.isDiscovering()) {
                            btService.cancelDiscovery();
                        }
                        addr = bluetoothDevices.get(position).getAddress();
                        // With nothing saved, the device connects directly. Otherwise the service
                        // is restarted to drop the current link, and it reconnects only to a
                        // different address. Example: saved "AA", tap "AA" gives stop/start only;
                        // tap "BB" gives stop/start then connect to "BB".
                        if ("no".equals(Hawk.get("connect", "no"))) {
                            btService.connect(bluetoothDevices.get(position));
                        } else {
                            btService.stop();
                            btService.start();
                            if (!addr.equals(Hawk.get("connect", "no"))) {
                                btService.connect(bluetoothDevices.get(position));
                            }
                        }
                        // Stored before the connect outcome is known.
                        Hawk.put("bluetoothDevice", bluetoothDevices.get(position));

                    }
                } else {
                    btService.stop();
                }

            }
        });
    }

    private void initData() {

        EventBus.getDefault().register(this);
        // Needs MainActivity.instance to be set already; this screen shares that activity's
        // service.
        btService = MainActivity.instance.getService();
        titleName.setText(R.string.选择打印机);
        // A saved true starts discovery at once; false asks the user to turn Bluetooth on.
        bluSelected = Hawk.get("blu", false);
        initBluStatus(bluSelected);
        initCloudStatus();

    }


    /**
     * Posts an empty JSON object. Error "0" replaces items and hands them to the adapter, any
     * other error shows the server message, and a transport failure leaves the list as it was.
     */
    public void getInfo(String api) {
        JSONObject json = new JSONObject();
        String para = json.toString();
        HttpRequestUtil.httpRequest(api, para, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    Data data = response.data;
                    items = data.items;
                    clodAdapter.setData(items);
                } else {
                    ToastUtil.show(PrintNewSetActivity.this, response.message);
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }

        });
    }

    private void initCloudStatus() {
        clodAdapter = new CloudAdapter(this);
        lvCloud.setLayoutManager(new LinearLayoutManager(this));
        lvCloud.setAdapter(clodAdapter);
        getInfo("biz/printer/items");
        clodAdapter.setOnCloudCheckedChangeListener(new CloudAdapter.OnCloudCheckedChangeListener() {
            @Override
            public void OnCloudChecked(View view, final int position, final String status) {
                JSONObject json = new JSONObject();
                try {
                    // status is the row's value before the tap, so "1" sends "0" and any other
                    // value sends "1".
                    json.put("status", status.equals("1") ? "0" : "1");
                    json.put("plat_id", items.get(position).plat_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpRequestUtil.httpRequest("biz/printer/setstatus", json.toString(), new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        // On success the row keeps the flipped value; on a server error or
                        // transport failure it gets back the old status. In every case the adapter
                        // is refreshed so the row shows the stored value.
                        if (response.error.equals("0")) {
                            Item item = items.get(position);
                            item.status = (status.equals("1") ? "0" : "1");
                            items.set(position, item);
                        } else {
                            Item item = items.get(position);
                            item.status = status;
                            items.set(position, item);
                        }
                        clodAdapter.setData(items);
                        clodAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Item item = items.get(position);
                        item.status = status;
                        items.set(position, item);
                        clodAdapter.setData(items);
                        clodAdapter.notifyDataSetChanged();
                    }

                });
            }
        });
    }

    /**
     * true restarts a scan, cancelling a running one so startDiscovery begins fresh, and shows a
     * dialog that the receiver dismisses on ACTION_DISCOVERY_FINISHED.
     */
    private void initBluStatus(boolean isChecked) {
        if (isChecked) {
            if (btService.isDiscovering()) {
                btService.cancelDiscovery();
            }
            btService.startDiscovery();
            ProgressDialogUtil.showProgressDialog(this);
        } else {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 101);// 请求打开蓝牙
        }

    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Rejects devices with an empty name and devices already listed; BluetoothDevice equality
     * compares addresses, so paired devices found again are not doubled.
     */
    private final BroadcastReceiver discoverReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (!bluetoothDevices.contains(device) && !TextUtils.isEmpty(device.getName())) {
                    bluetoothDevices.add(device);
                }
                // Runs even when nothing was added.
                adapter.notifyDataSetChanged();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {
                ProgressDialogUtil.dismiss();
            }
        }
    };

    /**
     * The connect outcome arrives from the service as an event; the dialog is dismissed either
     * way. "connect" saves addr as the connected printer and "disconnect" clears the highlight in
     * the list; other RefreshEvents are not the printer's.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String msg = event.getmMsg();
        if (!"connect".equals(msg) && !"disconnect".equals(msg)) {
            return;
        }
        ProgressDialogUtil.dismiss();
        if ("connect".equals(msg)) {
            Hawk.put("connect", addr);
            adapter.setConnectedAddress(addr);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setConnectedAddress("no");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only request 101 is handled. RESULT_OK starts discovery and saves "blu" as true, cancel
     * saves false, and any other result leaves "blu" unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                ProgressDialogUtil.dismiss();
                if (resultCode == Activity.RESULT_OK) {
                    initBluStatus(true);
                    Hawk.put("blu", true);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Hawk.put("blu", false);
                }

                break;

        }
    }

    protected void processLogic() {
        // Without a Bluetooth adapter the screen closes, and the return skips reading paired
        // devices.
        if (!btService.isAvailable()) {
            Toast.makeText(this, "蓝牙不可用", Toast.LENGTH_LONG).show();
            Hawk.put("blu", false);
            finish();
            return;
        }

        // 蓝牙未打开，开启蓝牙
        if (!btService.isBTopen()) {
            Intent enableIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 101);// 请求打开蓝牙
            // "blu" stays false until onActivityResult sees the user agree.
            Hawk.put("blu", false);
        }
        // Paired devices with a name are appended without a duplicate check here; the receiver's
        // contains check keeps discovery from adding them again.
        Set<BluetoothDevice> pairedDevices = btService.getPairedDev();
        for (BluetoothDevice device : pairedDevices) {
            if (!TextUtils.isEmpty(device.getName())) {
                bluetoothDevices.add(device);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and EventBus registrations made during onCreate, so neither keeps
        // the destroyed activity reachable.
        unregisterReceiver(discoverReceiver);
        EventBus.getDefault().unregister(this);
    }
}
