// Stand-in for MVPArms' AppManager (me.jessyan:arms, not served).
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's open screens, kept by ActivityLifecycle, so that screens can be closed by class. */
public final class AppManager {
    private static final AppManager sAppManager = new AppManager();
    private final List<Activity> mActivityList = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return sAppManager;
    }

    /** A new Application starts with no screens open. */
    public AppManager init(Application application) {
        synchronized (mActivityList) {
            mActivityList.clear();
        }
        return this;
    }

    public void addActivity(Activity activity) {
        synchronized (mActivityList) {
            if (!mActivityList.contains(activity)) {
                mActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (mActivityList) {
            mActivityList.remove(activity);
        }
    }

    /** Closes every open screen of this class. */
    public void killActivity(Class<?> activityClass) {
        for (Activity activity : openActivities()) {
            if (activity.getClass().equals(activityClass)) {
                activity.finish();
            }
        }
    }

    /** Closes every open screen but those whose class is named. */
    public void killAll(String... excludeActivityName) {
        List<String> excluded = Arrays.asList(excludeActivityName);
        for (Activity activity : openActivities()) {
            if (!excluded.contains(activity.getClass().getName())) {
                activity.finish();
            }
        }
    }

    private List<Activity> openActivities() {
        synchronized (mActivityList) {
            return new ArrayList<>(mActivityList);
        }
    }
}
