package com.valretro.waimaibiz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.biz.httputils.App;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.valretro.waimaibiz.activity.MainActivity;
import com.valretro.waimaibiz.model.Api;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * The backend stand-in for tests: started once per run on a free loopback port, with the app
 * pointed at it, and given a fresh copy of the seed for each test.
 */
public final class Backend {

    public static final Path SEED = Paths.get("stubs/seed.json");
    public static final String MERCHANT = "13800000000";
    public static final String PASSWORD = "123456";

    private static BackendServer server;

    private Backend() {
    }

    /** Call before the application starts (in @BeforeClass), so Api forms its host from it. */
    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0, SEED);
            System.setProperty("waimaibiz.host", "127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /**
     * A fresh copy of the seed, and none of the app's statics left from an earlier test: the main
     * screen, EventBus subscribers, and ButterKnife's click debouncer (re-enabled by a message the
     * looper reset may have dropped).
     */
    public static BackendServer fresh() {
        BackendServer s = start();
        s.reset(SEED);
        MainActivity.instance = null;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return s;
    }

    /** Logs the seed merchant in on the server and keeps the token as LoginActivity does. */
    public static String signIn() {
        JsonObject account = server.find("accounts", "mobile", MERCHANT);
        String token = "test" + server.digits(12);
        account.getAsJsonArray("tokens").add(token);
        Hawk.put("token", token);
        Hawk.put("is_verify", "1");
        Api.TOKEN = token;
        App.getInstance().setTOKEN(token);
        return token;
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
