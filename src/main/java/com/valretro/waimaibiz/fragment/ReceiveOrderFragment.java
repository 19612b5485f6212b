/*
 * Shows orders fetched with status "1" in a paged, pull-to-refresh list, and lets the user accept
 * or give up each one. Views are bound in onCreateView and wired in initData from
 * onActivityCreated. The first load starts from onResume through lazyLoad. Every load goes through
 * request, which replaces the adapter's rows for page 1 and appends them for later pages, while
 * pageNum tracks the page in flight. Accepting, giving up, printing and loading the give-up
 * reasons each call HttpRequestUtil. RefreshEvents with message "0" and the bt_refresh button also
 * start a refresh.
 */
package com.valretro.waimaibiz.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.OrderDetailActivity;
import com.valretro.waimaibiz.adapter.OrderAdapter;
import com.valretro.waimaibiz.adapter.gridleAdapter;
import com.valretro.waimaibiz.dialog.TipDialog;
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
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveOrderFragment extends CustomerBaseFragment {

    @BindView(R.id.layout)
    LinearLayout Toplayout;
    @BindView(R.id.list_view)
    ListView listView;
    /**
     * A new popup is built on every give-up tap. Keeping it in a field lets the popup's own
     * buttons dismiss whichever instance is current.
     */
    private PopupWindow CancelPopuwindow;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * One TipDialog is reused for every advance-order confirmation. Its positive listener is
     * replaced each time, so it accepts the item whose tap opened it last.
     */
    private TipDialog dialog;
    /**
     * Taken from MainActivity.instance in initData and left null if that instance is absent. It is
     * handed to BtPrintUtil when printing.
     */
    private BluetoothService btService;

    /**
     * The page last asked for, 1-based; a failed load-more steps it back.
     */
    private int pageNum = 1;

    private OrderAdapter mAdapter;
    /**
     * Becomes true in onResume. lazyLoad does nothing while it is false, so an earlier call loads
     * nothing.
     */
    private boolean isPrepared = false;
    /**
     * Preset give-up reasons, filled asynchronously by requestRefuse. The list stays empty until
     * the config reply arrives, and stays empty if that reply's error code is not "0".
     */
    private ArrayList<String> refuse = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so RefreshEvents arrive for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive_order, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flag before lazyLoad means every resume reloads page 1 while the fragment is
        // visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Resets to the first page and lets the refresh layout's onRefresh listener send the actual
     * request.
     */
    public void requestData() {
        pageNum = 1;
        refreshLayout.startRefresh();//首次加载主动刷新
    }

    private void initData() {
        requestRefuse();
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        dialog = new TipDialog(getActivity());
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        mAdapter = new OrderAdapter(getActivity(), 1);
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                // position indexes the adapter's current data, so the item is whichever row's
                // button was tapped.
                final Item item = mAdapter.getDatas().get(position);
                // "cancel" opens the reason popup. "receive" accepts at once when pei_time is "0";
                // otherwise it first asks for confirmation and shows pei_time formatted as MM-dd
                // HH:mm. Any other type does nothing.
                if ("cancel".equals(type)) {
//                    放弃订单
                    showCancelPupwindows(item.order_id);
                } else if ("receive".equals(type)) {
//                    立即接单
                    if (item.pei_time.equals("0")) {
                        requestChange("biz/v3/waimai/order/jiedan", item.order_id, "receive");
                    } else {
                        dialog.setContent("预订单");
                        dialog.setText("该订单是预订单\n预计送达时间" + Utils.convertDate(item.pei_time, "MM-dd HH:mm"));
                        dialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both accept paths call the same endpoint with type "receive", so
                                // the refresh and optional auto-print after accepting behave the
                                // same.
                                requestChange("biz/v3/waimai/order/jiedan", item.order_id, "receive");
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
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
                // Only the tapped row's order_id and a type of 1 reach the detail screen, not the
                // Item itself.
                intent.putExtra("type", 1);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Hides the empty-state view during loading; request shows it again if the server
                // reports a total of "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/v3/waimai/order/items", "1", pageNum);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Incremented before the call returns. A failed load-more rolls it back, so the
                // next load-more asks for that page again.
                pageNum++;
                request("biz/v3/waimai/order/items", "1", pageNum);
            }
        });
        // With auto load-more on, reaching the bottom of the list calls onLoadMore without a pull
        // gesture.
        refreshLayout.setAutoLoadMore(true);//设置自动加载更多
    }

    private void requestRefuse() {
        // Sends a null body. Each successful call appends to refuse, so running initData again
        // would add the reasons twice. Any exception while reading the reply, such as missing
        // data, shows a generic toast.
        HttpRequestUtil.httpRequest("biz/waimai/app/config", null, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                try {
                    if (response.error.equals("0")) {
                        refuse.addAll(response.data.refuse);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }
        });
    }

    private void showCancelPupwindows(final String order_id) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cancel_order, null);
        // Full-screen and focusable, shown centred over Toplayout further down.
        CancelPopuwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        CancelPopuwindow.setContentView(view);
        CancelPopuwindow.setOutsideTouchable(false);
        CancelPopuwindow.setBackgroundDrawable(new BitmapDrawable());
        CancelPopuwindow.setFocusable(true);
        CancelPopuwindow.setClippingEnabled(false);
        // Tapping the background layout or the cancel button only dismisses the popup and sends
        // nothing.
        LinearLayout cancelayout = (LinearLayout) view.findViewById(R.id.CancelLayout);
        cancelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
            }
        });
        //获取布局中的控件
        GridView mGrildview = (GridView) view.findViewById(R.id.grid);
        // This local adapter hides the list's mAdapter. Its position flag holds the chosen preset
        // reason, with -1 meaning none is chosen.
        final gridleAdapter mAdapter = new gridleAdapter(refuse, getContext());
        mGrildview.setAdapter(mAdapter);
        mGrildview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a cell replaces any earlier choice, so at most one preset reason is
                // sent.
                mAdapter.setPostionFlag(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        final EditText mResoneditText = (EditText) view.findViewById(R.id.edit_Text);
        // Shows the popup only if it is not already on screen.
        if (CancelPopuwindow != null && !CancelPopuwindow.isShowing()) {
            CancelPopuwindow.showAtLocation(Toplayout, Gravity.CENTER, 0, 0);
        }
        TextView submint = (TextView) view.findViewById(R.id.btn_true);
        submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before validation. A submit with no text and no selection
                // therefore ends with just a toast, and the user must tap give-up again.
                if (CancelPopuwindow != null && CancelPopuwindow.isShowing()) {
                    CancelPopuwindow.dismiss();
                }
                if (TextUtils.isEmpty(mResoneditText.getText()) && mAdapter.getPostionFlag() == -1) {
                    ToastUtil.show(getContext(), "请选择理由或输入内容");
                } else {
                    // Only append a preset reason when one is selected
                    String resuson = mResoneditText.getText().toString()
                            + (mAdapter.getPostionFlag() == -1 ? "" : refuse.get(mAdapter.getPostionFlag()));
                    // Example: typed text "busy" with preset "closed" selected sends "busyclosed",
                    // because the two are joined with no separator.
                    ProgressDialogUtil.showProgressDialog(getContext());
                    requestCancelOrder(resuson, order_id);
                }
            }
        });
    }

    /**
     * Sends order_id and reason as JSON. On success it reloads page 1 by calling request directly
     * rather than through the refresh layout. If building the JSON throws, the error is only
     * logged and nothing is sent.
     */
    private void requestCancelOrder(String resuson, String order_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", order_id);
            jsonObject.put("reason", resuson);
            HttpRequestUtil.httpRequest("biz/waimai/order/order/cancel", jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    ProgressDialogUtil.dismiss();
                    if (response.error.equals("0")) {
                        ToastUtil.show(getContext(), "弃单成功！");
                        pageNum = 1;
                        request("biz/v3/waimai/order/items", "1", 1);
                    } else {
                        ToastUtil.show(getContext(), response.message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ProgressDialogUtil.dismiss();
                }

                @Override
                public void goLogin() {
                    Utils.goLogin(getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts status and page as JSON. A JSONException is only logged, and the body goes out with
     * whatever keys were already added.
     */
    public void request(String api, String status, int page) {
        JSONObject object = new JSONObject();
        String str;
        try {
            object.put("status", status);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        str = object.toString();
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both indicators are stopped because this callback serves refreshes and
                // load-mores alike and does not know which one started it.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    if ("0".equals(response.error)) {
                        Data data = response.data;
                        List<Item> items = data.items;
                        // The page argument, not pageNum, chooses between replacing and appending.
                        // A reply for page 1 therefore always resets the list.
                        if (page == 1) {
                            mAdapter.setDatas(items);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter.appendDatas(items);
                            mAdapter.notifyDataSetChanged();
                        }
                        // total_count is compared as a string. Only exactly "0" shows the
                        // empty-state view.
                        if ("0".equals(data.total_count)) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }
                        MainActivity.instance.upData(false);
                    } else if ("101".equals(response.error)) {
                        // Error "101" closes the host activity. Other non-zero codes leave the
                        // list unchanged and show no message.
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    // Any exception while applying the reply shows only a generic toast; the
                    // indicators were already stopped above.
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Example: a load-more raised pageNum from 2 to 3 and failed, so it goes back to
                // 2. A failed refresh leaves it at 1.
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

    @Override
    protected void lazyLoad() {
        // Returns without loading unless the inherited isVisible flag and isPrepared are both
        // true.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    /*
   * 放弃订单，接单
   * */

    public void requestChange(String api, final String order_id, final String type) {
        // The body carries only order_id. api picks the endpoint and type picks the follow-up. A
        // progress dialog is shown before the request and dismissed on success or failure.
        JSONObject object = new JSONObject();
        String str;
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        str = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Any non-zero error shows the server message and skips the follow-up for every
                // type, including print.
                if (!response.error.equals("0")) {
                    ToastUtil.show(getContext(), response.message);
                    return;
                }
                // The same method handles three flows, selected by type. Only "print" reads the
                // response body.
                if ("cancel".equals(type)) {
                    refreshLayout.startRefresh();
                    ToastUtil.showToastWithImg(getString(R.string.放弃订单成功), R.mipmap.ic_success);
                } else if ("receive".equals(type)) {
                    refreshLayout.startRefresh();
                    ToastUtil.showToastWithImg(getString(R.string.接单成功), R.mipmap.ic_success);
                    // Hawk's "auto" flag, false when unset, decides whether an accepted order is
                    // fetched again for printing. The print fetch reuses this method with the
                    // detail endpoint.
                    boolean autoPrint = Hawk.get("auto", false);
                    if (autoPrint) {
                        requestChange("biz/v3/waimai/order/detail", order_id, "print");
                    }
                } else if ("print".equals(type)) {
                    Data data = response.data;
                    // Printing combines the service captured in initData with the detail data from
                    // this response.
                    BtPrintUtil printUtil = new BtPrintUtil(btService);
                    PrintUtils.Print(getActivity(), printUtil, order_id, data);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }
        });
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String msg = event.getmMsg();
        // Only message "0" starts a refresh; other messages are ignored.
        if ("0".equals(msg)) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                // startRefresh triggers onRefresh, which resets pageNum to 1 and reloads the first
                // page.
                refreshLayout.startRefresh();
                break;
        }
    }
}
