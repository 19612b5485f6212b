/*
 * Shows the specifications of one product, whose id arrives as the "product_id" intent extra, in a
 * pull-to-refresh list. Each pull calls request, which posts the id to the items endpoint and
 * replaces the adapter's list and the title with the reply. The adapter's change listener either
 * deletes a row through requestDelete, which removes the stored changedPosition on success, or
 * opens AddSpecificationActivity to edit that row. The bottom bar opens the same screen to add a
 * specification. A RefreshEvent with message "spe_ok" restarts the refresh, and the activity stays
 * registered with EventBus from initData until onDestroy.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.valretro.waimaibiz.adapter.SpecificationAdapter;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificationActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.list_view)
    ListView lvMessage;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private String product_id;
    private List<Item> itemes = new ArrayList<>();
    private SpecificationAdapter adapter;
    /**
     * Index of the row last acted on through the adapter; it is -1 until the first change
     * callback, and requestDelete's success handler reads it to know which row to drop.
     */
    private int changedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specification);
        // Views must be bound before initData, which sets the adapter and the refresh listener on
        // them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        EventBus.getDefault().register(this);
        product_id = getIntent().getStringExtra("product_id");
        adapter = new SpecificationAdapter(this);
        lvMessage.setAdapter(adapter);
        adapter.setChangeListener(new SpecificationAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                // Saved before the request goes out because the delete reply arrives later and
                // carries no position of its own.
                changedPosition = position;
                // The item comes from the adapter's current list, so position indexes the rows as
                // currently shown.
                Item item = adapter.getDatas().get(position);
                if ("delete".equals(type)) {
                    requestDelete("biz/waimai/product/spec/delete", item.spec_id);
                } else if ("repair".equals(type)) {
                    Intent intent = new Intent(SpecificationActivity.this, AddSpecificationActivity.class);
                    intent.putExtra("type", "repair");
                    intent.putExtra("item", item);
                    startActivity(intent);
                }
            }
        });
        //下拉刷新
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(this);
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                request("biz/waimai/product/spec/items", product_id);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {

            }
        });
        // Only pull-down is used; the load-more callback above is empty and load-more is switched
        // off.
        refreshLayout.setEnableLoadmore(false);
        // Triggers onRefresh at once, so the first load goes through the same path as a manual
        // pull.
        refreshLayout.startRefresh();

    }

    @OnClick({R.id.title_back, R.id.ll_bottom})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_bottom:
                intent.setClass(this, AddSpecificationActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("product_id", product_id);
                startActivity(intent);
                break;
        }
    }

    public void request(String api, String product_id) {
        // The request body is a single-key JSON object, e.g. {"product_id":"12"} for an id of
        // "12".
        JSONObject json = new JSONObject();
        try {
            json.put("product_id", product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        HttpRequestUtil.httpRequest(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Refreshing is ended in both callbacks so the header does not stay in its loading
                // state.
                refreshLayout.finishRefreshing();
                Data data = response.data;
                // The list is replaced, not merged, so rows from an earlier load are dropped.
                itemes = data.items;
                adapter.setDatas(itemes);
                adapter.notifyDataSetChanged();
                titleName.setText(data.product_name);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
            }
        });
    }

    public void requestDelete(String api, String spec_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("spec_id", spec_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        // The dialog stays up until either callback dismisses it.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(SpecificationActivity.this, getString(R.string.删除成功));
                // Removes the row locally instead of reloading, using the position saved when the
                // delete was chosen; e.g. deleting the third row removes index 2.
                adapter.getDatas().remove(changedPosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Only the "spe_ok" message reloads the list; other RefreshEvent messages are ignored
        // here.
        if (event.getmMsg().equals("spe_ok")) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
