/*
 * Shows a message center with four tabs, for orders, evaluations, complaints and system messages,
 * each backed by a fragment in a pager that cannot be swiped. onCreate inflates the layout, binds
 * the views through ButterKnife and then runs initView. initView gives each tab header a listener
 * holding a fixed page index and fills the fragment list in the matching order 0 to 3.
 * showMessageNum is public and updates the four unread badges; it touches bound views, so it must
 * run after onCreate has bound them.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.ComTitleAdapter;
import com.valretro.waimaibiz.fragment.MessageComplainFragment;
import com.valretro.waimaibiz.fragment.MessageEvaluationFragment;
import com.valretro.waimaibiz.fragment.MessageOrderFragment;
import com.valretro.waimaibiz.fragment.MessageSystemFragment;
import com.valretro.waimaibiz.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageManagerActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.orderInfo_msg)
    TextView orderInfoMsg;//新订单
    @BindView(R.id.orderInfo)
    LinearLayout orderInfo;//新订单
    @BindView(R.id.evaluateInfo_msg)
    TextView evaluateInfoMsg;//评价
    @BindView(R.id.evaluateInfo)
    LinearLayout evaluateInfo;//评价
    @BindView(R.id.complaintInfo_msg)
    TextView complaintInfoMsg;//投诉
    @BindView(R.id.complaintInfo)
    LinearLayout complaintInfo;//投诉
    @BindView(R.id.systemInfo_msg)
    TextView systemInfoMsg;//系统消息
    @BindView(R.id.systemInfo)
    LinearLayout systemInfo;//系统消息
    @BindView(R.id.info_viewpager)
    NoSlideViewPager viewPager;
    /**
     * The order of this list must match the indices passed to each OnTitleClickListener in
     * initView, or a tab would open the wrong page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ComTitleAdapter comTitleAdapter;
    /**
     * Only read in initView to choose the opening page; it is never changed, so the orders page
     * (index 0) shows first.
     */
    private int num = 0;//记录定位具体的某一个fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // bind fills the annotated fields, so it has to run before initView, which dereferences
        // them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText(R.string.消息管理);
        // Indices 0 to 3 line up with the fragments added below: orders, evaluations, complaints,
        // system.
        orderInfo.setOnClickListener(new OnTitleClickListener(0));
        evaluateInfo.setOnClickListener(new OnTitleClickListener(1));
        complaintInfo.setOnClickListener(new OnTitleClickListener(2));
        systemInfo.setOnClickListener(new OnTitleClickListener(3));
        fragments.add(new MessageOrderFragment());
        fragments.add(new MessageEvaluationFragment());
        fragments.add(new MessageComplainFragment());
        fragments.add(new MessageSystemFragment());
        comTitleAdapter = new ComTitleAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(comTitleAdapter);
        // With four pages a limit of 3 keeps every page alive, so switching tabs does not rebuild
        // fragment views.
        viewPager.setOffscreenPageLimit(3);
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(num, false);
    }

    /**
     * Each instance remembers one page index; tapping its tab header jumps the pager there without
     * animation.
     */
    public class OnTitleClickListener implements View.OnClickListener {
        private int index = 0;

        public OnTitleClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Only the back arrow is routed here, and it closes the screen.
     */
    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Each count string is parsed as a decimal int, so a null or non-numeric argument throws
     * NumberFormatException and stops the badges after it from updating. For example "0" hides the
     * badge, "5" shows "5" and "120" shows "99+".
     */
    public void showMessageNum(String orderNum, String evaluationNum, String complNum, String sysNum) {
        // Any count below 1, negatives included, hides the orders badge instead of showing a
        // number.
        if (Integer.parseInt(orderNum) < 1) {
            orderInfoMsg.setVisibility(View.GONE);
        } else {
            orderInfoMsg.setVisibility(View.VISIBLE);
            if (Integer.parseInt(orderNum) > 99) {
                orderInfoMsg.setText("99+");
            } else {
                orderInfoMsg.setText(orderNum);
            }
        }
        // Same rule for the evaluations badge: hidden below 1, capped at "99+" above 99.
        if (Integer.parseInt(evaluationNum) < 1) {
            evaluateInfoMsg.setVisibility(View.GONE);
        } else {
            evaluateInfoMsg.setVisibility(View.VISIBLE);
            if (Integer.parseInt(evaluationNum) > 99) {
                evaluateInfoMsg.setText("99+");
            } else {
                evaluateInfoMsg.setText(evaluationNum);
            }
        }
        // Same rule for the complaints badge.
        if (Integer.parseInt(complNum) < 1) {
            complaintInfoMsg.setVisibility(View.GONE);
        } else {
            complaintInfoMsg.setVisibility(View.VISIBLE);
            if (Integer.parseInt(complNum) > 99) {
                complaintInfoMsg.setText("99+");
            } else {
                complaintInfoMsg.setText(complNum);
            }
        }
        // Same rule for the system-message badge.
        if (Integer.parseInt(sysNum) < 1) {
            systemInfoMsg.setVisibility(View.GONE);
        } else {
            systemInfoMsg.setVisibility(View.VISIBLE);
            if (Integer.parseInt(sysNum) > 99) {
                systemInfoMsg.setText("99+");
            } else {
                systemInfoMsg.setText(sysNum);
            }
        }
    }
}
