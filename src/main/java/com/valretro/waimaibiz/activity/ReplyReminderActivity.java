/*
 * Reply screen for a customer's order reminder. The order id arrives as the "order_id" intent
 * extra. Two preset radio buttons fill the reply box with fixed texts, and the user may edit them.
 * Saving sends the trimmed reply and the order id to the cui_reply endpoint. A success callback
 * shows a toast and closes the screen.
 */
package com.valretro.waimaibiz.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================================
 * 功能描述：
 * 回复催单页面
 * "===============================================
 **/
public class ReplyReminderActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.et_reply_content)
    EditText etReplyContent;


    /**
     * Read once in initData from the "order_id" extra and passed unchanged into the request body.
     */
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_reminder);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        order_id = getIntent().getStringExtra("order_id");
        titleName.setText(R.string.回复催单);
        // Choosing a preset highlights it (orange background, white text), resets the other to
        // white with text_color, and overwrites the reply box. Any text the user typed is replaced
        // when the choice changes.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one:
                        rbOne.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.white));
                        rbTwo.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.text_color));
                        etReplyContent.setText(R.string.你的外卖已送出请留意电话);
                        break;
                    case R.id.rb_two:
                        rbTwo.setBackgroundResource(R.drawable.bg_orange_simiangle);
                        rbTwo.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.white));
                        rbOne.setBackgroundResource(R.drawable.bg_white_simiangle);
                        rbOne.setTextColor(ContextCompat.getColor(ReplyReminderActivity.this, R.color.text_color));
                        etReplyContent.setText(R.string.不好意思马上送到);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:/*返回*/
                finish();
                break;
            case R.id.bt_keep: {/*保存*/
                // Trimmed before the check, so a reply of only spaces counts as empty and shows
                // the empty-content toast.
                String content = etReplyContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(ReplyReminderActivity.this, getString(R.string.回复内容不能为空));
                } else {
                    request("biz/v3/waimai/order/cui_reply", order_id, content);
                }
                break;
            }
        }
    }

    /**
     * Builds a JSON body with order_id and reply and shows a progress dialog. It then posts the
     * body through HttpRequestUtil; the dialog is dismissed in both callbacks.
     */
    public void request(String api, String order_id, String reply) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", order_id);
            object.put("reply", reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ReplyReminderActivity.this, getString(R.string.催单回复成功));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failure only closes the dialog, so the screen stays open with the reply text
                // intact for another try.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
