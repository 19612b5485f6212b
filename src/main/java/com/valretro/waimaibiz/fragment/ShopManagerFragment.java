/*
 * Shows the shop's order count and amount for today, plus a grid of seven entries that open other
 * screens. The two values come from one HTTP request to the shop info endpoint. That request is
 * sent when the activity is created, when the fragment is shown again, and on a swipe-down
 * refresh. The isLoadding flag is shared by request, its callback and the grid's click listener.
 * It is set before each request and cleared on success, and grid taps are ignored while it is
 * true.
 */
package com.valretro.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.BusinessHoursSettingActivity;
import com.valretro.waimaibiz.activity.EvalueManagerActivity;
import com.valretro.waimaibiz.activity.IdentifyWebViewActivity;
import com.valretro.waimaibiz.activity.ProductManagerActivity;
import com.valretro.waimaibiz.activity.ShopSettingActivity;
import com.valretro.waimaibiz.adapter.ShopFunctionAdapter;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.widget.GridViewForScrollView;

import org.json.JSONObject;

public class ShopManagerFragment extends  BaseFragment{

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_today_amount)
    TextView tvTodayAmount;
    @BindView(R.id.grid_view)
    GridViewForScrollView gridView;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private ShopFunctionAdapter shopFunctionAdapter;
    /**
     * Seven icons whose indices 0 to 6 line up with the cases in the grid click switch. The
     * adapter receives them together with the shop_manager string array.
     */
    int[] imags = new int[]{
            R.mipmap.icon_shop_manager,
            R.mipmap.icon_shop_set,
            R.mipmap.icon_eva_manager,
            R.mipmap.icon_sport_manager,
            R.mipmap.icon_send_cooperation,
            R.mipmap.icon_money_manager,
            R.mipmap.icon_shop_nav
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_manager, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title, the grid and the swipe listener before the first load starts.
        initData();
        refreshLayout.measure(0,0);
        // The spinner is turned on by hand because only a user swipe turns it on by itself. The
        // success or failure callback turns it off.
        refreshLayout.setRefreshing(true);
        request("biz/v3/shop/shop/info");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible reloads, so coming back to this fragment refreshes the
        // values, and hiding it sends nothing.
        if (hidden == false ) {
            refreshLayout.setRefreshing(true);
            request("biz/v3/shop/shop/info");
        }
    }

    /**
     * Starts true, so the grid ignores taps until the first successful response.
     */
    boolean isLoadding = true;

    private void initData() {
        titleName.setText(R.string.店铺管理);
        titleBack.setVisibility(View.GONE);
        String[] titles = getResources().getStringArray(R.array.shop_manager);

        shopFunctionAdapter = new ShopFunctionAdapter(getActivity(), imags, titles);
        gridView.setAdapter(shopFunctionAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps made while a request is in flight are dropped. Positions 3, 4 and 5 open
                // the same web view screen and differ only in the url extra taken from Api.
                if (!isLoadding) {
                    Intent intent = new Intent();
                    switch (position) {
                        case 0:
                            intent.setClass(getActivity(), ProductManagerActivity.class);
                            break;
                        case 1:
                            intent.setClass(getActivity(), ShopSettingActivity.class);
                            break;
                        case 2:
                            intent.setClass(getActivity(), EvalueManagerActivity.class);
                            break;
                        case 3:
                            intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                            intent.putExtra("url", Api.ACTIVITYCENTER);
                            break;
                        case 4:
                            intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                            intent.putExtra("url", Api.DISTRIBUTIONCOOPERATION);
                            break;
                        case 5:
                            intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                            intent.putExtra("url", Api.RECONCILIATION);
                            break;
                        case 6:
                            intent.setClass(getActivity(), BusinessHoursSettingActivity.class);
                            break;
                    }
                    startActivity(intent);
                }

            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // There is no setRefreshing(true) here because the swipe gesture has already put
                // the layout into its refreshing state.
                request("biz/v3/shop/shop/info");
            }
        });


    }


    public void request(String api) {

        // Set before the call so the grid stays locked until onSuccess clears the flag.
        isLoadding = true;
        // The request body is an empty JSON object, so only the endpoint path varies between
        // calls.
        JSONObject object = new JSONObject();
        String str = object.toString();
        HttpRequestUtil.httpRequest(api, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Stops the spinner, whichever of the three triggers started it, before the body
                // is read, so a parse failure still leaves it stopped.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // isLoadding is cleared first, so the grid unlocks even if reading response.data
                // then throws. Any such exception becomes a short toast instead of propagating.
                try {
                    isLoadding = false;
                    Data data = response.data;
                    tvOrderNum.setText(data.today_order);
                    tvTodayAmount.setText(data.today_amount);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the spinner stops, and the two values keep their previous text.
                refreshLayout.setRefreshing(false);
            }
        });

    }


}
