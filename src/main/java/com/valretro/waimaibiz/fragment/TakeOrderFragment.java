/*
 * Lists take-away orders of status "3" in a paged pull-to-refresh list, and lets the user submit a
 * voucher code and open the result screen. Loads start from startRefresh, which is called on
 * resume when isVisible is set, by a RefreshEvent carrying "2", or by the retry button. The
 * header's onRefresh listener then resets pageNum to 1 and calls request, while onLoadMore asks
 * for the next page. pageNum is shared by these listeners and the request callback, which rolls it
 * back on failure. The fragment stays registered with EventBus from onCreate to onDestroy.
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
import com.valretro.waimaibiz.activity.OrderDetailActivity;
import com.valretro.waimaibiz.activity.ScanOrderActivity;
import com.valretro.waimaibiz.activity.WaimaiResumeActivity;
import com.valretro.waimaibiz.adapter.OrderAdapter;
import com.valretro.waimaibiz.dialog.SecondCodeDialog;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖接单
 */
public class TakeOrderFragment extends CustomerBaseFragment {


    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private OrderAdapter mAdapter;

    /**
     * Page of the most recent list request: 1 replaces the list, and higher pages append to it.
     */
    private int pageNum = 1;

    /**
     * Set only in onResume, so lazyLoad cannot start a load before initData has run in
     * onActivityCreated.
     */
    private boolean isPrepared = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so RefreshEvents are delivered between those
        // two calls.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_order, null);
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

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // The 3 matches the status "3" sent by request and the type extra given to
        // OrderDetailActivity.
        mAdapter = new OrderAdapter(getActivity(), 3);
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                Item item = mAdapter.getDatas().get(position);
                // Only the "verifi" action from a row opens the code dialog, and other types are
                // ignored.
                if ("verifi".equals(type)) {
                    showScanDialg();
                }
            }
        });
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current list, which holds every page loaded so
                // far.
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });


        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                // A pull-down always restarts from page 1 and hides the empty view until the
                // response decides again.
                pageNum = 1;
                request("biz/v3/waimai/order/items", "3", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the call, and the failure callback undoes it so the next
                // load-more retries the same page. Example: with pages 1 and 2 loaded, pageNum
                // becomes 3, the request fails, pageNum returns to 2, and the next load asks for
                // page 3 again.
                ++pageNum;
                request("biz/v3/waimai/order/items", "3", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true: isPrepared is set in onResume, and isVisible comes from the
        // base fragment.
        if (isVisible && isPrepared) {
            pageNum = 1;
            refreshLayout.startRefresh();
        }
    }

    public void request(String api, String status, int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = object.toString();
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both finish calls run on every response because one callback serves both refresh
                // and load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                try {
                    Data data = response.data;
                    List<Item> items = data.items;
                    // The page argument, not the shared pageNum, decides between replacing and
                    // appending. A later pull that changes pageNum therefore cannot make this
                    // response the wrong kind of update.
                    if (page == 1) {
                        mAdapter.setDatas(items);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.appendDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // total_count is compared as a string, so only an exact "0" shows the empty
                    // view, and any other value, including null, hides it.
                    if ("0".equals(data.total_count)) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Page 1 is never rolled back, so pageNum never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });

    }





    public void showScanDialg() {
        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(getActivity());
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String code = secondCodeDialog.getcode();
                // An empty code only shows a message. Either way the dialog closes, so the user
                // must reopen it to retry.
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

                // Hands off to ScanOrderActivity and closes the dialog, and no result comes back
                // to this fragment.
                Intent intent = new Intent(getActivity(), ScanOrderActivity.class);
                startActivity(intent);

                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.show();
    }

    /**
     * 核销券码
     */
    public void requestCodeGet(String api, String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = object.toString();
        // The progress dialog stays up until one of the two callbacks dismisses it.
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // A reply whose error field is not "0" is treated as a rejected code: its message
                // is shown and no screen opens.
                if (!response.error.equals("0")) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                Data data = response.data;


                Intent intent = new Intent(getActivity(), WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                // The whole Data object travels as a Serializable extra under the key "data".
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });

    }


    /**
     * 刷新订单
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String msg = event.getmMsg();
        // Only the message "2" triggers a reload, and other RefreshEvents are ignored here.
        if ("2".equals(msg)) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.bt_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            // 重新接单
            case R.id.bt_refresh:
                // Restarting the header refresh goes through the onRefresh listener, so a retry
                // reloads from page 1.
                refreshLayout.startRefresh();
                break;
        }
    }

}
