/*
 * Shows a merchant's withdrawal form: the balance passed in by the caller, the bound bank account
 * fetched from the server, and inputs for amount and password that are sent as a withdrawal
 * request. onCreate binds the views and calls initData, which starts the bank lookup through
 * request. The multi-state view shows loading, content, or a failure page whose button repeats
 * that lookup. Picking another account opens SetBankActivity, and its result refreshes the account
 * labels in onActivityResult. A withdrawal the server accepts posts a refresh event and closes the
 * screen.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.Bank;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;

import me.xdj.view.MultiStateView;
import me.xdj.view.SimpleMultiStateView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_account_info)
    TextView tvAccountInfo;
    @BindView(R.id.et_draw_money)
    EditText etDrawMoney;
    @BindView(R.id.tv_withdraw_precent)
    TextView tvWithdrawPrecent;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    Bank bank;

    /**
     * Request code that onActivityResult matches to recognise the account picker's reply.
     */
    public static final int REQUEST_SET_BANK = 205;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Views must be bound before initData touches titleName and the other fields.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        titleName.setText(R.string.资金提现);
        // The balance arrives as text under the "money" extra and is shown unchanged; a missing
        // extra gives null, which TextView displays as empty text.
        String money = getIntent().getStringExtra("money");
        tvAmount.setText(money);
        request("biz/shop/shop/my_bank");

        // When the failure page is inflated, its button is hooked up to repeat the same bank
        // lookup.
        multiStateView.setOnInflateListener(new MultiStateView.OnInflateListener() {
            @Override
            public void onInflate(int viewState,View inflatedView) {
                // 10004: error state, wire up its retry button
                if (viewState == MultiStateView.STATE_FAIL) {
                    inflatedView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                        @Override
						public void onClick(View v) {
							request("biz/shop/shop/my_bank");
						}
                });
                }
            }
        });
    }

    /**
     * Sends an empty JSON object ("{}") to the given endpoint; the response's data.my_bank fills
     * the bank field and the account labels.
     */
    public void request(String api) {
        JSONObject object = new JSONObject();
        String json = object.toString();

        multiStateView.setViewState(MultiStateView.STATE_LOADING);


        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);
                Data data = bizResponse.data;
                bank = data.my_bank;
                // The labels change only when both type and number are present; otherwise the
                // layout's default text stays. For example, name "A" and number "123" render as
                // "(A123)", joined with no separator.
                if (!TextUtils.isEmpty(bank.account_type)&&!TextUtils.isEmpty(bank.account_number)){
                    tvBankName.setText(bank.account_type);
                    tvAccountInfo.setText("(" + bank.account_name + bank.account_number + ")");
                }

            }

            @Override
            public void onFailure(int code, String error) {
                // Switching to the failure state inflates the page whose retry button was wired in
                // initData.
                multiStateView.setViewState(MultiStateView.STATE_FAIL);
            }
        });

    }

    /**
     * Sends amount and password as a JSON body with the keys "money" and "passwd". The progress
     * dialog stays up until one of the callbacks dismisses it.
     */
    public void requestWithdraw(String api, String money, String passwd) {
        JSONObject object = new JSONObject();
        try {
            object.put("money", money);
            object.put("passwd", passwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();

        ProgressDialogUtil.showProgressDialog(this);

        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // A transport success can still carry a business error: any value other than the
                // string "0" in error shows the server's message and keeps the form open.
                if (!"0".equals(bizResponse.error)) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(WithdrawActivity.this, bizResponse.message);
                    return;
                }
                // Subscribers to RefreshEvent receive the tag "withdraw_ok" before this screen
                // finishes.
                EventBus.getDefault().post(new RefreshEvent("withdraw_ok"));
                ProgressDialogUtil.dismiss();
                ToastUtil.show(WithdrawActivity.this, getString(R.string.提现成功));
                finish();
            }

            @Override
            public void onFailure(int code, String error) {
                // A network failure only removes the dialog; no message is shown and the form
                // keeps its input.
                ProgressDialogUtil.dismiss();

            }
        });

    }

    /**
     * One handler serves the back button, the account picker row and the confirm button, chosen by
     * view id.
     */
    @OnClick({R.id.title_back, R.id.ll_set_account, R.id.bt_confirm})
    public void onClick(View view) {
        final Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_set_account:
                intent.setClass(this, SetBankActivity.class);
                startActivityForResult(intent,REQUEST_SET_BANK);
                break;
            case R.id.bt_confirm:
                String money = etDrawMoney.getText().toString().trim();
                String passwd = etPassword.getText().toString().trim();
                // Both trimmed values must be non-empty. Input made only of spaces trims to empty
                // and shows the fill-in prompt instead of sending.
                if (!TextUtils.isEmpty(money) && !TextUtils.isEmpty(passwd)) {
                    requestWithdraw("biz/shop/money/reg_cash", money, passwd);
                } else {
                    ToastUtil.show(this, getString(R.string.请填写完资料));
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply from the account picker is handled; a cancelled picker leaves
        // the labels untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SET_BANK) {
            if (data != null) {
                // The new account arrives as a serialized Bank under "bank". It updates the labels
                // in the same "(name+number)" form as request, but it does not update the bank
                // field.
                Bank bankData = (Bank) data.getSerializableExtra("bank");
                tvBankName.setText(bankData.account_type);
                tvAccountInfo.setText("(" + bankData.account_name + bankData.account_number + ")");

            }
        }
    }
}
