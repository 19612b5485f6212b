/*
 * Shows a paged list of orders fetched with status "4". The user can pull to refresh, load further
 * pages, open an order's detail or reply to a reminder. lazyLoad, the RefreshEvent handler and the
 * refresh button all call startRefresh, whose onRefresh callback resets the page to 1 and calls
 * request; onLoadMore moves on to the next page. request posts a JSON body, and its callback
 * either replaces or appends the adapter's items and shows or hides the empty view. pageNum is
 * shared by these listeners and by the failure callback, which steps it back.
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
import com.valretro.waimaibiz.activity.ReplyReminderActivity;
import com.valretro.waimaibiz.adapter.OrderReminderAdapter;
import com.valretro.waimaibiz.model.RefreshEvent;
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

public class ReminderFragment extends CustomerBaseFragment {


    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Page to ask for next: 1 after a refresh, raised by each load-more, and lowered by a failed
     * request while above 1.
     */
    private int pageNum = 1;
    private OrderReminderAdapter mAdapter;
    private boolean isPrepared  = false; //控件是否初始化完成

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so RefreshEvents are received for the whole
        // life of the fragment object.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder_order,null);
        // Fills listView, refreshLayout and llNoData; initData, run later from onActivityCreated,
        // needs them set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Requests the current pageNum directly, without starting the refresh layout's indicator.
     */
    public void requestdata(){
        request("biz/v3/waimai/order/items", "4", pageNum);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // 设置刷新样式
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        mAdapter = new OrderReminderAdapter(getActivity(), 4);
        mAdapter.setChangeListener(new OrderReminderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                // position indexes the adapter's current data list; only the "reminder" type does
                // anything.
                Item item = mAdapter.getDatas().get(position);
                if ("reminder".equals(type)){
                    Intent intent = new Intent(getActivity(), ReplyReminderActivity.class);
                    intent.putExtra("order_id", item.order_id);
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
                intent.setClass(getActivity(),OrderDetailActivity.class);
                intent.putExtra("order_id", item.order_id);
                // Passes the same 4 that was given to the adapter.
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                // A refresh always restarts from page 1, so the callback replaces the list rather
                // than appending to it.
                pageNum = 1;
                request("biz/v3/waimai/order/items", "4", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is raised before the response arrives. A failed load-more undoes it,
                // so the next attempt asks for that page again.
                pageNum += 1;
                request("biz/v3/waimai/order/items", "4", pageNum);
            }
        });
        // Lets the layout start a load-more on its own instead of waiting for a pull-up.
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * Sends {"status": status, "page": page} to api. The callback branches on the page argument
     * captured here, not on pageNum, which may have changed by the time the response arrives.
     */
    public void request(String api, String status, int page){
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both finish calls run on every success, so whichever indicator was showing
                // stops.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                try {
                    Data data = response.data;
                    List<Item> items = data.items;
                    // Example: page 1 replaces the list; page 3 appends its items after the two
                    // pages already shown.
                    if (page == 1){
                        mAdapter.setDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }else {
                        mAdapter.appendDatas(items);
                        mAdapter.notifyDataSetChanged();
                    }
                    // total_count is compared as a string, and only exactly "0" shows the empty
                    // view.
                    if ("0".equals(data.total_count)){
                        llNoData.setVisibility(View.VISIBLE);
                    }else {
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
                // Example: a failed request for page 3 leaves pageNum at 2; at 1 it is left alone.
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
        // isVisible comes from the base class; both flags must be true before anything loads.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        // Leads to onRefresh, which issues the page-1 request.
        refreshLayout.startRefresh();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event){
        String msg = event.getmMsg();
        // Only a message of "3" reloads; other RefreshEvents are ignored.
        if ("3".equals(msg)){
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
        // Only bt_refresh is bound to this method, so the default branch is not reached through
        // the binding.
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
            default:
                break;
        }
    }
}
