/*
 * Shows the subcategories under one parent category, and lets the user add, rename or delete them
 * through a backend. The parent id arrives in the launching intent, and requestData loads that
 * parent's name and child list into the adapter and the shared items list. Add, rename and delete
 * each run a request; on success they reload the list through requestData, which also leaves edit
 * mode. In edit mode the list's checked positions drive select-all and deletion. Back and the
 * title back button return a "repair" flag saying whether an add or delete succeeded.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.SubclassCategoryManagerAdapter;
import com.valretro.waimaibiz.dialog.ManageDialog;
import com.valretro.waimaibiz.dialog.TipDialog;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubclassCategoryManagerActivity extends BaseActivity{
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_editor)
    TextView tvEditor;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_parent_category)
    TextView tvParentCategory;
    private SubclassCategoryManagerAdapter adapter;
    private ManageDialog addProudctDialog;
    private TipDialog tipDialog;
    /**
     * Last loaded response data; it stays null until the first requestData succeeds.
     */
    private Data datas;
    /**
     * The same list handed to the adapter; checked list positions are used as indexes into it when
     * building delete ids.
     */
    private List<Item> items= new ArrayList<>();
    /**
     * True while the list is out of edit mode, meaning the next tv_editor click enters it.
     */
    private boolean isEditorShow = true;
    boolean isAllselected = false;
    /**
     * Id of the parent category taken from the launching intent; it is sent as parent_id when
     * loading and creating.
     */
    String cate_id;
    /**
     * Set only by a successful create or delete and returned to the caller as the "repair" extra.
     */
    private boolean isRepair=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subclass_category_manager);
        // Views must be bound before initData, because initData uses them at once.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.子级分类管理);
        // Pull-to-refresh is switched off, so reloads happen only through requestData.
        refreshLayout.setEnabled(false);
        cate_id = (String) getIntent().getSerializableExtra("cate_id");
        adapter=new SubclassCategoryManagerAdapter(this);
        lvMessage.setAdapter( adapter);
        // The adapter reports row actions here; only the "repair" type is acted on, opening the
        // edit dialog prefilled with that row's title, order and id.
        adapter.setChangeListener(new SubclassCategoryManagerAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {
                Item children = adapter.getDatas().get(position);
                if("repair".equals(type)){
                    //编辑文字
                   showaddDialog(getString(R.string.编辑子分类),children.title ,children.orderby ,children.cate_id  );
                }
            }
        });
        llAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Item> datas = adapter.getDatas();
                // Flips the state, then checks or unchecks every row to match, so the indicator
                // image and the checked rows agree.
                isAllselected = !isAllselected;
                if (isAllselected) {
                    ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
                    for (int i=0 ;i<datas.size() ;i++){
                        lvMessage.setItemChecked(i,true);
                    }
                } else {
                    ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
                    for (int i=0 ;i<datas.size() ;i++){
                        lvMessage.setItemChecked(i,false);
                    }
                }
            }
        });
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Item> datas = adapter.getDatas();
                // Counts the positions whose checked value is true, since the array can also hold
                // unchecked entries.
                SparseBooleanArray checkedArray = lvMessage.getCheckedItemPositions();
                int checkedNUms = 0;
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (checkedArray.valueAt(i)) {
                        checkedNUms++;
                    }
                }
                // The select-all indicator is on only when every row is checked; for example, 3
                // checked of 4 rows turns it off.
                if (checkedNUms == datas.size()) {
                    isAllselected = true;
                    ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
                } else {
                    isAllselected = false;
                    ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);

                }
            }
        });
        // Loads the first list for the parent id taken from the intent.
        requestData("biz/waimai/product/cate/items", cate_id);
    }
    @OnClick({R.id.title_back, R.id.tv_editor, R.id.iv_add, R.id.tv_delete})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                // Returns the same result as onBackPressed, so callers see the flag whichever way
                // the screen closes.
                intent.putExtra("repair",isRepair);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_delete:
                SparseBooleanArray checkedArray = lvMessage.getCheckedItemPositions();
                String cateIds = "";
                //通过键值对的方式取出
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (checkedArray.valueAt(i)) {
                        // Keys come back in ascending order and each id is prepended, so checked
                        // ids 5 at position 0 and 9 at position 2 give "9,5,".
                        cateIds = items.get(checkedArray.keyAt(i)).cate_id + "," + cateIds;
                    }
                }
                Log.e("xxxxxxxxxxxxxxxx", cateIds);
                // An empty string means no row was checked, so the user gets a toast and no dialog
                // opens.
                if(TextUtils.isEmpty(cateIds)){
                    ToastUtil.show(this, getString(R.string.未选择需要删除的分类));
                }else{
                    showTipDialog(getString(R.string.商品一并删除));
                }

                break;
            case R.id.tv_editor:
                // isEditorShow decides the direction: true enters edit mode, false leaves it.
                if (isEditorShow) {
                    showEditor();
                }else{
                    showNoEditor();
                }

                break;
            case R.id.iv_add:
                showaddDialog(getString(R.string.添加子分类));
                break;
        }
    }

    public void showNoEditor() {
        // Resets the flag so the next tv_editor click enters edit mode again, then hides the
        // bottom bar and the row checkboxes.
        isEditorShow = true;
        llBottom.setVisibility(View.GONE);
        tvEditor.setText(R.string.编辑);
        adapter.setCheckboxStatus(false);
        adapter.notifyDataSetChanged();
    }

    public void showEditor() {
        isEditorShow = false;
        //全选显示在初始化的时候隐藏
        ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
        // Clears every checked row so a new edit session starts with nothing selected.
        for (int i = 0 ;i<items.size() ;i++){
            lvMessage.setItemChecked(i,false);
        }


        llBottom.setVisibility(View.VISIBLE);
        tvEditor.setText(R.string.取消);
        adapter.setCheckboxStatus(true);
        adapter.notifyDataSetChanged();
    }
    /**
     * 添加分类的dialog
     */
    public void showaddDialog(String dialogTitle) {
        // A new dialog is built on each call, and the field points at the latest one so the
        // listeners dismiss that instance.
        addProudctDialog = new ManageDialog(this, dialogTitle);
        // datas is filled only by a successful requestData; before that the parent name is empty.
        addProudctDialog.showTitle(datas == null ? "" : datas.father);
        addProudctDialog.setHintContent("请输入二级分类");
        addProudctDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = addProudctDialog.getNameEditText().getText().toString();
                String orderby = addProudctDialog.getOrderbyEditText().getText().toString();
                // Both fields must be non-empty; otherwise the dialog stays open and a toast asks
                // for complete input.
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(orderby)){
                    requestCreate( "biz/waimai/product/cate/create",name, orderby);
                    addProudctDialog.dismiss();
                }else{
                    ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.请将信息补充完整));
                }
            }
        });
        addProudctDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addProudctDialog.dismiss();
            }
        });
        addProudctDialog.setCancelable(false);
        addProudctDialog.show();
    }

    /**
     * 删除的dialog
     */
    public void showTipDialog(String tip) {
        tipDialog = new TipDialog(this);
        tipDialog.setTitle("温馨提示");
        tipDialog.setText(tip);
        tipDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are collected again at confirm time, so they follow the checked rows as
                // they stand when the user confirms.
                SparseBooleanArray checkedArray = lvMessage.getCheckedItemPositions();
                String cateIds = "";
                //通过键值对的方式取出
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (checkedArray.valueAt(i)) {
                        cateIds = items.get(checkedArray.keyAt(i)).cate_id + "," + cateIds;
                    }
                }
                Log.e("xxxxxxxxxxxxxxxx", cateIds);
                if(TextUtils.isEmpty(cateIds)){
                    ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.未选择需要删除的分类));
                }else{
                    // The trailing comma is dropped before sending, so "9,5," goes out as "9,5".
                    requestdelete("biz/v3/waimai/cate/delete",cateIds.substring(0,cateIds.length()-1));
                    tipDialog.dismiss();
                }
            }
        });
        tipDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * Sends the new title and order for one category id; on success it shows a toast and reloads
     * the list, but it does not set isRepair.
     */
    public void requestPair(String url, String title, String orderby, String cateId) {
            JSONObject object = new JSONObject();
            try {
                object.put("title",title);
                object.put("orderby",orderby);
                object.put("cate_id",cateId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String body = object.toString();
            // The progress dialog is dismissed in both callbacks, so every request closes it
            // whether it succeeds or fails.
            ProgressDialogUtil.showProgressDialog(this);
            HttpRequestUtil.httpRequest(url, body, new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    ProgressDialogUtil.dismiss();
                        ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.修改成功));
                        requestData("biz/waimai/product/cate/items",cate_id);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ProgressDialogUtil.dismiss();

                }
            });

        }
    /**
     * Loads the children of parent_id; on success it leaves edit mode, stores the response, and
     * pushes the parent name and items into the header and the adapter.
     */
    public void requestData(String url,String parent_id) {
        JSONObject object = new JSONObject();
        try {
            object.put("parent_id", parent_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Leaving edit mode first means the reloaded rows show without checkboxes.
                showNoEditor();
                lvMessage.setAdapter(adapter);
                datas = response.data;
                adapter.setfater(datas.father);
                tvParentCategory.setText(datas.father);
                // items is replaced by the new list here, which keeps checked positions in step
                // with the rows the adapter now shows.
                items = datas.items;
                adapter.setDatas(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the progress dialog closes, and the list and items keep their
                // previous contents.
                ProgressDialogUtil.dismiss();

            }
        });
    }

    /**
     * Creates a child under the current parent; on success it marks the screen as changed and
     * reloads the list.
     */
    public void requestCreate(String url, String title, String orderby) {
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("orderby", orderby);
            object.put("parent_id",cate_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                isRepair=true;
                requestData("biz/waimai/product/cate/items", cate_id);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the comma-joined id string in the cate_id field; on success it marks the screen as
     * changed, shows a toast and reloads.
     */
    public void requestdelete(String url,String cateIds) {
        JSONObject object = new JSONObject();
        try {
            object.put("cate_id", cateIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                    isRepair=true;
                    ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.删除成功));
                requestData("biz/waimai/product/cate/items",cate_id);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();

            }
        });
    }

    /**
     * Opens the dialog prefilled with an existing child's title and order, and on confirm sends an
     * update for that child.
     */
    public void showaddDialog(String dialogTitle, String title, String order_by,String cate_id) {
        addProudctDialog = new ManageDialog(this, dialogTitle);
        addProudctDialog.setTextContent(title,order_by);
        // datas is read without a null check here, unlike in the add dialog, so it must already be
        // loaded.
        addProudctDialog.showTitle(datas.father);
        addProudctDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = addProudctDialog.getNameEditText().getText().toString();
                String orderby = addProudctDialog.getOrderbyEditText().getText().toString();
                if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(orderby)){
                    // cate_id here is the parameter, the edited child's id, which hides the
                    // activity's parent id field of the same name.
                    requestPair( "biz/waimai/product/cate/update",name, orderby,cate_id);
                    addProudctDialog.dismiss();
                }else{
                    ToastUtil.show(SubclassCategoryManagerActivity.this, getString(R.string.请将信息补充完整));
                }
            }
        });
        addProudctDialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addProudctDialog.dismiss();
            }
        });
        addProudctDialog.setCancelable(false);
        addProudctDialog.show();
    }

    /**
     * Returns the "repair" flag to the caller so it can tell whether categories were added or
     * deleted.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("repair",isRepair);
        setResult(RESULT_OK, intent);
        finish();
    }
}
