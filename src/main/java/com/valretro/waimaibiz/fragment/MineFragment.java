/*
 * Shows the merchant's account page: shop name, avatar, message marker, open or closed status,
 * printer connection label, two switches stored in Hawk, and the app version. onResume redraws the
 * printer label from the stored flags. While the fragment is visible, onResume also rebinds the
 * switches and fetches the shop info, and onHiddenChanged keeps the visibility flag current. Taps
 * reach onClick through the view binder and open another screen, start the work-status sheet, call
 * MainActivity's upData, or log out. Network calls go through HttpRequestUtil, whose callbacks
 * dismiss the progress dialog and update the bound views.
 */
package com.valretro.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.IdentifyWebViewActivity;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.activity.MessageManagerActivity;
import com.valretro.waimaibiz.activity.MessageSetActivity;
import com.valretro.waimaibiz.activity.PrintNewSetActivity;
import com.valretro.waimaibiz.activity.ShopBasicInfoActivity;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.valretro.waimaibiz.widget.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

/**
 * Function: 我的
 */
public class MineFragment extends BaseFragment {

    /**
     * These fields are filled when onCreateView binds the view and are nulled again on unbind, so
     * they can only be used in between.
     */
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tb_set)
    ToggleButton tbSet;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_message_show)
    ImageView ivMessageShow;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tb_auto_receive)
    ToggleButton tbAutoReceive;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Starts true so that the first onResume loads data before any hide or show change has been
     * reported.
     */
    boolean isVisible = true;

    /**
     * Cached copies of the stored printer flags, read again on every printerStatus call.
     */
    private boolean bluSelected = false;
    private boolean cloudSelected = false;
    /**
     * Push registration id, read once per view creation and sent with the logout request.
     */
    private String registrationID;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        registrationID = JPushInterface.getRegistrationID(getContext());
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // The hosting activity reports hide and show here, not through onResume, so this is the
        // only place the flag changes.
        isVisible = !hidden;
        printerStatus();
    }

    /**
     * The label reads 已连接 when the cloud printer is selected, or when Bluetooth is selected and
     * the stored connect status is anything but "no". Example: blu true, connect "no", cloud false
     * gives 未连接, and the same case with cloud true gives 已连接. With no keys stored, the defaults
     * give 未连接.
     */
    private void printerStatus() {
        bluSelected = Hawk.get("blu", false);
        cloudSelected = Hawk.get("cloud", false);
        String connectStatus = Hawk.get("connect", "no");
        Log.e(TAG, "bluSelected: " + bluSelected);
        Log.e(TAG, "printerStatus: " + cloudSelected);
        Log.e(TAG, "connectStatus: " + connectStatus);

        if (bluSelected) {
            if ("no".equals(connectStatus)) {
                if (cloudSelected) {
                    tvConnect.setText("已连接");
                } else {
                    tvConnect.setText("未连接");
                }
            } else {
                tvConnect.setText("已连接");
            }
        } else {
            if (cloudSelected) {
                tvConnect.setText("已连接");
            } else {
                tvConnect.setText("未连接");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label is redrawn on every resume, even while hidden, so coming back from another
        // screen shows the stored flags as they are now.
        printerStatus();
        // Data loads only on a visible resume. Merely showing the fragment again does not reload
        // it.
        if (isVisible) {
            initData();
        }
    }

    private void initData() {
        // Each listener is attached before its setChecked call, so setChecked fires it when the
        // state changes and writes the value just read back to Hawk. Each switch thus mirrors its
        // key.
        tbSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("auto", isChecked);
            }
        });
        boolean auto = Hawk.get("auto", false);
        tbSet.setChecked(auto);
        tbAutoReceive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Hawk.put("auto_receive", isChecked);
            }
        });
        boolean autoReceive = Hawk.get("auto_receive", false);
        tbAutoReceive.setChecked(autoReceive);
        tvVersion.setText(Utils.getVersion());
        // The shop-info request runs on every visible resume, so the header refreshes after the
        // other screens return.
        request("biz/v3/shop/shop/info");
    }

    @OnClick({R.id.ll_base_info, R.id.ll_print_set, R.id.ll_message_set, R.id.ll_my_message,
            R.id.ll_use_desc, R.id.ll_version, R.id.bt_back,R.id.ll_work_status})
    public void onClick(View view) {
        // One Intent serves every branch, and only the branches that open a screen give it a
        // class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_work_status:
                showWorkStatusDialog();
                break;
            case R.id.ll_base_info:
                intent.setClass(getActivity(), ShopBasicInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_print_set:
                intent.setClass(getActivity(), PrintNewSetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_message_set:
                intent.setClass(getActivity(), MessageSetActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_message:
                intent.setClass(getActivity(), MessageManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_use_desc:
                intent.setClass(getActivity(), IdentifyWebViewActivity.class);
                // The about page address is built from Api.BASE_URL_NOHTTP and handed to the web
                // view screen under the "url" extra.
                intent.putExtra("url", "http://" + Api.BASE_URL_NOHTTP + "/page/about.html ");
                startActivity(intent);
                break;
            case R.id.ll_version:
                // Requires MainActivity.instance to be set. The true argument is passed on as is.
                MainActivity.instance.upData(true);
                break;
            case R.id.bt_back:
                // The back button logs the account out on the server before it leads to the login
                // screen.
                requestData();
                break;


        }
    }

    /**
     * Sends the push registration id under the key regiesterID. Both success and the callback's
     * goLogin lead to the login screen. On failure nothing happens and the user stays on this
     * page.
     */
    private void requestData() {
        JSONObject object = new JSONObject();
        try {
            object.put("regiesterID", registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        HttpRequestUtil.httpRequest("biz/account/logout", body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                Utils.goLogin(getActivity());
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }
        });
    }

    /**
     * Posts an empty JSON object to api and fills the header on success. A msg of "0" hides the
     * message marker and any other value shows it. A yy_status of "1" shows 营业中, and any other
     * value, including null, shows 打烊中.
     */
    public void request(String api) {
        JSONObject object = new JSONObject();
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Any exception while reading the response, such as a null data object, ends in a
                // generic toast. Views already set before the exception keep their new values.
                try {
                    Data data = response.data;
                    tvShopName.setText(data.shop_title);
                    Utils.setImg(getActivity(), ivHead, data.face + "");
                    if ("0".equals(data.msg)) {
                        ivMessageShow.setVisibility(View.GONE);
                    } else {
                        ivMessageShow.setVisibility(View.VISIBLE);
                    }
                    if ("1".equals(data.yy_status)) {
                        tvStatus.setText(getString(R.string.营业中));
                    } else {
                        tvStatus.setText(getString(R.string.打烊中));
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "出现异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(getActivity(), msg);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }
        });
    }


    /**
     * The sheet's first entry is a heading. Position 0 is ignored, 1 sends yy_status "1" and 2
     * sends "0", both to the same close_shop endpoint.
     */
    public void showWorkStatusDialog() {
        List<TieBean> stringItems = new ArrayList<>();
        stringItems.add(new TieBean(getString(R.string.修改营业状态)));
        stringItems.add(new TieBean(getString(R.string.营业中)));
        stringItems.add(new TieBean(getString(R.string.已打烊)));
        DialogUIUtils.showSheet(getActivity(), stringItems, getString(R.string.取消), Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 1://营业中
                        requestWork("biz/waimai/update/close_shop", "1");
                        break;
                    case 2://已打烊
                        requestWork("biz/waimai/update/close_shop", "0");
                        break;
                }

            }

            // Cancelling leaves the status and the stored flags unchanged.
            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    /**
     * A successful HTTP call can still carry a business error. Unless response.error is "0", the
     * server message is shown and neither the label nor the stored work flag changes. Otherwise
     * both follow yy_status: for example, "0" sets 打烊中 and stores work false.
     */
    public void requestWork(String api, String yy_status) {
        JSONObject object = new JSONObject();
        try {
            object.put("yy_status", yy_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        // The progress dialog is dismissed when the answer or the failure comes.
        ProgressDialogUtil.showProgressDialog(getActivity());
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                if (!response.error.equals("0")) {
                    ToastUtil.show(getActivity(), response.message);
                } else if ("0".equals(yy_status)) {
                    tvStatus.setText(getString(R.string.打烊中));
                    Hawk.put("work", false);
                } else {
                    tvStatus.setText(getString(R.string.营业中));
                    Hawk.put("work", true);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
                // A transport failure shows msg and leaves the current status untouched.
                ToastUtil.show(getActivity(), msg);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(getActivity());
            }
        });
    }
}
