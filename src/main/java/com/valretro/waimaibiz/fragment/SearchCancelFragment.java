/*
 * Shows a paged list of orders fetched with status "8" for the date passed in the fragment's
 * arguments. It supports pull to refresh, automatic load-more and a tap that opens an order's
 * detail. lazyLoad and the refresh button call startRefresh, which leads to onRefresh requesting
 * page 1, while onLoadMore requests the next page. The request callback either replaces or appends
 * the adapter's items and shows or hides the empty view. Views are bound in onCreateView and
 * unbound in onDestroyView, and the callbacks check refreshLayout for null, so a response that
 * arrives after that does nothing.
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

public class SearchCancelFragment extends CustomerBaseFragment {

    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    private Unbinder unbinder;

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    private int pageNum = 1;
    private OrderAdapter mAdapter;
    private boolean isPrepared  = false; //控件是否初始化完成
    /**
     * Read once in onCreate and sent with every request; stays null when there are no arguments or
     * no "date" key.
     */
    private String date;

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
        View view = inflater.inflate(R.layout.fragment_cancel,null);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // lazyLoad returns early until this is set, so the first load waits for a resume.
        isPrepared = true;
        lazyLoad();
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
        // 8 is also passed as the detail type below and matches the status string sent in
        // requests.
        mAdapter = new OrderAdapter(getActivity(), 8);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(),OrderDetailActivity.class);
                intent.putExtra("type",8);
                intent.putExtra("order_id",item.order_id);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                // Page 1 makes the callback replace the list instead of appending to it.
                pageNum = 1;
                request("biz/v3/waimai/order/items", "8", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Raised before the request and rolled back when it fails.
                pageNum += 1;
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

    /**
     * The body holds status, page and date. If date is null, org.json's put removes the key, so
     * the field is left out of the body.
     */
    public void request(String api, String status, int page){
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("page", page);
            object.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // After onDestroyView the bound fields are null, so a late response is dropped
                // here before any view is touched.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                List<Item> items = data.items;
                // Branches on the page sent with this request, captured as a parameter, not on the
                // shared pageNum.
                if (page == 1){
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                }else {
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }
                // Only a total_count of exactly "0" shows the empty view.
                if ("0".equals(data.total_count)){
                    llNoData.setVisibility(View.VISIBLE);
                }else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Returning here also skips the step-back below, so pageNum keeps its raised
                // value.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Undoes a load-more's increment. For example, a failed request for page 2 brings
                // pageNum back to 1.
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
        // Clears the view fields and the button listener; a second call would throw.
        unbinder.unbind();
    }

    @OnClick(R.id.bt_refresh)
    public void onViewClicked() {
        // Reset before startRefresh, even though onRefresh also sets it to 1.
        pageNum = 1;
        refreshLayout.startRefresh();
    }
}
