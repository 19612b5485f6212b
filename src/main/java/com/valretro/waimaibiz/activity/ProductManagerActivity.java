/*
 * A menu screen with no state of its own. Each of its two entries starts another activity on top
 * of this one, which stays on the back stack so the user returns here, and the title's back button
 * finishes it.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valretro.waimaibiz.R;

/**
 * 商品管理: the way into the shop's product list and its category manager.
 */
public class ProductManagerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_manager);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.tv_product_list).setOnClickListener(this);
        findViewById(R.id.tv_category_manager).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_product_list:
                // Started with no extras and no request code, so nothing comes back here when the
                // opened screen closes.
                startActivity(new Intent(this, OutDeliverProductManagerActivity.class));
                break;
            case R.id.tv_category_manager:
                startActivity(new Intent(this, ProductCategoryManagerActivity.class));
                break;
        }
    }
}
