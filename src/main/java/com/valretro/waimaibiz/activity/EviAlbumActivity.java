/*
 * Shows a shop photo album of the type passed in the launching intent, loads its items from the
 * server into a grid, and lets the user add, preview or delete photos. A tap on the grid position
 * just past the last photo opens a take-photo or pick-photo sheet. Other positions open a preview
 * sheet when not in edit mode. Camera and picker results arrive in onActivityResult, which fills
 * myPhotopath and calls addPhoto. Edit mode is entered with title_right, tv_second_right checks or
 * unchecks all photos, and tv_bottom deletes the checked ones. Each successful upload or delete
 * reloads the album through request.
 */
package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.adapter.AlbumAdapter;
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

public class EviAlbumActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_second_right)
    TextView tvSecondRight;
    /**
     * These request codes let onActivityResult tell a camera result from a gallery-picker result.
     */
    static int REQUEST_IMAGE = 273;
    static int CAPTURE_IMAGE = 291;
    private AlbumAdapter albumAdapter;
    /**
     * Grid positions index straight into this list, and each successful load replaces it with the
     * server's list.
     */
    private List<Item> photos = new ArrayList<>();
    /**
     * Paths of the photo chosen for upload; addPhoto only ever sends the first entry.
     */
    List<String> myPhotopath = new ArrayList<>();
    private ImageCaptureManager captureManager;
    public String photoType;
    /**
     * Toggled by tv_second_right; true means the last toggle checked every photo.
     */
    boolean isAllselected = false;
    /**
     * Set when edit mode is entered and cleared by tv_second_right or a successful delete; while
     * true, tapping a photo does not open the preview sheet.
     */
    private boolean isEditor = false;
    /**
     * Built from photos in the same order, so a grid position is also the right index into this
     * list for the preview page.
     */
    private List<String> photoStr = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evi_album);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        captureManager = new ImageCaptureManager(this);
        // The type is sent to the server in every request; a value other than "1" or "2" still
        // loads, but leaves the title text unchanged.
        photoType = getIntent().getStringExtra("type");
        if ("1".equals(photoType)) {
            titleName.setText(R.string.环境相册);
        } else if ("2".equals(photoType)) {
            titleName.setText(R.string.商品相册);
        }
        albumAdapter = new AlbumAdapter(EviAlbumActivity.this);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.编辑);
        titleRight.setTextColor(ContextCompat.getColor(this, R.color.white));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position photos.size() is one past the last photo, so it is handled as the
                // add-photo slot; the 0 passed as selected is not used for the sheet with type 1.
                if(position==photos.size()){
                    showPhotoDialog(1, "logo",0);
                }else if(!isEditor){
                    showPhotoDialog(2, "logo",position);
                }
            }
        });
        request("biz/shop/album/items",photoType);
    }




    /**
     * Sends {"type": type} while a progress dialog shows; on success it replaces photos,
     * re-attaches the adapter and rebuilds photoStr, and on failure it only closes the dialog.
     */
    public void request(String api, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        ProgressDialogUtil.showProgressDialog(EviAlbumActivity.this);
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {

                ProgressDialogUtil.dismiss();
                Data data = response.data;
                // Replacing the list reference, rather than updating the old one, means the
                // adapter and later position lookups must all be given this new list, which the
                // next lines do.
                photos = data.items;
                albumAdapter.setPhotoData(photos);
                gridView.setAdapter(albumAdapter);
                // photoStr is cleared before refilling so repeated loads do not stack old paths in
                // front of the new ones.
                photoStr.clear();
                for(int i=0;i<photos.size();i++){
                    photoStr.add(photos.get(i).photo);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Uploads the first path in myPhotopath as a multipart form, with the JSON type in the "data"
     * part and the image in the "photo" part.
     */
    public void addPhoto(String api, String type) {
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        params.addFormDataPart("data", json);
        // An empty selection shows a toast and sends nothing.
        if (myPhotopath.size() == 0) {
            ToastUtil.show(EviAlbumActivity.this, getString(R.string.请重新选择照片));
        } else {
            String filePath = myPhotopath.get(0);
            // A compressed copy is uploaded, so the picked file itself stays as it is.
            params.addFormDataPart("photo", new File(Utils.compressedCopy(filePath)));
            ProgressDialogUtil.showProgressDialog(this);
            HttpRequestUtil.requestFileData(api, params, json, new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    ProgressDialogUtil.dismiss();
                    ToastUtil.show(EviAlbumActivity.this, getString(R.string.上传图片成功));
                    // The album is fetched again after an upload so the grid and photoStr include
                    // the new photo.
                    request("biz/shop/album/items",photoType);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    ProgressDialogUtil.dismiss();
                }
            });
        }
    }

    @OnClick({R.id.title_back, R.id.title_right,R.id.tv_second_right,R.id.tv_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bottom:
                // The sparse array can hold positions that were checked and later unchecked, which
                // is why valueAt is tested; a key equal to photos.size() is the add slot and is
                // skipped.
                SparseBooleanArray checkedArray = gridView.getCheckedItemPositions();
                String photoIds = "";
                for (int i = 0; i < checkedArray.size(); i++) {
                    if (checkedArray.valueAt(i) && checkedArray.keyAt(i) != photos.size()) {
                        // Each id is put in front of the string. For checked positions 0 and 2
                        // with ids 5 and 9, the string becomes "5," and then "9,5,". The ending
                        // comma is cut off before sending, giving "9,5".
                        photoIds = photos.get(checkedArray.keyAt(i)).photo_id + "," + photoIds;
                    }
                }
                Log.e("xxxxxxxxxxxxxxxx", photoIds);
                if(TextUtils.isEmpty(photoIds)){
                    ToastUtil.show(EviAlbumActivity.this,getString(R.string.没有选中需要删除的照片));
                }else{
                    deletePhot("biz/shop/album/delete", photoIds.substring(0, photoIds.length() - 1));
                }
                break;
            case R.id.title_right:
                // Entering edit mode clears all checks, shows checkboxes, shows the select-all
                // button and hides the edit button.
                isEditor = true;
                for (int i = 0; i < photos.size(); i++) {
                    gridView.setItemChecked(i, false);
                }
                albumAdapter.setCheckboxStatus(true);
                albumAdapter.notifyDataSetChanged();
                tvSecondRight.setVisibility(View.VISIBLE);
                tvSecondRight.setText(R.string.全选);
                titleRight.setVisibility(View.GONE);
                break;
            case R.id.tv_second_right:
                isEditor = false;
                // The loops below cover positions 0 to photos.size() - 1 only, so the add slot is
                // never checked.
                isAllselected = !isAllselected;
                if (isAllselected) {
                    tvSecondRight.setText(R.string.取消全选);
                    for (int i = 0; i < photos.size(); i++) {
                        gridView.setItemChecked(i, true);
                    }
                } else {
                    tvSecondRight.setText(R.string.全选);
                    for (int i = 0; i < photos.size(); i++) {
                        gridView.setItemChecked(i, false);
                    }
                }
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Sends the comma-joined ids with the current type; success leaves edit mode, resets the
     * select-all toggle and reloads the album.
     */
    public void deletePhot(String api, String photoId) {
        JSONObject object = new JSONObject();
        try {
            object.put("photo_id", photoId);
            object.put("type", photoType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        ProgressDialogUtil.showProgressDialog(EviAlbumActivity.this);
        HttpRequestUtil.httpRequest(api, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                titleRight.setVisibility(View.VISIBLE);
                tvSecondRight.setVisibility(View.GONE);
                isAllselected=false;
                isEditor = false;
                albumAdapter.setCheckboxStatus(false);
                albumAdapter.notifyDataSetChanged();
                request("biz/shop/album/items",photoType);
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }


    /**
     * @param type 1 是拍照/从相册选择弹框，其他是预览
     * @param tag 只处理 logo
     * @param selected 预览当前选中的位置
     */

    public void showPhotoDialog(int type, String tag,int selected) {
        // Type 1 builds a two-item sheet, camera then gallery, and any other type builds a
        // one-item preview sheet; the handler below depends on this item order.
        List<TieBean> stringItems = new ArrayList<>();
        if (type == 1) {
            stringItems.add(new TieBean(getString(R.string.拍照)));
            stringItems.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            stringItems.add(new TieBean(getString(R.string.预览)));
        }
        DialogUIUtils.showSheet(EviAlbumActivity.this, stringItems, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {

            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0:
                            if ("logo".equals(tag)) {
                                try {
                                    // If the capture intent cannot be prepared, the IOException is
                                    // only printed and no camera starts.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    EviAlbumActivity.this.startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1:
                            if ("logo".equals(tag)) {
                                // count(1) limits the picker to a single image, which matches
                                // addPhoto sending only the first path.
                                MultiImageSelector.create().multi().count(1).start(EviAlbumActivity.this, REQUEST_IMAGE);
                            }
                            break;
                    }
                }else{
                    switch (position) {
                        case 0:
                            if ("logo".equals(tag)) {
                                Intent i=new Intent(EviAlbumActivity.this,LookImageActivity.class);
                                Bundle b=new Bundle();
                                // The cast holds because photoStr is created as an ArrayList and
                                // is only cleared and added to afterwards.
                                b.putStringArrayList("pics", (ArrayList<String>) photoStr);
                                i.putExtras(b);
                                // The tapped grid position doubles as the start page, which lines
                                // up because photoStr follows the order of photos.
                                i.putExtra("page",selected);
                                startActivity(i);
                                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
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
        // The camera writes to the path captureManager prepared, so the list is cleared and given
        // that one path before upload.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            myPhotopath.clear();
            String fileName = captureManager.getCurrentPhotoPath();
            myPhotopath.add(fileName);
            addPhoto("biz/shop/album/upload",photoType);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker result replaces the list; an upload starts only when exactly one path
            // came back.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                addPhoto("biz/shop/album/upload",photoType);
            }
        }
    }
}
