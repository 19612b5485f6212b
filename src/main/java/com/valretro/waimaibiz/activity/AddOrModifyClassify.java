/*
 * Fills the form from a ClassifyModel passed as a Serializable extra, or starts empty when there
 * is none, and on confirm turns the form into a JSON body for the create or update API. The radio
 * choice maps to show_type: rb_show_time gives "1", rb_show_none gives "-1" and anything else
 * gives "0". The time fields are shown, checked and sent only for "1". The classify field chooses
 * the API and also picks the success toast.
 */
package com.valretro.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.ClassifyModel;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.Api;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a shop category, or edits the one passed in: its name, its order and when it is shown (all
 * day, not at all, or between two times). Answers RESULT_OK once the server has saved it.
 */
public class AddOrModifyClassify extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_CLASSIFY = "classify";

    private EditText etName;
    private EditText etOrderby;
    private EditText etStime;
    private EditText etLtime;
    private RadioGroup rgShowType;
    /**
     * The category being edited; null when adding.
     */
    private ClassifyModel classify;

    /**
     * Puts no extra, so onCreate sees classify null and opens in add mode.
     */
    public static Intent getAddNewIntent(Context context) {
        return new Intent(context, AddOrModifyClassify.class);
    }

    public static Intent getModifyIntent(Context context, ClassifyModel classifyModel) {
        Intent intent = new Intent(context, AddOrModifyClassify.class);
        intent.putExtra(EXTRA_CLASSIFY, classifyModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_classify);
        etName = (EditText) findViewById(R.id.et_classify_name);
        etOrderby = (EditText) findViewById(R.id.et_classify_orderby);
        etStime = (EditText) findViewById(R.id.et_stime);
        etLtime = (EditText) findViewById(R.id.et_ltime);
        rgShowType = (RadioGroup) findViewById(R.id.rg_show_type);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        // Registered before the first check below, so that first check also shows or hides the
        // time row.
        rgShowType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                findViewById(R.id.ll_show_time).setVisibility(checkedId == R.id.rb_show_time ? View.VISIBLE : View.GONE);
            }
        });

        classify = (ClassifyModel) getIntent().getSerializableExtra(EXTRA_CLASSIFY);
        TextView titleName = (TextView) findViewById(R.id.title_name);
        if (classify == null) {
            titleName.setText(R.string.添加分类);
            rgShowType.check(R.id.rb_show_all);
        } else {
            titleName.setText(R.string.编辑分类);
            etName.setText(classify.getTitle());
            etOrderby.setText(classify.getOrderby());
            // show_type "1" without a settime falls through to show-all, so an edit never opens
            // with the time option selected and empty times.
            if ("-1".equals(classify.getShow_type())) {
                rgShowType.check(R.id.rb_show_none);
            } else if ("1".equals(classify.getShow_type()) && classify.getSettime() != null) {
                etStime.setText(classify.getSettime().getStime());
                etLtime.setText(classify.getSettime().getLtime());
                rgShowType.check(R.id.rb_show_time);
            } else {
                rgShowType.check(R.id.rb_show_all);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_confirm:
                save();
                break;
        }
    }

    private void save() {
        String title = etName.getText().toString().trim();
        String orderby = etOrderby.getText().toString().trim();
        String stime = etStime.getText().toString().trim();
        String ltime = etLtime.getText().toString().trim();
        int checked = rgShowType.getCheckedRadioButtonId();
        // Example: with rb_show_none checked the value is "-1"; with no button checked (id -1) it
        // is "0".
        String showType = checked == R.id.rb_show_time ? "1" : checked == R.id.rb_show_none ? "-1" : "0";
        // Name and order are always required, and both times are required only when showing by
        // time; blanks are judged after trimming.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(orderby)
                || ("1".equals(showType) && (TextUtils.isEmpty(stime) || TextUtils.isEmpty(ltime)))) {
            ToastUtil.show(this, getString(R.string.请将信息补充完整));
            return;
        }
        JSONObject object = new JSONObject();
        String api;
        try {
            // A new category is created at the top level with parent_id "0"; an edit names its
            // category by cate_id and sends no parent.
            if (classify == null) {
                api = Api.API_POST_CLASSIFY_CREATE;
                object.put("parent_id", "0");
            } else {
                api = Api.API_POST_CLASSIFY_UPDATE;
                object.put("cate_id", classify.getCate_id());
            }
            object.put("title", title);
            object.put("orderby", orderby);
            object.put("show_type", showType);
            // For other show types, stime and ltime stay out of the body whatever the hidden
            // fields hold.
            if ("1".equals(showType)) {
                object.put("stime", stime);
                object.put("ltime", ltime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The dialog is dismissed in both onSuccess and onFailure; a refusal from the server keeps
        // the screen open with the form as typed.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Only error "0" closes the screen with RESULT_OK; any other error shows the
                // server's message.
                if ("0".equals(response.error)) {
                    ToastUtil.show(AddOrModifyClassify.this, getString(classify == null ? R.string.添加成功 : R.string.修改成功));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(AddOrModifyClassify.this, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A network failure only closes the dialog and shows the user nothing.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AddOrModifyClassify.this);
            }
        });
    }
}
