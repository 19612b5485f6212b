/*
 * Fills the two fields from an attribute the caller may pass, then on confirm checks that both
 * trimmed fields hold text and returns the pair as one JSON string before closing. The back button
 * closes the screen without setting a result.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.mode.Attr;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one product attribute, the "ATTR" extra, or a new one without it: its name and its values
 * joined by commas. Answers RESULT_OK with "ATTR_INFO", the attribute as the JSON text
 * {"key": name, "val": values} that the server's set_specification takes.
 */
public class NotifyAttrActivity extends BaseActivity implements View.OnClickListener {

    private EditText etKey;
    private EditText etVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_attr);
        etKey = (EditText) findViewById(R.id.et_attr_key);
        etVal = (EditText) findViewById(R.id.et_attr_val);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText("商品属性");
        // getSerializableExtra returns null when the caller sent no "ATTR", so the fields stay
        // empty for a new attribute.
        Attr attr = (Attr) getIntent().getSerializableExtra("ATTR");
        if (attr != null) {
            etKey.setText(attr.key);
            etVal.setText(attr.val);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_confirm:
                // Trimming comes before the emptiness check, so input of only spaces counts as
                // missing: "  " becomes "", and the toast shows instead of a result.
                String key = etKey.getText().toString().trim();
                String val = etVal.getText().toString().trim();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                    // Returning here keeps the screen open with no result set, so the user can
                    // finish the input or go back.
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("key", key);
                    object.put("val", val);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("ATTR_INFO", object.toString());
                // Only this path sets a result; leaving through title_back gives the caller
                // Android's default RESULT_CANCELED with no data.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
