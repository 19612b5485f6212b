package com.valretro.waimaibiz.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.ImageCaptureManager;
import com.valretro.waimaibiz.utils.ProgressDialogUtil;
import com.valretro.waimaibiz.utils.ToastUtil;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans the QR code of a pickup order: takes a picture through the camera app, reads the pickup
 * code from it with ZXing and, like the code dialog, looks the code up ("biz/quan/get") and opens
 * WaimaiResumeActivity with the order. The camera opens at once; the button takes another picture.
 */
public class ScanOrderActivity extends BaseActivity {

    /**
     * Request code of the camera app, matched again in onActivityResult.
     */
    private static final int CAPTURE_IMAGE = 1;
    /**
     * Longest side, in pixels, a picture is reduced to before it is searched for a code.
     */
    private static final int MAX_SIDE = 1024;

    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_order);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.扫码核销);
        captureManager = new ImageCaptureManager(this);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        // Only on first creation: a screen recreated while the camera app was in front must not
        // open a second camera.
        if (savedInstanceState == null) {
            takePicture();
        }
    }

    private void takePicture() {
        try {
            // An IOException here means the photo file could not be prepared; the camera then does
            // not open, and bt_scan can try again.
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, CAPTURE_IMAGE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            String code = decode(captureManager.getCurrentPhotoPath());
            if (code == null) {
                ToastUtil.show(this, getString(R.string.未识别到二维码));
            } else {
                // Trimmed so spaces around the code in the QR text do not reach the lookup.
                requestCodeGet("biz/quan/get", code.trim());
            }
        }
    }

    /**
     * The text of the QR code in the picture at path, or null when the picture holds none.
     */
    private String decode(String path) {
        // This pass reads only the size. An unreadable file gives -1 for both sides, the loop
        // stops at 1, and the decode below returns null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits MAX_SIDE, e.g. 4000x3000 tries 1, 2,
        // then 4 and decodes about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, e.g. 1000x750 gives 750000 ints, about 3 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Only the pixel array is read after this, so the bitmap's memory can go now.
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER searches more slowly but finds codes that are small or skewed in a photo;
        // UTF-8 reads the code's bytes as that charset.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * Answered like the code dialog's request: the order of the code goes to WaimaiResumeActivity,
     * which redeems it; a code the server refuses shows its message.
     */
    private void requestCodeGet(String api, String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(api, object.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // "0" is success; any other error shows the server's message and the screen stays
                // for another scan.
                if (!"0".equals(response.error)) {
                    ToastUtil.show(ScanOrderActivity.this, response.message);
                    return;
                }
                Intent intent = new Intent(ScanOrderActivity.this, WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", response.data);
                intent.putExtras(bundle);
                startActivity(intent);
                // Closed so back from WaimaiResumeActivity does not return to this scanner.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed request only hides the dialog; the user can scan again.
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
