// Small working replacement of the unserved library MVPArms: tracks live activities.
package com.jess.arms.integration;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mCurrentActivity;

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public synchronized void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public synchronized Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** The resumed activity if it is not finishing, else the last added live one, else null. */
    public synchronized Activity getTopActivity() {
        if (mCurrentActivity != null && !mCurrentActivity.isFinishing()) {
            return mCurrentActivity;
        }
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (live(mActivities.get(i))) {
                return mActivities.get(i);
            }
        }
        return null;
    }

    /**
     * Unlike MVPArms, which matches on class alone, this stub also requires the activity to be
     * neither finishing nor destroyed.
     */
    public synchronized boolean activityClassIsLive(Class<?> activityClass) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == activityClass && live(activity)) {
                return true;
            }
        }
        return false;
    }

    private static boolean live(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
