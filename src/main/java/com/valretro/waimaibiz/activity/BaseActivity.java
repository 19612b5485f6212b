package com.valretro.waimaibiz.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.valretro.waimaibiz.R;
import com.valretro.waimaibiz.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen but the login screen: registers the screen with ActivityCollector while it
 * lives, and asks for runtime permissions on behalf of subclasses.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Tells this class's permission answers apart from any other request the screen makes.
     */
    private static final int REQUEST_PERMISSION = 0x501;

    /**
     * Set when the user was sent to the app's settings to grant permissions, so the screen can ask
     * again when it resumes.
     */
    protected boolean toSet;

    /**
     * One at a time: a second request made before the first answers takes over that answer.
     */
    private PermissionListener permissionListener;

    /**
     * Told the answer of requestRuntimePermission.
     */
    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> deniedPermissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Calls listener.onGranted() at once when every permission is already granted; otherwise asks
     * the user for the missing ones and answers when the user has chosen.
     */
    public void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        permissionListener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            // Only the missing ones are asked, so onDenied never lists one already granted.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes, or with no listener, are left to super.
        if (requestCode != REQUEST_PERMISSION || permissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // An interrupted request comes back with fewer results; what has no result is refused.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionListener listener = permissionListener;
        // A cancelled request returns empty arrays and goes to onDenied with an empty list.
        if (permissions.length > 0 && denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }

    /**
     * Explains that the app cannot work without the refused permissions. "Go to settings" opens
     * this app's settings page and sets toSet; "cancel" closes the screen.
     */
    protected void showMissingPermissionDialog() {
        // Not cancelable, so the user must choose one of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.缺少权限)
                .setMessage(R.string.缺少权限说明)
                .setCancelable(false)
                .setNegativeButton(R.string.取消, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.去设置, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before leaving; nothing here clears it.
                        toSet = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI selects this app's details page.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
