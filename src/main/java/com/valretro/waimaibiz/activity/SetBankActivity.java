/*
 * Lets a shop set its payout bank account: holder name, bank and account number. On open it fills
 * the form from a locally cached Bank, or fetches the saved account when none is cached. It also
 * always loads the bank names that feed a drop-down list. Tapping the arrow row toggles that
 * drop-down, and picking an entry writes it into tvBank. The save button checks the three fields
 * and posts them. A successful save clears the cache, broadcasts a refresh event and returns the
 * new Bank to the caller.
 */
package com.valretro.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.valretro.waimaibiz.adapter.ChooseBankItemAdapter;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetBankActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_card_number)
    EditText etCardNumber;

    @BindView(R.id.tv_bank)
    TextView tvBank;

    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    @BindView(R.id.choose_bank)
    LinearLayout chooseBank;

    @BindView(R.id.et_bank_number)
    EditText etBankNumber;

    @BindView(R.id.bt_keep)
    Button btKeep;

    /**
     * Bank names shown in the drop-down. It starts empty and is replaced by the server list, so a
     * clicked position indexes whatever list was loaded last.
     */
    List<String> items = new ArrayList<>();

    /**
     * Popup content, list and window. chooseBankPop stays null until the bank list request
     * succeeds.
     */
    View chooseBankView;
    PopupWindow chooseBankPop;
    ListView chooseBankList;

    ChooseBankItemAdapter bankAdapter;
    // true while the bank drop-down is showing
    boolean dismissFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        titleName.setText(R.string.开户行设置);
        chooseBankView = LayoutInflater.from(this).inflate(R.layout.custom_choose_bank, null);
        chooseBankList = (ListView) chooseBankView.findViewById(R.id.bank_list);
        bankAdapter = new ChooseBankItemAdapter(this);

        chooseBankList.setAdapter(bankAdapter);

        // Picking a bank only sets the displayed text. The save button later reads the choice back
        // from tvBank.
        chooseBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvBank.setText(items.get(position));
                dismiss();
            }
        });

        // A Bank cached under "bank" wins over the network, so getInfo runs only when nothing is
        // cached. An empty cached account_name leaves etName as it is, while the bank and number
        // are still filled.
        Bank bank = Hawk.get("bank");
        if (bank != null) {
            if (!TextUtils.isEmpty(bank.account_name)) {
                etName.setText(bank.account_name);
            }
            tvBank.setText(bank.account_type);
            etBankNumber.setText(bank.account_number);
        } else {
            getInfo("biz/shop/shop/my_bank", false);
        }

        // The bank list is fetched on every open, whether the account came from the cache or not.
        requestBankList("biz/shop/shop/bank_list");
    }

    /**
     * Sends an empty JSON object to api. show only decides whether a progress dialog appears;
     * dismiss is called on both outcomes either way.
     */
    public void getInfo(String api, boolean show) {
        JSONObject object = new JSONObject();

        String str = object.toString();

        if (show) {
            ProgressDialogUtil.showProgressDialog(this);
        }


        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();

                Data data = bizResponse.data;
                Bank bank = data.my_bank;
                // A response with no Bank, or an empty account_name, changes nothing: nothing is
                // cached and the form keeps its contents.
                if (bank != null && !TextUtils.isEmpty(bank.account_name)) {
                    Hawk.put("bank", bank);
                    etName.setText(bank.account_name);
                    Log.e("xxx2", bank.account_name);
                    tvBank.setText(bank.account_type);
                    etBankNumber.setText(bank.account_number);
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                ProgressDialogUtil.dismiss();
            }
        });

    }

    public void requestBankList(String api) {
        JSONObject object = new JSONObject();

        String str = object.toString();

        ProgressDialogUtil.showProgressDialog(this);

        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                items = bizResponse.data.bank_list;
                bankAdapter.setDatas(items);

                bankAdapter.notifyDataSetChanged();

                // Built only after the adapter has data, and sized to tvBank's width as measured
                // when the response arrives.
                chooseBankPop = new PopupWindow(chooseBankView, tvBank.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onFailure(int errCode, String message) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * The parameters map one to one onto the JSON keys. The save button passes the chosen bank as
     * account_type. For example, name A, bank B and number 123 send account_type B, account_name
     * A, account_number 123.
     */
    public void requestConfirm(String api, String account_type, String account_name, String account_number) {
        JSONObject object = new JSONObject();

        try {
            object.put("account_type", account_type);
            object.put("account_name", account_name);
            object.put("account_number", account_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = object.toString();

        ProgressDialogUtil.showProgressDialog(this);

        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // Clearing the cached "bank" makes the next open fetch the account from the server
                // instead of showing the old values.
                EventBus.getDefault().post(new RefreshEvent("bank_refresh"));
                Hawk.put("bank", null);
                ToastUtil.show(SetBankActivity.this, getString(R.string.设置成功));

                // The saved values go back to the caller as a Bank extra under "bank", with
                // RESULT_OK.
                Intent intent = new Intent();
                Bank bank = new Bank();
                bank.account_number = account_number;
                bank.account_name = account_name;
                bank.account_type = account_type;
                intent.putExtra("bank", bank);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int errCode, String message) {
                // On failure only the dialog closes, and the form keeps what was typed.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @OnClick({R.id.title_back, R.id.ll_arrow, R.id.bt_keep})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.title_back:
                // Closes the drop-down, if it is showing, before leaving.
                dismiss();
                finish();
                break;
            case R.id.ll_arrow:
                // dismissFlag picks the branch: when set, the popup closes; otherwise it opens
                // below chooseBank with the arrow turned up. Before the bank list loads,
                // chooseBankPop is null and the tap does nothing.
                if (dismissFlag) {
                    dismiss();
                } else if (chooseBankPop != null) {
                    ivArrow.setImageResource(R.mipmap.arrow_up);
                    chooseBankPop.showAsDropDown(chooseBank);
                    dismissFlag = true;
                }
                break;
            case R.id.bt_keep:
                // All three values are trimmed, so a field holding only spaces counts as empty and
                // blocks the save.
                String name = etName.getText().toString().trim();
                String bankName = tvBank.getText().toString().trim();
                String bank_number = etBankNumber.getText().toString().trim();

                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bankName)
                        || TextUtils.isEmpty(bank_number)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                } else {
                    requestConfirm("biz/shop/shop/account", bankName, name, bank_number);
                }
                break;
        }
    }

    /**
     * Acts only when the popup exists and is showing. It then resets dismissFlag and the arrow, so
     * the next ll_arrow tap opens it again.
     */
    private void dismiss() {
        if (chooseBankPop != null && chooseBankPop.isShowing()) {
            dismissFlag = false;
            ivArrow.setImageResource(R.mipmap.arrow_down);
            chooseBankPop.dismiss();
        }
    }

}
