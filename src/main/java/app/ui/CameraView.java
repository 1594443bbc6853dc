/*
 * Hosts a full-size camera preview and gives camera components its lens position, preferred type,
 * preview targets and a detector. The detector is looked up from the manager by detectorKey on
 * first use and cached; pause and resume refresh it when found. applyProperties copies
 * "previewTargets" from the spec into the list.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.sensing.CameraDetector;
import app.tasks.DeferredTask;
import async.PendingResult;
import cameralifecycle.CameraProviderHandle;
import views.CameraComponentView;
import app.util.FrameProcessor;
import b0.FrameProcessorBase;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import binding.BindResult;
import u0.CameraPreviewView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraView extends BaseView implements CameraComponentView {
    /**
     * The lookup key for the detector: "cameraDetector" or the id given to the constructor.
     */
    public String detectorKey = null;
    public String preferredType = null;
    public String lensPosition = "back";

    public CameraDetector cameraDetector = null;

    /**
     * Iterators work on a snapshot, so reading the list does not throw while setPreviewTargets
     * clears and refills it.
     */
    public final CopyOnWriteArrayList previewTargets = new CopyOnWriteArrayList();
    public CameraPreviewView internalCameraView = null;

    public CameraDetector getCameraDetector() {
        // While the manager returns null, the lookup is repeated on each call.
        if (this.cameraDetector == null) {
            UiEventListener eventListener = manager;
            String key = this.detectorKey;
            this.cameraDetector = (CameraDetector)((PSCV8Manager
                    )eventListener).getObject(key);
        }

        return this.cameraDetector;
    }

    public FrameProcessorBase getFrameProcessor() {
        // A new processor is made on each call.
        return new FrameProcessor(this, 10);
    }

    public CameraPreviewView getInternalCameraView() {
        return internalCameraView;
    }

    public String getLensPosition() {
        return this.lensPosition;
    }

    public String getPreferredType() {
        return this.preferredType;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.getCameraDetector() != null)
            this.getCameraDetector().refresh();
    }

    public void setPosition(String position) {
        this.lensPosition = position;
    }

    public void setPreferredType(String preferredType) {
        this.preferredType = preferredType;
    }

    public void setPreviewTargets(ArrayList<String> value) {
        // A null value leaves the list empty.
        this.previewTargets.clear();
        if (value != null) {
            Iterator<String> vi = value.iterator();
            while (vi.hasNext()) {
                String next = (String)vi.next();
                this.previewTargets.add(next);
            }
        }

    }

    /**
     * Starts the camera: once the camera provider is ready its preview, capture and frame analysis
     * are bound for this view's id (DeferredTask kind 9, on the main thread).
     */
    @Override
    public void onStart() {
        super.onStart();
        PendingResult provider = CameraProviderHandle.getInstance(getContext());
        provider.addListener(new DeferredTask(((PSCV8Manager) manager).cameras, this.proxyId, provider, this, 9),
                getContext().getMainExecutor());
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.getCameraDetector() != null)
            this.getCameraDetector().refresh();
    }

    @Override
    public final BindResult applyProperties(UiEventListener eventListener, String script, Map spec) {
        super.applyProperties(eventListener, script, spec);
        Object previewTargets = spec.get("previewTargets");
        // Values that are not lists are ignored; the result is always null.
        if (previewTargets != null && previewTargets instanceof ArrayList)
            this.setPreviewTargets((ArrayList)previewTargets);
        return null;
    }

    public CameraView(Context context) {
        super(context);
        this.detectorKey = "cameraDetector";
        // Filled to the parent (-1 is MATCH_PARENT) and shown at once.
        this.internalCameraView = new CameraPreviewView(context);
        this.internalCameraView.setVisibility(View.VISIBLE);
        this.addView(this.internalCameraView, new FrameLayout.LayoutParams(-1,-1));
    }

    public CameraView(Context context, String pscId) {
        super(context);

        this.detectorKey = pscId;
        this.internalCameraView = new CameraPreviewView(context);
        this.internalCameraView.setVisibility(View.VISIBLE);
        this.addView(this.internalCameraView, new FrameLayout.LayoutParams(-1,-1));
    }
}
