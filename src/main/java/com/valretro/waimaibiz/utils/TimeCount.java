/*
 * Countdown for a verification-code button, which only runs once the caller calls start(). While
 * it ticks, the button is disabled and shows the whole seconds left. When it ends, the button gets
 * retry text and is enabled again.
 */
package com.valretro.waimaibiz.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.valretro.waimaibiz.R;

public class TimeCount extends CountDownTimer {
    Button getValidate;
    Context context;
    public TimeCount(long millisInFuture, long countDownInterval, Button getValidate,Context context){
        super(millisInFuture, countDownInterval);
        this.getValidate = getValidate;
        this.context = context;

    }

    @Override
    public void onFinish() {
        //计时完毕时触发
        getValidate.setText("重新获取");
        getValidate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_verificationbtn));
        // Same background as while ticking; only the horizontal padding narrows from 70 to 40.
        getValidate.setPadding(40, 23, 40, 23);
        getValidate.setEnabled(true);


    }

    @Override
    public void onTick(long millisUntilFinished) {
        //计时过程显示
        getValidate.setText(millisUntilFinished / 1000 + "秒");
        getValidate.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_verificationbtn));
        getValidate.setPadding(70, 23, 70, 23);
        getValidate.setEnabled(false);

    }
}
