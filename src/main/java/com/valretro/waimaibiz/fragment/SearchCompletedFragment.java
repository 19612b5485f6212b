/*
 * Shows a paged, pull-to-refresh list of orders requested with status "7" for the date passed in
 * the fragment arguments, and opens OrderDetailActivity when a row is tapped. onCreate reads the
 * date, onCreateView inflates and binds the views, onActivityCreated wires the header, footer,
 * adapter and listeners, and onResume calls lazyLoad, which starts a refresh once the fragment is
 * visible. Refresh and load-more both go through request, which replaces or appends adapter rows
 * and toggles the empty-state view. pageNum is shared between the refresh callbacks, request's
 * failure path, lazyLoad and the retry button.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.OrderDetailActivity;
import com.valretro.waimaibiz.adapter.OrderAdapter;
import com.valretro.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成
 */
public class SearchCompletedFragment extends CustomerBaseFragment {
    /**
     * Page currently shown; reset to 1 on every full refresh, bumped by one on load-more and
     * stepped back when a load-more fails.
     */
    private int pageNum = 1;
    /**
     * Set in onResume, so lazyLoad does nothing until the fragment has resumed after initData has
     * run.
     */
    private boolean isPrepared = false;
    /**
     * Sent as the "date" field of each request; it stays null when there are no arguments or the
     * key is missing.
     */
    private String date;

    private OrderAdapter mAdapter;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            date = bundle.getString("date");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-runs the first-page refresh, provided isVisible is also set.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // Runs in onActivityCreated, before onResume, so the header, footer, adapter and listeners
        // exist when lazyLoad starts the first refresh.
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        // The 7 here matches the status string sent by request and the "type" extra passed to
        // OrderDetailActivity.
        mAdapter = new OrderAdapter(getActivity(), 7);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into the adapter's current data list, which is how the
                // tapped row is mapped to its order_id.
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
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Hides the empty-state view while page 1 reloads; request shows it again if
                // total_count comes back as "0".
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                //在头部刷新的时候调用加载的数据
                request("biz/v3/waimai/order/items","7",pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request; a failed load-more rolls it back, so the next
                // attempt asks for that page again.
                pageNum+=1; //上拉刷新页数+1

                request("biz/v3/waimai/order/items","7",pageNum);
            }
        });
        // Lets the layout call onLoadMore by itself when the list is scrolled to its end, so
        // pageNum can advance without a pull.
        refreshLayout.setAutoLoadMore(true);
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from CustomerBaseFragment; both flags must be true before anything
        // loads.
        if (!isVisible || !isPrepared) {
            return;
        }
        // Resets paging before startRefresh so that the refresh asks for page 1.
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    /**
     * Posts status, page and date as JSON; the result replaces the list when page is 1 and is
     * appended otherwise.
     */
    public void request(String api, String status, int page){
        // A JSONException is only printed, so the body still goes out with whatever keys were
        // added before it.
        JSONObject json = new JSONObject();
        try {
            json.put("status",status);
            json.put("page", page);
            json.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = json.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse data) {
                // onDestroyView unbinds the views and nulls refreshLayout, so a reply that arrives
                // later returns here instead of touching released views.
                if (refreshLayout == null) {
                    return;
                }
                // Both finish calls run whichever gesture started the request, so the indicator
                // stops for refresh and load-more alike.
                refreshLayout.finishRefreshing();//当数据加载完毕的时候就可以调用这个实现刷新完成的功能
                refreshLayout.finishLoadmore();//完成加载更多
                Data orderData = data.data;
                List<Item> orders = orderData.items;
                // Uses the page captured for this call, not pageNum. For example, a load-more that
                // sends page 3 appends its reply, while a refresh that sends 1 replaces the list.
                if (page == 1) {
                    mAdapter.setDatas(orders);
                    mAdapter.notifyDataSetChanged();
                }else{
                    mAdapter.appendDatas(orders);
                    mAdapter.notifyDataSetChanged();
                }
                // total_count is compared as a string, so only exactly "0" shows the empty view.
                if("0".equals(orderData.total_count)){
                    llNoData.setVisibility(View.VISIBLE);
                }else{
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only load-more moves pageNum above 1, so only that case is rolled back: a failed
                // request for page 3 leaves pageNum at 2, and the next load-more asks for 3 again.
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, refreshLayout is null, which both request callbacks check before
        // touching the views.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_refresh)
    public void onViewClicked() {
        // The retry button reloads from page 1 through the normal refresh path.
        pageNum = 1;
        refreshLayout.startRefresh();
    }
}
