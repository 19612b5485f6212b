package com.valretro.waimaibiz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.biz.httputils.App;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.MyApplication;
import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.activity.LoginActivity;
import com.valretro.waimaibiz.dialog.ConfirmDialog;
import com.valretro.waimaibiz.model.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: session end, dates, phone numbers, number parsing, screen
 * size and image loading/compression.
 */
public class Utils {

    /**
     * Longest side, in pixels, of a picture after compressPicture.
     */
    private static final int MAX_PICTURE_SIDE = 1280;

    /**
     * The app's versionName from the manifest, e.g. "1.0"; sent to the server as CLIENT_VER.
     */
    public static String getVersion() {
        try {
            String versionName = MyApplication.context.getPackageManager()
                    .getPackageInfo(MyApplication.context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Ends the session: the stored token is cleared everywhere it is kept, the login screen starts
     * in a new task and every open screen is finished. A null or finishing activity (e.g. on a
     * second call for the same expired session) starts it from the application context.
     */
    public static void goLogin(Context context) {
        // The token is cleared before the login screen starts, so no later request sends the
        // expired one.
        Hawk.put("token", "");
        Api.TOKEN = "";
        App.getInstance().setTOKEN("");

        Context starter = context;
        if (starter == null || (starter instanceof Activity && ((Activity) starter).isFinishing())) {
            starter = MyApplication.context;
        }
        Intent intent = new Intent(starter, LoginActivity.class);
        // NEW_TASK is required when starting from the application context; CLEAR_TASK drops the
        // screens left in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.startActivity(intent);
        // startActivity returns before the login screen is created, so finishAll only reaches
        // screens that were already open.
        ActivityCollector.finishAll();
    }

    /**
     * Formats a Unix time in seconds, e.g. ("1578205800", "yyyy-MM-dd HH:mm"); empty or non-numeric
     * input gives "".
     */
    public static String convertDate(String time, String pattern) {
        if (isEmpty(time)) {
            return "";
        }
        try {
            long seconds = Long.parseLong(time.trim());
            // Seconds to milliseconds, e.g. "1578205800" becomes 1578205800000, shown in the
            // device's time zone. A pattern SimpleDateFormat rejects throws
            // IllegalArgumentException, which is not caught.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * A time of day as "HH:mm".
     */
    public static String getTime(Date date) {
        // In the device's time zone and locale.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Asks with message first, then opens the dialer with the number filled in.
     */
    public static void dialPhone(final Context context, String message, final String phone) {
        new ConfirmDialog(context)
                .setMessage(message)
                .setNegativeButton(context.getString(R.string.取消), null)
                .setPositiveButton(context.getString(R.string.拨打), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // Starting an activity from a non-activity context needs NEW_TASK.
                        // ACTION_DIAL only fills in the number, so no call permission is needed.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isMobileNumber(String mobile) {
        // The whole text must match: "13800138000" passes, "+8613800138000" and "138 0013 8000"
        // fail.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The number in str, or 0 when it is empty or not a number.
     */
    public static double parseDouble(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            // Double.parseDouble also accepts forms like "1e3", "NaN" and "Infinity".
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The whole number in str ("2" or "2.0"), or 0 when it is empty or not a number.
     */
    public static int parseInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // Decimal text is cut toward zero ("2.9" gives 2, "-2.9" gives -2); out of range it
            // clamps, so "3000000000" gives 2147483647.
            return (int) parseDouble(str);
        }
    }

    public static int getScreenW(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Loads a picture from the server into imageView; the default icon shows while loading and when
     * the url fails.
     */
    public static void setImg(Context context, ImageView imageView, String url) {
        Glide.with(glideContext(context, imageView)).load(url)
                .placeholder(R.mipmap.icon_defult)
                .error(R.mipmap.icon_defult)
                .into(imageView);
    }

    /**
     * Shows a drawable or mipmap of the app, replacing any picture loaded before.
     */
    public static void setLocalImg(Context context, ImageView imageView, int resId) {
        Glide.with(glideContext(context, imageView)).load(resId).into(imageView);
    }

    /**
     * Shows a picture file from the device storage.
     */
    public static void displayFromSDCard(Context context, String path, ImageView imageView) {
        Glide.with(glideContext(context, imageView)).load(new File("" + path))
                .error(R.mipmap.icon_defult)
                .into(imageView);
    }

    /**
     * Glide refuses a null context or a finished activity; the picture is then loaded for the
     * application.
     */
    private static Context glideContext(Context context, ImageView imageView) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            // The view's application context lives as long as the app, so the load is not tied to
            // a finishing screen.
            return imageView.getContext().getApplicationContext();
        }
        return context;
    }

    /**
     * Rewrites the picture at srcPath as a JPEG at desPath (the same path is allowed), upright and
     * with its longest side at most 1280 px, before it is uploaded. A file that is not a picture is
     * left as it is.
     */
    public static void compressPicture(String srcPath, String desPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size, without decoding the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Not a picture: no size is found, and nothing is written to desPath.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int inSampleSize = 1;
        // Halves while the result stays at least 1280, so decoding never goes below the target:
        // 4000 px gives inSampleSize 2 and about 2000 px.
        while (longest / (inSampleSize * 2) >= MAX_PICTURE_SIDE) {
            inSampleSize *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return;
        }

        Matrix matrix = new Matrix();
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_PICTURE_SIDE) {
            // E.g. a longest side of 2000 gives 0.64, which brings it to 1280.
            float scale = (float) MAX_PICTURE_SIDE / side;
            matrix.postScale(scale, scale);
        }
        // Read from srcPath before the output is opened, which empties the file when desPath is
        // the same; the pixels are turned because the JPEG written by compress carries no EXIF
        // orientation.
        int degrees = readRotation(srcPath);
        if (degrees != 0) {
            matrix.postRotate(degrees);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same bitmap; only a distinct one lets the original be
            // freed.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        FileOutputStream out = null;
        try {
            // From here on a same-path source is overwritten; the picture is already in memory.
            out = new FileOutputStream(desPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bitmap.recycle();
        }
    }

    /**
     * The picture at srcPath compressed as compressPicture does, into the app's cache, so the user's
     * own file stays as it is; one copy for each path. The copy's path, or srcPath when it is no picture.
     */
    public static String compressedCopy(String srcPath) {
        // One file per source path, e.g. "/sdcard/DCIM/a.jpg" becomes "upload_sdcard_DCIM_a.jpg";
        // a later copy of the same path replaces it.
        File copy = new File(MyApplication.context.getCacheDir(), "upload" + srcPath.replace('/', '_'));
        // Deleted first, so a copy left from before is not taken for this call's result when the
        // source is no picture.
        copy.delete();
        compressPicture(srcPath, copy.getPath());
        return copy.exists() ? copy.getPath() : srcPath;
    }

    /**
     * The clockwise turn a camera wrote into the picture's EXIF data, in degrees.
     */
    private static int readRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations give 0; only plain turns are undone.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block counts as upright.
            return 0;
        }
    }
}
