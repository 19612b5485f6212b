package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Hawk 1.x's builder: the storage given is where Hawk keeps its values; the
 * encryption method and log level are accepted and have no effect here.
 */
public class HawkBuilder {

    public enum EncryptionMethod {
        HIGHEST, MEDIUM, NO_ENCRYPTION
    }

    private final Context context;
    private SharedPreferences storage;

    HawkBuilder(Context context) {
        this.context = context;
    }

    public static SharedPreferences newSharedPrefStorage(Context context) {
        return context.getSharedPreferences("Hawk", Context.MODE_PRIVATE);
    }

    /**
     * The method is ignored and values stay unencrypted, unlike Hawk 1.x, which encrypts unless
     * NO_ENCRYPTION is chosen.
     */
    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(SharedPreferences storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        return this;
    }

    public void build() {
        Hawk.setStorage(storage != null ? storage : newSharedPrefStorage(context));
    }
}
