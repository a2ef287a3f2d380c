/*
 * Keeps a list of live activities, fed by Application lifecycle callbacks, so that one call can
 * finish all of them except chosen classes. register must be called on the Application before the
 * list can fill. Activities created before that call are never tracked.
 */
package com.alnorio.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the app's live activities (once registered on the Application) so they can be finished
 * together.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Activities in creation order. Each is added in onActivityCreated and removed in
     * onActivityDestroyed, so a finishing activity stays listed until it is actually destroyed.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    /**
     * Finishes every tracked activity whose class is not one of the given ones.
     */
    public void finishAllActivityByWhitelist(Class<?>... whitelist) {
        // Classes are compared by equality, so a subclass of a kept class is still finished. With
        // no arguments, every tracked activity is finished.
        List<Class<?>> keep = Arrays.asList(whitelist);
        // The loop walks a copy, so callbacks that change mActivities during the loop do not
        // disturb it. The isFinishing check skips activities that are already closing.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!keep.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
