/*
 * Merchant registration screen: the user enters a mobile number, SMS code and password, ticks the
 * protocol row, and submits. Tapping the code button runs sendVerifyCode, then sendSMS. If the
 * server answers with sms_code "1", a message to mHandel opens an image-code popup. The popup's
 * answer is stored in ImageCodes and the SMS request is sent again with img_code; any other answer
 * starts the countdown. Submitting posts mobile, password and code. On success it saves the
 * returned token and opens IdentifyWebViewActivity at Api.IDENTIFY.
 */
package com.valretro.waimaibiz.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.utils.ImageCodeUtils;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.TimeCount;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================================
 * 功能描述：
 * 注册页面  验证码  按钮  可读协议  注册
 * "===============================================
 **/
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_mobile)
    EditText etMobile;/*手机号*/
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;/*验证码*/
    @BindView(R.id.et_password)
    EditText etPassword;/*密码*/
    @BindView(R.id.bt_obtain_code)
    Button btObtainCode;/*验证码*/
    @BindView(R.id.iv_register)
    ImageView ivRegister;/*协议-复选框*/
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;/*协议*/
    @BindView(R.id.bt_commit)
    Button btCommit;/*注册*/
    /**
     * Built in initData with the code button. It is started only after an SMS request succeeds
     * without an image-code demand.
     */
    private TimeCount time;/*倒计时*/
    /**
     * Toggled by taps on ll_register. While false, taps on bt_commit do nothing at all.
     */
    private boolean isChecked = false;/*是否选中*/
    /**
     * Stays null until the image-code popup returns a value. Once set, it is added to every later
     * SMS request for the life of this activity.
     */
    private String ImageCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because binding looks the views up in the content just set.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.外卖商家入驻);
        // TimeCount gets 60000 and 1000 plus the code button; nothing is counted until
        // time.start() is called in sendSMS.
        time = new TimeCount(60000, 1000, btObtainCode, this);

    }

    @OnClick({R.id.title_back, R.id.bt_obtain_code, R.id.ll_register, R.id.tv_protocol, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:/*返回*/
                finish();
                break;
            case R.id.bt_obtain_code:{/*验证码*/
                sendVerifyCode();
                break;
            }
            // Flips isChecked and restyles both the checkbox image and the commit button. The
            // commit button is blue when checked and gray when not, which shows whether a submit
            // tap will be acted on.
            case R.id.ll_register:/*协议-单选*/
                if (isChecked) {
                    isChecked = false;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_off_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_gray);
                }
                else {
                    isChecked = true;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_on_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_blu);
                }
                break;
            case R.id.tv_protocol:/*协议*/
                Intent intent = new Intent();
                intent.setClass(this, IdentifyWebViewActivity.class);
                intent.putExtra("url", "http://" + Api.BASE_URL_NOHTTP + "/page/protocol");
                startActivity(intent);
                break;
            case R.id.bt_commit:{/*注册*/
                // All three inputs are trimmed. Checks run in order (mobile, code, password) and
                // only the first failure is shown.
                if (isChecked) {
                    String mobile = etMobile.getText().toString().trim();
                    String code = etVerifyCode.getText().toString().trim();
                    String passwd = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.show(this, getString(R.string.手机号为空));
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtil.show(this, getString(R.string.验证码为空));
                    } else if (TextUtils.isEmpty(passwd) || passwd.length() <6) {
                        ToastUtil.show(this, getString(R.string.密码不小于6位));
                    } else {
                        request("biz/register/setmobile", mobile, passwd, code);
                    }
                }
                break;
            }
        }
    }

    /**
     * Message what 1 is the only case handled; it opens the image-code popup. It is sent from the
     * sendSMS success callback.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandel = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showImagePupwindows();
                    break;
            }

        }
    };

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号为空));
        } else {
            if (Utils.isMobileNumber(mobile)) {
                sendSMS("magic/sendsms", mobile);
            } else {
                ToastUtil.show(this, getString(R.string.手机号长度为11位));
            }
        }
    }

    public void sendSMS(String api, String mPhone) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mobile", mPhone);
            // img_code is added only after the popup has supplied one; the first request sends the
            // mobile alone.
            if (null != ImageCodes) {
                obj.put("img_code", ImageCodes);
            }

        } catch (JSONException e) {
            // A JSON error is only printed, and whatever fields were already put are still sent.
            e.printStackTrace();
        }
        String requestBody = obj.toString();
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // error "0" is the success path. Inside it, sms_code "1" means the server wants an
                // image code first, and any other value means the SMS went out, so the countdown
                // starts.
                if (response.error.equals("0")) {
                    if (response.data.sms_code.equals("1")){
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandel.sendMessage(message);
                    }else{
                        time.start();//倒计时
                        ToastUtil.show(RegisterActivity.this, getString(R.string.请稍等));
                    }
                } else {
                    ToastUtil.show(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Any transport failure shows the same fixed network-error toast; errorCode and
                // msg are not shown.
                ToastUtil.show(RegisterActivity.this, "网络异常！");
            }

            @Override
            public void goLogin() {
                Utils.goLogin(RegisterActivity.this);
            }
        });
    }

    public void request(String api, String mobile, String passwd, String sms) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("passwd", passwd);
            object.put("sms", sms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = object.toString();
        // The progress dialog opened here is dismissed in both onSuccess and onFailure, whatever
        // the outcome.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (response.error.equals("0")) {
                    ToastUtil.show(RegisterActivity.this, getString(R.string.注册成功));
                    // The token is kept both in the static Api.TOKEN and in the App instance.
                    Api.TOKEN = response.data.token;
                    App.getInstance().setTOKEN(Api.TOKEN);
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", Api.IDENTIFY);
                    RegisterActivity.this.startActivity(intent);
                    // Finishing removes the registration screen, so going back from the identity
                    // page does not return here.
                    RegisterActivity.this.finish();
                } else {
                    ToastUtil.show(RegisterActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed register request only closes the dialog; no message is shown and the
                // form keeps its input for another try.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(RegisterActivity.this);
            }
        });
    }
    /**
     * The popup is shown over the view with id R.id.layout. Its callback stores the entered image
     * code and then reruns the send flow.
     */
    private void showImagePupwindows() {
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String ImageCode) {
                ImageCodes = ImageCode;
                // sendVerifyCode trims and checks the number again before the SMS request.
                sendVerifyCode();
            }
        });
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));

    }

}
