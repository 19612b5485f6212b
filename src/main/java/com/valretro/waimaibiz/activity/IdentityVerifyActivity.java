/*
 * Shows and submits an identity verification form made of a name, an ID card number and two
 * photos, one of the person and one of the shop. initData reads a Verify object from the launching
 * intent and, depending on its verify status string, either unlocks the form or fills it
 * read-only. Tapping a photo frame opens a bottom sheet that starts the camera or an image picker,
 * and onActivityResult stores the chosen file path in myPhotopath or myShoppath and shows the
 * image. Saving needs both text fields and both path lists to be non-empty; request then uploads
 * compressed copies of the photos with the text as JSON, and on success posts a refresh event and
 * closes the screen.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Verify;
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

public class IdentityVerifyActivity extends BaseActivity {

    /**
     * Four distinct request codes let onActivityResult tell which photo slot, person or shop, and
     * which source, camera or picker, a result belongs to.
     */
    public static int REQUEST_IMAGE = 0x111, CAPTURE_IMAGE = 0x123, REQUEST_SHOP = 0x112, CAPTURE_ShOP = 0x124;
    /**
     * Paths of the chosen photo for each slot; an empty list means no photo chosen, which onClick
     * uses to offer adding instead of preview or delete, and request uploads only element 0.
     */
    List<String> myPhotopath = new ArrayList<>(), myShoppath = new ArrayList<>();
    @BindView(R.id.bt_keep)
    Button btKeep;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.iv_my_photo)
    ImageView ivMyPhoto;
    @BindView(R.id.iv_shop_photo)
    ImageView ivShopPhoto;
    @BindView(R.id.fL_add_my_photo)
    FrameLayout fLAddMyPhoto;
    @BindView(R.id.fl_add_shop_photo)
    FrameLayout flAddShopPhoto;
    /**
     * Created in initData; the same manager serves both photo slots, and onActivityResult asks it
     * for the current photo path after either camera result.
     */
    private ImageCaptureManager captureManager;
    /**
     * Received from the launching intent; its verify string selects which of the three form states
     * initData applies.
     */
    private Verify verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verify);
        // Binding has to happen before initData, which dereferences the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.身份验证);
        verify = (Verify) getIntent().getSerializableExtra("verify");
        captureManager = new ImageCaptureManager(this);
        //未填写
        if ("-1".equals(verify.verify)) {
            etName.setEnabled(true);
            etIdCardNum.setEnabled(true);
            fLAddMyPhoto.setEnabled(true);
            flAddShopPhoto.setEnabled(true);
            btKeep.setEnabled(true);
            btKeep.setText(R.string.保存);
            btKeep.setBackgroundResource(R.drawable.bg_common_blu);
        } else
            // 审核中verify是0
            if (verify.verify.equals("0")) {
                etName.setText(verify.id_name);
                etIdCardNum.setText(verify.id_number);
                // Concatenating with "" turns a null photo URL into the text "null" instead of
                // passing null to setImg.
                Utils.setImg(this, ivMyPhoto, "" + verify.id_photo);
                Utils.setImg(this, ivShopPhoto, "" + verify.shop_photo);
                btKeep.setText(R.string.认证中);
                btKeep.setBackgroundResource(R.drawable.bg_gray);
                // Disabling the inputs, frames and button makes the shown data read-only, so no
                // photo sheet or save can be started from this state.
                etName.setEnabled(false);
                etIdCardNum.setEnabled(false);
                fLAddMyPhoto.setEnabled(false);
                flAddShopPhoto.setEnabled(false);
                btKeep.setEnabled(false);
            } else
                // 成功1
                if ("1".equals(verify.verify)) {
                    etName.setText(verify.id_name);
                    etIdCardNum.setText(verify.id_number);
                    Utils.setImg(this, ivMyPhoto, "" + verify.id_photo);
                    Utils.setImg(this, ivShopPhoto, "" + verify.shop_photo);
                    btKeep.setText(R.string.认证通过);
                    btKeep.setBackgroundResource(R.drawable.bg_gray);
                    etName.setEnabled(false);
                    etIdCardNum.setEnabled(false);
                    fLAddMyPhoto.setEnabled(false);
                    flAddShopPhoto.setEnabled(false);
                    btKeep.setEnabled(false);
                }
    }

    @OnClick({R.id.fL_add_my_photo, R.id.bt_keep, R.id.title_back, R.id.fl_add_shop_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fL_add_my_photo:
                // An empty list offers capture or gallery (type 1), while a chosen photo offers
                // preview or delete (type 2); the kind "logo" selects the person photo slot and
                // any other kind, here "banner", the shop slot.
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");
                } else {
                    showPhotoDialog(2, "logo");
                }
                break;
            case R.id.fl_add_shop_photo:
                if (myShoppath == null || myShoppath.size() == 0) {
                    showPhotoDialog(1, "banner");
                } else {
                    showPhotoDialog(2, "banner");
                }
                break;
            case R.id.bt_keep:
                String name = etName.getText().toString().trim();
                String cardNum = etIdCardNum.getText().toString().trim();
                // Photos are checked only through the path lists, so images loaded from the Verify
                // URLs do not count; a save needs both photos picked or captured in this session.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNum) || myPhotopath.size() == 0 || myShoppath.size() == 0) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                } else {
                    request("biz/shop/shop/dianzhu", name, cardNum);
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * @param type      ：1 表示没有照片，直接弹出新增的选项  2 表示有照片，预览和删除
     * @param photoKind ：类型广告还是logo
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
        // The position passed to onItemClick is the index in stringItems, so 0 and 1 match the two
        // entries added above for each type.
        DialogUIUtils.showSheet(this, stringItems, "取消", Gravity.BOTTOM, true, true,
                new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        if (type == 1) {
                            switch (position) {
                                case 0:
                                    if ("logo".equals(photoKind)) {
                                        try {
                                            // If dispatchTakePictureIntent throws IOException the
                                            // error is only printed and no camera activity is
                                            // started.
                                            Intent intent = captureManager.dispatchTakePictureIntent();
                                            startActivityForResult(intent, CAPTURE_IMAGE);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            Intent intent = captureManager.dispatchTakePictureIntent();
                                            startActivityForResult(intent, CAPTURE_ShOP);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    break;
                                case 1:
                                    if ("logo".equals(photoKind)) {
                                        // count(1) limits the picker to one image; the selection
                                        // comes back as the "select_result" string list handled in
                                        // onActivityResult.
                                        MultiImageSelector.create().multi().count(1).start(IdentityVerifyActivity.this, REQUEST_IMAGE);
                                    } else {
                                        MultiImageSelector.create().multi().count(1).start(IdentityVerifyActivity.this, REQUEST_SHOP);
                                    }
                                    break;
                            }
                        } else {
                            switch (position) {
                                case 0:
                                    if ("logo".equals(photoKind)) {

                                    }
                                    break;
                                case 1:
                                    if ("logo".equals(photoKind)) {
                                        // Deleting restores the placeholder image and empties the
                                        // list, which switches the next tap back to the add sheet
                                        // and makes save fail its completeness check.
                                        Utils.setLocalImg(IdentityVerifyActivity.this, ivMyPhoto, R.mipmap.ic_shop_add);
                                        myPhotopath.clear();
                                    } else {
                                        Utils.setLocalImg(IdentityVerifyActivity.this, ivShopPhoto, R.mipmap.ic_shop_add);
                                        myShoppath.clear();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches exactly one of the four branches across the two chains; a
        // result other than RESULT_OK is ignored, leaving the previous photo in place.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // Cleared first so the list holds only the new capture's path, e.g. a retake replaces
            // the earlier path instead of adding a second one.
            myPhotopath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            myPhotopath.add(fileName);
            Glide.with(this).load(new File(fileName)).into(ivMyPhoto);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker result replaces the list object itself, and the preview is drawn only
            // when exactly one path came back.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this).load(new File(myPhotopath.get(0))).into(ivMyPhoto);
            }
        }
        if (requestCode == CAPTURE_ShOP && resultCode == RESULT_OK) {
            myShoppath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            myShoppath.add(fileName);
            Glide.with(this).load(new File(fileName)).into(ivShopPhoto);
        } else if (requestCode == REQUEST_SHOP && resultCode == RESULT_OK) {
            myShoppath = data.getStringArrayListExtra("select_result");
            if (myShoppath.size() == 1) {
                Glide.with(this).load(new File(myShoppath.get(0))).into(ivShopPhoto);
            }
        }
    }

    public void request(String api, String id_name, String id_number) {
        // The two text fields travel as a JSON string, while the photos go as form parts in the
        // same upload call.
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("id_name", id_name);
            object.put("id_number", id_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParams = object.toString();
        // The null and size checks let the request go out without a photo part, though onClick
        // only calls request once both lists are non-empty.
        if (myPhotopath != null) {
            if (myPhotopath.size() > 0) {
                String idPic = myPhotopath.get(0);
                // A compressed copy is uploaded, so the picked or captured file itself stays as
                // it is.
                params.addFormDataPart("id_photo", new File(Utils.compressedCopy(idPic)));
            }
        }
        if (myShoppath != null) {
            if (myShoppath.size() > 0) {
                String shopPic = myShoppath.get(0);
                params.addFormDataPart("shop_photo", new File(Utils.compressedCopy(shopPic)));
            }
        }
        // The progress dialog shown here is closed in both the success and the failure callback.
        ProgressDialogUtil.showProgressDialog(IdentityVerifyActivity.this);
        HttpRequestUtil.requestFileData(api, params, jsonParams, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse data) {
                ProgressDialogUtil.dismiss();
                // 通知店铺设置刷新
                EventBus.getDefault().post(new RefreshEvent("shop_set"));
                ToastUtil.show(IdentityVerifyActivity.this, getString(R.string.提交成功));
                // finish runs after the toast is shown, so the message stays visible as the
                // activity closes.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the dialog is closed; the activity stays open with the entered
                // name, number and photos still in place for another tap on save.
                ProgressDialogUtil.dismiss();
            }
        });
    }

}
