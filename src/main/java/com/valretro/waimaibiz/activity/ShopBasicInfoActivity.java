/*
 * Shows a shop's basic settings and lets the user edit and save them. initData builds the pay-type
 * and order-days pickers and then fetches the current values from "biz/waimai/info/index".
 * onSuccess fills the form and the state strings pei_type, online_pay, is_daofu, yuyue_day and
 * sys_cate_id. The user then changes values through the pickers, a photo sheet that fills
 * myPhotopath from the camera or gallery, and SetSendTimeActivity, whose result replaces peiTimes.
 * Commit checks the required values and sends them as JSON, plus an optional logo file, to
 * "biz/waimai/update/edit". On success it posts a RefreshEvent("shop") and closes.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Childrens;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PeiTime;
import com.bumptech.glide.Glide;
import com.valretro.waimaibiz.MyApplication;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.RefreshEvent;
import com.valretro.waimaibiz.utils.ImageCaptureManager;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;
import com.valretro.waimaibiz.utils.Utils;
import com.valretro.waimaibiz.widget.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopBasicInfoActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_shop_name)
    EditText tvShopName;
    @BindView(R.id.iv_shop_tag)
    RoundImageView ivShopTag;
    @BindView(R.id.tv_service_mobile)
    EditText tvServiceMobile;
    @BindView(R.id.tv_shop_cate)
    TextView tvSystemName;
    @BindView(R.id.et_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.et_declare)
    EditText etDeclare;
    @BindView(R.id.tb_ziti)
    ToggleButton tbZiti;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_order_time)
    LinearLayout llOrderTime;
    /**
     * online_pay and is_daofu are the "1"/"0" flag pair sent on commit: first copied from the
     * server, then overwritten by the pay picker. open_daofu is read only while loading, to choose
     * which pay options to list.
     */
    private String online_pay, is_daofu, open_daofu;
    /**
     * Null until the info request succeeds. It decides both which pay options are listed and how a
     * picked index maps to the flag pair.
     */
    private String pei_type;
    /**
     * Holds the string form of the picker index, from "0" to "7". It also indexes
     * options1ItemThree when data is loaded, so the server value has to fall in that range.
     */
    private String yuyue_day;
    private OptionsPickerView pvSystemOption;
    /**
     * Set only from loaded data, and commit requires it, so saving is refused until a load has
     * succeeded with a category.
     */
    private String sys_cate_id;
    private List<Childrens> sysChildrenses = new ArrayList<>();
    private ArrayList<String> sysOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> sysOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> sysOptions3Items = new ArrayList<>();

    /**
     * These request codes tell the results apart in onActivityResult; CAPTURE_IMAGE and
     * REQUEST_IMAGE come from the photo sheet, REQUEST_TIME from the send-time screen.
     */
    public static int REQUEST_IMAGE = 273;
    public static int CAPTURE_IMAGE = 291;
    private ImageCaptureManager captureManager;
    /**
     * Holds the newly chosen logo path, or nothing. Its size picks which photo sheet a tap opens,
     * and commit uploads its first entry.
     */
    List<String> myPhotopath = new ArrayList<>();
    public static int REQUEST_ADDR = 200;
    public static int REQUEST_TIME = 300;

    private OptionsPickerView pvOptionTwo, pvOptionThree;
    private Data dataInfo;
    /**
     * Labels for the pay picker. The list stays empty until onSuccess clears it and refills it in
     * place.
     */
    private ArrayList<String> options1ItemTwo = new ArrayList<>();
    private ArrayList<String> options1ItemThree = new ArrayList<>();
    /**
     * Parallel to options1ItemThree: picker index i stores days.get(i), the text "i", as
     * yuyue_day.
     */
    private List<String> days = new ArrayList<>();
    private List<PeiTime> peiTimes = new ArrayList<>();
    /**
     * Mirrors the pickup toggle and is cached in Hawk under "ziti" for the next start.
     */
    private boolean isZiti = false;
    private List<Item> sysCates=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_base_info);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Keeps the soft keyboard closed when the screen opens, even though it starts with
        // editable fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleName.setText(R.string.基本资料);

        pvSystemOption = new OptionsPickerView(this);
        pvSystemOption.setCancelable(true);

        pvOptionTwo = new OptionsPickerView(this);
        pvOptionTwo.setCancelable(true);
        pvOptionTwo.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The label is read by index from the list that the last successful load built.
                tvPayType.setText(options1ItemTwo.get(options1));
                // Before any load pei_type is empty, so only the label changes and the flags stay
                // as they were.
                if (!TextUtils.isEmpty(pei_type)){
                    // With pei_type "0" each index sets its own flag pair; for example index 2
                    // gives online_pay "0", is_daofu "1". With any other pei_type, every choice
                    // sets online_pay "1" and is_daofu "0".
                    if (pei_type.equals("0")){
                        switch (options1){
                            case 0:
                                online_pay = "1";
                                is_daofu = "1";
                                break;
                            case 1:
                                online_pay = "1";
                                is_daofu = "0";
                                break;
                            case 2:
                                online_pay = "0";
                                is_daofu = "1";
                                break;
                            default:
                                break;
                        }
                    }else {
                        online_pay="1";
                        is_daofu="0";
                    }
                }
            }
        });
        //不循环滚动
        pvOptionTwo.setPicker(options1ItemTwo);
        pvOptionTwo.setCyclic(false, false, false);

        // Builds eight entries for 0 through 7. Index 0 gets its own string, and each later index
        // is the number followed by the day unit, so index 3 shows "3" plus that unit.
        for (int i = 0; i <= 7; i++) {
            days.add("" + i);
            if (i == 0) {
                options1ItemThree.add(getString(R.string.不接受预订));
            } else {
                options1ItemThree.add(i+getString(R.string.天));
            }
        }

        pvOptionThree = new OptionsPickerView(this);
        pvOptionThree.setCancelable(true);
        pvOptionThree.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvOrderTime.setText(options1ItemThree.get(options1));
                // Keeps the stored value tied to the label; picking option 5 sets yuyue_day to
                // "5".
                yuyue_day = days.get(options1);
            }
        });


        pvOptionThree.setPicker(options1ItemThree);
        pvOptionThree.setCyclic(false, false, false);

        captureManager = new ImageCaptureManager(this);
        ivShopTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no new photo the sheet offers capture or gallery (type 1); once one is held
                // it offers preview or delete (type 2).
                showPhotoDialog(myPhotopath.size() == 0 ? 1 : 2, "logo");
            }
        });
        // The cached value is shown at once and then overwritten by the server's is_ziti when the
        // load succeeds.
        isZiti = Hawk.get("ziti", false);
        tbZiti.setChecked(isZiti);
        tbZiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isZiti = isChecked;
            }
        });
        // Requested last because onSuccess indexes options1ItemThree, which must already hold its
        // eight entries.
        requestWaimaiInfo("biz/waimai/info/index");

    }

    @OnClick({R.id.title_back, R.id.bt_commit, R.id.ll_pay_type, R.id.ll_send_time, R.id.ll_order_time})
    public void onClick(View view) {
        // Created for every click, though only the send-time case uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_commit:
                String title = tvShopName.getText().toString().trim();
                String phone = tvServiceMobile.getText().toString().trim();
                String declare = etDeclare.getText().toString().trim();
                String is_ziti;
                // Commit reads the toggle itself; isZiti stays equal to it through the change
                // listener.
                if (tbZiti.isChecked()) {
                    is_ziti = "1";
                } else {
                    is_ziti = "0";
                }
                // Title, phone, category, online_pay and yuyue_day must all be non-empty; the
                // declaration and is_daofu may be empty.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(sys_cate_id) && !TextUtils.isEmpty(online_pay) && !TextUtils.isEmpty(yuyue_day)) {
                    requestOpen("biz/waimai/update/edit",title,phone,declare, is_ziti);
                } else {
                    ToastUtil.show(ShopBasicInfoActivity.this, getString(R.string.请将信息补充完整));
                }
                break;
            case R.id.ll_pay_type:
                pvOptionTwo.show();
                break;
            case R.id.ll_send_time:
                intent.setClass(this, SetSendTimeActivity.class);
                Bundle bundle = new Bundle();
                // Passes the current times so SetSendTimeActivity starts from them; its result
                // comes back under the same "pei_times" key.
                bundle.putSerializable("pei_times", (Serializable) peiTimes);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_TIME);
                break;
            case R.id.ll_order_time:
                pvOptionThree.show();
                break;
        }
    }

    public void requestWaimaiInfo(String api) {
        // An empty JSONObject serialises to "{}", so the info request sends no parameters.
        JSONObject object = new JSONObject();
        String body = object.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                dataInfo = response.data;
                tvShopName.setText(dataInfo.title);
                pei_type=dataInfo.pei_type;
                open_daofu= dataInfo.open_daofu;
                // Cleared first so that a repeated load does not append the options a second time.
                options1ItemTwo.clear();
                if (pei_type.equals("0")){
                    options1ItemTwo.add(getString(R.string.全部支持));
                    options1ItemTwo.add(getString(R.string.仅支持在线支付));
                    options1ItemTwo.add(getString(R.string.仅支持货到付款));
                    // The label follows the flag pair, for example online_pay "1" with is_daofu
                    // "0" shows index 1. Any other pair leaves the label unchanged.
                    if ("1".equals(dataInfo.online_pay) && "1".equals(dataInfo.is_daofu)) {
                        //全部支持
                        tvPayType.setText(options1ItemTwo.get(0));
                    } else if ("1".equals(dataInfo.online_pay) && "0".equals(dataInfo.is_daofu)) {
                        //仅支持线上支付
                        tvPayType.setText(options1ItemTwo.get(1));
                    } else if ("0".equals(dataInfo.online_pay) && "1".equals(dataInfo.is_daofu)) {
                        //仅支持货到付款
                        tvPayType.setText(options1ItemTwo.get(2));
                    }
                }else {
                    // For other pei_type values, open_daofu "0" lists three options and any other
                    // value lists one. Either way the label shows entry 0.
                    if ("0".equals(open_daofu)){
                        options1ItemTwo.add(getString(R.string.全部支持));
                        options1ItemTwo.add(getString(R.string.仅支持在线支付));
                        options1ItemTwo.add(getString(R.string.仅支持货到付款));
                    }else {
                        options1ItemTwo.add(getString(R.string.仅支持在线支付));
                    }
                    tvPayType.setText(options1ItemTwo.get(0));
                }
                Utils.setImg(MyApplication.context, ivShopTag, dataInfo.logo + "");
                tvServiceMobile.setText(dataInfo.phone);
                tvSystemName.setText(dataInfo.cate_str);
                sys_cate_id = dataInfo.cate_id;
                tvShopAddress.setText(dataInfo.addr);
                if (!TextUtils.isEmpty(dataInfo.yuyue_day)) {
                    // parseInt fails on non-numeric text, and values outside 0–7 fall outside the
                    // list.
                    tvOrderTime.setText(options1ItemThree.get(Integer.parseInt(dataInfo.yuyue_day)));
                }
                // Copying the server values lets an unchanged form be committed as it stands.
                yuyue_day = dataInfo.yuyue_day;
                online_pay = dataInfo.online_pay;
                is_daofu = dataInfo.is_daofu;
                if ("1".equals(dataInfo.is_ziti)) {
                    isZiti = true;
                } else {
                    isZiti = false;
                }
                tbZiti.setChecked(isZiti);
                // Refreshes the cache read at the next start, so the toggle opens with the last
                // known server value.
                Hawk.put("ziti", isZiti);
                peiTimes = dataInfo.yy_peitime;
                // Each range is added as ",stime-ltime", and substring(1) drops the leading comma;
                // ranges 09:00–11:00 and 17:00–19:00 give "09:00-11:00,17:00-19:00". An empty or
                // null list leaves the label as it was.
                String yy_pei_time = "";
                if (peiTimes != null) {
                    for (int i = 0; i < peiTimes.size(); i++) {
                        PeiTime peiTime = peiTimes.get(i);
                        yy_pei_time = yy_pei_time + "," + peiTime.stime + "-" + peiTime.ltime;
                    }
                    if (!TextUtils.isEmpty(yy_pei_time)) {
                        tvSendTime.setText(yy_pei_time.substring(1));
                    }
                }
                // The data field and the request key are both spelled delcare.
                etDeclare.setText(dataInfo.delcare);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the form stays unfilled, and because sys_cate_id stays null, a commit
                // is rejected with the incomplete-info toast.
                ProgressDialogUtil.dismiss();

            }
        });
    }

    /**
     * Only the "logo" field acts on a choice; any other field value opens the sheet but does
     * nothing.
     */
    public void showPhotoDialog(int type, final String field) {
        List<TieBean> stringItems = new ArrayList<>();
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
                        case 0:
                            if ("logo".equals(field)) {
                                try {
                                    // If building the capture intent throws, the error is only
                                    // printed and no camera opens; the photo path is read back
                                    // from captureManager in onActivityResult.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            if ("logo".equals(field)) {
                                // The selector is capped at one image, and its paths return under
                                // "select_result".
                                MultiImageSelector.create().multi()
                                        .count(1)
                                        .start(ShopBasicInfoActivity.this, REQUEST_IMAGE);
                            }
                            break;
                    }
                } else {

                    switch (position) {
                        case 0:
                            if ("logo".equals(field)) {
                                Intent i = new Intent(ShopBasicInfoActivity.this, LookLocalImageActivity.class);
                                Bundle b = new Bundle();
                                b.putStringArrayList("pics", (ArrayList<String>) myPhotopath);
                                i.putExtras(b);
                                // position is always 0 in this branch, so the preview opens on the
                                // first and only image.
                                i.putExtra("page", position);
                                startActivity(i);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                            break;
                        case 1:
                            if ("logo".equals(field)) {
                                // Deleting restores the placeholder and empties the list, so
                                // commit sends no logo part and the next tap opens the capture
                                // sheet.
                                Utils.setLocalImg(ShopBasicInfoActivity.this, ivShopTag, R.mipmap.ic_shop_add);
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
            // A capture replaces any earlier choice with the single new photo path.
            myPhotopath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            myPhotopath.add(fileName);
            Glide.with(this).load(new File(fileName)).into(ivShopTag);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // A gallery result replaces the list outright; the preview updates only when exactly
            // one path came back.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this).load(new File(myPhotopath.get(0))).into(ivShopTag);
            }
        }
        // Handled apart from the photo branches; the returned times are joined into the label just
        // as in onSuccess.
        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            if (data != null) {
                peiTimes = (List<PeiTime>) data.getSerializableExtra("pei_times");
                String yy_pei_time = "";
                if (peiTimes != null) {
                    for (int i = 0; i < peiTimes.size(); i++) {
                        PeiTime peiTime = peiTimes.get(i);
                        yy_pei_time = yy_pei_time + "," + peiTime.stime + "-" + peiTime.ltime;
                    }
                    if (!TextUtils.isEmpty(yy_pei_time)) {
                        tvSendTime.setText(yy_pei_time.substring(1));
                    }
                }
            }
        }
    }

    public void requestOpen(String api, String title, String phone, String declare, String isZiti) {
        // params carries the file part and body carries the JSON fields; both go in one
        // requestFileData call.
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("phone", phone);
            object.put("cate_id", sys_cate_id);
            object.put("online_pay", online_pay);
            object.put("is_daofu", is_daofu);
            object.put("yuyue_day", yuyue_day);
            object.put("delcare", declare);
            // Inside this method isZiti is the "1"/"0" string parameter, which hides the boolean
            // field of the same name.
            object.put("is_ziti", isZiti);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = object.toString();
        Log.e("str", body);
        // A logo part is added only when a new photo is held; otherwise the request sends no logo.
        if (myPhotopath.size() != 0) {
            String idPic = myPhotopath.get(0);
            // A compressed copy is uploaded, so the chosen file on disk stays as it is.
            params.addFormDataPart("logo", new File(Utils.compressedCopy(idPic)));
        }

        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(api, params, body, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The refresh event is posted before finish, so subscribers listening for "shop"
                // reload the saved data.
                EventBus.getDefault().post(new RefreshEvent("shop"));
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ShopBasicInfoActivity.this, R.string.保存成功);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the activity stays open with the user's input intact and no message
                // is shown.
                ProgressDialogUtil.dismiss();
            }
        });
    }

}
