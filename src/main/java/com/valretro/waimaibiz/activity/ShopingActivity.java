/*
 * Lets a user sign in with a known phone number and a typed password in order to open a shop. The
 * number comes from the launching intent's "mobile" extra and is only displayed. A tap on the
 * login button sends the number and password to "biz/account/login". On success the returned
 * account data and token are saved with Hawk, the token is also copied into Api.TOKEN, the main
 * screen opens and this screen finishes.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要开店
 */

public class ShopingActivity extends BaseActivity{

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.et_login_user_pwd)
    ClearEditText etLoginUserPwd;

    /**
     * Read once from the intent in initData and sent with the password at login; it is null when
     * the extra is absent.
     */
    private String usePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);

        initData();
    }

    private void initData(){

        titleName.setText("我要开店");
        usePhone = getIntent().getStringExtra("mobile");
        // When no number was passed, the layout's own text stays in place.
        if (!TextUtils.isEmpty(usePhone)) {
            tvLoginPhone.setText(usePhone);
        }
    }

    private void requestLogin(String api, String userPhone, String userPwd) {

        JSONObject object = new JSONObject();
        try {
            object.put("mobile", userPhone);
            object.put("passwd", userPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String json = object.toString();
        ProgressDialogUtil.showProgressDialog(ShopingActivity.this);
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();

                Data data = response.data;
                // Hawk keeps the whole account object and the token in storage, while Api.TOKEN
                // holds the token in memory for the running process.
                Hawk.put("user", data);
                Hawk.put("token", data.token);
                Api.TOKEN = data.token;

                Intent intent = new Intent(ShopingActivity.this, MainActivity.class);
                startActivity(intent);
                ToastUtil.show(ShopingActivity.this, getString(R.string.登录成功));
                // Finishing here means pressing back on the main screen does not return to this
                // login form.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the dialog is closed, so the user stays on the form and can try
                // again.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @OnClick({R.id.title_back, R.id.bt_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_login:
                // Trimming makes a password of only spaces count as empty; for example, "   "
                // becomes "" and shows the prompt instead of sending a request.
                String password = etLoginUserPwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(ShopingActivity.this, R.string.请输入密码);
                    break;
                }
                requestLogin("biz/account/login", usePhone, password);
                break;
        }
    }
}
