/*
 * Runs the password-reset screen, where the user requests an SMS code for a phone number and
 * submits it with a new password. Clicks on three views all reach onClick, which finishes the
 * screen, calls sendVerifyCode, or checks the three inputs and calls requestData. sendVerifyCode
 * starts the countdown and posts to magic/sendsms. If the reply carries sms_code "1", a Handler
 * message opens an image-code popup whose callback stores the entered code in ImageCodes and sends
 * the SMS request again. requestData posts the reset and finishes the activity when the response
 * error is "0".
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.ImageCodeUtils;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.TimeCount;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {


    /**
     * Created in initView with a 60000 ms total and 1000 ms step, tied to btObtainCode.
     * sendVerifyCode starts it, and nothing in this class cancels it.
     */
    private TimeCount time;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;
    @BindView(R.id.et_login_user_pwd)
    EditText etLoginUserPwd;
    /**
     * Null until the image-code popup's callback sets it. From then on, every sendSMS call adds it
     * as img_code.
     */
    private String ImageCodes;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which uses titleName and btObtainCode.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        titleName.setText(R.string.忘记密码);

        time = new TimeCount(60000, 1000, btObtainCode, this);
    }

    @OnClick({R.id.bt_obtain_code, R.id.title_back, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();                       //返回
                break;
            case R.id.bt_obtain_code:           //获取验证码
                sendVerifyCode();
                break;
            case R.id.bt_confirm:               //确认忘记密码
                String userPhone = etUserPhone.getText().toString().trim();
                String code = etVerifyCode.getText().toString().trim();
                String password = etLoginUserPwd.getText().toString().trim();
                // The values are trimmed first, so input such as "  " becomes "" and shows the
                // toast instead of sending a request.
                if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                } else {
                    requestData("biz/account/forgot", userPhone, code, password);
                }
                break;
        }
    }

    private void sendVerifyCode() {

        String mPhone = etUserPhone.getText().toString().trim();
        // The empty case is checked before isMobileNumber so that it gets its own message.
        if (mPhone.equals("")) {
            ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.手机号为空));
        } else if (!Utils.isMobileNumber(mPhone)) {
            ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.手机号长度为11位));
        } else {
            // The countdown starts before the request is sent, whatever the server later replies.
            time.start();
            sendSMS("magic/sendsms", mPhone);
        }
    }

    public void requestData(String api, String mobile, String sms_code, String new_passwd) {
        JSONObject object = new JSONObject();
        // If a put throws, the exception is only printed and the partly filled object is still
        // sent.
        try {
            object.put("mobile", mobile);
            object.put("sms_code", sms_code);
            object.put("new_passwd", new_passwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = object.toString();
        // The progress dialog is shown before the request and dismissed in both callbacks.
        ProgressDialogUtil.showProgressDialog(ForgetPasswordActivity.this);

        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Any error value other than "0" shows the server's message and leaves the screen
                // open so the user can retry.
                if (!response.error.equals("0")) {
                    ToastUtil.show(ForgetPasswordActivity.this, response.message);
                    return;
                }
                ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.找回密码成功));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the dialog is closed but no message is shown.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    public void sendSMS(String api, String mPhone) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mPhone);
            // img_code is added only after the popup has supplied a non-empty code.
            if (!TextUtils.isEmpty(ImageCodes)) obj.put("img_code", ImageCodes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = obj.toString();
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    // sms_code "1" leads to the image-code popup. Any other value on a successful
                    // response only shows a toast.
                    if (response.data.sms_code.equals("1")) {
                        // The popup is not opened directly here. It is reached through mHandel,
                        // whose handleMessage reacts only to what == 1.
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandel.sendMessage(message);
                    } else {
                        ToastUtil.show(ForgetPasswordActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtil.show(ForgetPasswordActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(ForgetPasswordActivity.this, "网络异常！");
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses that
     * thread's Looper.
     */
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImagePupwindows();
            }
        }
    };

    private void showImagePupwindows() {
        // The listener receives the code the user typed into the popup.
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String ImageCode) {
                ImageCodes = ImageCode;
                // Resends with the stored captcha. The phone is trimmed here, as in sendVerifyCode.
                sendSMS("magic/sendsms", etUserPhone.getText().toString().trim());
            }
        });
        // The popup is anchored on the view with id layout in this activity's content, so that id
        // must be present there.
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }

}
