/*
 * Shows a paged list of orders requested with status "6", and handles the actions on each row.
 * onResume marks the fragment ready and lazyLoad starts a pull-to-refresh. The refresh listener
 * asks for page 1, and load-more asks for the next page, both through request, which replaces or
 * appends the adapter data and toggles the empty view. Row actions call requestChange, which posts
 * the order id and then refreshes the list and shows a toast or prints over Bluetooth. The verify
 * action opens a code dialog that leads to requestCodeGet. An EventBus message or the refresh
 * button also restarts the refresh.
 */
package com.valretro.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.OrderDetailActivity;
import com.valretro.waimaibiz.activity.ScanOrderActivity;
import com.valretro.waimaibiz.activity.WaimaiResumeActivity;
import com.valretro.waimaibiz.adapter.OrderAdapter;
import com.valretro.waimaibiz.dialog.SecondCodeDialog;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.BtPrintUtil;
import com.valretro.waimaibiz.utils.PrintUtils;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zj.btsdk.BluetoothService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ToOrderFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Created in initData. Row actions and item clicks use the list position as an index into its
     * data, so that data must match the rows shown.
     */
    private OrderAdapter mAdapter;
    /**
     * Last page requested: reset to 1 by a refresh, raised by load-more, and lowered again when a
     * later page fails.
     */
    private int pageNum = 1;
    /**
     * Set in onResume so that lazyLoad does nothing before the views are bound and initData has
     * run.
     */
    private boolean isPrepared = false;
    /**
     * Taken from MainActivity.instance in initData. It stays null when there is no instance, and
     * it is passed as is to BtPrintUtil when printing.
     */
    private BluetoothService btService = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the pairing covers the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_order, null);
        // Fills listView, refreshLayout and llNoData and wires bt_refresh. initData reads these
        // fields, so this must run before onActivityCreated.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views already exist here.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }


    /**
     * Sets up the refresh header and footer, the adapter with its row-action listener, item clicks
     * and the refresh and load-more listener, in that order.
     */
    private void initData() {
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        // The 6 here matches the "type" extra sent to the detail screen and the "6" status used in
        // request.
        mAdapter = new OrderAdapter(getActivity(), 6);
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                // Types other than the five listed fall through and do nothing.
                final Item item = mAdapter.getDatas().get(position);
                if ("shop_send".equals(type)) {
                    // 自配送订单点击配送
                    requestChange("biz/v3/waimai/order/pei", item.order_id, "shop_send");
                } else if ("shop_qiang".equals(type)) {
                    // 自配送订单点击抢单
                    requestChange("biz/v3/waimai/order/qiang", item.order_id, "shop_qiang");
                } else if ("complete".equals(type)) {
                    //  点击配送完成
                    requestChange("biz/v3/waimai/order/delivered", item.order_id, "complete");
                } else if ("verifi".equals(type)) {
                    // 订单页扫条形码核销
                    showScanDialg();
                } else if ("print".equals(type)) {
                    // The detail call is made for printing; the print itself happens in
                    // requestChange's success branch.
                    requestChange("biz/v3/waimai/order/detail", item.order_id, "print");
                }
            }
        });

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Hidden while reloading; request shows it again only if the server reports a
                // total of "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/v3/waimai/order/items", "6", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageNum is incremented before the request and rolled back in onFailure, so
                // after a failed load-more the next one asks for that page again.
                pageNum++;
                request("biz/v3/waimai/order/items", "6", pageNum);
            }
        });
        // Load-more then starts by itself when the list reaches its end, which calls onLoadMore.
        refreshLayout.setAutoLoadMore(true);
    }


    @Override
    protected void lazyLoad() {
        // Both flags must be true: isPrepared from onResume and isVisible from the base class.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        // startRefresh shows the header and leads to onRefresh, which sends the page-1 request.
        refreshLayout.startRefresh();
    }

    /**
     * page is captured on its own, not read from pageNum, so each response is applied for the page
     * it asked for, even if pageNum changed in between.
     */
    public void request(String api, String status, final int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("status", status);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both are finished whichever gesture started the call, so neither indicator stays
                // spinning.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                Data data = response.data;
                List<Item> items = data.items;
                // Page 1 replaces the list, for example after a refresh; any other page, such as
                // 3, is appended below the rows already shown.
                if (page == 1) {
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }

                // total_count is compared as the string "0". Any other value, including a null
                // one, hides the empty view.
                if ("0".equals(data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // The guard keeps pageNum at 1 or above, so a failed refresh of page 1 leaves it
                // unchanged.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Shows a progress dialog, posts the order id to api, and treats an error field of "0" as
     * success. The dialog is dismissed on both success and failure.
     */
    public void requestChange(String api, final String order_id, final String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // On any other error code the server message is shown and the list is not
                // refreshed.
                if (!response.error.equals("0")) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                // The list reloads after every successful action, including a print.
                refreshLayout.startRefresh();
                // Any exception thrown while building the toast or printing is caught and shown as
                // a generic message.
                try {
                    if ("shop_send".equals(type)) {
                        ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                    } else if ("shop_qiang".equals(type)) {
                        ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                    } else if ("complete".equals(type)) {
                        ToastUtil.showToastWithImg(getString(R.string.配送完成), R.mipmap.ic_success);
                    } else if ("print".equals(type)) {
                        Data data = response.data;
                        BtPrintUtil printUtil = new BtPrintUtil(btService);
                        // The print uses the detail data from this response and the Bluetooth
                        // service taken in initData.
                        PrintUtils.Print(getActivity(), printUtil, order_id, data);
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(getActivity(), msg);
            }
        });
    }

    /**
     * The dialog offers three actions: confirm sends the typed code, cancel closes the dialog, and
     * scan opens ScanOrderActivity. Each action closes the dialog.
     */
    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(getActivity());
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = secondCodeDialog.getcode();
                // An empty code only shows a toast, and the dialog still closes, so the user must
                // reopen it to retry.
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(getActivity(), getString(R.string.核销码不能为空));
                } else {
                    requestCodeGet("biz/quan/get", code);
                }
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }


    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the message "l0" starts a refresh; other messages are ignored.
        String msg = event.getmMsg();
        if ("l0".equals(msg)) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                // The switch has one case, so clicks from other views do nothing.
                refreshLayout.startRefresh();
                break;
        }
    }

    /**
     * Posts the code and, on an error field of "0", opens WaimaiResumeActivity with the returned
     * data. Other error codes show the server message and stay on this screen.
     */
    public void requestCodeGet(String api, String code) {
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (!response.error.equals("0")) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                // 拉取数据成功跳转到详情回显
                Data data = response.data;
                Intent intent = new Intent(getActivity(), WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable needs a Serializable value, so Data must implement Serializable
                // for this call to compile.
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(getActivity(), msg);
            }
        });
    }
}
