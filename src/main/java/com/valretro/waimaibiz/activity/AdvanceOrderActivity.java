/*
 * Pre-order screen with six day tabs, each backed by its own AdvanceOrderFragment that receives
 * its day as a "date" argument. initData builds the tab titles and the fragment list in parallel,
 * index by index. It then hands both to OrderListFragmentAdapter and links the tab strip to the
 * pager, so title i labels fragment i.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.OrderListFragmentAdapter;
import com.valretro.waimaibiz.fragment.AdvanceOrderFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AdvanceOrderActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    private String[] titles;
    private OrderListFragmentAdapter mAdapter;
    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Calendar titleCla = Calendar.getInstance();
        Date now = new Date();
        titleCla.setTime(now);
        int num = 1;
        titles = new String[6];
        // Tabs 0 and 1 get fixed labels. From tab 2 the calendar, still at today, moves two days,
        // then one day per tab, giving day-of-month labels. For example, starting on the 28th of a
        // 30-day month, tabs 2 to 5 read 30日, 1日, 2日, 3日.
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                titles[0] = "今天";
            } else if (i == 1) {
                titles[1] = "明天";
            } else {
                // 第三个标签从今天跳过两天，之后每次加一天
                if (i == 2) {
                    num = 2;
                } else {
                    num = 1;
                }
                titleCla.add(Calendar.DATE, num);
                titles[i] = titleCla.get(Calendar.DAY_OF_MONTH) + "日";
            }
        }
        // Fragment dates use a separate calendar fixed to GMT+08:00 and are written as
        // year-month-day without zero padding. MONTH is zero-based, hence the +1, so the fifth of
        // March gives month 3 and day 5, ending in "-3-5".
        Calendar cla = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int year = cla.get(Calendar.YEAR);
        int month = cla.get(Calendar.MONTH) + 1;
        int day = cla.get(Calendar.DAY_OF_MONTH);
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AdvanceOrderFragment advanceOrderFragment = new AdvanceOrderFragment();
            mFragmentList.add(advanceOrderFragment);
            Log.e("SimpleDateFormat", "initData: 当前时间：" + year + "-" + month + "-" + day);
            Bundle bundle = new Bundle();
            bundle.putString("date", year + "-" + month + "-" + day);
            advanceOrderFragment.setArguments(bundle);
            // The calendar advances after each fragment, so fragment i gets today plus i days.
            // Adding to DATE rolls the month and year over when needed.
            cla.add(Calendar.DATE, 1);
            year = cla.get(Calendar.YEAR);
            month = cla.get(Calendar.MONTH) + 1;
            day = cla.get(Calendar.DAY_OF_MONTH);
        }
        titleName.setText("预订单");
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, mFragmentList);
        viewPage.setAdapter(mAdapter);
        // Keeps one page on each side of the current tab alive.
        viewPage.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPage);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
