/*
 * Manages product categories: it loads the category list from the server into a ListView, opens a
 * sub-category screen when a row is tapped, and opens an add or modify screen from the add button
 * or the adapter's edit callback. It reloads the list when those screens report success. The
 * top-right text view toggles a batch mode, and its current label is the only record of that mode.
 * In batch mode the bottom bar and row checkboxes show and the add button hides. Deleting joins
 * the selected category ids into one request, then leaves batch mode, removes the rows locally and
 * fetches the list again.
 */
package com.valretro.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseDataModel;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.ProductCategoryManagerAdapter;
import com.valretro.waimaibiz.dialog.ManageDialog;
import com.valretro.waimaibiz.dialog.TipDialog;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类管理
 */
public class ProductCategoryManagerActivity extends BaseActivity {

    public static final String TAG = ProductCategoryManagerActivity.class.getSimpleName();
    /**
     * Request code for the sub-category screen; its result triggers a reload only when it carries
     * a repair extra set to true.
     */
    public static int REQUEST_SUB_CATE_CODE = 180;//二级分类编辑
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    private ProductCategoryManagerAdapter adapter;
    private List<Item> items = new ArrayList<>();
    @BindView(R.id.iv_select_bg)
    ImageView ivSelectBg;
    @BindView(R.id.ll_all_select)
    LinearLayout llAllSelect;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.fm_add)
    FrameLayout fmAdd;
    private ManageDialog addProudctDialog;
    private boolean isEditorShow = true;
    boolean isAllselected = false;
    /**
     * Shared by the add button and the adapter's edit callback, so one branch in onActivityResult
     * reloads after either screen finishes.
     */
    private static final int REQUEST_CODE_ADD_OR_MODITY_CLASSIFY = 291;//新增或者修改分类请求码
    private TipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_manager);
        // Must follow setContentView, because binding looks the annotated ids up in the inflated
        // layout and fails if any of them is missing.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        titleName.setText(R.string.商品分类管理);
        adapter = new ProductCategoryManagerAdapter(this);
        lvMessage.setAdapter(adapter);

        adapter.setChangeListener((type, position, classifyModel) -> {
            editClassify(type, position, classifyModel);
        });

        // A row opens its sub-categories; in batch mode the rows take the tap themselves.
        lvMessage.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SubclassCategoryManagerActivity.class);
            // position indexes straight into the adapter's data list, and that row's cate_id is
            // passed to the sub-category screen as the cate_id extra.
            intent.putExtra("cate_id", adapter.getDatas().get(position).getCate_id());
            startActivityForResult(intent, REQUEST_SUB_CATE_CODE);
        });

        // Keeps the select-all icon in step when the adapter reports that its all-selected state
        // changed through row taps.
        adapter.setOnSelectAllChangedListener(isAllSelect -> {
            changeSelectAllBtnState(isAllSelect);
        });

        // Reads the adapter's state and flips it: with two of five rows checked it reads false, so
        // all five become selected and the icon turns on.
        llAllSelect.setOnClickListener(v -> {
            boolean selecedAll = adapter.isSelecedAll();
            adapter.allSelecteOrNot(!selecedAll);
            changeSelectAllBtnState(!selecedAll);
        });

        rightTv.setVisibility(View.VISIBLE);
        // Puts an 8dp gap, converted to pixels for the screen density, between the left icon and
        // the label.
        rightTv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));//设置间距
        rightTv.setTextColor(Color.parseColor("#14C0CC"));
        // The starting label is the 批量管理 string, which changViewsSteteOnRightClick reads back as
        // normal, non-batch mode.
        changeRightTextVeiwState(getString(R.string.批量管理));
        requestData(true);
    }

    private void changeRightTextVeiwState(String text) {
        // The icon is a 14dp square in pixels; setCompoundDrawables draws a drawable at its
        // current bounds, so setBounds must run before it is attached.
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        Rect bound = new Rect(0, 0, pxValue, pxValue);
        Drawable drawable;
        // Any label other than the 批量管理 string gets the close icon, so the icon always follows the
        // mode the label encodes.
        if (getString(R.string.批量管理).equals(text)) {
            drawable = getResources().getDrawable(R.mipmap.btn_piliang);
        } else {
            drawable = getResources().getDrawable(R.mipmap.btn_close_blue);
        }
        drawable.setBounds(bound);
        rightTv.setText(text);
        rightTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 改变全选按钮状态
     */
    private void changeSelectAllBtnState(boolean isAllselected) {
        if (isAllselected) {
            ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
        } else {
            ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
        }
    }


    /**
     * 编辑分类信息
     */
    private void editClassify(String type, int position, ClassifyModel classifyModel) {
        // A null model does nothing; type and position are not used, and the modify screen is
        // built from the model alone.
        if (classifyModel != null) {
            Intent modifyIntent = AddOrModifyClassify.getModifyIntent(this, classifyModel);
            startActivityForResult(modifyIntent, REQUEST_CODE_ADD_OR_MODITY_CLASSIFY);
        }
    }


    /**
     * 请求分类数据
     */
    public void requestData(boolean show) {
        // The list request sends an empty JSON object as its body.
        JSONObject jsonObject = new JSONObject();
        String params = jsonObject.toString();
        if (show) {
            ProgressDialogUtil.showProgressDialog(this);
        }
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/product/cate/all", params, new HttpRequestCallbackWithGenericity<BaseResponse<BaseDataModel<ClassifyModel>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseDataModel<ClassifyModel>> responseModel) {
                // dismiss runs whether or not this call showed the dialog, so a refresh started
                // with show false still calls it.
                ProgressDialogUtil.dismiss();
                super.onSuccess(responseModel);
                List<ClassifyModel> response = responseModel.getData().getItems();
                // A null or empty list leaves the adapter's current rows in place rather than
                // clearing them.
                if (response != null && response.size() != 0) {
                    adapter.setDatas(response);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int error_code, String msg) {
                super.onFailure(error_code, msg);
                Log.e(TAG, "onFailure: " + msg);
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * The ViewBinder attaches this method to all four ids through debouncing listeners; the switch
     * picks the action by the clicked view's id.
     */
    @OnClick({R.id.title_back, R.id.tv_delete, R.id.fm_add, R.id.right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_delete://删除选中的
                deleteSelectedItems();
                break;
            case R.id.fm_add://添加分类
                Intent intent = AddOrModifyClassify.getAddNewIntent(this);
                startActivityForResult(intent, REQUEST_CODE_ADD_OR_MODITY_CLASSIFY);
                break;
            case R.id.right_tv://批量管理
                changViewsSteteOnRightClick();
                break;
        }
    }

    /**
     * 删除选中的条目
     */
    private void deleteSelectedItems() {
        List<ClassifyModel> datas = adapter.getSelectedItem();
        // With nothing selected, only a toast is shown and no request is sent.
        if (datas.size() == 0) {
            Toast.makeText(this, R.string.你还没有选中, Toast.LENGTH_SHORT).show();
        } else {
            // Joins the ids with commas and no trailing one, e.g. selected ids 3, 7 and 9 give
            // "3,7,9".
            StringBuilder cateIds = new StringBuilder("");
            ClassifyModel temp;
            for (int i = 0; i < datas.size(); i++) {
                temp = datas.get(i);
                cateIds.append(temp.getCate_id());
                if (i != datas.size() - 1) {
                    cateIds.append(",");
                }
            }
            // The selected models are passed along with the ids so the success callback can remove
            // exactly those rows from the adapter.
            requestdelete(cateIds.toString(), datas);
        }
    }

    /**
     * 更改右上角按钮文本
     */
    private void changViewsSteteOnRightClick() {
        // The label is the mode state: the 批量管理 string means normal mode and a tap enters batch
        // mode, while any other label means batch mode and a tap leaves it.
        String s = rightTv.getText().toString();
        // An empty label matches neither mode, so only an error toast is shown and nothing is
        // toggled.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(ProductCategoryManagerActivity.this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
        } else {
            if (getString(R.string.批量管理).equals(s)) {
                llBottom.setVisibility(View.VISIBLE);
                fmAdd.setVisibility(View.GONE);
                changeRightTextVeiwState(getString(R.string.取消));
                adapter.setCheckboxStatus(true);
            } else {
                llBottom.setVisibility(View.GONE);
                fmAdd.setVisibility(View.VISIBLE);
                changeRightTextVeiwState(getString(R.string.批量管理));
                adapter.setCheckboxStatus(false);
            }
        }
    }


    /**
     * 请求删除接口
     */
    public void requestdelete(String cate_id, List<ClassifyModel> deleteItems) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cate_id", cate_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/v3/waimai/cate/delete", params, new HttpRequestCallbackWithGenericity<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> response) {
                ProgressDialogUtil.dismiss();
                // An error field other than "0" means the server refused the delete: its message
                // is shown and the list, selection and mode stay unchanged.
                if (!"0".equals(response.getError())) {
                    ToastUtil.show(ProductCategoryManagerActivity.this, response.getMessage());
                    return;
                }
                ToastUtil.show(ProductCategoryManagerActivity.this, getString(R.string.删除成功));
                lvMessage.clearChoices();
                // The toggle works from the current label, so when called here in batch mode it
                // switches back to normal mode, hides the checkboxes and shows the add button
                // again.
                changViewsSteteOnRightClick();//改变界面视图
                // Removing the rows locally matters because the refetch keeps old rows when the
                // server returns an empty list, e.g. after the last category is deleted.
                adapter.deleteSelectedItem(deleteItems);
                requestData(true);
            }

            @Override
            public void onFailure(int error_code, String msg) {
                super.onFailure(error_code, msg);
                // On failure only the message is shown; the selection and batch mode stay as they
                // were, so the same delete can be retried.
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ProductCategoryManagerActivity.this, msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUB_CATE_CODE
                && resultCode == Activity.RESULT_OK
                && data != null) {
            // Only a repair extra set to true reloads the list; a result without data or without
            // the flag leaves the list as it is.
            boolean isRepair = data.getBooleanExtra("repair", false);
            if (isRepair) {
                requestData(true);
            }
        }
        // Any successful add or modify result reloads the whole list; nothing is read from the
        // returned intent.
        if (requestCode == REQUEST_CODE_ADD_OR_MODITY_CLASSIFY
                && resultCode == Activity.RESULT_OK) {
            requestData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
