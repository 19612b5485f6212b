/*
 * Searches orders by a typed query and acts on the results. The search key or the refresh button
 * stores the trimmed text in searchContent and starts the pull-to-refresh. The refresh listener
 * sets pageNum to 1 and calls request, load-more increments pageNum and calls request again, and
 * each response either replaces or extends the adapter's list. Row buttons report an action type
 * to the change listener, which posts the order id through requestChange, opens the code dialog,
 * or opens the reply screen. A successful requestChange restarts the refresh, so the list reloads
 * from page 1 with the last searchContent.
 */
package com.valretro.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.OrderAdapter;
import com.valretro.waimaibiz.dialog.SecondCodeDialog;
import com.valretro.waimaibiz.utils.BtPrintUtil;
import com.valretro.waimaibiz.utils.PrintUtils;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.valretro.waimaibiz.widget.ClearEditText;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.zj.btsdk.BluetoothService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSearchActivity extends BaseActivity {
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.et_order_num)
    ClearEditText etOrderNum;
    private OrderAdapter mAdapter;
    private String searchContent;
    /**
     * The current page. The refresh listener sets it, and request's callback reads it to choose
     * between replacing and appending the list.
     */
    private int pageNum = 1;
    /**
     * Taken from MainActivity.instance when one exists, otherwise left null. It is used only to
     * build the printer for the print action.
     */
    private BluetoothService btService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }
        // The empty-state view is shown until a response reports a non-zero total; onRefresh hides
        // it when a load starts.
        llNoData.setVisibility(View.VISIBLE);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        mAdapter = new OrderAdapter(this, 0);
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                Item item = mAdapter.getDatas().get(position);
                // Types are compared as fixed strings, and a type with no matching branch does
                // nothing. The status actions and print go through requestChange with the type
                // passed on, so that its callback can pick the toast or the print step.
                if ("shop_send".equals(type)) {
                    //开始配送
                    requestChange("biz/v3/waimai/order/pei", item.order_id, "shop_send");

                } else if ("shop_qiang".equals(type)) {
                    //抢单
                    requestChange("biz/v3/waimai/order/qiang", item.order_id, "shop_qiang");

                } else if ("complete".equals(type)) {
                    //完成配送
                    requestChange("biz/v3/waimai/order/delivered", item.order_id, "complete");

                } else if ("verifi".equals(type)) {
                    //扫码核销
                    showScanDialg();
                } else if ("print".equals(type)) {
                    //打印小票
                    requestChange("biz/v3/waimai/order/detail", item.order_id, "print");
                } else if ("eva_reply".equals(type)) {
                    //评价回复
                    Intent intent = new Intent(OrderSearchActivity.this, EvaluationReplyActivity.class);
                    intent.putExtra("comment_id", item.comment_info.comment_id);
                    startActivity(intent);

                }
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(OrderSearchActivity.this, OrderDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Runs for a user pull and for startRefresh alike. Resetting pageNum to 1 here
                // makes the next response replace the list rather than append to it.
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/v3/waimai/order/items", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advances the page before requesting it, so the response is appended because
                // pageNum is no longer 1.
                pageNum++;
                request("biz/v3/waimai/order/items", pageNum);

            }
        });
        etOrderNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it;
                // returning false for any other action leaves the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etOrderNum
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchContent=etOrderNum.getText().toString().trim();

                    // An empty or all-whitespace query shows a prompt toast and starts no request.
                    // Otherwise startRefresh triggers onRefresh, which loads page 1.
                    if (TextUtils.isEmpty(searchContent)){
                        ToastUtil.show(OrderSearchActivity.this,"请输入订单号或手机号");
                    }else {
                        refreshLayout.startRefresh();
                    }

                    return true;
                }
                return false;
            }



        });
    }

    @OnClick({R.id.iv_back, R.id.bt_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_refresh:
                searchContent=etOrderNum.getText().toString().trim();

                // Same check as the keyboard search action, so both entry points reach request
                // only through the refresh layout.
                if (TextUtils.isEmpty(searchContent)){
                    ToastUtil.show(OrderSearchActivity.this,"请输入订单号或手机号");
                }else {
                    refreshLayout.startRefresh();

                }
                break;
        }
    }


    public void request(String api, int page) {
        JSONObject object = new JSONObject();
        // If searchContent is still null, as on a pull before any search, JSONObject.put with a
        // null value stores nothing, so the body carries only page.
        try {
            object.put("page", page);
            object.put("search", searchContent);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = object.toString();
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both spinners are stopped whether a refresh or a load-more issued this call,
                // since the callback cannot tell which one did.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                List<Item> items = response.data.items;
                // Reads the pageNum field at response time, not the page argument: 1 replaces the
                // list and any other value appends. For example, after two load-mores pageNum is
                // 3, so the items are appended after the first two pages.
                if (pageNum == 1) {
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }
                // total_count is compared as the string "0". Any other value, null included, hides
                // the empty view.
                if ("0".equals(response.data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);


                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure only stops the spinners; the list and the empty view keep their
                // previous state.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });

    }
    public void requestChange(String api, final String order_id, final String type) {
        JSONObject object = new JSONObject();
        try {
            // Every status action sends only the order id, so the endpoint alone selects what
            // happens.
            object.put("order_id", order_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = object.toString();
        // Shown before the call and dismissed in both onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Restarting the refresh reloads page 1 with the last searchContent, so the
                // changed row shows its new state. For print, this also reloads the list.
                refreshLayout.startRefresh();
                if ("shop_send".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);

                } else if ("shop_qiang".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.开始配送), R.mipmap.ic_success);

                } else if ("complete".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.配送完成), R.mipmap.ic_success);

                } else if ("print".equals(type)) {
//                    打印小票
                    Data data = response.data;
                    // Prints the detail data returned for this order through the btService
                    // captured in initData.
                    BtPrintUtil printUtil = new BtPrintUtil(btService);
                    PrintUtils.Print(OrderSearchActivity.this,printUtil,order_id,data);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });

    }

    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(this);
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = secondCodeDialog.getcode();
                // An empty code only shows a toast; the dialog is dismissed either way.
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(OrderSearchActivity.this, getString(R.string.核销码不能为空));

                } else {
                    // A non-empty code is looked up at biz/quan/get, and the result screen is
                    // opened from requestCodeGet's callback.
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
                Intent intent = new Intent(OrderSearchActivity.this, ScanOrderActivity.class);
                startActivity(intent);
                // The scan screen is started first and the dialog closed afterwards, so no dialog
                // is left on this activity when the user comes back.
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }

    /**
     * Looks the pickup code up and shows its order in WaimaiResumeActivity, as the other screens'
     * code dialogs do.
     */
    public void requestCodeGet(String api, String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                Intent intent = new Intent(OrderSearchActivity.this, WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                // The whole response data object goes into the intent as one Serializable extra
                // under the key data.
                bundle.putSerializable("data", response.data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the progress dialog closes; no screen opens and no message is
                // shown here.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
