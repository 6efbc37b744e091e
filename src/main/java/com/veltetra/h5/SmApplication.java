/*
 * Keeps static handles to the application and its context, plus two lists of open screens so that
 * each group can be closed at once. onCreate fills the statics, so getInstance and both context
 * getters return null until the framework has run it. Adding ignores a screen already in the list,
 * and finish closes every listed screen not already finishing, then empties that list.
 */
package com.veltetra.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SmApplication extends Application {

    private static SmApplication instance;
    private static Context context;

    /**
     * Screens closed together by finishActivities: login, logout, going home.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Screens of the order and payment flow, closed by finishPendingActivities once it ends.
     */
    private final List<Activity> pendingActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }

    public static SmApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Same list as addActivity; the old main screen registers itself this way.
     */
    public void register(Activity activity) {
        addActivity(activity);
    }

    public void finishActivities() {
        finish(activities);
    }

    public void addPendingActivity(Activity activity) {
        if (!pendingActivities.contains(activity)) {
            pendingActivities.add(activity);
        }
    }

    public void finishPendingActivities() {
        finish(pendingActivities);
    }

    public void finishAllActivities() {
        finish(activities);
        finish(pendingActivities);
    }

    public void exit() {
        finishAllActivities();
    }

    private static void finish(List<Activity> list) {
        // Iterates over a copy, so a change to the list made while a screen is finishing cannot
        // break the loop.
        for (Activity activity : new ArrayList<>(list)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared in every case, so screens that were already finishing are dropped as well and
        // the list holds no closed screens.
        list.clear();
    }
}
