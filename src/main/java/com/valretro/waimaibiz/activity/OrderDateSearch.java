/*
 * Shows the orders for one date in two tabs, completed and cancelled. initData reads the "date"
 * extra into the title and hands that date to both fragments through their arguments. It backs the
 * view pager with an adapter over those fragments and links the tabs to the pager. It then
 * requests "biz/v3/waimai/order/total_count" for the date, and on success rewrites both tab titles
 * to include their counts.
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

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.OrderListFragmentAdapter;
import com.valretro.waimaibiz.fragment.SearchCancelFragment;
import com.valretro.waimaibiz.fragment.SearchCompletedFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDateSearch extends BaseActivity {
    /**
     * The same array is given to the adapter and later rewritten in place with counts, so its
     * order must match the fragment order.
     */
    CharSequence[] titles;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private OrderListFragmentAdapter mAdapter;
    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_name)
    TextView titleName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_date);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        String date = getIntent().getStringExtra("date");
        titles = new CharSequence[]{getString(R.string.已完成), getString(R.string.已取消)};
        titleName.setText(date);
        // One Bundle is shared by both fragments, so each gets the same "date" argument.
        Bundle bundle=new Bundle();
        bundle.putString("date",date);
        SearchCompletedFragment SearchCompletedFragment = new SearchCompletedFragment();
        SearchCompletedFragment.setArguments(bundle);
        SearchCancelFragment SearchCancelFragment = new SearchCancelFragment();
        SearchCancelFragment.setArguments(bundle);
        // Completed is added first and cancelled second, matching indexes 0 and 1 of titles.
        mFragmentList.add(SearchCompletedFragment);
        mFragmentList.add(SearchCancelFragment);
        mAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), titles, mFragmentList);
        viewPager.setAdapter(mAdapter);
        // The tabs take their labels from the adapter's page titles, so they change when the
        // adapter's titles change.
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
        // The count request is sent only after mAdapter exists, because its success callback
        // updates the adapter.
        request( "biz/v3/waimai/order/total_count",date);

    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
    public void request(String api, String param) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("date", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();

        HttpRequestUtil.httpRequest(api, jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {

                Data data = bizResponse.data;
                // For example, complete_count 5 gives the completed label followed by "(5)"; index
                // 1 gets the cancelled count the same way.
                titles[0] = getString(R.string.已完成)+"("+data.complete_count+")";
                titles[1] = getString(R.string.已取消)+"("+data.cancel_count+")";
                // The adapter is given the updated titles and notified so the tabs show the
                // counts.
                mAdapter.setData(titles);
                mAdapter.notifyDataSetChanged();
            }

            // On failure the tabs keep their plain labels without counts.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
}
