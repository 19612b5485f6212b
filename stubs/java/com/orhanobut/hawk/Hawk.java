/*
 * Stores each value in SharedPreferences, unencrypted, as its class name and Gson JSON; Hawk 1.x
 * encrypts values by default.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.Gson;

/**
 * Stand-in for the Hawk 1.x key-value store (not served by any registry here): keeps each value in
 * SharedPreferences as its class name and its Gson JSON, and reads it back as that class; a
 * Parcelable (e.g. a BluetoothDevice) is kept as its parcel instead.
 */
public final class Hawk {

    private static final String SEPARATOR = "##";
    private static final String PARCEL = "parcel" + SEPARATOR;
    private static final Gson GSON = new Gson();
    private static SharedPreferences storage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    static void setStorage(SharedPreferences preferences) {
        storage = preferences;
    }

    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return storage.edit().remove(key).commit();
        }
        String text;
        // Parcelables are kept as a Base64 parcel here, whereas Hawk itself handles every value
        // through Gson.
        if (value instanceof Parcelable) {
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable((Parcelable) value, 0);
            text = PARCEL + Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            parcel.recycle();
        } else {
            text = value.getClass().getName() + SEPARATOR + GSON.toJson(value);
        }
        return storage.edit().putString(key, text).commit();
    }

    public static <T> T get(String key) {
        return get(key, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        String text = storage.getString(key, null);
        if (text == null) {
            return defaultValue;
        }
        if (text.startsWith(PARCEL)) {
            byte[] bytes = Base64.decode(text.substring(PARCEL.length()), Base64.NO_WRAP);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            T value = (T) parcel.readParcelable(Hawk.class.getClassLoader());
            parcel.recycle();
            return value;
        }
        int at = text.indexOf(SEPARATOR);
        try {
            Class<?> type = Class.forName(text.substring(0, at));
            return (T) GSON.fromJson(text.substring(at + SEPARATOR.length()), type);
        } catch (ClassNotFoundException e) {
            return defaultValue;
        }
    }
}
