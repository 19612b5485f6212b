/*
 * Shows a paged customer list that loads from biz/member/order through a pull-to-refresh layout.
 * initData wires the adapter, item clicks, header and footer views and the refresh callbacks, then
 * marks the fragment prepared and asks lazyLoad for a first load. lazyLoad only starts a refresh
 * when the inherited visibility flag is set, the views are prepared and nothing has loaded yet,
 * and the refresh callback then sends page 1. pageNum is shared between the refresh callbacks and
 * request's handlers, which use it to decide whether to replace or append rows.
 */
package com.valretro.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.CustomerDetailsActivity;
import com.valretro.waimaibiz.adapter.CustomerAdapter;
import com.valretro.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCustomerFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;
    private CustomerAdapter adapter;
    /**
     * Page number of the latest request. It is reset to 1 on refresh and raised by one for each
     * load-more.
     */
    private int pageNum = 1;
    /**
     * Set once initData has wired the views, so lazyLoad does nothing before the list exists.
     */
    private boolean isPrepared = false;
    /**
     * Set by the first successful response. While it is true, lazyLoad skips further automatic
     * loads.
     */
    private boolean mHasLoadedOnce = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs the bound views, so it runs here, after onCreateView has bound them.
        initData();

    }

    private void initData() {
        adapter = new CustomerAdapter(getActivity());
        // A new view starts with an empty list, so it loads again.
        mHasLoadedOnce = false;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to the list, so position indexes the adapter's data
                // directly.
                Item item = adapter.getDatas().get(position);
                Intent intent = new Intent(getActivity(), CustomerDetailsActivity.class);
                intent.putExtra("uid", item.uid);
                startActivity(intent);
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                request("biz/member/order", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is incremented before the response; a failed load-more takes it back.
                pageNum++;
                request("biz/member/order", pageNum);
            }
        });
        // Reaching the end of the list calls onLoadMore without a pull.
        refreshLayout.setAutoLoadMore(true);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || mHasLoadedOnce || !isPrepared) {
            return;
        }
        //请求网络
        pageNum = 1;
        // startRefresh runs the header animation and calls onRefresh, which sends page 1.
        refreshLayout.startRefresh();
    }

    public void request(String api, int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                mHasLoadedOnce = true;
                // Both indicators are finished whichever gesture started the request, so neither
                // one keeps spinning.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                Data data = response.data;
                List<Item> items = data.items;
                // Page 1 replaces the rows and any later page appends them. For example, after two
                // load-mores pageNum is 3 and page 3's items are added to the end.
                if (pageNum == 1) {
                    adapter.setDatas(items);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(items);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Only load-more pages are stepped back. A failed page 3 returns pageNum to 2, so
                // the next load-more asks for 3 again, while a failed page 1 stays at 1.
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
}
