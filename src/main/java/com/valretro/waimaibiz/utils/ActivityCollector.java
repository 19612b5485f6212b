package com.valretro.waimaibiz.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created; BaseActivity adds each one
 * in onCreate and removes it in onDestroy.
 */
public class ActivityCollector {

    /**
     * Holds strong references; an activity stays here until removeActivity or finishAll drops it.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // An activity added twice is still kept once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created activity that is still alive, or null when none is registered.
     */
    public static Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * Finishes every registered activity, e.g. when the session ends and only the login screen
     * should stay.
     */
    public static void finishAll() {
        // Iterates over a copy, since a finishing activity removes itself from the list through
        // removeActivity.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared now, as onDestroy comes later; removeActivity on an activity no longer listed
        // changes nothing.
        activities.clear();
    }
}
