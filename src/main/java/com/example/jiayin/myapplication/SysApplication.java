package com.example.jiayin.myapplication;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open screens so that exit and account cancellation can close them all. */
public class SysApplication {
    private static SysApplication instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized SysApplication getInstance() {
        if (instance == null) instance = new SysApplication();
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every registered screen. */
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
