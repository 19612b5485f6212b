/*
 * Shows the shop settings screen. On creation it binds its views, subscribes to the default
 * EventBus and loads the shop info from the server, keeping the returned data, its verification
 * object and its info string in fields. Row taps open the identity, business-license and
 * catering-license screens with that verification object, the bank-card and album screens, or the
 * bulletin screen with the info string. The edited bulletin text comes back through
 * onActivityResult. A RefreshEvent whose message is "shop_set" reloads the info, and the
 * subscription is removed in onDestroy.
 */
package com.valretro.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Verify;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 店铺设置
 */

public class ShopSettingActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and nulled again when the returned unbinder runs.
     */
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_identity_status)
    TextView tvIdentityStatus;
    @BindView(R.id.tv_business_status)
    TextView tvBusinessStatus;
    @BindView(R.id.tv_catering_status)
    TextView tvCateringStatus;
    @BindView(R.id.tv_bank_status)
    TextView tvBankStatus;
    @BindView(R.id.tv_album)
    TextView tvAlbum;

    /**
     * These are set only in the success callback of requestData, so they stay null until a request
     * succeeds.
     */
    private Data data;
    private Verify verify;
    private String info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valretro.waimaibiz.R.layout.activity_shop_setting);
        // Binding has to come before initData, because initData writes to titleName.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so each RefreshEvent posted while the
        // screen exists reaches onEventMainThread.
        EventBus.getDefault().register(this);

        titleName.setText(R.string.店铺设置);

        requestData("biz/shop/shop/info");
    }

    @OnClick({R.id.title_back, R.id.ll_verify_identity, R.id.ll_business_license, R.id.ll_catering_license,
            R.id.ll_bank_setting, R.id.ll_bulletin,R.id.ll_album})
    public void onClick(View view) {

        // Created for every tap but used only by the branches that start a screen; the back branch
        // ignores them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.ll_verify_identity:   // 认证身份信息
                intent.setClass(ShopSettingActivity.this, IdentityVerifyActivity.class);
                // If the info request has not yet succeeded, verify is still null and the next
                // screen receives null under "verify".
                bundle.putSerializable("verify", verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.ll_business_license:  // 营业执照
                intent.setClass(ShopSettingActivity.this, BusinessLicenseActivity.class);
                bundle.putSerializable("verify", verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.ll_catering_license:  // 认证餐饮许可证
                intent.setClass(ShopSettingActivity.this, CateringLicenseActivity.class);
                bundle.putSerializable("verify", verify);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.ll_bank_setting:  // 绑定银行卡
                intent.setClass(ShopSettingActivity.this, SetBankActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_album:  // 相册
                intent.setClass(ShopSettingActivity.this, EviAlbumActivity.class);
                // The album screen receives the fixed string "1" under "type".
                intent.putExtra("type","1");
                startActivity(intent);
                break;

            case R.id.ll_bulletin:  // 公告管理
                intent.setClass(ShopSettingActivity.this, BulletinManagerActivity.class);
                intent.putExtra("info", info);
                // Request code 101 is matched in onActivityResult to take back the updated
                // bulletin text.
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: a cancelled result or another request code leaves info unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            info = data.getStringExtra("info");
        }
    }

    public void requestData(String api) {

        // The body is always the empty JSON object "{}", so only the api path decides what is
        // fetched.
        JSONObject object = new JSONObject();
        final String json = object.toString();
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        ProgressDialogUtil.showProgressDialog(ShopSettingActivity.this);
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();

                data = response.data;
                verify = data.verify;
                info = data.info;
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * The annotation sets no thread mode, so EventBus calls this on the thread that posted the
     * event.
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {

        // Only the message "shop_set" triggers a reload; any other RefreshEvent is ignored.
        if (event.getmMsg().equals("shop_set")) {
            requestData("biz/shop/shop/info");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
