/*
 * Keeps PscHelper told which activity is in front. Creation and resume both report the activity,
 * and destruction passes it to clearActivity. Start, pause, stop and state saving are ignored. The
 * kind and b fields are only stored.
 */
package com.google.firebase.messaging;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.notify.PscHelper;

/**
 * Activity lifecycle callbacks of the viewer (kind 1): reports the activity in front to PscHelper
 * and forgets it when destroyed.
 */
public class k_2 implements Application.ActivityLifecycleCallbacks {
    public final int kind;
    /** The activity that started the viewer. */
    public Object b;

    public k_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Reported on creation as well as on resume, so an activity is known before it first
        // resumes.
        PscHelper.setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Reports the activity again on every resume, so returning to it from another activity
        // names it once more.
        PscHelper.setCurrentActivity(activity);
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
        PscHelper.clearActivity(activity);
    }
}
