/*
 * Shows the shop's account balance and a paged list of fund movements loaded from
 * "biz/shop/money/log". The refresh layout drives loading: pulling down resets pageNum to 1, and
 * loading more increments it; both then call requestData. A response for page 1 replaces the
 * adapter's rows, while later pages append to them, and every response also updates the balance
 * text. Tapping a row opens MoneyListDetailsActivity with that row's log_id.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.MoneyDetailsAdapter;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户余额-资金明细
 */

public class MoneyDetailActivity extends BaseActivity {
    /**
     * The page last requested; it is raised before a load-more request and lowered again if that
     * request fails.
     */
    int pageNum = 1;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    public MoneyDetailsAdapter adapter;
    /**
     * Holds only the most recently received page, because each successful response reassigns it.
     */
    private List<Item> datas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.资金明细);
        adapter = new MoneyDetailsAdapter(this);
        lvMessage.setAdapter(adapter);
        //点击条目查看详情
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to the list, so position indexes the adapter's data
                // directly.
                Item dataBean = adapter.getDatas().get(position);
                Intent mIntent = new Intent(MoneyDetailActivity.this, MoneyListDetailsActivity.class);
                mIntent.putExtra("log_id", dataBean.log_id);
                startActivity(mIntent);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        //设置上拉加载的样式
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                pageNum = 1;
                requestData("biz/shop/money/log", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageNum++;
                requestData("biz/shop/money/log", pageNum);
            }
        });
        // Auto load-more fires onLoadMore when the list is scrolled to its end, without the user
        // pulling up.
        refreshLayout.setAutoLoadMore(true);
        // Triggers onRefresh programmatically, which requests page 1 as the first load.
        refreshLayout.startRefresh();
    }
    //获取列表数据
    public void requestData(String url, int page) {
        // The request body is a JSON object holding the page, for example {"page":2}.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = mJsonObject.toString();
        // page is captured by the callback, so the response handler sees the page this request
        // asked for.
        HttpRequestUtil.httpRequest(url, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Both finish calls run, so whichever gesture started the request, refresh or load
                // more, stops its indicator.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                datas = response.data.items;
                tvAmount.setText(response.data.money);
                // Compares the captured page argument rather than the pageNum field, so the
                // replace-or-append choice matches this request even if pageNum has changed
                // meanwhile.
                if (page == 1) {
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(datas);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Undoes the increment from onLoadMore. If loading page 3 fails, pageNum goes back
                // to 2 and the next load more asks for 3 again. It never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }
    /**
     * Only the back arrow is routed here, and it closes the screen.
     */
    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
