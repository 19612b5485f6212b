/*
 * Shows a paged, pull-to-refresh list of orders sent with status "8" and opens the detail screen
 * for a tapped row. onCreate registers with EventBus and onCreateView binds the views.
 * onActivityCreated builds the header, footer, adapter and listeners, and onResume lets lazyLoad
 * start a refresh. Refresh and load-more share pageNum and both go through request, which replaces
 * the adapter's data for page 1 and appends it otherwise. A RefreshEvent whose message is "l2", or
 * a tap on bt_refresh, restarts from page 1.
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
import com.valretro.waimaibiz.adapter.OrderAdapter;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private OrderAdapter mAdapter;

    /**
     * Page most recently asked for. Refresh and lazyLoad set it to 1, load-more adds one before
     * its request, and a failure takes one off while above 1. For example, 2 becomes 3 for a
     * load-more and returns to 2 if that fetch fails, so the next load-more asks for 3 again.
     */
    private int pageNum = 1;

    /**
     * Set on the first onResume and left true, so lazyLoad's guard then depends only on the
     * inherited isVisible flag.
     */
    private boolean isPrepared = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel, null);
        ButterKnife.bind(this, view); //绑定事件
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
        // initData dereferences views bound in onCreateView, which the lifecycle has already
        // called by now.
        initData();
    }

    private void initData() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // The 8 is the same value sent as status and passed as type to the detail screen.
        mAdapter = new OrderAdapter(getActivity(),8);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type",8);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Hidden until the response shows whether total_count is "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/v3/waimai/order/items", "8", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageNum++;
                request("biz/v3/waimai/order/items", "8", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    public void request(String path, String status, int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        HttpRequestUtil.httpRequest(path,
                params,
                new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        try {
                            final Data data = response.data;
                            List<Item> items = data.items;
                            // page is the argument captured for this call, so the response is
                            // placed by the page it asked for even if pageNum has moved since.
                            if (page == 1) {
                                mAdapter.setDatas(items);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.appendDatas(items);
                                mAdapter.notifyDataSetChanged();
                            }
                            // Only the exact string "0" shows the empty view; any other
                            // total_count hides it, even on a later page that brings no items.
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
                        // The guard keeps pageNum at 1 when a page-1 refresh fails, while a failed
                        // load-more goes back to the page before it.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent msg) {
        String mMsg = msg.getmMsg();
        // Only the exact message "l2" reloads this list; other RefreshEvents are ignored here.
        if ("l2".equals(mMsg)) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
