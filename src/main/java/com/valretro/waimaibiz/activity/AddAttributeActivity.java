/*
 * Shows a product's attribute list loaded from the server and lets the user add, edit or delete
 * entries. Each change is posted with the product id, and the list is then loaded again. Adding
 * and editing both open NotifyAttrActivity for a result. Before launch, isAddAttr and
 * notifyPosition are set, and onActivityResult uses them to send the returned text either as a new
 * entry or as a replacement for the key at that position. Positions reported by the adapter are
 * used directly as indexes into items.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.Attr;
import com.biz.httputils.mode.BizResponse;
import com.valretro.waimaibiz.MyApplication;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.AddAttrAdapter;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.valretro.waimaibiz.widget.DividerListItemDecoration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加属性
 */

public class AddAttributeActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rv_attr)
    RecyclerView rvAttr;
    @BindView(R.id.tv_add_attr)
    TextView tvAddAttr;

    /**
     * The request code is shared by the add and edit launches, and onActivityResult tells them
     * apart by isAddAttr, not by code.
     */
    private int NOTIFY_ATTR = 0X0101;
    private String productId;
    private List<Attr> items;
    private AddAttrAdapter adapter;
    private DividerListItemDecoration divider;
    /**
     * Set to true by the add button and cleared once its result is handled or an edit starts.
     */
    private boolean isAddAttr = false;
    /**
     * Index into items of the entry being edited, read again in onActivityResult, so items must
     * still hold that entry when the result arrives.
     */
    private int notifyPosition = 0;
    //字符拼接
    private StringBuilder sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_attribute);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Loads the attributes for productId and replaces both items and the adapter data. The dialog
     * is dismissed on success and on failure, which also shows the failure's message.
     */
    private void getSpec() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest("biz/v3/waimai/product/get_specification", json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                items = response.items;
                adapter.setData(items);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String statusStr) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(AddAttributeActivity.this, statusStr);
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AddAttributeActivity.this);
            }
        });

    }

    private void initData() {
        sb = new StringBuilder();
        // The product_id extra from the launching intent is sent with every load and update
        // request.
        productId = getIntent().getStringExtra("product_id");
        titleName.setText("商品属性");
        getSpec();
        divider = new DividerListItemDecoration.Builder(MyApplication.context).setHeight(R.dimen.dp_10).setColorResource(R.color.background).build();
        rvAttr.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddAttrAdapter(this);
        rvAttr.addItemDecoration(divider);
        rvAttr.setAdapter(adapter);
        //删除监听
        adapter.setOnDeteleListener(new AddAttrAdapter.OnDeteleListener() {
            @Override
            public void delete(int position) {
                // A delete sends an empty specification with the entry's key as old_key; for
                // example, key "size" gives specification "" and old_key "size".
                Attr item = items.get(position);
                updateAttr("", item.key);
            }
        });
        //修改监听
        adapter.setOnNotifyListener(new AddAttrAdapter.OnNotifyListener() {
            @Override
            public void notify(int position) {
                // Clearing the flag makes the returned text replace this entry rather than be
                // added.
                isAddAttr = false;
                notifyPosition = position;
                Attr item = items.get(position);
                Intent intent = new Intent(AddAttributeActivity.this, NotifyAttrActivity.class);
                // The entry is handed over whole, so the edit screen can start from its current
                // values; the add path sends no such extra.
                intent.putExtra("ATTR", item);
                startActivityForResult(intent, NOTIFY_ATTR);
            }
        });
    }

    /**
     * Callers pick the operation by which argument is empty: an empty old key adds, an empty new
     * text deletes, and both filled replaces. On success the whole list is loaded again, so the
     * screen shows the server's state. A failure changes nothing and shows no message.
     */
    private void updateAttr(String newAttrInfo, String oldAttrInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", productId);
            jsonObject.put("specification", newAttrInfo);
            jsonObject.put("old_key", oldAttrInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        HttpRequestUtil.httpRequest("biz/v3/waimai/product/set_specification", jsonStr, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                getSpec();
            }

            @Override
            public void onFailure(int statusCode, String statusStr) {

            }

            @Override
            public void goLogin() {
                Utils.goLogin(AddAttributeActivity.this);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result does nothing, and isAddAttr keeps its value until the next
        // click sets it.
        if (resultCode == RESULT_OK && requestCode == NOTIFY_ATTR) {
            String attrInfo = data.getStringExtra("ATTR_INFO");
            if (isAddAttr) {
                updateAttr(attrInfo, "");
                // Reset so that a later edit result is not taken for an addition.
                isAddAttr = false;
            } else {
                // notifyPosition was stored by the edit listener when it opened this screen.
                Attr attr = items.get(notifyPosition);
                updateAttr(attrInfo, attr.key);
            }

        }
    }

    /**
     * Both clickable ids arrive here through the generated binder's listeners, and the switch
     * picks the action by view id.
     */
    @OnClick({R.id.title_back, R.id.tv_add_attr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_add_attr:
                // The flag is set before launch because the result comes back later through
                // onActivityResult.
                isAddAttr = true;
                Intent intent = new Intent(this, NotifyAttrActivity.class);
                startActivityForResult(intent, NOTIFY_ATTR);
                break;
        }
    }

}
