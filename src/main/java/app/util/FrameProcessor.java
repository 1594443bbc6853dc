package app.util;

import androidx.preference.Preference;

import app.camera.pipeline.CameraImage;
import app.publication.PublicationSettingsFragment;

import b0.FrameProcessorBase;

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

    /** Frames reach no detector here: each frame is released once seen. */
    @Override
    public void analyze(CameraImage image) {
        image.close();
    }

    /** Kind 22: the chosen device type becomes the publication's current project. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (kind == 22) {
            PublicationSettingsFragment fragment = (PublicationSettingsFragment) target;
            if (fragment.publication != null) {
                fragment.publication.setCurrentProjectKey((String) newValue);
            }
        }
        return true;
    }
}
