/*
 * Shows a paged, pull-to-refresh list of orders requested with status "2", and lets each row
 * trigger an order action through the adapter's change listener. initData wires the header,
 * footer, adapter and listeners, and onResume calls lazyLoad to start the first refresh. Refresh
 * and load-more go through request, which replaces or appends rows. requestChange posts an action
 * for one order, shows a progress dialog while it runs, and refreshes the list when the server
 * reports error "0". The fragment is registered on EventBus from onCreate to onDestroy, so a
 * RefreshEvent with message "1" can reload the list from elsewhere.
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
import com.valretro.waimaibiz.adapter.OrderAdapter;
import com.valretro.waimaibiz.model.RefreshEvent;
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

/**
 * 配送中
 */
public class SendOrderFragment extends CustomerBaseFragment {
    /**
     * Taken from MainActivity.instance in initData; it stays null if no instance exists at that
     * moment.
     */
    private BluetoothService btService;
    /**
     * Current page, 1-based; a failed load-more steps it back.
     */
    private int pageNum = 1;
    /**
     * Set in onResume; lazyLoad returns early until it is true.
     */
    private boolean isPrepared = false;

    private OrderAdapter mAdapter;

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so RefreshEvent is received across the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_order, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        if(MainActivity.instance!=null){
            btService = MainActivity.instance.getService();
        }

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        // The 2 matches the status string sent by request and the "type" extra passed to
        // OrderDetailActivity.
        mAdapter = new OrderAdapter(getActivity(), 2);
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                Item order = mAdapter.getDatas().get(position);
                if("shop_send".equals(type)){
                    requestChange("biz/v3/waimai/order/pei",order.order_id, "shop_send");
                }else if("shop_qiang".equals(type)){
                    requestChange("biz/v3/waimai/order/qiang",order.order_id, "shop_qiang");
                }else if("complete".equals(type)){
                    requestChange("biz/v3/waimai/order/delivered",order.order_id, "complete");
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
                intent.putExtra("type", 2);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Hides the empty view during a full reload; request shows it again when
                // total_count is "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                //在头部刷新的时候调用加载的数据
                request("biz/v3/waimai/order/items", "2",pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request and decremented again on failure.
                pageNum+=1; //上拉刷新页数+1

                request("biz/v3/waimai/order/items", "2",pageNum);
            }
        });
        // Lets the layout trigger onLoadMore when the list reaches its end.
        refreshLayout.setAutoLoadMore(true);
    }

    @Override
    protected void lazyLoad() {
        // Waits until the fragment is both visible (flag from CustomerBaseFragment) and resumed.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    /**
     * Posts status and page as JSON. A reply for page 1 replaces the rows, and any other page
     * appends them.
     */
    public void request(String api, String status, int page){
        JSONObject json = new JSONObject();
        try {
            json.put("status",status);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = json.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse data) {
                // These run before the try, so the indicators stop even when reading the reply
                // throws.
                refreshLayout.finishRefreshing();//当数据加载完毕的时候就可以调用这个实现刷新完成的功能
                refreshLayout.finishLoadmore();//完成加载更多
                // Any exception while reading data, items or total_count, such as a null data, is
                // caught and reported with a short toast instead of escaping the callback.
                try {


                    Data orderData = data.data;
                    List<Item> orders = orderData.items;
                    if (page == 1) {
                        mAdapter.setDatas(orders);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.appendDatas(orders);
                        mAdapter.notifyDataSetChanged();
                    }
                    if ("0".equals(orderData.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Rolls back the load-more increment: a failed fetch of page 4 leaves pageNum at
                // 3, so the next load-more retries page 4. A failed refresh already has pageNum at
                // 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }
        });
    }

    /**
     * Posts only the order id to the given action endpoint. The progress dialog shown before the
     * call is dismissed in both onSuccess and onFailure.
     */
    public void requestChange(String api, String order_id, final String type){
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = json.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse data) {
                ProgressDialogUtil.dismiss();
                // error is the server's status string; anything other than "0" shows the server
                // message and leaves the list unchanged.
                if (!data.error.equals("0")) {
                    ToastUtil.show(getActivity(), data.message);
                    return;
                }
                // Reloads through the refresh listener, which resets pageNum to 1, so the list
                // reflects the changed order.
                refreshLayout.startRefresh();

                // shop_send and shop_qiang show the same success text, while complete uses its
                // own.
                if ("shop_send".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("shop_qiang".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("complete".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.配送完成), R.mipmap.ic_success);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Only the message "1" triggers a reload; other messages are ignored.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String msg = event.getmMsg();

        if("1".equals(msg)){
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes the clicked view so one handler can serve several ids; bt_refresh is the only one
     * bound.
     */
    @OnClick({R.id.bt_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }
}
