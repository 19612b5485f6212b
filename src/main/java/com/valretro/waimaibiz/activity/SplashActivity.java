/*
 * Full-screen launch screen that decides whether to open the main screen or the login screen.
 * initView stores a WebView user agent, asks the app-info endpoint for base URLs, then requests
 * runtime permissions. Once they are granted, startAny plays the launcher animation and, after a
 * delay, starts the chosen activity and finishes. A denial shows a dialog, and onResume asks again
 * when the toSet flag is set. The chosen screen depends on a stored token and the "is_verify"
 * value read from Hawk.
 */
package com.valretro.waimaibiz.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.valretro.waimaibiz.MyApplication;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    ImageView ivSplash;

    private String[] permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private String is_verify;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        initView();
    }

    private void requestPermission() {
        requestRuntimePermission(permission, new PermissionListener() {
            @Override
            public void onGranted() {
                startAny(is_verify);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showMissingPermissionDialog();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // toSet is not declared in this class; it is reset before the request so that one return
        // to this screen asks for permissions only once.
        if (toSet) {
            toSet = false;
            requestPermission();
        }
    }


    private void initView() {
        MyApplication.useAgent = getUserAgent();
        // Read once here and kept until startAny receives it after permissions are granted.
        is_verify = Hawk.get("is_verify");
        try{
            // Navigation does not wait for this call's callbacks; requestPermission is invoked
            // right after the request is issued.
            HttpRequestUtil.httpRequest("biz/app/info", null, new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    // Base URLs are updated only when the response error field is "0"; otherwise
                    // Api keeps its current values.
                    if (response.error.equals("0")) {
                        Api.appInfo(response.data.siteurl,response.data.wmbizurl,response.data.attachurl);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }
            });
        }catch (Exception e){
            ToastUtil.show(this,R.string.解析异常);
        }
        requestPermission();
    }

    private void startAny(String is_verify) {
        final Intent intent = new Intent();
        // The main screen needs a non-empty token, a non-empty is_verify, and is_verify equal to
        // "1"; e.g. a token with is_verify "0" goes to login.
        if (!TextUtils.isEmpty(Api.TOKEN) && !TextUtils.isEmpty(is_verify) && is_verify.equals("1")) {
            intent.setClass(SplashActivity.this, MainActivity.class);
        } else {
            intent.setClass(SplashActivity.this, LoginActivity.class);
        }
        Animation iconAnim = AnimationUtils.loadAnimation(this, R.anim.splash_launcher_anim);
        ivSplash.startAnimation(iconAnim);
        // Timer runs on a background thread; the 3000 ms delay gives the launcher animation time
        // to play before this activity finishes. onDestroy cancels it, so a splash left early
        // opens nothing.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(intent);
                SplashActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    public String getUserAgent() {
        WebView webview = new WebView(this);
        // The app tag is appended directly to the WebView's default user agent with no separator.
        String user_agent = webview.getSettings().getUserAgentString() + "com.waimai.android";
        return user_agent;
    }
}
