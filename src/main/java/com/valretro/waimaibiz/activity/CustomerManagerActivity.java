/*
 * Hosts two swipeable tabs, order customers and fans, under a fixed tab strip, and closes itself
 * from the back button. initData builds the fragment list and the title array in the same order.
 * Index 0 of each belongs to the order-customer page and index 1 to the fans page.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.OrderListFragmentAdapter;
import com.valretro.waimaibiz.fragment.FansFragment;
import com.valretro.waimaibiz.fragment.OrderCustomerFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagerActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    CharSequence[] titles;
    private OrderListFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(getString(R.string.客户管理));
        titles = new CharSequence[]{getString(R.string.下单客户), getString(R.string.我的粉丝)};
        mFragmentList.add(new OrderCustomerFragment());
        mFragmentList.add(new FansFragment());
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, mFragmentList);
        viewPager.setAdapter(mAdapter);
        // With a limit of one and only two pages, both fragments stay alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(1);
        // The tabs are created from the pager's adapter, so this must run after setAdapter.
        // MODE_FIXED then spreads the two tabs evenly instead of letting them scroll.
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
