/*
 * Shows a paged, pull-to-refresh list of orders sent with status "5" and lets the user refuse or
 * process a refund for one through a dialog. onCreate registers with EventBus and onCreateView
 * binds the views. onActivityCreated builds the header, footer, adapter and listeners, and
 * onResume lets lazyLoad start a refresh. Refresh, load-more and failed requests all adjust the
 * shared pageNum before or after request, which replaces the adapter data for page 1 and appends
 * it otherwise. The adapter's change callback stores the chosen order in item, which the dialogs
 * read when the user confirms, and requestChange then reloads from page 1.
 */
package com.valretro.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.valretro.waimaibiz.adapter.OrderBackAdapter;
import com.valretro.waimaibiz.dialog.BackDialog;
import com.valretro.waimaibiz.dialog.RefuseDialog;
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

public class BackOrderFragment extends CustomerBaseFragment {

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private OrderBackAdapter mAdapter;

    /**
     * Page last asked for: refresh and lazyLoad set it to 1, load-more adds one, and a failed
     * request takes one off while it is above 1.
     */
    private int pageNum = 1;

    /**
     * Becomes true on the first onResume and is never reset here, so from then on lazyLoad's guard
     * depends only on the inherited isVisible flag.
     */
    private boolean isPrepared = false;

    /**
     * Holds only the newest page's items, because each successful response replaces it; the
     * adapter keeps the accumulated list.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * Order chosen through the adapter's refuse or back callback; both dialogs read its order_id,
     * and the back dialog its amount, so it must be set before either dialog is shown.
     */
    Item item;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so RefreshEvents reach onEventMainThread for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_back_order, null);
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
        // onActivityCreated runs after onCreateView, so the views initData dereferences are
        // already bound.
        initData();
    }



    private void initData() {
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        // Opaque ARGB colour; the leading ff is the alpha byte.
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // The 5 matches the status sent by request and the type given to the detail screen.
        mAdapter = new OrderBackAdapter(getActivity(),5);
        mAdapter.setChangeListener(new OrderBackAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
               // Stores the row's order in the shared field before a dialog opens; a type other
               // than refuse or back only updates the field.
               item = mAdapter.getDatas().get(position);
                if ("refuse".equals(type)) {
                    showRefuseDialog("refuse");
                } else if ( "back".equals(type)) {
                    showBackDialog("back");
                }

            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local shadows the field, so opening the detail screen doesn't change which
                // order the dialogs act on.
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderDetailActivity.class);
               intent.putExtra("type",5);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });
        // Every startRefresh call in this class relies on this listener's onRefresh to reset to
        // page 1 and fetch it. The empty view stays hidden until the response decides again.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                pageNum = 1;
                request("biz/v3/waimai/order/items", "5", pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request and rolled back on failure, so a failed page is
                // asked for again on the next load-more.
                pageNum++;
                request("biz/v3/waimai/order/items", "5", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * Fetches the current pageNum without changing it, so when pageNum is above 1 the result is
     * appended rather than replacing the list.
     */
    public void requestData() {
        request("biz/v3/waimai/order/items", "5", pageNum);
    }

    /**
     * Builds the body {"status": status, "page": page}. onSuccess checks page to choose between
     * replace and append.
     */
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
                        // Both finish calls run on every response, because the callback doesn't
                        // know whether a refresh or a load-more started it.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        try {
                            final Data data = response.data;
                            items = data.items;
                            // page is the argument captured for this call, not pageNum, so a later
                            // change to pageNum doesn't alter how this response is applied. For
                            // example, a load-more after page 2 sends page 3, and its items are
                            // appended after the first two pages.
                            if (page == 1) {
                                mAdapter.setDatas(items);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.appendDatas(items);
                                mAdapter.notifyDataSetChanged();
                            }
                            // total_count is compared as a string: only an exact "0" shows the
                            // empty view, and any other value, including null, hides it.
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
                        // The > 1 guard keeps pageNum at 1 when a page-1 refresh fails.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }

    @Override
    protected void lazyLoad() {
        // Nothing happens until onResume has set isPrepared and the inherited isVisible flag is
        // true.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        refreshLayout.startRefresh();
    }

    @OnClick(R.id.bt_refresh)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }

    /**
     * Posts {"order_id", "reply"} to path with a progress dialog shown, and dismisses the dialog
     * on both outcomes. If the response's error isn't "0", the server's message is shown and
     * nothing else happens. Otherwise the list reloads from page 1 with a type-specific toast, and
     * a type other than refuse or back gets neither.
     */
    public void requestChange(String path, String order_id,String reason,final String type) {

        JSONObject json = new JSONObject();
        try {
            json.put("order_id", order_id);
            json.put("reply", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(path,
                params,
                new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        ProgressDialogUtil.dismiss();
                        if (!response.error.equals("0")) {
                            ToastUtil.show(getActivity(), response.message);
                            return;
                        }
                        if ("refuse".equals(type)) {
                            refreshLayout.startRefresh();
                            ToastUtil.show(getActivity(), "拒绝成功");
                        }else if ("back".equals(type)){
                            refreshLayout.startRefresh();
                            ToastUtil.show(getActivity(), "退款成功");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ProgressDialogUtil.dismiss();
                    }
                });
    }

    /**
     * The confirm button keeps the dialog open with a toast while the reason is empty. Only a
     * non-empty reason closes it and posts to refund_refused for the order held in item.
     */
    public void showRefuseDialog(final String type) {
        final RefuseDialog refuseDialog = new RefuseDialog(getActivity());
        refuseDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseDialog.dismiss();
            }
        });

        refuseDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String refuseReason = refuseDialog.getContent();
                if (TextUtils.isEmpty(refuseReason)) {
                    ToastUtil.show(getActivity(), "请输入拒绝退款原因");
                } else {
                    // item is read when the user confirms, not when the dialog opened, so it must
                    // still hold the chosen order at that point.
                    requestChange("biz/v3/waimai/order/refund_refused", item.order_id, refuseReason,type);
                    refuseDialog.dismiss();
                }
            }
        });
        refuseDialog.show();
    }

    /**
     * Shows item.amount in the dialog. Confirm always closes it and posts to refund with whatever
     * content the dialog returns, with none of the empty check the refuse dialog applies.
     */
    public void showBackDialog(final String type) {
        final BackDialog backDialog = new BackDialog(getActivity());
        backDialog.setContent(item.amount);
        backDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });

        backDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String refuseReason = backDialog.getContent();
                backDialog.dismiss();
                requestChange("biz/v3/waimai/order/refund", item.order_id, refuseReason,type);
            }
        });
        backDialog.show();
    }
    @Subscribe
    public void onEventMainThread(RefreshEvent msg) {
        String mMsg = msg.getmMsg();
        if ("4".equals(mMsg)) {
            refreshLayout.startRefresh();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
