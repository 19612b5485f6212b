/*
 * Shows the shop balance and a paged list of money log entries. initData registers with EventBus,
 * attaches the list adapter and an item click that opens the detail screen for the tapped log_id,
 * and sets up pull-to-refresh and load-more, which reset or advance pageNum. It then loads page 1
 * behind the full-screen loading state. requestData posts {"page": n} and, on success, updates the
 * balance and either replaces the list (page 1) or appends to it. A "withdraw_ok" event reloads
 * page 1, and onDestroy unregisters from EventBus.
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
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金管理
 */

public class MoneyManagerActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    MoneyDetailsAdapter adapter;
    /**
     * The page number last requested; refresh, load-more, retry and the event handler all read or
     * change it.
     */
    int pageNum = 1;
    /**
     * Holds only the most recent page returned, not the whole list shown by the adapter.
     */
    private List<Item> datas = new ArrayList<>();
    /**
     * Null until the first successful response; it is passed to the withdraw screen as "money".
     */
    private String balanceMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Registration is needed for onEventMainThread to receive events and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        titleName.setText(R.string.资金管理);
        adapter = new MoneyDetailsAdapter(this);
        lvMessage.setAdapter(adapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter's current data at the tapped position, and its
                // log_id is what the detail screen requests.
                Item item = adapter.getDatas().get(position);
                Intent intent = new Intent(MoneyManagerActivity.this, MoneyListDetailsActivity.class);
                intent.putExtra("log_id", item.log_id);
                startActivity(intent);
            }
        });
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        // The colour is ARGB with a full-opacity alpha byte.
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        //设置底部加载更多样式
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 makes the success branch replace the list instead of appending.
                pageNum = 1;
                requestData("biz/shop/money/log", pageNum, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // For example, with page 1 shown, load-more requests page 2 and its items are
                // appended.
                pageNum++;
                requestData("biz/shop/money/log", pageNum, false);
            }
        });
        // With auto load-more on, load-more starts when the list reaches its end, without a pull.
        refreshLayout.setAutoLoadMore(true);
        // The first load passes true, so the whole screen shows the loading state; refresh and
        // load-more pass false and use a progress dialog over the visible list.
        requestData("biz/shop/money/log", pageNum, true);
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState, View inflatedView) {
                // error state: wire up the retry button
                if (viewState == MultiStateView.STATE_FAIL) {
                    inflatedView.findViewById(R.id.button)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry requests the current pageNum again behind the
                                    // full-screen loading state.
                                    requestData("biz/shop/money/log", pageNum,true);
                                }
                            });
                }
            }
        });
    }


    @OnClick({R.id.title_back, R.id.ll_withdraw_list, R.id.ll_bill_list})
    public void onClick(View view) {
        // The intent is built up front but used only by the two navigation cases.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_withdraw_list:
                intent.setClass(this, WithdrawActivity.class);
                // If no request has succeeded yet, the extra is null.
                intent.putExtra("money",balanceMoney);
                startActivity(intent);
                break;
            case R.id.ll_bill_list:
                intent.setClass(this, MoneyDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * mVshow chooses the busy indicator: true for the multi-state loading view, false for the
     * progress dialog.
     */
    public void requestData(String api, int page, boolean mVshow) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        if (mVshow) {
            multiStateView.setViewState(MultiStateView.STATE_LOADING);
        } else {
            ProgressDialogUtil.showProgressDialog(this);
        }
        HttpRequestUtil.httpRequest(api, jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // Both indicators and both refresh states are cleared, because the response cannot
                // tell which one the caller started.
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                ProgressDialogUtil.dismiss();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // Each response brings one page, so datas is replaced by that page and the adapter
                // decides whether to replace or append.
                datas = bizResponse.data.items;
                // The balance comes with every page, so the header stays current after refresh,
                // load-more or a withdraw event.
                balanceMoney = bizResponse.data.money;
                tvBalance.setText(balanceMoney);
                // The branch depends on the page that was sent, not the shared pageNum at response
                // time, so overlapping requests append to or replace the right list.
                if (page == 1) {
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.appendDatas(datas);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                // The fail state is shown even after a pull-to-refresh or load-more, which
                // replaces the list on screen.
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {//接收消息
        String mMsg = event.getmMsg();
        if ("withdraw_ok".equals(mMsg)) {
            pageNum = 1;
            // Page 1 is reloaded with the progress dialog so the balance and the list show the new
            // withdrawal.
            requestData("biz/shop/money/log", pageNum, false);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
