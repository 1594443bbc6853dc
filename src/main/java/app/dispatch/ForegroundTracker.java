/*
 * Tracks foreground state through activity lifecycle callbacks. The first resume records the
 * session start, notifies the manager's resume observer, marks the manager foreground and sends
 * message 0 to the dispatcher's handler. Each pause posts a delayed task on the main thread, and a
 * following pause or resume removes any still pending.
 */
package app.dispatch;

import app.notify.AppConfig;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ui.actions.AnimatorCancelTask;

import java.lang.ref.WeakReference;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public AnimatorCancelTask pendingPauseTask;
	public boolean hasResumed = false;
	public boolean paused = true;
	/**
	 * Static, so it is shared by all trackers: the constructor only fills it when unset, and a
	 * first resume overwrites it.
	 */
	public static Double sessionStartTime;
	public final AppConfig config;
	public final AppStateManager manager;

	public ForegroundTracker(AppStateManager manager, AppConfig config) {
		this.manager = manager;
		this.config = config;
		if (sessionStartTime == null) {
			sessionStartTime = (double) System.currentTimeMillis();
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		new WeakReference<>(activity);
		paused = false;
		// hasResumed is never cleared here, so the block below runs only on this tracker's first
		// resume.
		boolean firstTime = !hasResumed;
		hasResumed = true;

		if (pendingPauseTask != null) {
			mainHandler.removeCallbacks(pendingPauseTask);
		}

		if (firstTime) {
			sessionStartTime = (double) System.currentTimeMillis();
			manager.resumeObserver.onResumed();
			manager.foreground.set(true);
			// The compare-and-set lets only one caller send the start message, even when several
			// trackers share this manager.
			if (manager.dispatchStarted.compareAndSet(false, true)) {
				Handler h = manager.dispatcher.handler;
				h.sendMessage(h.obtainMessage(0));
			}
		}

	}



	@Override
	public void onActivityPaused(Activity activity) {
		paused = true;
		// Dropping the earlier task keeps at most one pause task pending.
		if (pendingPauseTask != null) {
			mainHandler.removeCallbacks(pendingPauseTask);
		}
		// Run the pause task after a short delay; a resume within that time cancels it.
		pendingPauseTask = new AnimatorCancelTask(this, 3);
		mainHandler.postDelayed(pendingPauseTask, 500L);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
	@Override
	public void onActivityStarted(Activity activity) {}
	@Override
	public void onActivityStopped(Activity activity) {}
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
	@Override
	public void onActivityDestroyed(Activity activity) {}
}
