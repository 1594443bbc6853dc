/*
 * Runs marker recognition on camera frames for a script scan element. attachToManager copies each
 * marker's data into items and returns ready. load resolves each marker's picture file, sets
 * started and queues a background ManagerTask with the name and file pairs. onResult then works on
 * a frame only while started is set and scanner and its orb exist. close and clear end the scan by
 * clearing started, which onResult checks on entry and again before each marker.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfKeyPoint;

import app.notify.PscHelper;
import app.notify.ThreadHelper;
import app.sensing.ResultListener;
import b0.m1_2;
import binding.BindResult;
import com.dratazo.sdk.core.ui.manager.ManagerTask;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.dratazo.sdk.core.ui.manager.V8Manager;
import recognition.MarkerDetector;

/**
 * A marker scan (element type markerScan, no view): the detector that looks for the markers, the
 * markers' settings by name, and the count of consecutive detections of the marker seen last. It
 * takes the frames of the camera that names it as a preview target and looks for its markers'
 * pictures in them; a recognized marker fires its MARKER event with the marker's name.
 */
public class ScanPublication extends BaseRenderer implements ResultListener {

    /**
     * Null until something assigns it; onResult ignores every frame while it or its orb is null.
     */
    public MarkerDetector scanner = null;
    /** Settings of each marker by name, e.g. its "nMatches". */
    public Map items = new HashMap();
    /** Consecutive detections by marker name. */
    public final HashMap extraMap = new HashMap();
    /** The marker detected last. */
    public String name = null;
    /** Whether the scan is running. */
    public boolean started = false;
    /** Completed once the markers' features are computed; the transaction that creates the scan waits for it. */
    public BindResult ready = null;

    public ScanPublication(Context context) {
        super(context);
    }

    /** Ends the scan. */
    public void close() {
        this.started = false;
    }

    /** The markers' settings are the data of each of the data's markers: its picture ("image") and "nMatches". */
    @Override
    public BindResult attachToManager(UiEventListener manager, String proxyId, Map data) {
        super.attachToManager(manager, proxyId, data);
        // A missing or non-Map "markers" entry gives no markers, and items keeps whatever it
        // already held.
        Map markers = data.get("markers") instanceof Map ? (Map) data.get("markers") : new HashMap();
        for (Object markerName : markers.keySet()) {
            // Each marker's value must be a Map or the cast throws; its "data" entry is stored as
            // it is, and load later reads "image" from it.
            this.items.put(markerName, ((Map) markers.get(markerName)).get("data"));
        }
        // A new BindResult on every attach; load passes this same object to the background task,
        // which completes it.
        this.ready = new BindResult();
        return this.ready;
    }

    /**
     * Starts the scan: ManagerTask kind 2 computes the features of each marker's downloaded
     * picture off the main thread, attaches the detector and completes ready. A marker whose
     * picture is not there is left out, so the detector's lists keep the order of the pairs.
     */
    @Override
    public void load() {
        super.load();
        ArrayList markerFiles = new ArrayList();
        for (Object markerName : this.items.keySet()) {
            // The picture path goes through PscHelper.getProjectFile; a file that is missing or is
            // a directory fails isFile, and its marker is dropped.
            File file = PscHelper.getProjectFile((String) ((Map) this.items.get(markerName)).get("image"));
            if (file.isFile()) {
                // Each entry is a mutable [name, file] list; onResult later reads the name at
                // index 0 of the matching entry.
                markerFiles.add(new ArrayList(Arrays.asList(markerName, file)));
            }
        }
        // Set before the task is queued, so frames are accepted as soon as the task attaches the
        // detector.
        this.started = true;
        ThreadHelper.runInBackground(new ManagerTask(this, markerFiles, (V8Manager) this.manager, this.proxyId, this.ready));
    }

    /**
     * A frame of the camera: the ORB features of its luminance are checked against each marker's
     * (the detector's lists share an index per marker picture: the keypoints in markerNames, the
     * descriptors in markers, the [name, file] pair in keyPoints).
     */
    @Override
    public void onResult(m1_2 frame) {
        MarkerDetector detector = this.scanner;
        // The detector is read once into a local, so the null checks and the loop below use the
        // same object.
        if (!this.started || detector == null || detector.orb == null) return;
        // One byte per pixel, with f as the width and g as the height to match the Mat of g rows
        // and f columns below; a 640 by 480 frame gives 307200 bytes.
        byte[] luminance = new byte[frame.f * frame.g];
        // Copies the frame's first plane into the buffer, which becomes the single-channel scene
        // that ORB reads.
        BarcodeFormats.copyPlane(frame.b.e()[0], luminance, 0, 1, frame.f, frame.g);
        Mat scene = new Mat(frame.g, frame.f, CvType.CV_8UC1);
        scene.put(0, 0, luminance);
        MatOfKeyPoint keyPoints = new MatOfKeyPoint();
        Mat descriptors = new Mat();
        // An empty mask means features are taken from the whole frame.
        detector.orb.detectAndCompute(scene, new Mat(), keyPoints, descriptors);
        // started is checked before each marker, so a close during a frame skips the markers not
        // yet compared.
        for (int i = 0; i < detector.markers.size() && this.started; i++) {
            detector.detectMarker(keyPoints, descriptors, (MatOfKeyPoint) detector.markerNames.get(i), (Mat) detector.markers.get(i),
                    (String) ((ArrayList) detector.keyPoints.get(i)).get(0), detector.markers.size());
        }
        // The Mats hold native memory, so they are released when the frame is done instead of
        // waiting for garbage collection.
        scene.release();
        keyPoints.release();
        descriptors.release();
    }

    /** A cleared scan ends. */
    @Override
    public void clear() {
        // close runs first, so frames that arrive while the base clear runs are already ignored.
        close();
        super.clear();
    }
}
