/*
 * Shows a paged list of orders with status "7" from the order-items endpoint, with pull-to-refresh
 * and automatic load-more. A refresh sets pageNum to 1 and replaces the adapter data; a load-more
 * increments pageNum first and appends the new items, and a failed request steps pageNum back. A
 * load can start from onResume through lazyLoad, from the refresh button on the empty-data panel,
 * or from a RefreshEvent carrying "l1" on EventBus, which is registered in onCreate and
 * unregistered in onDestroy. Tapping a row opens the order detail screen, and an "eva_reply"
 * change from the adapter opens the reply screen for that row's comment.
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
import com.valretro.waimaibiz.activity.EvaluationReplyActivity;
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

public class CompletedFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private OrderAdapter mAdapter;
    /**
     * Page to request next: 1 means the response replaces the list, and any higher value means it
     * is appended.
     */
    private int pageNum = 1;
    /**
     * Set in onResume, which runs after onActivityCreated has built the adapter and listeners, and
     * never cleared again.
     */
    private boolean isPrepared = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; while registered, RefreshEvent posts reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        // Every resume calls lazyLoad, so when isVisible is also set the list reloads from page 1,
        // for example on returning from the detail screen.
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
        headerView.setTextColor(0xff745d5c);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // The same 7 is sent as the "type" extra to the detail screen, and each request sends it
        // as the string "7".
        mAdapter = new OrderAdapter(getActivity(), 7);
        listView.setAdapter(mAdapter);
        mAdapter.setChangeListener(new OrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                Item item = mAdapter.getDatas().get(position);
                if ("eva_reply".equals(type)) {
                    Intent intent = new Intent(getActivity(), EvaluationReplyActivity.class);
                    intent.putExtra("comment_id", item.comment_info.comment_id);
                    startActivity(intent);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Hides the empty panel while the first page reloads; onSuccess shows it again if
                // total_count is "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/v3/waimai/order/items", "7", pageNum);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the response arrives; a failed load steps it back,
                // so the next load asks for that page again.
                pageNum++;
                request("biz/v3/waimai/order/items", "7", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    @Override
    protected void lazyLoad() {
        // startRefresh plays the header animation and leads to the onRefresh listener above, which
        // issues the page-1 request.
        if (isVisible && isPrepared) {
            pageNum = 1;
            refreshLayout.startRefresh();
        }
    }

    /**
     * Posts a JSON body such as {"status":"7","page":3} and handles the reply on the callback
     * below.
     */
    public void request(String api, String status, int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both finish calls run whichever gesture started the request, so the header or
                // footer spinner stops in either case.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    Data data = response.data;
                    List<Item> items = data.items;
                    // Branches on the page argument of this request, not on the pageNum field, so
                    // a reply for page 1 replaces the list even if pageNum has changed meanwhile.
                    if (page == 1) {
                        mAdapter.setDatas(items);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.appendDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // total_count is compared as a string; only exactly "0" shows the no-data
                    // panel, and null or any other value hides it.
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
                // Example: a failed load of page 3 returns pageNum to 2, so the next load-more
                // asks for page 3 again; a failed refresh leaves it at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * 刷新
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        String msg = event.getmMsg();
        // Only the message "l1" reloads this list; any other RefreshEvent is ignored here.
        if ("l1".equals(msg)) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.bt_refresh})
    public void onClick(View v) {
        // The switch has a single case, matching the single id listed in @OnClick.
        switch (v.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }

    }
}
