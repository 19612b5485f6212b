/*
 * Reads the Verify extra once in onCreate and maps its state to a label: "0" shows being checked,
 * "1" passed, and any other value, including a missing extra, not verified.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.biz.httputils.mode.Verify;
import com.valretro.waimaibiz.R;

/**
 * Shows the shop's catering licence state from the "verify" extra the settings screen passes.
 */
public class CateringLicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catering_license);
        ((TextView) findViewById(R.id.title_name)).setText("餐饮许可证");
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvStatus = (TextView) findViewById(R.id.tv_status);
        Verify verify = (Verify) getIntent().getSerializableExtra("verify");
        if (verify != null && "0".equals(verify.verify)) {
            tvStatus.setText(R.string.认证中);
        } else if (verify != null && "1".equals(verify.verify)) {
            tvStatus.setText(R.string.认证通过);
        } else {
            tvStatus.setText("未认证");
        }
    }
}
