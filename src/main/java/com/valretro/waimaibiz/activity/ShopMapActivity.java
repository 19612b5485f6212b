package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

/**
 * Shows the place an order goes to, from the "lat" and "lng" extras. No map SDK is available, so
 * the place is shown as its coordinates.
 */
public class ShopMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.收货位置);
        ((TextView) findViewById(R.id.tv_place)).setText(getString(R.string.位置坐标,
                getIntent().getStringExtra("lat"), getIntent().getStringExtra("lng")));
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
