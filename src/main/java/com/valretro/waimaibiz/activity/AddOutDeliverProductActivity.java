/*
 * Screen that creates a delivery product or edits an existing one; the mode comes from the "types"
 * intent extra, "add" or "repair". onCreate binds views and calls initData, which fills the form
 * from an intent Item in edit mode and prepares three option pickers. Every click arrives in
 * onClick: the unit and system-category pickers are loaded through requestCate on first use, shop
 * categories are ticked in a ClassifyDialog over cate_list, and the photo sheet fills myPhotopath
 * through onActivityResult. Confirm runs requestCreate, which turns the fields into a JSON "data"
 * form part via getCreateOrModifyParams, adds the first photo if present, posts to the create or
 * update endpoint and finishes with RESULT_OK on success.
 */
package com.valretro.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseDataModel;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Childrens;
import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.bumptech.glide.Glide;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.dialog.ClassifyDialog;
import com.valretro.waimaibiz.utils.ImageCaptureManager;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title : 添加（修改）外卖商品
 */

public class AddOutDeliverProductActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.et_product_name)
    EditText etProductName;
    @BindView(R.id.tv_selected_classify)
    TextView tvSelectedClassify;
    @BindView(R.id.rl_product_select)
    RelativeLayout rlProductSelect;
    @BindView(R.id.tb_onsale_select)
    ToggleButton tbOnsaleSelect;
    @BindView(R.id.et_ku_cun)
    EditText etKuCun;
    @BindView(R.id.et_line_num)
    EditText etLineNum;
    @BindView(R.id.et_sale_price)
    EditText etSalePrice;
    @BindView(R.id.et_group_price)
    EditText etGroupPrice;
    @BindView(R.id.right_tv)
    TextView titleRight;
    @BindView(R.id.ll_ku)
    LinearLayout llKu;
    @BindView(R.id.tv_sale_type)
    TextView tvSaleType;
    @BindView(R.id.ll_sale_type)
    LinearLayout llSaleType;
    @BindView(R.id.tv_system_name)
    TextView tvSystemName;
    @BindView(R.id.et_goods_desc)
    EditText etGoodsDesc;
    @BindView(R.id.tv_customer_store)
    TextView tvCustomerStore;
    @BindView(R.id.tv_infinity_store)
    TextView tvInfinityStore;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tb_must_select)
    ToggleButton tbMustSelect;
    @BindView(R.id.tb_hot_select)
    ToggleButton tbHotSelect;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_package_price)
    LinearLayout llPackagePrice;

    /**
     * Values sent as sale_type and returned by getStoreType, which derives them from which store
     * button is disabled.
     */
    private static final int INFINITY_STORE = 0;
    private static final int CUSTOM_STORE = 1;

    public static final String TAG = AddOutDeliverProductActivity.class.getSimpleName();

    /**
     * Picker for the two-level list built from the cate/items response; pvOptionTwo shows units
     * and pvSystemOption shows system categories.
     */
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptionTwo;
    private OptionsPickerView pvSystemOption;
    private String types;
    private String title;
    private String orderby;
    private String price;
    private String package_price;
    private String cate_id;
    private String is_onsale;
    /**
     * Set only from the edit-mode Item; sent as product_id when types is "repair".
     */
    public String productId;
    private String sale_sku;
    private String unit;
    /**
     * The system category picked on this screen, sent as cat_id; null keeps the product's own.
     */
    private String catId;
    /**
     * Shop categories with their checked flags; the checked ones become the comma-separated
     * cate_id. Filled from the Item in edit mode or from cate/all, and replaced by the dialog's
     * list when the dialog is confirmed.
     */
    private ArrayList<ClassifyModel> cate_list;

    /**
     * Parallel lists behind pvOptions: options2Items at index i holds the child titles of the
     * parent at options1Items index i.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Unit names from get_unit; once it holds entries, onClick reshows pvOptionTwo without another
     * request.
     */
    private ArrayList<String> options1ItemTwo = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private List<Item> cates = new ArrayList<Item>();
    /**
     * Holds entries after the first system-category load, which lets later clicks reuse
     * pvSystemOption as it is.
     */
    private List<Item> sysCates = new ArrayList<Item>();
    private List<Childrens> childrenses = new ArrayList<Childrens>();
    private List<Childrens> sysChildrenses = new ArrayList<>();
    private Data data;
    private ImageCaptureManager captureManager;
    /**
     * Request codes that tell the camera result apart from the gallery result in onActivityResult.
     */
    static int REQUEST_IMAGE = 0x111;
    static int CAPTURE_IMAGE = 0x123;
    /**
     * Local image paths for the product photo; requestCreate uploads only index 0, and an empty
     * list means no photo part is sent.
     */
    List<String> myPhotopath = new ArrayList<>();
    private ArrayList<String> sysOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> sysOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> sysOptions3Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_out_deliver_product);
        // Views must be bound before initData, because bindDataWithIntent writes straight into
        // them.
        ButterKnife.bind(this);
        // Created before initData so bindDataWithIntent can add the Item's categories to it.
        cate_list = new ArrayList<>();
        initData();
    }

    private void initData() {
        //默认隐藏键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must exist before onRestoreInstanceState, which the system calls after onCreate and
        // which hands it the saved camera state.
        captureManager = new ImageCaptureManager(this);
        bindDataWithIntent();
        pvOptions = new OptionsPickerView(this);
        // Cancelable pickers can be dismissed without a choice, leaving the earlier selection and
        // labels unchanged.
        pvOptions.setCancelable(true);
        pvOptionTwo = new OptionsPickerView(this);
        pvOptionTwo.setCancelable(true);
        pvSystemOption = new OptionsPickerView(this);
        pvSystemOption.setCancelable(true);
    }

    private void bindDataWithIntent() {
        Intent intent = getIntent();
        types = intent.getStringExtra("types");
        // Any other value, including a missing extra, leaves the form blank with no category
        // request, and requestCreate then posts to the update endpoint.
        if ("add".equals(types)) {
            titleName.setText(R.string.添加新商品);
            requestClassifyData();
        } else if ("repair".equals(types)) {
            titleName.setText(R.string.修改外送商品);
            btConfirm.setText(R.string.确认修改);
            // A missing item leaves the form empty apart from the edit-mode title and button text.
            Item items = (Item) intent.getSerializableExtra("item");
            if (items != null) {
                Utils.setImg(this, ivAddPhoto, "" + items.photo);
                etProductName.setText(items.title);
                cate_id = items.cate_id;
                // Any value other than "0", including null, turns the toggle on; is_must and
                // is_hot are read the same way.
                if ("0".equals(items.is_onsale)) {
                    tbOnsaleSelect.setChecked(false);
                } else {
                    tbOnsaleSelect.setChecked(true);
                }
                if ("0".equals(items.is_must)) {
                    tbMustSelect.setChecked(false);
                } else {
                    tbMustSelect.setChecked(true);
                }
                if ("0".equals(items.is_hot)) {
                    tbHotSelect.setChecked(false);
                } else {
                    tbHotSelect.setChecked(true);
                }
                if (items.cate_list != null) {
                    cate_list.addAll(items.cate_list);
                }
                // Categories are fetched only when the Item carries none; the count label is set
                // only if at least one of the Item's categories arrives checked.
                if (cate_list != null && cate_list.size() > 0) {
                    if (getSelectedClassify().size() > 0) {
                        tvSelectedClassify.setText(getString(R.string.已选分类, getSelectedClassify().size()));
                    }
                } else {
                    requestClassifyData();
                }
                etLineNum.setText(items.orderby);
                etSalePrice.setText(items.price);
                etGroupPrice.setText(items.package_price);
                unit = items.unit;
                tvSaleType.setText(items.unit);
                productId = items.product_id;
                // Starts at INFINITY_STORE so an unparseable sale_type, e.g. null or "x", falls
                // back to unlimited stock; any parsed value other than 0, e.g. 1 or 2, takes the
                // custom branch and restores sale_sku.
                int storeType = INFINITY_STORE;
                try {
                    storeType = Integer.parseInt(items.sale_type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A bare View carrying the chosen id lets processTextViewState apply the same
                // button states as a real click would.
                View view = new View(this);
                if (storeType == INFINITY_STORE) {
                    view.setId(R.id.tv_infinity_store);
                } else {
                    view.setId(R.id.tv_customer_store);
                    etKuCun.setText(items.sale_sku);
                }
                processTextViewState(view);
                if (!TextUtils.isEmpty(items.intro)) {
                    etGoodsDesc.setText(items.intro);
                }
                // Only the name is shown; catId stays null, so the request omits cat_id unless a
                // system category is picked on this screen.
                tvSystemName.setText(items.cat_name);
            }
        }
    }

    /**
     * 请求分类数据
     */
    private void requestClassifyData() {
        // Fetches every shop category with an empty JSON body; the progress dialog is dismissed on
        // both success and failure.
        JSONObject object = new JSONObject();
        String requestBody = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/product/cate/all", requestBody, new HttpRequestCallbackWithGenericity<BaseResponse<BaseDataModel<ClassifyModel>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseDataModel<ClassifyModel>> response) {
                ProgressDialogUtil.dismiss();
                super.onSuccess(response);
                List<ClassifyModel> items = response.getData().getItems();
                // Cleared first so cate_list ends up holding exactly the response's entries.
                cate_list.clear();
                cate_list.addAll(items);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                Log.e(TAG, "onFailure: " + msg);
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Loads one option source and, on success, builds and shows the matching picker. The api
     * string both selects the endpoint and picks the switch case, so a path without its own case
     * only dismisses the progress dialog.
     */
    public void requestCate(final String api) {
        JSONObject object = new JSONObject();
        String requestBody = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, requestBody, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                switch (api) {
                    case "biz/waimai/product/cate/items":
                        // Each parent's title goes to level one and its children's titles to level
                        // two at the same index.
                        data = response.data;
                        cates = data.items;
                        for (int i = 0; i < cates.size(); i++) {
                            options1Items.add(cates.get(i).title);
                            childrenses = cates.get(i).childrens;
                            ArrayList<String> childTitles = new ArrayList<>();
                            for (int j = 0; j < childrenses.size(); j++) {
                                childTitles.add(childrenses.get(j).title);
                            }
                            //第一个没有子数据时添加""占位
                            if (i == 0 && childTitles.size() == 0) {
                                childTitles.add("");
                            }
                            options2Items.add(childTitles);
                        }
                        //二级联动
                        if (options1Items.size() != 0) {
                            pvOptions.setPicker(options1Items, options2Items, true);
                            pvOptions.setCyclic(false, false, true);
                        }

                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3) {
                                //二级联动选择返回两组posotion
                                if (cates.get(options1) != null && cates.get(options1).childrens != null && cates.get(options1).childrens.size() != 0) {
                                    cate_id = cates.get(options1).childrens.get(options2).cate_id;
                                    tvSelectedClassify.setText(cates.get(options1).title + "-"
                                            + cates.get(options1).childrens.get(options2).title);
                                } else {
                                    cate_id = cates.get(options1).cate_id;

                                    tvSelectedClassify.setText(cates.get(options1).title);
                                }
                            }
                        });
                        pvOptions.show();
                        break;
                    case "biz/v3/waimai/product/get_unit":
                        // The response list is stored as is, which is what lets onClick skip the
                        // request on later taps.
                        options1ItemTwo = response.datas;
                        pvOptionTwo.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3) {
                                unit = options1ItemTwo.get(options1);
                                tvSaleType.setText(options1ItemTwo.get(options1));
                            }
                        });
                        pvOptionTwo.setPicker(options1ItemTwo);
                        pvOptionTwo.setCyclic(false, false, false);
                        pvOptionTwo.show();
                        break;
                    case "biz/waimai/cate/system":
                        // Unlike the cate/items branch, a childless parent here gets an empty
                        // level-two list with no placeholder.
                        sysCates = response.data.items;
                        for (int i = 0; i < sysCates.size(); i++) {
                            sysOptions1Items.add(sysCates.get(i).title);
                            ArrayList<String> childTitles = new ArrayList<>();
                            for (Childrens child : sysCates.get(i).childrens) {
                                childTitles.add(child.title);
                            }
                            sysOptions2Items.add(childTitles);
                        }
                        pvSystemOption.setPicker(sysOptions1Items, sysOptions2Items, true);
                        pvSystemOption.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3) {
                                sysChildrenses = sysCates.get(options1).childrens;
                                // With no children, options2 points at nothing, so the parent is
                                // used instead: picking position 1 under children [A, B] gives B's
                                // cate_id and title, while a childless parent gives its own.
                                Childrens picked = sysChildrenses.size() != 0 ? sysChildrenses.get(options2) : null;
                                catId = picked != null ? picked.cate_id : sysCates.get(options1).cate_id;
                                tvSystemName.setText(picked != null ? picked.title : sysCates.get(options1).title);
                            }
                        });
                        pvSystemOption.show();
                        break;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                // Forwards the helper's login callback to Utils.goLogin with this activity.
                Utils.goLogin(AddOutDeliverProductActivity.this);
            }
        });
    }

    public void requestCreate() {
        // Validation lives in getCreateOrModifyParams; a null result means a required field is
        // empty, so a toast is shown and nothing is sent.
        String modifyParams = getCreateOrModifyParams();
        // 资料未填写完整
        if (modifyParams == null) {
            Toast.makeText(this, R.string.请填写完资料, Toast.LENGTH_SHORT).show();
            return;
        }

        RequestParams params = new RequestParams();
        params.addFormDataPart("data", modifyParams);

        // Only the first path is uploaded, as the file produced by Utils.compressedCopy; with no
        // local photo the form carries the data part alone.
        if (myPhotopath.size() > 0) {
            String path = myPhotopath.get(0);
            File file = new File(Utils.compressedCopy(path));
            params.addFormDataPart("photo", file);
        }

        ProgressDialogUtil.showProgressDialog(this);
        String url;
        // Only "add" creates; every other types value is sent as an update.
        if ("add".equals(types)) {
            url = "biz/v3/waimai/product/create";
        } else {
            url = "biz/v3/waimai/product/update";
        }
        HttpRequestUtil.requestFileData(url, params, modifyParams, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Any error other than "0" counts as a rejection: the server message is shown and
                // the screen stays open with its input.
                if (!response.error.equals("0")) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(AddOutDeliverProductActivity.this, response.message);
                    return;
                }
                // Set before finish so the calling activity receives RESULT_OK.
                setResult(RESULT_OK);
                ProgressDialogUtil.dismiss();
                if ("add".equals(types)) {
                    ToastUtil.show(AddOutDeliverProductActivity.this, getString(R.string.添加商品成功));
                } else {
                    ToastUtil.show(AddOutDeliverProductActivity.this, getString(R.string.修改成功));
                }
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failure only closes the progress dialog; the form keeps what was typed.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AddOutDeliverProductActivity.this);
            }
        });
    }

    /**
     * Returns null when any required field is empty, else the product as a JSON string. Required
     * are the name, sort order, category label, unit label, sale price and package price, plus
     * stock only while custom stock is selected. The category test reads tvSelectedClassify's
     * text, while cate_id is built from the checked entries of cate_list.
     */
    private String getCreateOrModifyParams() {
        String str = null;
        if (TextUtils.isEmpty(etProductName.getText().toString())
                || TextUtils.isEmpty(etLineNum.getText().toString())
                || TextUtils.isEmpty(tvSelectedClassify.getText().toString())
                || TextUtils.isEmpty(tvSaleType.getText().toString())
                || TextUtils.isEmpty(etSalePrice.getText().toString())
                || TextUtils.isEmpty(etGroupPrice.getText().toString())
                || (getStoreType() == CUSTOM_STORE && TextUtils.isEmpty(etKuCun.getText().toString()))) {
        } else {
            RequestParams params = new RequestParams();
            JSONObject object = new JSONObject();
            try {
                // Joined ids, e.g. "3,7"; see getCateIdsStr.
                object.put("cate_id", getCateIdsStr(getSelectedClassify()));
                if ("repair".equals(types)) {
                    object.put("product_id", productId);
                }
                object.put("title", etProductName.getText().toString());
                object.put("price", etSalePrice.getText().toString());
                object.put("package_price", etGroupPrice.getText().toString());
                // Sent as the int 0 or 1; sale_sku follows only for CUSTOM_STORE.
                object.put("sale_type", getStoreType());
                if (getStoreType() == CUSTOM_STORE) {
                    object.put("sale_sku", etKuCun.getText().toString());
                }
                object.put("orderby", etLineNum.getText().toString());
                object.put("unit", tvSaleType.getText().toString());
                // Toggles are sent as "1" or "0", the same encoding bindDataWithIntent reads back
                // in edit mode.
                object.put("is_onsale", tbOnsaleSelect.isChecked() ? "1" : "0");
                object.put("is_must", tbMustSelect.isChecked() ? "1" : "0");
                object.put("is_hot", tbHotSelect.isChecked() ? "1" : "0");
                if (!TextUtils.isEmpty(etGoodsDesc.getText().toString())) {
                    object.put("intro", etGoodsDesc.getText().toString());
                }
                if (catId != null) {
                    object.put("cat_id", catId);
                }
            } catch (JSONException e) {
                // A JSONException only skips the keys after it; everything put before it is still
                // returned.
                e.printStackTrace();
            }
            str = object.toString();
        }
        return str;
    }

    @OnClick({R.id.bt_confirm, R.id.iv_add_photo, R.id.rl_product_select, R.id.ll_price, R.id.ll_package_price
            , R.id.tv_infinity_store, R.id.tv_customer_store, R.id.rl_system_select, R.id.ll_sale_type
            , R.id.title_back, R.id.right_tv})
    public void onClick(View view) {
        // The view id decides the action; both store buttons share one case because
        // processTextViewState tells them apart.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_confirm:
                requestCreate();
                break;
            case R.id.iv_add_photo:
                // The sheet offers capture and gallery while no local photo is held, and preview
                // and delete once one is.
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");
                } else {
                    showPhotoDialog(2, "logo");
                }
                break;
            case R.id.ll_price:
                showSoftInput(etSalePrice);
                break;
            case R.id.ll_package_price:
                showSoftInput(etGroupPrice);
                break;
            case R.id.tv_customer_store:
            case R.id.tv_infinity_store:
                processTextViewState(view);
                break;
            case R.id.rl_system_select:
                // Reuses the loaded picker once sysCates has entries; otherwise the first tap
                // loads it, and requestCate shows it.
                if (sysCates != null && sysCates.size() > 0) {
                    pvSystemOption.show();
                } else {
                    requestCate("biz/waimai/cate/system");
                }
                break;
            case R.id.rl_product_select:
                showClassifyDialog();
                break;
            case R.id.ll_sale_type:
                // Same lazy pattern as the system picker: the unit picker is shown directly once
                // get_unit has returned names.
                if (options1ItemTwo != null && options1ItemTwo.size() > 0) {
                    pvOptionTwo.show();
                } else {
                    requestCate("biz/v3/waimai/product/get_unit");
                }
                break;
        }
    }

    /**
     * 获得焦点，光标移动到最后，显示键盘
     */
    private void showSoftInput(EditText editText) {
        editText.requestFocus();
        //请求焦点后光标移动到文本的末尾
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            editText.setSelection(editText.getText().toString().length());
        }
        // Flag 0 asks for the keyboard without forcing it.
        InputMethodManager manager = ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.showSoftInput(editText, 0);
    }

    private void showClassifyDialog() {
        // The dialog edits clones, so cancelling leaves cate_list's checks untouched; only confirm
        // replaces cate_list with the dialog's list and updates the count label.
        if (cate_list != null) {
            ArrayList<ClassifyModel> copyList = new ArrayList<>();
            for (int i = 0; i < cate_list.size(); i++) {
                ClassifyModel clone = cate_list.get(i).clone();
                copyList.add(clone);
            }
            ClassifyDialog dialog = new ClassifyDialog(this);
            dialog.setClassifyDatas(copyList);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setOnConfirmClickListener(v -> {
                cate_list = dialog.getmData();
                tvSelectedClassify.setText(getString(R.string.已选分类, getSelectedClassify().size()));
            });
        }
    }

    /**
     * The selected store option is marked by disabling its button, and getStoreType reads that
     * state back. Choosing custom shows the stock field and fills "999" when it is empty; choosing
     * unlimited hides the field but keeps its text. Any other id changes nothing.
     */
    private void processTextViewState(View view) {
        if (view.getId() == R.id.tv_customer_store) {
            tvCustomerStore.setEnabled(false);
            tvInfinityStore.setEnabled(true);
            etKuCun.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(etKuCun.getText().toString())) {
                etKuCun.setText("999");
            }
        } else if (view.getId() == R.id.tv_infinity_store) {
            tvCustomerStore.setEnabled(true);
            tvInfinityStore.setEnabled(false);
            etKuCun.setVisibility(View.GONE);
        }
    }

    /**
     * 要提交的classId数据
     */
    @NonNull
    private List<ClassifyModel> getSelectedClassify() {
        // A new list on each call, so callers cannot alter cate_list through it; e.g. three
        // entries with only the second checked give a one-element list.
        List<ClassifyModel> models = new ArrayList<>();
        if (cate_list == null || cate_list.size() == 0) {
            return models;
        }

        for (ClassifyModel classifyModel : cate_list) {
            if (classifyModel.isChecked()) {
                models.add(classifyModel);
            }
        }

        return models;
    }

    /**
     * 需要提交的cateId字符串
     */
    private String getCateIdsStr(@NonNull List<ClassifyModel> selectedClassify) {
        // E.g. ids 3, 7 and 9 give "3,7,9"; one id gives "3" with no comma; an empty list gives
        // "".
        String cateIds = "";
        if (selectedClassify != null
                && selectedClassify.size() != 0) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < selectedClassify.size(); i++) {
                ClassifyModel classifyModel = selectedClassify.get(i);
                sb.append(classifyModel.getCate_id());
                if (i != selectedClassify.size() - 1) {
                    sb.append(",");
                }
            }
            cateIds = sb.toString();
        }
        return cateIds;
    }

    private int getStoreType() {
        // Custom only while tvCustomerStore is disabled; when both buttons are enabled this
        // returns INFINITY_STORE.
        if (!tvCustomerStore.isEnabled()) {
            return CUSTOM_STORE;
        } else {
            return INFINITY_STORE;
        }
    }

    /**
     * type 1 offers capture and gallery, any other type preview and delete; each item acts only
     * when photoKind is "logo".
     */
    public void showPhotoDialog(final int type, final String photoKind) {
        List<TieBean> stringItems = new ArrayList<>();
        if (type == 1) {
            stringItems.add(new TieBean(getString(R.string.拍照)));
            stringItems.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            stringItems.add(new TieBean(getString(R.string.预览)));
            stringItems.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, stringItems, getString(R.string.取消), Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0: {  //拍照
                            if ("logo".equals(photoKind)) {
                                try {
                                    // If dispatchTakePictureIntent throws IOException, the trace
                                    // is printed and no camera activity is started.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                        case 1: {
                            if ("logo".equals(photoKind)) {
                                // The gallery is limited to one image; its result arrives under
                                // REQUEST_IMAGE.
                                MultiImageSelector.create()
                                        .multi()
                                        .count(1)
                                        .start(AddOutDeliverProductActivity.this, REQUEST_IMAGE);
                            }
                            break;
                        }
                    }
                } else {
                    switch (position) {
                        case 0: {  //预览
                            if ("logo".equals(photoKind)) {
                                Intent intent = new Intent(AddOutDeliverProductActivity.this, LookLocalImageActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("pics", (ArrayList<String>) myPhotopath);
                                intent.putExtras(bundle);
                                // page is the tapped position, 0 for preview, so the viewer opens
                                // at the first image.
                                intent.putExtra("page", position);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            break;
                        }
                        case 1: {
                            if ("logo".equals(photoKind)) {
                                // Resets the preview to the add placeholder and empties
                                // myPhotopath, so the next submit carries no photo part.
                                Utils.setLocalImg(AddOutDeliverProductActivity.this, ivAddPhoto, R.mipmap.ic_shop_add);
                                myPhotopath.clear();
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the bundle to the capture manager so onRestoreInstanceState can give its state
        // back after recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        captureManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result replaces any earlier photo with the path captureManager recorded, then
        // shows it in ivAddPhoto.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            myPhotopath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            // 把资源加到列表中
            myPhotopath.add(fileName);
            Glide.with(this)
                    .load(new File(fileName))
                    .into(ivAddPhoto);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The gallery result replaces myPhotopath with the returned list; the preview changes
            // only when exactly one path comes back.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this)
                        .load(new File(myPhotopath.get(0)))
                        .into(ivAddPhoto);
            }
        }
    }
}
