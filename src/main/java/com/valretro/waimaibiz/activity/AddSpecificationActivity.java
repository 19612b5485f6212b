/*
 * Screen for creating a new specification under a product or editing an existing one, chosen by
 * the "type" intent extra. When editing, initData fills the form from a serialized Item. The two
 * stock buttons act as a toggle whose enabled states getStoreType reads back. Photos come from a
 * bottom sheet leading to the camera or a gallery picker, and the chosen path is kept in
 * myPhotopath. The title's right button validates the inputs and calls request, which posts the
 * fields as JSON plus an optional compressed photo to the create or update endpoint, posts a
 * RefreshEvent on success and closes the screen.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.bumptech.glide.Glide;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.RefreshEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加规格页面
 */
public class AddSpecificationActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_tv)
    TextView titleRight;
    @BindView(R.id.iv_add_photo)
    ImageView ivAddPhoto;
    @BindView(R.id.ed_product_name)
    EditText etProductName;
    @BindView(R.id.et_ku_num)
    EditText etKuNum;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_group_price)
    EditText etGroupPrice;
    @BindView(R.id.tv_customer_store)
    TextView tvCustomerStore;
    @BindView(R.id.tv_infinity_store)
    TextView tvInfinityStore;

    /**
     * These are the values sent as sale_type and parsed back from Item.sale_type. getStoreType
     * maps the toggle state onto them.
     */
    private static final int CUSTOM_STORE = 1;
    private static final int INFINITY_STORE = 0;

    /**
     * Holds at most one local image path. While it is empty, request adds no spec_photo part to
     * the form.
     */
    List<String> myPhotopath = new ArrayList<>();
    private ImageCaptureManager captureManager;
    /**
     * Request codes that let onActivityResult tell a gallery result from a camera result.
     */
    static int REQUEST_IMAGE = 0x0111;
    static int CAPTURE_IMAGE = 0x0123;     //相机拍照

    /**
     * "add" means create under productId; any other value means edit the Item passed in.
     */
    private String speType;
    private Item items;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specification);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        captureManager = new ImageCaptureManager(this);
        titleName.setText(R.string.添加新规格);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.完成);
        titleRight.setTextColor(ContextCompat.getColor(this, R.color.bg_orange));
        Intent intent = getIntent();
        speType = intent.getStringExtra("type");
        // Only the add path reads product_id. The edit path reads the Item and pre-fills the form,
        // so items is set only when editing and productId only when adding.
        if ("add".equals(speType)) {
            productId = intent.getStringExtra("product_id");
        } else {
            items = (Item) intent.getSerializableExtra("item");
            // Concatenating with an empty string turns a null spec_photo into the text "null"
            // rather than passing null.
            Utils.setImg(this, ivAddPhoto, items.spec_photo + "");
            etProductName.setText(items.spec_name);
            int customerState;
            try {
                // sale_type arrives as a string. "0" selects unlimited stock, and so does null or
                // a non-numeric value, through the catch. Any other number, such as "1", selects
                // custom stock and fills in the stored sale_sku.
                customerState = Integer.parseInt(items.sale_type);
            } catch (Exception e) {
                e.printStackTrace();
                customerState = INFINITY_STORE;
            }
            // A throwaway View carrying the chosen id lets processTextViewState run exactly as if
            // the user had tapped that button.
            View view = new View(this);
            if (customerState == INFINITY_STORE) {
                view.setId(R.id.tv_infinity_store);
            } else {
                view.setId(R.id.tv_customer_store);
                etKuNum.setText(items.sale_sku);
            }
            processTextViewState(view);
            etPrice.setText(items.price);
            etGroupPrice.setText(items.package_price);
        }

    }

    @OnClick({R.id.title_back, R.id.right_tv, R.id.iv_add_photo, R.id.tv_customer_store, R.id.tv_infinity_store})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_photo: //上传商品图
                // With no photo picked, the sheet offers camera or gallery. With one picked, it
                // offers preview or delete.
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");
                } else {
                    showPhotoDialog(2, "logo");
                }
                break;
            case R.id.tv_customer_store: //自定义库存
            case R.id.tv_infinity_store: //无限库存
                processTextViewState(view);
                break;
            case R.id.title_back: //返回
                finish();
                break;
            case R.id.right_tv:  //完成
                String productName = etProductName.getText().toString().trim();
                String num = etKuNum.getText().toString().trim();
                String salePrice = etPrice.getText().toString().trim();
                String groupPrice = etGroupPrice.getText().toString().trim();
                // The stock count is required only in custom mode, because the field is hidden for
                // unlimited stock.
                if (getStoreType() == CUSTOM_STORE && TextUtils.isEmpty(num)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                    return;
                }
               if (TextUtils.isEmpty(productName) || TextUtils.isEmpty(salePrice) ||
                        TextUtils.isEmpty(groupPrice)){
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                    return;
                }
                // Arguments go in the order request declares them: name, group price, stock count,
                // sale price.
                request(productName, groupPrice, num, salePrice);
                break;
        }
    }

    //切换库存类型的选中状态
    private void processTextViewState(View view) {
        // The selected option is shown by disabling its button and enabling the other, and
        // getStoreType depends on this. Only the custom option shows the stock field. Any other id
        // leaves the state unchanged.
        if (view.getId() == R.id.tv_customer_store) {
            tvCustomerStore.setEnabled(false);
            tvInfinityStore.setEnabled(true);
            etKuNum.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_infinity_store) {
            tvCustomerStore.setEnabled(true);
            tvInfinityStore.setEnabled(false);
            etKuNum.setVisibility(View.GONE);
        }
    }

    // type 1 拍照或从相册选取照片 2 预览删除
    public void showPhotoDialog( final int type,final String photoKey) {
        // onItemClick interprets position against this same order, so position 0 is camera or
        // preview and position 1 is gallery or delete. The two lists must stay in step.
        List<TieBean> stringItems = new ArrayList<>();
        if (type == 1) {
            stringItems.add(new TieBean(getString(R.string.拍照)));
            stringItems.add(new TieBean(getString(R.string.从相册选择)));
        }else {
            stringItems.add(new TieBean(getString(R.string.预览)));
            stringItems.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, stringItems, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0:
                            if ("logo".equals(photoKey)) {
                                try {
                                    //情况1，相机拍摄照片
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    // If dispatchTakePictureIntent throws IOException, the camera
                                    // is not started and the error is only printed.
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            if ("logo".equals(photoKey)) {
                                //启动MultiImageSelectorActivity
                                MultiImageSelector.create()
                                        .multi()
                                        .count(1)
                                        .start(AddSpecificationActivity.this, REQUEST_IMAGE);
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            if ("logo".equals(photoKey)) {

                            }
                            break;
                        case 1:
                            if ("logo".equals(photoKey)) {
                                // Deleting restores the placeholder image and empties myPhotopath,
                                // so the next tap offers camera and gallery again and request
                                // sends no photo.
                                Utils.setLocalImg(AddSpecificationActivity.this, ivAddPhoto, R.mipmap.ic_shop_add);
                                myPhotopath.clear();
                            }
                            break;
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
        // The capture manager's state is carried across activity recreation, so
        // getCurrentPhotoPath still answers in onActivityResult after the camera returns.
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
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // A camera result replaces any earlier pick, keeping myPhotopath at a single entry.
            myPhotopath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            myPhotopath.add(fileName);
            Glide.with(this).load(new File(fileName)).into(ivAddPhoto);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The gallery result replaces the list object itself. The picker was limited to one
            // image, and only a list of exactly one is displayed.
            myPhotopath = data.getStringArrayListExtra("select_result");
            //加载单张图片
            if (myPhotopath.size() == 1) {
                Glide.with(this).load(new File(myPhotopath.get(0))).into(ivAddPhoto);
            }
        }
    }

    /**
     * 获取出库类型
     *
     * @return sale_type 0无限库存 1自定义库存
     */
    private int getStoreType() {
        // The enabled button is the one not selected. An enabled custom button means unlimited
        // stock is selected and 0 is returned; otherwise the result is 1.
        return tvCustomerStore.isEnabled() ? INFINITY_STORE : CUSTOM_STORE;
    }

    /**
     * 添加/修改产品规格
     */
    public void request(String spec_name, String package_price, String sale_sku, String price) {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            // Create requests identify the parent product; update requests identify the
            // specification itself.
            if ("add".equals(speType)) {
                object.put("product_id", productId);
            } else {
                object.put("spec_id", items.spec_id);
            }
            object.put("package_price", package_price);
            object.put("spec_name", spec_name);
            object.put("sale_type", getStoreType());
            // sale_sku is included only for custom stock.
            if (getStoreType() == CUSTOM_STORE) {
                object.put("sale_sku", etKuNum.getText().toString());
            }
            object.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON becomes the multipart "data" field and is also handed to requestFileData on its
        // own.
        String dataJson = object.toString();
        params.addFormDataPart("data", dataJson);
        if (myPhotopath.size() != 0) {
            String idPic;
            idPic = myPhotopath.get(0);
            Log.e("myPhotopath","request: "+myPhotopath);
            // The first path is compressed into a copy, and that copy is what gets uploaded.
            params.addFormDataPart("spec_photo", new File(Utils.compressedCopy(idPic)));
        }
        String url = "";
        if ("add".equals(speType)) {
            url = "biz/waimai/product/spec/create";
        } else {
            url = "biz/waimai/product/spec/update";
        }
        // The progress dialog is dismissed in both onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(url, params, dataJson, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
              ProgressDialogUtil.dismiss();
                // Any error code other than "0" is a business failure: its message is shown and
                // the screen stays open so the input can be corrected.
                if (!response.error.equals("0")) {
                    ToastUtil.show(AddSpecificationActivity.this, response.message);
                    return;
                }
                // The "spe_ok" RefreshEvent tells other EventBus subscribers that a specification
                // was saved, before this screen finishes.
                EventBus.getDefault().post(new RefreshEvent("spe_ok"));
                if (speType.equals("add")) {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.添加成功));
                } else {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.修改成功));
                }
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AddSpecificationActivity.this);
            }
        });
    }

}
