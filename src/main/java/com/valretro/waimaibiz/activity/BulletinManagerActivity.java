/*
 * Shows the shop's current notice in an editable box and submits edits to the server. The text
 * arrives as the "info" intent extra and is kept in the info field. A commit with non-empty
 * trimmed text is posted as {"info": text} to the set_info endpoint under a progress dialog. On
 * success the new text becomes the activity result and the screen closes, while on failure only
 * the dialog is dismissed, so the user can retry. Back, from the title bar or the system key,
 * returns the original text as RESULT_OK.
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
import com.biz.httputils.mode.BizResponse;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告管理
 */
public class BulletinManagerActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_declare)
    EditText etDeclare;

    /**
     * Never reassigned after initData, so goBack always returns the text the screen opened with.
     */
    private String info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        info = getIntent().getStringExtra("info");
        titleName.setText("公告管理");
        etDeclare.setText(info);
        if (!TextUtils.isEmpty(info)){
            // Moves the cursor after the last character, and is skipped for null or empty text
            // since length() needs a non-null string.
            etDeclare.setSelection(info.length());
        }
    }

    @OnClick({R.id.title_back, R.id.et_declare, R.id.bt_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                goBack();
                break;
            // Taps on the edit box are bound but deliberately do nothing here.
            case R.id.et_declare:
                break;
            case R.id.bt_commit:
                // Trimmed so input of only spaces counts as empty; for example "   " is rejected
                // with a toast and nothing is sent.
                String trim = etDeclare.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.show(this, "请输入公告信息");
                    return;
                }
                requestData("biz/v3/shop/shop/set_info", trim);
                break;
        }
    }

    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("info", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    //更新公告
    public void requestData(String api, String info) {
        JSONObject params = new JSONObject();
        try {
            params.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParams = params.toString();
        ProgressDialogUtil.showProgressDialog(this);
        // The callback runs later, dismisses the dialog on both success and failure, and hands a
        // required re-login to Utils.goLogin.
        HttpRequestUtil.httpRequest(api, jsonParams, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                Intent intent = new Intent();
                // Here info is the method parameter, the trimmed new text shadowing the field, so
                // the caller receives the saved value rather than the original one.
                intent.putExtra("info",info);
                setResult(RESULT_OK,intent);
                finish();
                ToastUtil.show(BulletinManagerActivity.this,R.string.保存成功);
            }

            @Override
            public void onFailure(int httpCode, String errorMsg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(BulletinManagerActivity.this);
            }
        });


    }


    @Override
    public void onBackPressed() {
        // goBack sets the result and finishes before the default back handling runs; finish() is
        // called twice, and the second call has no further effect.
        goBack();
        super.onBackPressed();
    }
}
