/*
 * Keeps a single static Toast. Each new one, plain text or with an icon, cancels the one still
 * showing and takes its place in replace. Text toasts use the caller's application context, or
 * MyApplication.context when the caller passes null. The icon toast always builds its view in code
 * on MyApplication.context. Every toast is made and shown inside runOnMain, so a call from a
 * worker thread is posted to the main looper.
 */
package com.valretro.waimaibiz.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valretro.waimaibiz.MyApplication;

/**
 * Short toasts, shown on the main thread whatever thread asks; a null context falls back to the
 * application context. A newer toast replaces the one still showing.
 */
public class ToastUtil {

    private static Toast toast;
    /**
     * Bound to the main looper when the class loads, so posted work runs on the main thread
     * whichever thread first uses the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, final String msg) {
        // The context is resolved before any thread switch, so the posted Runnable holds no
        // activity.
        final Context appContext = appContext(context);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                replace(Toast.makeText(appContext, msg, Toast.LENGTH_SHORT));
            }
        });
    }

    public static void show(Context context, int resId) {
        // The string is looked up at once on the calling thread, and a null context falls back to
        // MyApplication.context.
        show(context, appContext(context).getString(resId));
    }

    /**
     * A centred toast with an icon above the text, e.g. R.mipmap.ic_success after an order action.
     */
    public static void showToastWithImg(final String msg, final int drawableRes) {
        final Context context = MyApplication.context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                // The value is in dp. For example, 20 dp at density 2.0 becomes 40 px.
                int padding = dp(context, 20);
                layout.setPadding(padding, padding, padding, padding);
                GradientDrawable background = new GradientDrawable();
                // An alpha of 0xCC, which is 204/255, makes the black 80% opaque.
                background.setColor(0xCC000000);
                background.setCornerRadius(dp(context, 8));
                layout.setBackgroundDrawable(background);

                ImageView image = new ImageView(context);
                image.setImageResource(drawableRes);
                layout.addView(image, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

                TextView text = new TextView(context);
                text.setText(msg);
                text.setTextColor(Color.WHITE);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = dp(context, 10);
                layout.addView(text, textParams);

                // The toast is built with new Toast and setView because the icon needs a custom
                // layout.
                Toast imgToast = new Toast(context);
                imgToast.setView(layout);
                imgToast.setGravity(Gravity.CENTER, 0, 0);
                imgToast.setDuration(Toast.LENGTH_SHORT);
                replace(imgToast);
            }
        });
    }

    /**
     * Only runs on the main thread through runOnMain, so the static field is never touched by two
     * threads at once.
     */
    private static void replace(Toast next) {
        if (toast != null) {
            toast.cancel();
        }
        toast = next;
        toast.show();
    }

    private static Context appContext(Context context) {
        return context != null ? context.getApplicationContext() : MyApplication.context;
    }

    private static void runOnMain(Runnable runnable) {
        // When the caller is already on the main thread, the toast shows at once. Otherwise it
        // shows later, after the post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static int dp(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 20 dp at density
        // 1.33 is 26.6, and 26.6 + 0.5 truncates to 27 rather than 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
