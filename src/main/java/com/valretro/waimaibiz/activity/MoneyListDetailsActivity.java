/*
 * Shows the details of one money log entry. onCreate inflates the layout, binds the views and
 * calls initData, which sets the title, reads the "log_id" extra and requests
 * "biz/shop/money/log_detail". requestData sends {"log_id": id} and puts the multi-state view into
 * loading. On success it shows content and fills in amount, income or expense type, formatted time
 * and notes. On failure it shows the fail state, whose retry button sends the same request again
 * with the same id.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Logs;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.Utils;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金明细详情
 */

public class MoneyListDetailsActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_notes)
    TextView tvNotes;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_list_detail);
        // Binding has to follow setContentView so the views exist, and has to come before
        // initData, which uses the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.资金明细);
        // The id is passed on unchecked; the same captured value is reused by the retry button
        // below.
        String log_id = getIntent().getStringExtra("log_id");
        requestData("biz/shop/money/log_detail",log_id);
        // When the fail view is inflated, its retry button is wired to repeat the detail request
        // with the captured log_id.
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState, View inflatedView) {
                // error state: wire up the retry button
                if(viewState==MultiStateView.STATE_FAIL){
                    inflatedView.findViewById(R.id.button)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestData("biz/shop/money/log_detail",log_id);
                                }
                            });
                }
            }
        });
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
    public void requestData(String api, String param){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("log_id", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        // The loading state replaces the content until one of the callbacks switches it to content
        // or fail.
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
        HttpRequestUtil.httpRequest(api, jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                Logs log = bizResponse.data.log;
                tvAmount.setText(log.money);
                // The money string is parsed only to choose the label, for example "12.5" gives
                // income, while "-3" and "0" both give expense; a non-numeric string makes
                // parseDouble throw.
                Double amount = Double.parseDouble(log.money);
                if(amount>0)
                tvType.setText(R.string.收入);
                else tvType.setText(R.string.支出);
                // dateline is formatted as year-month-day hour:minute for display.
                String time = Utils.convertDate(log.dateline, "yyyy-MM-dd HH:mm");
                tvTime.setText(time);
                tvNotes.setText(log.intro);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only the fail state is set here; the fields keep whatever they showed before.
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
            }
        });
    }
}
