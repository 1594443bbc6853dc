/*
 * Tracks which target camera views exist while detection runs. start checks the camera permission
 * and either begins at once or asks Dexter, with SinglePermissionListener kind 2 as the callback.
 * startDetection and pause flip running and rebuild activeCameras through refresh, and setTargets
 * refreshes too, so a new target map takes effect at once.
 */
package app.sensing;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.karumi.dexter.Dexter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.notify.PscHelper;
import app.ui.BaseRenderer;
import app.ui.SinglePermissionListener;

/**
 * Detection over the frames of camera views: targets maps the ids of the camera views it reads to
 * their index. While running, the camera views it found among its targets are in activeCameras;
 * camera views ask it to refresh when they pause or resume.
 */
public class CameraDetector extends BaseRenderer {
    // Id the detector is registered under with its manager (given at attachToManager).
    public String identifier;
    public Map targets = new LinkedHashMap();
    public boolean running;
    public final ArrayList activeCameras = new ArrayList();

    public CameraDetector(Context context) {
        super(context);
    }

    @Override
    public binding.BindResult attachToManager(com.dratazo.sdk.core.ui.manager.UiEventListener manager, String id, Map data) {
        // The id is stored before the base attach runs, so it is already set during attaching.
        this.identifier = id;
        return super.attachToManager(manager, id, data);
    }

    public void setTargets(Map targets) {
        this.targets = targets;
        refresh();
    }

    /** Starts detecting once the camera permission is granted, asking for it if needed. */
    public void start() {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (getContext().checkSelfPermission("android.permission.CAMERA") == 0) {
            startDetection();
        } else {
            Dexter.withActivity(PscHelper.getCurrentProjectActivity()).withPermission("android.permission.CAMERA")
                    .withListener(new SinglePermissionListener(this, 2)).onSameThread().check();
        }
    }

    public void startDetection() {
        running = true;
        refresh();
    }

    public void pause() {
        running = false;
        refresh();
    }

    /** Looks up the target camera views again; none are active while paused. */
    public void refresh() {
        // Cleared first, so a pause, an unset manager or null targets all leave the list empty
        // rather than stale.
        activeCameras.clear();
        if (!running || manager == null || targets == null) return;
        for (Iterator it = targets.keySet().iterator(); it.hasNext(); ) {
            // Only the keys are used; ids with no object are skipped, e.g. targets {a:0, b:1} with
            // only a found gives one active camera.
            Object camera = ((PSCV8Manager) manager).getObject((String) it.next());
            if (camera != null) {
                activeCameras.add(camera);
            }
        }
    }
}
