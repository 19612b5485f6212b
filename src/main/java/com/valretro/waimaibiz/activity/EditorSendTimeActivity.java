/*
 * Lets the merchant add or change one delivery time window and save the whole list to the server.
 * The caller passes the current list under "pei_times" and a "type" of "add" or "repair", plus
 * "position" for repair. One hours-and-minutes picker fills the start or the end time, depending
 * on which row was tapped last. Saving rebuilds the full list with the new window, joins it into
 * one comma-separated string and posts it. On success the screen returns the server's list to the
 * caller as its result and closes.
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

import com.bigkoo.pickerview.TimePickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.PeiTime;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑配送时间
 */
public class EditorSendTimeActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    private TimePickerView pvTime;
    /**
     * Holds "start" or "end" and tells the shared picker's listener which time the next selection
     * fills; it is set just before each show().
     */
    private String show;
    private String start_time;
    private String end_time;
    String from;
    private List<PeiTime> peiTimes = new ArrayList<>();
    /**
     * Stays -1 unless the screen opened in repair mode, where it indexes the window being
     * replaced.
     */
    private int position = -1;
    /**
     * The list actually sent on save; it is cleared at the start of each save so repeated taps do
     * not pile up earlier attempts.
     */
    private List<PeiTime> temps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_send_time);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.编辑配送时间);
        Intent intent = getIntent();
        from = intent.getStringExtra("type");
        peiTimes = (List<PeiTime>) intent.getSerializableExtra("pei_times");

        if ("repair".equals(from)) {
            position = intent.getIntExtra("position", -1);
            // In repair mode the existing window fills both the fields and the text views, so
            // saving without touching the picker resends the same times.
            PeiTime peiTime = peiTimes.get(position);
            if (peiTime != null) {
                start_time = peiTime.stime;
                end_time = peiTime.ltime;
                tvStartTime.setText(peiTime.stime);
                tvEndTime.setText(peiTime.ltime);
            }
        }
        pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        // The picker opens on the current time, not on the time already shown in the row.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if ("start".equals(show)) {
                    start_time = Utils.getTime(date);
                    tvStartTime.setText(start_time);
                } else if ("end".equals(show)) {
                    end_time = Utils.getTime(date);
                    tvEndTime.setText(end_time);
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.ll_start_time, R.id.ll_end_time, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                show = "start";
                pvTime.show();
                break;
            case R.id.ll_end_time:
                show = "end";
                pvTime.show();
                break;
            case R.id.bt_keep:
                // Start and end are only checked for presence; no ordering between them is
                // enforced here.
                if (TextUtils.isEmpty(start_time)) {
                    ToastUtil.show(EditorSendTimeActivity.this, getString(R.string.开始时间不能为空));
                } else if (TextUtils.isEmpty(end_time)) {
                    ToastUtil.show(EditorSendTimeActivity.this, getString(R.string.结束时间不能为空));
                } else {
                    temps.clear();
                    PeiTime peiTime = new PeiTime();
                    peiTime.stime = start_time;
                    peiTime.ltime = end_time;
                    // Add puts the new window first, and repair swaps the entry at position in
                    // place. For example, windows A, B, C with position 1 save as A, new, C.
                    if ("add".equals(from)) {
                        temps.addAll(peiTimes);
                        temps.add(0, peiTime);
                    } else if ("repair".equals(from)) {
                        temps.addAll(peiTimes);
                        temps.remove(position);
                        temps.add(position, peiTime);
                    }
                    // Each window is appended as ",start-end", so the string begins with a comma
                    // that substring(1) removes. Two windows become ",s1-e1,s2-e2" and then
                    // "s1-e1,s2-e2".
                    String yy_peitime = "";
                    for (int i = 0; i < temps.size(); i++) {
                        PeiTime pt = temps.get(i);
                        yy_peitime = yy_peitime + "," + pt.stime + "-" +pt.ltime;
                    }
                    Logger.e("yy_peitime" + yy_peitime);
                    requestUpdate("biz/waimai/update/yytime", yy_peitime.substring(1));
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * 修改商家配送时间
     *
     * @param api         接口
     * @param yy_peitime 时间
     */
    public void requestUpdate(String api, String yy_peitime) {
        // Sends the joined string as the single JSON field yy_peitime. The progress dialog stays
        // up until one of the callbacks dismisses it.
        JSONObject object = new JSONObject();
        try {
            object.put("yy_peitime", yy_peitime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        Log.e("yy_peitime", "str: " + json);
        ProgressDialogUtil.showProgressDialog(EditorSendTimeActivity.this);
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // Falls back to an empty list when the response carries no yy_peitime, so the
                // caller never receives null under "pei_times".
                List<PeiTime> yy_peitime = new ArrayList<>();
                if (response.yy_peitime!=null){
                    yy_peitime = response.yy_peitime;
                }
                bundle.putSerializable("pei_times", (Serializable) yy_peitime);
                i.putExtras(bundle);
                // The result is set before finish() so the caller sees it. The caller's list
                // becomes what the server returned, not the locally built temps.
                setResult(RESULT_OK, i);
                finish();
                ToastUtil.show(EditorSendTimeActivity.this, R.string.保存成功);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the dialog closes; the screen stays open with the chosen times
                // so the user can save again.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(EditorSendTimeActivity.this);
            }
        });
    }
}
