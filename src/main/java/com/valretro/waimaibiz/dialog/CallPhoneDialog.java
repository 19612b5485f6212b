/*
 * Bottom-anchored dialog that offers to dial a rider number or a customer number, or to cancel.
 * setPhonenum should be called before the first show, because onCreate reads both numbers once. It
 * shows only the buttons whose number is non-empty and hides the divider when exactly one button
 * is visible. Each call button dismisses the dialog and then opens the dialer with its number
 * filled in.
 */
package com.valretro.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valretro.waimaibiz.R;

public class CallPhoneDialog extends Dialog {

    @BindView(R.id.bt_rider)
    Button btRider;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.bt_call_customer)
    Button btCallCustomer;
    @BindView(R.id.bt_cancle)
    Button btCancle;

    private String riderPhoneNum;
    private String customerPhoenNum;

    public CallPhoneDialog(@NonNull Context context) {
        this(context, R.style.DialogTheme);
    }

    /**
     * 设置电话号
     * @param riderPhoneNum
     * @param customerPhoenNum
     */
    public void setPhonenum(@Nullable String riderPhoneNum,  @Nullable String customerPhoenNum){
        // The fields are assigned before the check, so even a call that throws has already
        // replaced both numbers.
        this.riderPhoneNum = riderPhoneNum;
        this.customerPhoenNum = customerPhoenNum;

        // If both numbers are null or empty, an IllegalArgumentException is thrown. A single empty
        // number is allowed.
        if(TextUtils.isEmpty(riderPhoneNum) && TextUtils.isEmpty(customerPhoenNum)){
            throw new IllegalArgumentException("至少有一个参数不为null");
        }
    }

    public CallPhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_call_phone);

        ButterKnife.bind(this);

        // Full width and content height at the bottom of the screen, with a slide-style window
        // animation.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.BottomDialogAnimation;

        getWindow().setAttributes(lp);

        if(!TextUtils.isEmpty(riderPhoneNum)){
            btRider.setVisibility(View.VISIBLE);
        }else{
            btRider.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(customerPhoenNum)){
            btCallCustomer.setVisibility(View.VISIBLE);
        }else{
            btCallCustomer.setVisibility(View.GONE);
        }

        // True only when exactly one number is empty. For example, rider "123" and customer ""
        // gives true, so the divider is hidden; two numbers give false and the divider shows. If
        // setPhonenum was never called, both are null, the result is false, and the divider stays
        // visible while both buttons are gone.
        if(TextUtils.isEmpty(riderPhoneNum) ^ TextUtils.isEmpty(customerPhoenNum) ){
        //只有一个号码时隐藏分隔线
            vDivider.setVisibility(View.GONE);
        }else{
            vDivider.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.bt_rider, R.id.bt_call_customer, R.id.bt_cancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_rider:
                //配送员电话
                dismiss();
                callPhone(riderPhoneNum);
                break;
            case R.id.bt_call_customer:
                //顾客电话
                dismiss();
                callPhone(customerPhoenNum);
                break;
            case R.id.bt_cancle:
                //取消
                dismiss();
                break;
        }
    }

    private void callPhone(String phoneNum){
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // The button is hidden for an empty number, so the number here is non-empty.
        Intent intent= new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));
        // Needed when the dialog's context is not an Activity, because starting an activity from
        // such a context without a new task throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
