package com.valretro.waimaibiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.ApiError;
import backend.BackendServer;
import backend.Reply;

import com.biz.httputils.App;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.model.Api;

import butterknife.internal.DebouncingOnClickListener;
import cn.finalteam.okhttpfinal.OkHttpFinal;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The backend stand-in for tests: started once per run on a free loopback port, with the app
 * pointed at it, and given a fresh copy of the seed for each test. The tests extend it for that
 * start and for the small screen helpers they share.
 */
public abstract class Backend {

    public static final Path SEED = Paths.get("stubs/seed.json");
    public static final String MERCHANT = "13800000000";
    public static final String PASSWORD = "123456";

    private static BackendServer server;

    /** Starts the stand-in before the application of a test class starts. */
    @BeforeClass
    public static void startBackend() {
        // Must run before Robolectric creates this class's application: Api reads the host and
        // scheme properties set in start() when it forms its host.
        start();
    }

    /**
     * Lets the answers a test's screens still wait for arrive within that test, so that none
     * reaches the next test's screens.
     */
    @After
    public void drainAnswers() {
        // Idling inside the condition runs the callbacks of answers that already came. The test
        // only ends once OkHttp has no call running, or after the 15 s limit of waitUntil.
        waitUntil(() -> {
            idle();
            return OkHttpFinal.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
        });
    }

    /** Call before the application starts (in @BeforeClass), so Api forms its host from it. */
    public static synchronized BackendServer start() {
        // One server serves the whole run. Later calls return it unchanged, and synchronized keeps
        // two callers from starting two servers.
        if (server == null) {
            // With port 0 a free port is chosen, and the properties below take it from getPort().
            server = BackendServer.start(0, SEED);
            // Set only on the first start, which is why the port must not change during the run.
            System.setProperty("waimaibiz.host", "127.0.0.1:" + server.getPort());
            System.setProperty("waimaibiz.scheme", "http");
        }
        return server;
    }

    /**
     * A fresh copy of the seed, and none of the app's statics left from an earlier test: the main
     * screen, EventBus subscribers, and ButterKnife's click debouncer (re-enabled by a message the
     * looper reset may have dropped), and FileProvider's roots: Robolectric gives each test new
     * folders, so a camera's content uri must be made from this test's.
     */
    public static BackendServer fresh() {
        BackendServer s = start();
        // Every test starts from the seed again, so writes made by an earlier test are not seen.
        s.reset(SEED);
        MainActivity.instance = null;
        try {
            // With defaultInstance cleared, EventBus.getDefault() builds a new bus, so subscribers
            // of screens from earlier tests receive nothing.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // Without this, the first click of a test could be swallowed as a repeat of the last
            // click of an earlier test.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            // Clearing the cache makes FileProvider read its roots again from this test's folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If a field cannot be found, setup fails here instead of leaving an earlier test's
            // state in place.
            throw new AssertionError(e);
        }
        return s;
    }

    /** Logs the seed merchant in on the server and keeps the token as LoginActivity does. */
    public static String signIn() {
        // The token is added to the account's tokens on the server, as a real login does.
        JsonObject account = server.find("accounts", "mobile", MERCHANT);
        String token = "test" + server.digits(12);
        account.getAsJsonArray("tokens").add(token);
        // Every copy the login screen keeps is set, so no static still holds an earlier test's
        // token.
        Hawk.put("token", token);
        Hawk.put("is_verify", "1");
        Api.TOKEN = token;
        App.getInstance().setTOKEN(token);
        return token;
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        // The deadline uses the wall clock because answers come from real threads, not from the
        // looper's paused clock.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Each round runs what the main looper has due, then sleeps 20 ms so background
                // threads can deliver.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs anything the last answer posted after the condition first held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until the next fresh(), the stand-in answers that API with a body that is no answer, as a broken link does. */
    static void failing(String api) {
        server.handle(api, call -> Reply.raw("text/plain", "down".getBytes()));
    }

    /** Until the next fresh(), the stand-in refuses that API with error "1" and this message. */
    static void refusing(String api, String message) {
        server.handle(api, call -> {
            throw new ApiError(message);
        });
    }

    /** The seed's shop, the one the merchant runs. */
    static JsonObject shop() {
        // This is the server's live object: changes a test makes to it show up in later answers.
        return server.find("shops", "shop_id", "1");
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(View root, int id) {
        // Casts to TextView, so EditText and Button ids work as well.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    /** Clicks and runs what the click posted. */
    static void click(View view) {
        view.performClick();
        // Idling also runs ButterKnife's posted re-enable, so the next click is not debounced.
        idle();
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    /** Touches the middle of the view where it is drawn, as a finger does, and runs what the touch posted. */
    static void tap(View view) {
        // Window coordinates of the view's centre. For example, a view at (0, 100) that is 200 by
        // 50 is touched at (100, 125).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the root view, so they are hit-tested as a finger's touch would be.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under the long-press timeout, so it counts as a
        // tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A click on ACTION_UP is posted, not run at once, so the clock is moved forward 1 s to
        // run it and any delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started screen of that class, waiting for it; the screens started before it are skipped. */
    static Intent started(Class<?> screen) {
        // A one-slot array, so the lambda can store what it found.
        Intent[] seen = new Intent[1];
        waitUntil(() -> {
            // Intents that do not match are removed and lost, so a later call cannot find them.
            Intent intent = nextStarted();
            // Implicit intents, such as dial, have no component.
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(screen.getName())) {
                seen[0] = intent;
            }
            return seen[0] != null;
        });
        return seen[0];
    }

    static int count(ListView list) {
        return list.getAdapter().getCount();
    }

    static View row(ListView list, int position) {
        // Builds a new row with no convertView each time. The row is not part of the list, so call
        // again after the data changes.
        return list.getAdapter().getView(position, null, list);
    }
}
