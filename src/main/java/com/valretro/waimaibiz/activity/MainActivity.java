package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valretro.waimaibiz.R;

/**
 * The main screen: a bottom navigation of three parts, the order area, the shop and "mine". The
 * two fragment parts are added once and then shown or hidden, so their onHiddenChanged refreshes
 * them.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static MainActivity instance;

    private static final int PART_ORDER = 0;
    private static final int PART_SHOP = 1;
    private static final int PART_MINE = 2;

    private View llOrder;
    private TextView[] tabs;
    private final Fragment[] parts = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        llOrder = findViewById(R.id.ll_order);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_order),
                (TextView) findViewById(R.id.tv_tab_shop), (TextView) findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        showPart(PART_ORDER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_order:
                showPart(PART_ORDER);
                break;
            case R.id.tv_tab_shop:
                showPart(PART_SHOP);
                break;
            case R.id.tv_tab_mine:
                showPart(PART_MINE);
                break;
        }
    }

    private void showPart(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment part : parts) {
            if (part != null) {
                transaction.hide(part);
            }
        }
        if (index != PART_ORDER) {
            if (parts[index] == null) {
                parts[index] = newPart(index);
                transaction.add(R.id.fl_content, parts[index]);
            } else {
                transaction.show(parts[index]);
            }
        }
        transaction.commit();
        llOrder.setVisibility(index == PART_ORDER ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    private Fragment newPart(int index) {
        return new Fragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
