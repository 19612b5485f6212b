/*
 * Runs app startup: it sets up encrypted key-value storage, restores the saved token, copies API
 * settings into the shared App object, configures the HTTP client, and starts JPush and logging.
 * Static fields give the rest of the app the application instance, a context, and a shared dialog
 * and media player created on first use. It implements GoLogin by sending the current top activity
 * to the login flow.
 */
package com.valretro.waimaibiz;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.multidex.MultiDex;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.GoLogin;
import com.valretro.waimaibiz.dialog.ConfirmDialog;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.utils.ActivityCollector;
import com.valretro.waimaibiz.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.orhanobut.logger.Logger;

public class MyApplication extends Application implements GoLogin {

    private static MyApplication myApplication;
    public static Context context;
    public static String useAgent;
    public static String MAP = Api.GAODE;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        context = this;

        // Hawk must be built before the get below, which reads the saved token (empty string by
        // default) into Api.TOKEN; initApp then copies that token into App.
        Hawk.init(this).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSharedPrefStorage(this))
                .setLogLevel(LogLevel.FULL)
                .build();
        Api.TOKEN = Hawk.get("token", "");

        initApp();
        //OkHttpFinal
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        builder.setCookieJar(App.getInstance().getCookieJar());
        builder.setTimeout(1500);
        OkHttpFinal.getInstance().init(builder.build());

        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);


        Logger.init("WaiMaiBiz")
                .setMethodCount(3)
                .hideThreadInfo()
                .setLogLevel(com.orhanobut.logger.LogLevel.FULL);
    }


    private void initApp() {

        new HttpRequestUtil(this);//请求初始化工具类

        App app = App.getInstance();

        app.setApplication(GetIntanse());

        app.setBaseUrl(Api.BASE_URL);
        app.setClientApi(Api.CLIENT_API);
        app.setClientOs(Api.CLIENT_OS);
        app.setCityId(Api.CITY_ID);
        app.setTOKEN(Api.TOKEN);
        app.setUploadToken(Api.UPLOAD_TOKEN);
        app.setUseAgent(useAgent);
        app.setClient_ver(Utils.getVersion());
        app.setApp_url(Api.BASE_URL_NOHTTP);

    }

    /**
     * Returns the instance stored by onCreate; if called before that, it creates and stores a new
     * object instead.
     */
    public static MyApplication GetIntanse() {
        if (null == myApplication)
            myApplication = new MyApplication();
        return myApplication;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here makes secondary dex
        // classes loadable before any startup code uses them.
        MultiDex.install(this);
    }

    //弹出框，防止多次弹出
    private static ConfirmDialog confirmDialog;

    /**
     * Creates one shared dialog on first call, with the application as its context, and returns
     * that same dialog on later calls; IsNullInintConfirmDialog drops it so the next call builds a
     * new one.
     */
    public static ConfirmDialog InintConfirmDialog() {
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(myApplication);
        }
        return confirmDialog;
    }

    public static void IsNullInintConfirmDialog() {
        confirmDialog = null;
    }

    //声明一个MediaPlayer对象
    private static MediaPlayer mp;

    /**
     * Every caller gets the same MediaPlayer, created on first use.
     */
    public static MediaPlayer inIntMediaPlayer() {
        if (mp == null) {
            mp = new MediaPlayer();//实例化
        }
        return mp;
    }

    public static String cookieStore;    //用户缓存


    @Override
    public void goLogin() {
        Utils.goLogin(ActivityCollector.getTopActivity());
    }
}
