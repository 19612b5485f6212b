/*
 * Runs the app as a single test: it starts from the launcher intent, approves any permission
 * request from the first screen, fills the login form with Backend.MERCHANT and Backend.PASSWORD,
 * clicks login and shows the screen that opens. show, next and save are chained in that order.
 * next polls for the intent the current screen started, show builds that activity, lets two
 * seconds pass and saves it, and save writes a numbered PNG. The shots counter is shared by every
 * save, so file names follow the order of capture.
 */
package com.valretro.waimaibiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The start command (README): the app under Robolectric from the manifest's launcher, against the
 * backend stand-in, as a user goes: grant what it asks, wait for the login screen, log in with the
 * seed merchant, reach the main screen. Prints each screen and saves it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts saved images. It gives each file a two-digit prefix, so the files sort in the order
     * they were taken.
     */
    private int shots;

    @BeforeClass
    public static void startBackend() {
        // Runs once before the test instance exists. Only the base URL is printed, so the server's
        // address shows in the console output.
        System.out.println("backend stand-in at " + Backend.start().getBaseUrl());
    }

    @Test
    public void run() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = show(launch);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // No request was recorded when the first screen asked for no permissions. The grant step
        // is then skipped.
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Permissions are granted in the shadow first, then the activity gets the same request
            // code with every entry PERMISSION_GRANTED, so its callback proceeds as if the user
            // had approved.
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        Activity login = show(next());
        ((TextView) login.findViewById(R.id.et_login_user_name)).setText(Backend.MERCHANT);
        ((TextView) login.findViewById(R.id.et_login_user_pwd)).setText(Backend.PASSWORD);
        // A second shot is taken after typing, because show already saved this screen with empty
        // fields.
        save(login);
        login.findViewById(R.id.bt_login).performClick();
        show(next());
    }

    private Intent next() {
        // A one-element array, because the lambda cannot assign a local variable. Each
        // getNextStartedActivity call takes an intent off the queue, so an intent without a
        // component is dropped and polling goes on.
        final Intent[] started = new Intent[1];
        Backend.waitUntil(() -> {
            started[0] = shadowOf(app).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null;
        });
        return started[0];
    }

    private Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // The started intent is passed on, so its extras reach the new activity.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        long settled = System.currentTimeMillis() + 2000;
        // The condition becomes true only once two seconds have passed since setup, so the
        // screenshot is never taken earlier.
        Backend.waitUntil(() -> System.currentTimeMillis() > settled);
        System.out.println("showing: " + screen.getSimpleName());
        save(activity);
        return activity;
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Android's createBitmap throws
        // IllegalArgumentException if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The mkdirs result is ignored. The folder may already exist, and the path is relative to
        // the working directory.
        dir.mkdirs();
        // For example, the third save of a LoginActivity gives 03-LoginActivity.png. The prefix is
        // incremented before use, so numbering starts at 01.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
