/*
 * Application root that keeps a static handle to itself, plants a debug logging tree and mirrors
 * the activity lifecycle into AppManager. Created activities are added, the resumed one becomes
 * current and destroyed ones are removed. Base activities and fragments cast getApplication() to
 * App to reach getAppComponent().
 */
package com.dradetix.baseproject.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

import timber.log.Timber;

/** Hands out the AppComponent and tells AppManager of the activities. */
public class BaseApplication extends Application implements App {

    /**
     * Set in onCreate and null before it runs, so getInstance callers must come after application
     * creation.
     */
    private static BaseApplication sInstance;
    /**
     * One lambda instance that returns this application, shared by every getAppComponent() caller.
     */
    private final AppComponent mAppComponent = () -> this;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Planting only when no tree exists keeps a second DebugTree from logging every message
        // twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Paused or stopped activities leave the current one unchanged until another
                // activity resumes.
                AppManager.getAppManager().setCurrentActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }

    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
