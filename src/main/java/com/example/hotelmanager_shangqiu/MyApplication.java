/*
 * Sets up app-wide pieces when the process starts: it stores the application instance for static
 * access, initialises the image loader with its default configuration and passes the context to
 * Res. It then registers lifecycle callbacks that add each activity to a list when it is created
 * and remove it when it is destroyed. finishAllExit walks that same list to close every open
 * screen. getInstance returns null until onCreate has run.
 */
package com.example.hotelmanager_shangqiu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.example.hotelmanager_shangqiu.phone.Res;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: initialises the image loader that the screens use without initialising it,
 * and keeps the started activities so finishAllExit can close the whole app.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance gives null before the application object has been created.
     */
    private static MyApplication instance;
    /**
     * Open activities in creation order. Only the lifecycle callbacks and finishAllExit change
     * this list.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before any activity is created, so every screen can use the loader without
        // initialising it itself.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Res.init(this);
        // Of all these callbacks, only created and destroyed do any work; they are what keep the
        // list current.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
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
        });
    }

    /** Finishes every activity that is still open, which closes the app. */
    public void finishAllExit() {
        // The loop walks a copy, so the list can change while activities are being finished
        // without breaking the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so the list is empty before the finished activities reach onDestroy.
        // Their later remove calls then find nothing to remove.
        activities.clear();
    }
}
