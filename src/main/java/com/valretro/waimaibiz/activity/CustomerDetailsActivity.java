/*
 * Shows one customer's profile and order records, fetched from the "biz/member/detail" endpoint
 * using the uid passed in the launching intent. initView sets up the list adapter, title and
 * toolbar icon, then starts the first request; pull-to-refresh and the fail view's retry button
 * call requestData again. Each successful response replaces items and the shared custom field. The
 * call icon and the SMS toolbar button read custom when tapped, so both depend on a load having
 * succeeded. The multi-state view switches between loading, content and fail around each request.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Custom;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.CustomerMoneyAdapter;
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.valretro.waimaibiz.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDetailsActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_client_head)
    ImageView ivClientHead;
    @BindView(R.id.tv_client_name)
    TextView tvClientName;
    @BindView(R.id.tv_client_phone)
    TextView tvClientPhone;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_consume_money)
    TextView tvConsumeMoney;
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    private List<Item> items = new ArrayList<>();
    private CustomerMoneyAdapter adapter;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        ButterKnife.bind(this);
        initView();
    }

    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    private void initView() {
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.ic_client_news);
        // uid comes only from the "uid" intent extra. It is read once and reused by every later
        // request, including refreshes and retries.
        uid = getIntent().getStringExtra("uid");
        titleName.setText(R.string.客户详情);
        adapter = new CustomerMoneyAdapter(this);
        listView.setAdapter(adapter);
        listView.setFocusable(false);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh passes false, so the current content stays on screen and only the
                // swipe spinner shows progress.
                requestData("biz/member/detail", uid, false);
            }
        });
        // The first load shows both the swipe spinner and the loading state, and both callbacks
        // clear the spinner.
        refreshLayout.setRefreshing(true);
        requestData("biz/member/detail", uid, true);
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState, View inflatedView) {
                // Only the fail layout has a retry button. Its handler is attached each time that
                // layout is inflated, and it reloads with the loading state shown.
                if (viewState == MultiStateView.STATE_FAIL) {
                    inflatedView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestData("biz/member/detail", uid, true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends {"uid": uid} to api and updates the whole screen from the reply. mVshow chooses
     * whether the multi-state view switches to loading first.
     */
    public void requestData(String api, String uid, boolean mVshow) {
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mVshow) {
            multiStateView.setViewState(MultiStateView.STATE_LOADING);
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                Data data = response.data;
                // items and custom are replaced wholesale on each success, so a refresh never
                // appends to old data.
                items = data.items;
                custom = data.custom;
                Utils.setImg(getApplicationContext(), ivClientHead, custom.face + "");
                // The count label shows the list size; for example, three records give "(3条)".
                tvOrderNumber.setText("(" + items.size() + "条)");
                tvClientName.setText(custom.nickname);
                tvClientPhone.setText(custom.mobile);
                // The call listener reads the custom field when tapped, so it dials the number
                // from the latest successful load.
                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.dialPhone(CustomerDetailsActivity.this, getResources().getString(R.string.你确定要拨打客户电话吗), custom.mobile);
                    }
                });
                tvOrderNum.setText(custom.total_order);
                tvConsumeMoney.setText(NumberFormatUtils.getInstance().format(custom.total_amount));
                adapter.setDatas(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A failure also dismisses any progress dialog before switching to the fail
                // layout, whose retry button is wired in initView.
                ProgressDialogUtil.dismiss();
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(CustomerDetailsActivity.this);
            }
        });
    }

    public Custom custom;

    @OnClick({R.id.title_back, R.id.right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.right_iv:
                // Before any successful load, custom is still null, so a toast is shown instead of
                // opening SMS.
                if (custom == null || custom.mobile == null) {
                    ToastUtil.show(this, getString(R.string.号码不能为空));
                } else {
                    doSendSMSTo(custom.mobile, "hello");
                }
                break;
        }
    }

    public void doSendSMSTo(String phoneNumber, String message) {
        // Numbers that fail PhoneNumberUtils.isGlobalPhoneNumber are skipped without notice.
        // Otherwise the system SMS composer opens on an smsto: URI with the message prefilled
        // through sms_body.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intent.putExtra("sms_body", message);
            startActivity(intent);
        }
    }
}
