package com.valretro.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.AdvanceOrderDetailActivity;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.ScanOrderActivity;
import com.valretro.waimaibiz.activity.WaimaiResumeActivity;
import com.valretro.waimaibiz.adapter.AdvanceOrderAdapter;
import com.valretro.waimaibiz.dialog.SecondCodeDialog;
import com.valretro.waimaibiz.utils.BtPrintUtil;
import com.valretro.waimaibiz.utils.MyPrintUtils;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists orders for the single date passed in the "date" argument, page by page, with actions to
 * cancel an order or mark its meal as ready.
 */
public class AdvanceOrderFragment extends CustomerBaseFragment {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.bt_refresh)
    Button btRefresh;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refreshLayout;

    private int pageNum;
    private AdvanceOrderAdapter mAdapter;

    private BluetoothService btService;
    private String date;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_order, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }

    private void initData() {
        Bundle arg = getArguments();
        // getArguments() must be non-null and carry "date"; without arguments this line throws.
        date = arg.getString("date");
        Log.e("SimpleDateFormat", "initData: "+date );
        if (MainActivity.instance != null) {
            // Left null when MainActivity.instance is null, and the print branch later builds its
            // printer from it anyway.
            btService = MainActivity.instance.getService();
        }
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        mAdapter = new AdvanceOrderAdapter(getActivity());
        // The date string is built without zero padding, e.g. March 5 in 2024 gives "2024-3-5", so
        // the match only works if the caller's "date" uses the same unpadded format. The calendar
        // is fixed to GMT+8, not the device time zone.
        Calendar dataCla = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = dataCla.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the calendar month.
        int month = dataCla.get(Calendar.MONTH)+1;
        int day = dataCla.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(date)&&date.equals(year+"-"+month+"-"+day)) {
            Log.e("SimpleDateFormat", "TextUtils0: "+date );
            //当前日期
            mAdapter.setType(0);
        } else {
            //其他日期
            Log.e("SimpleDateFormat", "TextUtils1: "+date );
            mAdapter.setType(1);
        }
        mAdapter.setChangeListener(new AdvanceOrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int index) {
                // cancel 放弃订单   eatout 出餐
                Item item = mAdapter.getDatas().get(index);


                if ("cancel".equals(type)) {
                    requestChange("biz/v3/waimai/order/cancel", item.order_id, "cancel");
                } else if ("eatout".equals(type)) {
                    requestChange("biz/v3/waimai/order/apply_delivery", item.order_id, "eatout");
                }
            }
        });
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Item item = mAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), AdvanceOrderDetailActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);

            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                llNoData.setVisibility(View.GONE);
                // Page numbering starts at 1. The success handler compares the page to 1 to choose
                // between replacing and appending rows.
                pageNum = 1;
                request("biz/v3/waimai/order/yuding", date,pageNum);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is advanced before the response arrives and is rolled back on failure,
                // so a failed load asks for that page again on the next scroll.
                pageNum++;
                request("biz/v3/waimai/order/yuding", date, pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }


    public void request(String api, String date, final int page) {
        JSONObject object = new JSONObject();
        try {
            object.put("date", date);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestBody = object.toString();

        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

                Data data = response.data;
                // Neither data nor items is null-checked, so a response missing either throws
                // here.
                List<Item> items = data.items;

                if (page == 1) {
                    mAdapter.setDatas(items);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.appendDatas(items);
                    mAdapter.notifyDataSetChanged();
                }

                // total_count is compared as a string, so the empty view shows only for exactly
                // "0".
                if ("0".equals(data.total_count)) {
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }


    private boolean isPrepared = false;

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the fragment is both visible and resumed, so the first load waits for
        // whichever of the two comes last.
        if (!isVisible || !isPrepared) {
            return;
        }
        pageNum = 1;
        // startRefresh triggers onRefresh, and that is what sends the page-1 request.
        refreshLayout.startRefresh();


    }


    public void requestChange(String api, String order_id, final String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestBody = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());

        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (!response.error.equals("0")) {
                    ToastUtil.show(getActivity(), response.message);
                    return;
                }
                // Reloads the list after every successful action, including the follow-up "print"
                // call.
                refreshLayout.startRefresh();
                if ("cancel".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.放弃订单成功), R.mipmap.ic_success);
                } else if ("eatout".equals(type)) {
                    ToastUtil.showToastWithImg(getString(R.string.出餐成功), R.mipmap.ic_success);

                    // With auto print enabled, a successful meal-ready call is followed by a
                    // detail request, and that request's success is handled by the "print" branch
                    // below.
                    boolean autoPrint = Hawk.get("auto", false);
                    if (autoPrint) {
                        requestChange("biz/v3/waimai/order/detail", order_id, "print");
                    }

                } else if ("print".equals(type)) {
                    Data data = response.data;
                    BtPrintUtil printUtil = new BtPrintUtil(btService);
                    // The stored copy count defaults to 1, and a value of 0 or less prints
                    // nothing.
                    int printNum = Hawk.get("print_num", 1);
                    for (int i = 0; i < printNum; i++) {
                        MyPrintUtils.print(getActivity(), printUtil, data);
                    }



                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * ll_no_data is bound to this handler but has no case, so tapping it does nothing.
     */
    @OnClick({R.id.ll_no_data, R.id.bt_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_refresh:
                refreshLayout.startRefresh();
                break;
        }
    }

    public void showScanDialg() {

        final SecondCodeDialog secondCodeDialog = new SecondCodeDialog(getActivity());
        secondCodeDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = secondCodeDialog.getcode();
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(getActivity(), getString(R.string.核销码不能为空));
                } else {
                    requestCodeGet("biz/quan/get", code);
                }
                // The dialog closes whether or not the code was empty, so an empty entry shows the
                // toast and the user has to reopen the dialog.
                secondCodeDialog.dismiss();
            }
        });
        secondCodeDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondCodeDialog.dismiss();
            }
        });

        secondCodeDialog.setScanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                secondCodeDialog.dismiss();
            }
        });

        secondCodeDialog.show();
    }


    /**
     * On success, the returned data is passed whole to the next screen as a Serializable extra, so
     * Data has to stay Serializable.
     */
    public void requestCodeGet(String api, String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String requestBody = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());

        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                Data data = response.data;
                Intent intent = new Intent(getActivity(), WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
