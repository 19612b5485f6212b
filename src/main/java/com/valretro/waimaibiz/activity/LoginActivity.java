/*
 * Signs a user in with phone and password, then checks whether the account is verified before
 * choosing the next screen. onClick dispatches by view id: the login button validates input and
 * calls request, and the other two views open registration or password recovery. request posts the
 * credentials with the push registration id. When the reply's error is "0", it stores the returned
 * user and token and then calls requestStatus. requestStatus opens MainActivity if is_verify is
 * "1" and otherwise opens the identify web page.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.App;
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

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.et_login_user_name)
    ClearEditText etLoginUserName;
    @BindView(R.id.et_login_user_pwd)
    ClearEditText etLoginUserPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Set once in onCreate through initData and sent as register_id with each login request.
     */
    String registrationID;//极光推送服务id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Must run after setContentView, because the bound views are found in the inflated layout.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        registrationID = JPushInterface.getRegistrationID(this);
    }

    @OnClick({R.id.bt_login, R.id.tv_shop, R.id.tv_forget_password})
    public void onClick(View view) {
        // Built up front but used only by the two navigation branches.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_login://登录
                // Both inputs are trimmed, so a field holding only spaces counts as empty and no
                // request is sent.
                String userPhone = etLoginUserName.getText().toString().trim();
                String userPwd = etLoginUserPwd.getText().toString().trim();
                if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(userPwd)) {
                    Toast.makeText(LoginActivity.this, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    request("biz/account/login", userPhone, userPwd);
                }
                break;
            case R.id.tv_shop:
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_password:
                intent.setClass(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void request(String api, String mobile, String passwd) {
        // A JSONException from put is only printed; the request still goes out with whatever keys
        // were added.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("mobile", mobile);
            jsonParams.put("passwd", passwd);
            jsonParams.put("register_id", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonParams.toString();
        // Shown before the call; each callback of this request dismisses it.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // Only error "0" counts as success; any other value shows the server's message.
                if (bizResponse.error.equals("0")) {
                    // The token goes to Hawk storage, the static Api.TOKEN and the App instance,
                    // all before requestStatus runs.
                    Data data = bizResponse.data;
                    Hawk.put("user", data);
                    Hawk.put("token", data.token);
                    Api.TOKEN = data.token;
                    App.getInstance().setTOKEN(Api.TOKEN);
                    requestStatus("biz/waimai/info/index");
                } else {
                    ToastUtil.show(LoginActivity.this, bizResponse.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(LoginActivity.this, msg);
            }
        });
    }

    public void requestStatus(String api) {
        // The body stays empty, so the serialized string is "{}".
        JSONObject jsonParams = new JSONObject();

        String str = jsonParams.toString();
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                if (bizResponse.error.equals("0")) {
                    Data data = bizResponse.data;
                    // Stored whatever its value, before the branch below reads it.
                    Hawk.put("is_verify", data.is_verify);
                    // The literal comes first, so a null is_verify takes the else branch instead
                    // of throwing.
                    if ("1".equals(data.is_verify)) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(LoginActivity.this, getString(R.string.登录成功));
                        // Only the verified path finishes this activity; the unverified path
                        // leaves it on the back stack.
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, IdentifyWebViewActivity.class);
                        intent.putExtra("url", Api.IDENTIFY);
                        startActivity(intent);
                    }
                } else {
                    // Clears the App token set during login; the values put in Hawk and Api.TOKEN
                    // are not changed here.
                    App.getInstance().setTOKEN("");
                    ProgressDialogUtil.dismiss();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                App.getInstance().setTOKEN("");
                ProgressDialogUtil.dismiss();
            }
        });
    }

}
