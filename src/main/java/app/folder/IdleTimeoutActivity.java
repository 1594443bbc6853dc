package app.folder;

import android.os.SystemClock;

import app.element.Element;
import app.publication2.Project;
import app.ui.BaseAnimationView;
import app.ui.PropertiesView;

import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import app.packages.BaseActivity;

import java.util.Set;

/**
 * Base activity that, on every user interaction, resets the elements tracked
 * by the project's "idleListener" element.
 */
public abstract class IdleTimeoutActivity extends BaseActivity {
    /**
     * Cached on first use and never refreshed, so a later project's listener is not picked up
     * while this field is non-null.
     */
    public PropertiesView idleListener;

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // The reset runs after the superclass handling, on every interaction, so it fires on
        // touches and key presses alike.
        resetIdleListenerTimer();
    }

    /**
     * Resets the timing state of every animated element registered with the
     * idle listener, at most once every 300 ms.
     */
    private void resetIdleListenerTimer() {
        // Look up and cache the idle listener element
        if (idleListener == null) {
            Project project = w_2.J().F();
            if (project != null) {
                PSCV8Manager manager = project.manager;
                if (manager != null) {
                    idleListener = (PropertiesView) manager.getElement("idleListener");
                }
            }
        }

        // Without a project, a V8 manager or an "idleListener" element there is nothing to reset,
        // and the lookup is retried on the next interaction.
        if (idleListener == null) {
            return;
        }

        // Throttle: skip resets closer than 300 ms to the previous one
        long currentTime = SystemClock.uptimeMillis();
        // A timestamp of -1 means no reset has happened yet. For example, with the last reset at
        // 1000 ms a touch at 1250 ms is skipped and one at 1301 ms resets.
        if (idleListener.timestamp == -1L || currentTime - idleListener.timestamp > 300L) {
            idleListener.timestamp = SystemClock.uptimeMillis();

            // Reset all animated elements tracked by this idle listener
            if (!idleListener.properties2.isEmpty()) {
                for (String key : (Set<String>) idleListener.properties2.keySet()) {
                    // Keys whose element is missing or is not a BaseAnimationView are skipped
                    // without error.
                    Element element = ((PSCV8Manager) idleListener.manager).getElement(key);
                    if (element instanceof BaseAnimationView) {
                        BaseAnimationView animatedView = (BaseAnimationView) element;
                        // Clear the paused position and the loop count
                        animatedView.pausedTime = -1L;
                        animatedView.loopIndex = 0L;
                        // Stop the running animator and restart the element's animation
                        animatedView.animator.cancel();
                        animatedView.startPlayback(false);
                    }
                }
            }
        }
    }
}
