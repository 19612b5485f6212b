/*
 * Shows a shop's business-hours, delivery-time and pre-order-day settings and lets the user change
 * the pre-order day count. onCreate binds views, then initData builds the options picker and asks
 * TimePresenter to fetch. showBussTime, the IBussTimeView method, receives a BussTimeMode, refills
 * the picker with options 1 to 7 and writes the labels. Picking an option posts update_yuyue_day
 * and shows the new label when the server reports success. The other two rows open separate
 * screens, and any RESULT_OK return triggers a fresh fetch.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.BussTimeMode;
import com.valretro.waimaibiz.model.IBussTimeView;
import com.valretro.waimaibiz.presenter.TimePresenter;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessHoursSettingActivity extends BaseActivity implements IBussTimeView {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_time_set)
    TextView tvTimeSet;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.multi_state_view)
    SimpleMultiStateView multiStateView;
    private OptionsPickerView pvOrderTime;
    /**
     * These are the labels shown in the picker; days holds the matching numeric strings at the
     * same index.
     */
    private ArrayList<String> optionsOrderTime = new ArrayList<>();
    private List<String> days = new ArrayList<>();
    private TimePresenter timePresenter;
    /**
     * This is the last numeric day value chosen in the picker, the one sent to the server.
     */
    private String yuyue_day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_time_management);
        ButterKnife.bind(this);
        initData();
    }

    /*
    * 初始化
    * */
    private void initData() {
        titleName.setText(R.string.营业时间设置);
        pvOrderTime = new OptionsPickerView(this);
        pvOrderTime.setCancelable(false);
        pvOrderTime.setTitle("预订单时间范围");
        timePresenter = new TimePresenter(this);
        // The fetch runs only after the picker exists, because showBussTime calls initOrderTime,
        // which sets the listener and options on pvOrderTime.
        timePresenter.fetch();
    }

    private void initOrderTime() {
        // Both lists are cleared because showBussTime runs again after every refetch; without
        // this, a second load would give fourteen options.
        days.clear();
        optionsOrderTime.clear();
        // Index i-1 holds value i and label i plus the day suffix; for example, index 2 holds "3"
        // and the label for three days.
        for (int i = 1; i <= 7; i++) {
            days.add(i + "");
            optionsOrderTime.add(i + getString(R.string.天));
        }
        //初始化预订单天数选择
        pvOrderTime.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is a zero-based row index into both parallel lists, so picking the
                // third row sends "3".
                yuyue_day = days.get(options1);
                String select_day = optionsOrderTime.get(options1);
                updateYyTime(yuyue_day, select_day);
            }
        });
        pvOrderTime.setPicker(optionsOrderTime);
        pvOrderTime.setCyclic(false, false, false);
    }

    //修改预订单支持天数
    private void updateYyTime(String yuyue_day, String select_day) {
        ProgressDialogUtil.showProgressDialog(this);
        JSONObject object = new JSONObject();
        try {
            object.put("yuyue_day", yuyue_day);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequestWithGenericity("biz/v3/shop/shop/update_yuyue_day", object.toString(), new HttpRequestCallbackWithGenericity<BaseResponse<BizResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BizResponse> bizResponse) {
                super.onSuccess(bizResponse);
                ProgressDialogUtil.dismiss();
                // The label changes only when the error field is "0", but the server message is
                // toasted in either case, so a rejection text is shown too.
                if ("0".equals(bizResponse.getError())) {
                    tvOrderTime.setText(select_day);
                }
                ToastUtil.show(BusinessHoursSettingActivity.this, bizResponse.getMessage());
            }

            @Override
            public void onFailure(int error, String msg) {
                super.onFailure(error, msg);
                // On a transport failure the dialog closes, nothing is toasted and the label keeps
                // its old value.
                ProgressDialogUtil.dismiss();
                Log.e("onFailure", "msg" + msg);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.ll_order_time, R.id.ll_time_set, R.id.ll_delivery_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_order_time:
                // The current label preselects its picker row. For example, a label for three days
                // maps to index 2, while empty text or a label not found (index -1) falls back to
                // row 0.
                int index = 0;
                if (optionsOrderTime != null && !optionsOrderTime.isEmpty() && !TextUtils.isEmpty(tvOrderTime.getText().toString())) {
                    index = optionsOrderTime.indexOf(tvOrderTime.getText().toString());
                    if (index == -1) {
                        index = 0;
                    }
                }
                pvOrderTime.setSelectOptions(index);
                pvOrderTime.show();
                break;
            case R.id.ll_time_set:
                BusinessHoursActivity.startActivity(this);
                break;
            case R.id.ll_delivery_time:
                DeliveryTimeActivity.startActivity(this);
                break;
        }
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showProgressDialog(this);
    }

    @Override
    public void showBussTime(BussTimeMode bussTimeMode) {
        initOrderTime();
        // The label is built like the picker labels, so the indexOf lookup in onViewClicked can
        // match it.
        tvOrderTime.setText(bussTimeMode.getYuyue_day() + getString(R.string.天));
        String week_str = bussTimeMode.getWeek_str();
        // A trailing comma is trimmed, so "a,b," is shown as "a,b". A string that is empty or has
        // no trailing comma leaves the text view unchanged.
        if (!TextUtils.isEmpty(week_str) && week_str.endsWith(",")) {
            week_str = week_str.substring(0, week_str.length() - 1);
            tvTimeSet.setText(week_str);
        }
        String ps_str = bussTimeMode.getPs_str();
        if (!TextUtils.isEmpty(ps_str) && ps_str.endsWith(",")) {
            ps_str = ps_str.substring(0, ps_str.length() - 1);
            tvDeliveryTime.setText(ps_str);
        }
        // This closes the dialog opened by showLoading once the data has been applied.
        ProgressDialogUtil.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so returning with RESULT_OK from either settings screen reloads
        // all three values.
        if (RESULT_OK == resultCode) {
            if (null != timePresenter) {
                timePresenter.fetch();
            }
        }
    }
}
