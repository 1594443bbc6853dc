/*
 * A worker whose behaviour depends on its kind and target. Kind 10 turns each camera image into a
 * frame and passes it to the camera view's listening preview targets. Kind 22 applies a chosen
 * device type to a publication. The no-argument form only carries a TaskImpl, and get returns
 * value, which no code here assigns.
 */
package app.util;

import androidx.preference.Preference;

import a2.f_2;

import app.camera.pipeline.CameraImage;
import app.sensing.ResultListener;
import app.ui.CameraView;
import app.publication.PublicationSettingsFragment;

import b0.FrameProcessorBase;
import b0.m1_2;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import tasks.TaskImpl;

/**
 * Small worker object used in several places: made without arguments it is a cancellation token
 * whose task completes when cancelled; made with a target and kind it is the frame receiver of
 * that target (kind 10: a camera view), the device-type choice listener of a publication's
 * settings (kind 22), or a provider of the value it holds.
 */
public class FrameProcessor extends FrameProcessorBase implements Preference.OnPreferenceChangeListener {
    public final Object target;
    public final int kind;
    /**
     * Non-null only for the no-argument form; the target form leaves it null.
     */
    public final TaskImpl task;
    // Value handed out by get().
    public Object value;

    public FrameProcessor() {
        this.target = null;
        this.kind = 0;
        this.task = new TaskImpl();
    }

    public FrameProcessor(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.task = null;
    }

    public Object get() {
        return value;
    }

    /**
     * Kind 10: each frame is handed to the camera view's preview targets that take frames, then
     * released (targets use it while onResult runs).
     */
    @Override
    public void analyze(final CameraImage image) {
        if (kind == 10) {
            CameraView view = (CameraView) target;
            final f_2[] framePlanes = image.getPlanes();
            final int rotation = image.getImageInfo().rotationDegrees;
            // Planes and rotation are read once and captured, so every target sees the same values
            // for this image.
            m1_2 frame = new m1_2(() -> framePlanes, () -> rotation, image.getWidth(), image.getHeight());
            for (Object id : view.previewTargets) {
                // Ids are looked up through the camera's manager, and views that are not
                // ResultListeners are skipped.
                Object targetView = ((PSCV8Manager) view.manager).getView((String) id);
                if (targetView instanceof ResultListener) {
                    ((ResultListener) targetView).onResult(frame);
                }
            }
        }
        // Closed for every kind after all targets have returned, so no target may keep the frame's
        // planes after onResult.
        image.close();
    }

    /** Kind 22: the chosen device type becomes the publication's current project. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (kind == 22) {
            PublicationSettingsFragment fragment = (PublicationSettingsFragment) target;
            // With no publication the choice is ignored.
            if (fragment.publication != null) {
                fragment.publication.setCurrentProjectKey((String) newValue);
            }
        }
        // Always true, so the preference stores the new value even when no publication was
        // updated.
        return true;
    }
}
