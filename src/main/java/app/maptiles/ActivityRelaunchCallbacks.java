/*
 * Registered as lifecycle callbacks; started and destroyed track the watched instance by identity,
 * and onActivityPaused makes at most one successful queueStop call once that instance is destroyed
 * and was never started. The token comes from value, inherited from ResultHolder.
 */
package app.maptiles;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import result.ResultHolder;

/**
 * Watches the activity being recreated before API 28: once it is destroyed, the next pause of the
 * activity with the recreating token (value, handed on by DispatchRunnable kind 29) queues its stop.
 */
public final class ActivityRelaunchCallbacks extends ResultHolder implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    /**
     * Taken in the constructor, so queueStop can still match on it after activity is cleared.
     */
    public final int recreatingHashCode;
    /**
     * Once set, no stop is ever queued.
     */
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public ActivityRelaunchCallbacks(Activity activity) {
        this.activity = activity;
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // All conditions have to hold: destroyed and never started, not yet queued, and queueStop
        // accepting the paused activity's token and hash.
        if (this.destroyed && !this.stopQueued && !this.started
                && ActivityRelaunch.queueStop(this.value, this.recreatingHashCode, activity)) {
            this.stopQueued = true;
            // Dropping the token after one success stops it from being held or matched again.
            this.value = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity == activity) {
            // Clearing the reference lets the destroyed activity be collected while the callbacks
            // stay registered.
            this.activity = null;
            this.destroyed = true;
        }
    }
}
