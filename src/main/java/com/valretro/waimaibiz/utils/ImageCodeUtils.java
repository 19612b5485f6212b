/*
 * Shows a full-screen popup that asks the user to type an image verification code, then hands the
 * typed text to a caller-supplied listener. The constructor inflates the layout, starts the first
 * image download and wires the buttons. RequestImageCode posts the form field API=magic/verify to
 * Api.BASE_URL through OkHttp and decodes the response body as a Bitmap. That Bitmap goes to
 * mhandler, which puts it into the ImageView. Callers create the object once and call
 * ShowImageCodePoouWindow with any view in the target window.
 */
package com.valretro.waimaibiz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.model.Api;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageCodeUtils {
    private Context context;
    /**
     * These are the msg.what codes that mhandler switches on; any other code is ignored.
     */
    private static final int SUCCESS = 2;
    private static final int ERROR = 1;
    private PopupWindow ImagePupwindow;
    private final ImageView ImageCode;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so the
     * ImageView update runs there and not in OkHttp's callback. ERROR arrives only when building
     * or enqueueing the request throws.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR:
                    ToastUtil.show(context, "请求超时");
                    break;
                case SUCCESS:
                    ImageCode.setImageBitmap((Bitmap) msg.obj);
                    break;
            }
        }
    };

    public ImageCodeUtils(Context context, SandSmsCodeListener mSandSmsCodeListener) {
        this.context = context;

        final View view = LayoutInflater.from(context).inflate(R.layout
                .layout_popuwindow_imagecode, null);
        final EditText ImagecodeEd = (EditText) view.findViewById(R.id.ImagecodeEd);
        ImageCode = (ImageView) view.findViewById(R.id.imagecode);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final TextView OkBtn = (TextView) view.findViewById(R.id.trueButton);



        // The download starts before the popup exists. ImageCode was already assigned above, so
        // the handler always has a view to fill.
        RequestImageCode();
        // MATCH_PARENT on both axes covers the screen. Focusable true lets the EditText take
        // keyboard input.
        ImagePupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT, true);

        ImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新请求
                RequestImageCode();

            }
        });
        ScrollView layout = (ScrollView) view.findViewById(R.id.layout);
        // Alpha 127 out of 255 makes the background about half opaque.
        layout.getBackground().setAlpha(127);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ImagePupwindow !=null && ImagePupwindow.isShowing()){
                    ImagePupwindow.dismiss();
                }
            }
        });

        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for null or zero length, so input made only of spaces
                // passes and is sent.
                if(TextUtils.isEmpty(ImagecodeEd.getText())){
                    ToastUtil.show(context,"图片验证码不能为空!");
                }else {

                    // The listener runs only while the popup is showing. It is dismissed first, so
                    // a second tap cannot send the code twice.
                    if(ImagePupwindow !=null && ImagePupwindow.isShowing()){
                        ImagePupwindow.dismiss();
                        mSandSmsCodeListener.SendSmsCode(ImagecodeEd.getText().toString());

                    }
                }

            }
        });

        ImagePupwindow.setContentView(view);
    }
    //请求图片验证码
    private void RequestImageCode() {
        // Each call starts a new thread and request, so repeated taps on the image can overlap.
        // The last response to arrive sets the image.
        new Thread(){
            @Override
            public void run() {
                try {

                    //1.创建OkHttpClient对象
                    OkHttpClient client = new OkHttpClient.Builder().cookieJar(App.getInstance()
                            .getCookieJar()).build();

                    RequestBody formBody = new FormBody.Builder()
                            .add("API", "magic/verify")
                            .build();
                    //上传参数
                    Request request = new Request.Builder().url(Api.BASE_URL)
                            .post(formBody)
                            .build();
                    // enqueue returns at once and runs the callback on OkHttp's own threads. The
                    // surrounding catch therefore covers only building and enqueueing, not
                    // response handling.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtil.show(context,"网络异常！");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws
                                IOException {
                            ResponseBody responseBody = response.body();
                            InputStream inputStream = responseBody.byteStream();
                            // decodeStream returns null when the body is not a decodable image,
                            // and that null is still sent on as msg.obj.
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;
                            msg.obj = bitmap;
                            mhandler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    mhandler.sendMessage(msg);

                }
            }
        }.start();



    }
    /**
     * The check keeps an already visible popup from being shown again; it is centred in the window
     * that holds the given view.
     */
    public void ShowImageCodePoouWindow(View view){
        if(ImagePupwindow!=null && !ImagePupwindow.isShowing()){
            ImagePupwindow.showAtLocation(view, Gravity.CENTER,0, 0);
        }
    }

    /**
     * Receives the non-empty text typed in the popup after OK is tapped.
     */
    public interface SandSmsCodeListener{
        void  SendSmsCode(String code);
    }
}
