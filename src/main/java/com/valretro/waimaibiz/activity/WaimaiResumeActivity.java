/*
 * Shows an order's details for confirmation from a Data object passed as the "data" intent extra.
 * onCreate binds the views and then calls initData, which fills the order fields, the product
 * list, a computed package-price total and discount rows that appear only when positive. The
 * mOrder set there is later read by onClick, where confirm posts its spend_number to
 * "biz/quan/set" and closes the screen when the server reports success. Back and cancel simply
 * finish.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Order;
import com.biz.httputils.mode.ProductList;
import com.biz.httputils.mode.Waimai;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.CommonAdapter;
import com.valretro.waimaibiz.utils.NumberFormatUtils;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.valretro.waimaibiz.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaimaiResumeActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rb_open)
    RadioButton rbOpen;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.ll_no_scroll_list_view)
    NoScrollListView llNoScrollListView;
    @BindView(R.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R.id.ll_package_price)
    LinearLayout llPackagePrice;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_hong_bag)
    TextView tvHongBag;
    @BindView(R.id.tv_man_jian)
    TextView tvManJian;
    @BindView(R.id.tv_actual_amount)
    TextView tvActualAmount;
    @BindView(R.id.tv_youhui_price)
    TextView tvYouhuiPrice;
    /**
     * These three fields stay null when the intent carries no "data" extra; initData sets them all
     * from that extra.
     */
    private Waimai mWaimai;
    /**
     * This empty list is replaced by the extra's product_list in initData.
     */
    private List<ProductList> waimaiResultList = new ArrayList<>();
    private Data waimaiTicketData;
    private Order mOrder;
    private CommonAdapter commonAdapter;
    private NumberFormatUtils nf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_resume);
        // Binding must come before initData because initData writes to the bound views.
        ButterKnife.bind(this);
        initData();

    }


    private void initData() {
        titleName.setText(R.string.自提单信息确认);
        nf = NumberFormatUtils.getInstance();
        // The extra must be a Serializable Data object; if it is missing, every order view keeps
        // its layout default.
        waimaiTicketData = (Data) getIntent().getSerializableExtra("data");
        if (waimaiTicketData != null) {
            waimaiResultList = waimaiTicketData.product_list;
            mWaimai = waimaiTicketData.waimai;
            mOrder = mWaimai.order;
            tvOrderNum.setText(mOrder.order_id);
            String orderTime = Utils.convertDate(mOrder.dateline, "yyyy-MM-dd HH:mm");
            tvOrderTime.setText(orderTime);
            tvCode.setText(mOrder.spend_number);
            tvName.setText(mOrder.contact);
            tvMobile.setText(mOrder.mobile);
            tvNote.setText(mOrder.intro);
            commonAdapter = new CommonAdapter(this, "ziti");
            commonAdapter.setResult(waimaiResultList);
            llNoScrollListView.setAdapter(commonAdapter);
            // This sums product_number × package_price over the items whose package_price is
            // non-empty. For example, items ("2", "1.5") and ("3", "") give 2 × 1.5 = 3.0, because
            // the second item is skipped.
            double packagePrice = 0.0;
            for (int i = 0; i < waimaiResultList.size(); i++) {
                if (!TextUtils.isEmpty(waimaiResultList.get(i).package_price)) {
                    double packageP = Double.parseDouble(waimaiResultList.get(i).package_price);
                    packagePrice = packagePrice + Integer.parseInt(waimaiResultList.get(i).product_number) * packageP;
                }
            }
            // Both the row and its text are hidden when the total is zero, which also happens when
            // no item has a package price.
            if (packagePrice > 0) {
                llPackagePrice.setVisibility(View.VISIBLE);
                tvPackagePrice.setVisibility(View.VISIBLE);
                tvPackagePrice.setText(nf.format(packagePrice));
            } else {
                llPackagePrice.setVisibility(View.GONE);
                tvPackagePrice.setVisibility(View.GONE);
            }
            //折扣金额
            tvYouhuiPrice.setText("-" + nf.format(mOrder.coupon));
            tvTotalAmount.setText(nf.format(mOrder.total_price));
            tvActualAmount.setText(nf.format(mOrder.amount));

        }

        // Without order data there is nothing to decide the discount rows from, so they keep their
        // layout visibility.
        if (mOrder == null) {
            return;
        }

        // Each discount row is shown only when its string is non-empty and parses to a value above
        // zero, so "0" or "" hides it. Otherwise the row shows its label followed by the formatted
        // amount.
        if (!TextUtils.isEmpty(mOrder.first_youhui) && Double.parseDouble(mOrder.first_youhui) > 0) {
            tvFirst.setVisibility(View.VISIBLE);
            tvFirst.setText(getString(R.string.首单立减) + nf.format(mOrder.first_youhui));
        } else {
            tvFirst.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mOrder.hongbao) && Double.parseDouble(mOrder.hongbao) > 0) {
            tvHongBag.setVisibility(View.VISIBLE);
            tvHongBag.setText(getString(R.string.红包抵扣) + nf.format(mOrder.hongbao));
        } else {
            tvHongBag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mOrder.order_youhui) && Double.parseDouble(mOrder.order_youhui) > 0) {
            tvManJian.setVisibility(View.VISIBLE);
            tvManJian.setText(getString(R.string.满减优惠) + nf.format(mOrder.order_youhui));
        } else {
            tvManJian.setVisibility(View.GONE);
        }

    }


    /**
     * Back and cancel behave identically; only confirm talks to the server.
     */
    @OnClick({R.id.title_back, R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_confirm:
                // The request is keyed by the order's spend_number, the same value shown in
                // tvCode.
                requestCode("biz/quan/set", mOrder.spend_number);
                break;
        }
    }

    /**
     * This sends {"code": code} as the body to url. The progress dialog shown before the call is
     * dismissed in both callbacks, so the screen cannot stay blocked.
     */
    public void requestCode(String url, String code) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reqBody = json.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, reqBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // An error of "0" means success. Any other value shows the server's message and
                // keeps the screen open so the user can try again.
                if (!bizResponse.error.equals("0")) {
                    ToastUtil.show(WaimaiResumeActivity.this, bizResponse.message);
                    return;
                }
                ToastUtil.show(WaimaiResumeActivity.this, getString(R.string.核销成功));
                finish();
            }

            @Override
            public void onFailure(int code, String error) {
                // On a transport failure the dialog is closed with no message, and the screen
                // stays as it was.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
