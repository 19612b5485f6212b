/*
 * Lets a shop owner enter a business-license number, a company name and a license photo and submit
 * them. initData reads a Verify extra and, depending on its verify status, either enables the form
 * or fills in the submitted values and locks every control. Tapping the photo frame opens an
 * action sheet whose items depend on whether a photo is held. onActivityResult records the photo
 * path in myPhotopath, which is the state shared by picking, deleting, validating and submitting.
 * Saving checks all three inputs, then requestData uploads them, posts a RefreshEvent and finishes
 * on success.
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

public class BusinessLicenseActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_business_num)
    EditText etBusinessNum;
    @BindView(R.id.et_id_company)
    EditText etIdCompany;
    @BindView(R.id.iv_my_photo)
    ImageView ivMyPhoto;
    @BindView(R.id.fL_add_my_photo)
    FrameLayout fLAddMyPhoto;
    @BindView(R.id.bt_keep)
    Button btKeep;
    /**
     * Read from the launching intent. When it is absent, no status branch runs and the controls
     * keep their layout defaults.
     */
    public Verify verify;

    /**
     * These request codes only need to differ from each other so that onActivityResult can tell
     * camera and gallery results apart.
     */
    static int REQUEST_IMAGE = 273;
    static int CAPTURE_IMAGE = 291;
    /**
     * It also remembers the path of the file it created for the capture, which onActivityResult
     * reads back.
     */
    private ImageCaptureManager captureManager;//调用相机
    /**
     * Holds the chosen photo path; an empty list means no photo, and the save check and the
     * action-sheet choice both depend on it.
     */
    List<String> myPhotopath = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_license);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化默认数据
     */
    private void initData() {
        titleName.setText(R.string.营业执照);
        captureManager = new ImageCaptureManager(this);
        verify = (Verify) getIntent().getSerializableExtra("verify");
        if (verify != null) {
            //营业执照
            if ("-1".equals(verify.verify)) {
                etBusinessNum.setEnabled(true);
                etIdCompany.setEnabled(true);
                fLAddMyPhoto.setEnabled(true);
                btKeep.setEnabled(true);
                btKeep.setText(R.string.保存);
                btKeep.setBackgroundResource(R.drawable.bg_common_blu);
            } else if (verify.verify.equals("0")) {
                etBusinessNum.setText(verify.yz_number);
                etIdCompany.setText(verify.company_name);
                Utils.setImg(this, ivMyPhoto, verify.yz_photo + "");

                btKeep.setText(R.string.认证中);
                btKeep.setBackgroundResource(R.drawable.bg_gray);
                etBusinessNum.setEnabled(false);
                etIdCompany.setEnabled(false);
                fLAddMyPhoto.setEnabled(false);
                btKeep.setEnabled(false);
            } else if ("1".equals(verify.verify)) {
                etBusinessNum.setText(verify.yz_number);
                etIdCompany.setText(verify.company_name);
                Utils.setImg(this, ivMyPhoto, verify.yz_photo + "");

                btKeep.setText(R.string.认证通过);
                btKeep.setBackgroundResource(R.drawable.bg_gray);
                etBusinessNum.setEnabled(false);
                etIdCompany.setEnabled(false);
                fLAddMyPhoto.setEnabled(false);
                btKeep.setEnabled(false);
            }
        }

    }

    @OnClick({R.id.title_back, R.id.fL_add_my_photo,R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.fL_add_my_photo:
                // With no photo, sheet type 1 offers capture or gallery; once a photo is held,
                // type 2 offers preview or delete.
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");
                } else
                    showPhotoDialog(2, "logo");
                break;
            case R.id.bt_keep:
                String businessNum = etBusinessNum.getText().toString().trim();//营业执照编号
                String company = etIdCompany.getText().toString().trim();
                // All three are required: text is trimmed first, so a number made only of spaces
                // counts as empty, and at least one photo path must be held.
                if (TextUtils.isEmpty(businessNum) || TextUtils.isEmpty(company) || myPhotopath.size() == 0) {
                    ToastUtil.show(BusinessLicenseActivity.this,getString(R.string.请将信息补充完整));
                } else
                    requestData("biz/shop/shop/yyzy", businessNum,company);
                break;
        }
    }

    /**
     * @param type        类型
     * @param picType     照片类型（店铺照，营业执照等）
     */
    public void showPhotoDialog(final int type, final String picType) {
        // Sheet positions follow insertion order, so position 0 is the first item added and
        // position 1 the second, for either type.
        List<TieBean> stringItems = new ArrayList<TieBean>();
        if (type == 1) {
            stringItems.add(new TieBean(getString(R.string.拍照)));
            stringItems.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            stringItems.add(new TieBean(getString(R.string.预览)));
            stringItems.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, stringItems, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0:/*拍照*/
                            // Both calls in onClick pass "logo", so this check passes for every
                            // sheet shown here.
                            if ("logo".equals(picType)) {
                                try {
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:/*打开相册*/
                            if ("logo".equals(picType)) {
                                // The gallery picker is limited to one image, and its result comes
                                // back under REQUEST_IMAGE.
                                MultiImageSelector.create().multi().count(1).start(BusinessLicenseActivity.this, REQUEST_IMAGE);
                            }
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:/*预览*/
                            if ("logo".equals(picType)) {

                            }
                            break;
                        case 1:/*删除*/
                            if ("logo".equals(picType)) {
                                // Deleting restores the placeholder and empties the list, so the
                                // next tap offers capture or gallery again and saving is refused
                                // until a new photo is picked.
                                Utils.setLocalImg(BusinessLicenseActivity.this, ivMyPhoto, R.mipmap.ic_shop_add);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // A new capture replaces any earlier photo: the list is emptied and then holds just
            // the new file's path.
            myPhotopath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            myPhotopath.add(fileName);
            Glide.with(this).load(new File(fileName)).into(ivMyPhoto);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The gallery result replaces the list object itself, and the preview is loaded only
            // when exactly one path came back.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this).load(new File(myPhotopath.get(0))).into(ivMyPhoto);
            }
        }
    }

    /**
     * 请求数据
     *
     * @param api
     */
    public void requestData(String api, String yz_num, String company_name) {
        // The text fields travel as a JSON string, and the photo goes as a file part of the same
        // request.
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
            try {
                object.put("yz_number", yz_num);
                object.put("company_name", company_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        String json = object.toString();

        // The photo part is added only when a path is held; onClick already refuses to call this
        // without one.
        if (myPhotopath != null && myPhotopath.size() > 0) {
            String filePath = myPhotopath.get(0);
            // Sent as the multipart field yz_photo next to the JSON body: a compressed copy, so the
            // picked or captured image itself stays as it is.
            params.addFormDataPart("yz_photo", new File(Utils.compressedCopy(filePath)));
        }

        // The dialog is dismissed in both the success and failure callbacks.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(api, params, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                // Any subscriber listening for "shop_set" is told to reload before this screen
                // closes.
                EventBus.getDefault().post(new RefreshEvent("shop_set"));
                ToastUtil.show(BusinessLicenseActivity.this,getString(R.string.提交成功));
                finish();
            }
            @Override
            public void onFailure(int error, String msg) {
                // On failure only the dialog closes; the screen stays open with its inputs intact,
                // so the user can submit again.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                // Utils.goLogin handles this callback with this activity as the context.
                Utils.goLogin(BusinessLicenseActivity.this);
            }
        });
    }
}
