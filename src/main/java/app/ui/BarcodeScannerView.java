/*
 * Runs barcode scanning for a view that stays invisible and non-interactive. Camera frames arrive
 * through onResult and are packed into an NV21 buffer. They are decoded on a single background
 * thread, one frame at a time under the busy flag. Decoded text comes back through
 * onBarcodeDetected, which reports new values to the script side and fires the marker events built
 * by setMarkers. setData and parseProperties keep the format and facing mode current, dropping the
 * decoder when the format changes and restarting the camera when either changes during a scan.
 */
package app.ui;

import binding.BindResult;
import graphics.CameraDetectorViewProxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.service.TaskHost;
import app.notify.JsonUtils;
import app.sensing.CameraDetector;
import app.sensing.ResultListener;
import app.sync.Releasable2;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import app.pager.TaskDispatcher;
import xd.c_2;

public final class BarcodeScannerView extends TransformLayout implements ResultListener, Releasable2 {
    public String detectorName;
    public boolean scanning;
    public boolean paused;
    public boolean capturing;
    public String format;
    public String facingMode;
    public String value;
    public String lastValue;  // for change detection — null = no value yet
    public int missCount;     // consecutive non-detections
    public c_2 decoder;

    // Camera state
    public CameraView frameHandler;
    public CameraDetector cameraViewSource;
    /** The detector that runs the scan while the camera overlay shows it. */
    public CameraDetector detector = null;
    /** The format named in the properties. */
    public String formatSetting = null;
    /** Set while a frame is being decoded. */
    public final java.util.concurrent.atomic.AtomicBoolean scanInProgress = new java.util.concurrent.atomic.AtomicBoolean(false);

    public BarcodeScannerView(Context context) {
        super(context);

        this.detectorName = "cameraDetector";
        this.scanning = false;
        this.paused = false;
        this.capturing = false;
        this.format = "qr";
        this.facingMode = "environment";
        this.value = "";
        this.lastValue = null;  // null = no value yet
        this.missCount = 0;
        this.decoder = null;

        this.frameHandler = null;
        this.cameraViewSource = null;

        hideView();
    }

    private static final int REARM_AFTER_MISSES = 3;

    /**
     * The visibility setters and getters below are pinned, so outside callers cannot make this
     * view shown, visible or touchable.
     */
    @Override
    public void setHidden(Boolean value) {
        super.setHidden(true);
    };

    @Override
    public void setOpacity(Number value) {
        super.setOpacity(0.0f);
    };

    @Override
    public void setUserInteraction(Boolean value) {
        super.setUserInteraction(false);
    };

    @Override
    public void setVisible(boolean value) {
        super.setVisible(false);
    };

    @Override
    public boolean getVisible() {
        return false;
    };

    @Override
    public boolean getHidden() {
        return true;
    };

    @Override
    public Boolean getUserInteraction() {
        return false;
    };

    @Override
    public final void setData(Map value, Map previousValue) {
        this.data = value;

        // The previous format and facing mode are captured before parseProperties overwrites them,
        // so the comparisons below can detect a change.
        String previousFormat = this.format;
        String previousFacingMode = this.facingMode;

        this.parseProperties(value);
        // Markers are replaced only when the data carries a markers map; otherwise the earlier
        // markers stay.
        Object markers = (value != null) ? value.get("markers") : null;
        if (markers instanceof Map) {
            setMarkers((Map<String, Object>) markers);
        }

        hideView();

        if (!previousFormat.equals(this.format)) {
            // Reset detection state when format changes so stale decode results
            // from the previous format are not reused.
            lastValue = null;
            missCount = 0;
            releaseDecoder();
        }

        // A running scan is closed and restarted so the new format or facing mode takes effect;
        // when not scanning, nothing is restarted here.
        if (scanning && (!previousFormat.equals(this.format) || !previousFacingMode.equals(this.facingMode))) {
            this.close();
            restartCamera();
        }
    }

    /**
     * Without a properties map, the defaults qr and environment are restored and formatSetting
     * keeps its old value. Otherwise the format is normalised through
     * BarcodeFormats.findFormatByName, and a non-string facingMode falls back to environment.
     */
    public final void parseProperties(Map data) {
        Object properties = (data != null) ? data.get("properties") : null;
        boolean hasProperties = (properties instanceof Map);

        if (!hasProperties) {
            this.format = "qr";
            this.facingMode = "environment";

            return;
        }

        Object vFormat = ((Map<String,Object>) properties).get("format");
        Object vFacingMode = ((Map<String,Object>) properties).get("facingMode");

        this.format = BarcodeFormats.findFormatByName(vFormat instanceof String ? (String) vFormat : null).name;
        this.formatSetting = this.format;
        this.facingMode = (vFacingMode instanceof String) ? (String) vFacingMode : "environment";
    }

    @Override
    public final void onAppear(Map context) {
        super.onAppear(context);

        // onResult accepts frames only while capturing is true.
        this.capturing = true;
    }

    @Override
    public final void onPause() {
        // Stops accepting frames and clears busy so that an in-flight decode cannot block the next
        // capture. It also forgets the last value, so the same barcode is reported again after
        // resuming.
        this.capturing = false;
        this.busy.set(false);
        this.lastValue = null;
        this.missCount = 0;
        this.close();

        releaseDecoder();

        this.dirty = false;
    }

    public final void hideView() {
        super.setUserInteraction(false);
        super.setOpacity(0.0f);
        super.setHidden(true);
        super.setVisible(false);
    }

    @Override
    public final void clear() {
        // Performs the same reset as onPause, and also clears the reported value before unloading.
        this.capturing = false;
        this.busy.set(false);
        this.lastValue = null;
        this.missCount = 0;
        this.close();

        releaseDecoder();

        this.value = "";

        super.unload();
    }

    @Override
    public final void close() {
        // Runs at once when already on the main thread and otherwise posts to the main looper, so
        // the overlay task never runs on the calling thread.
        CameraOverlayTask closeTask = new CameraOverlayTask(
                this, // target
                1     // action
        );

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) closeTask.run();
        else new Handler(Looper.getMainLooper()).post(closeTask);
    }

    public final void restartCamera() {
        // Follows the same main-thread rule as close, but builds the overlay task with action code
        // 0.
        CameraOverlayTask restartTask = new CameraOverlayTask(
                this, // target
                0     // action
        );

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) restartTask.run();
        else new Handler(Looper.getMainLooper()).post(restartTask);
    }

    // --- Background frame processing ---

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guards the single decoding slot. It is set by compareAndSet in onResult, and cleared there
     * when a frame is unusable, or by onPause and clear.
     */
    public final AtomicBoolean busy = new AtomicBoolean(false);

    /**
     * Copies the frame into an NV21 buffer and hands it off to the
     * single-thread executor for decoding.
     */
    @Override
    public final void onResult(b0.m1_2 resultData) {
        if (!capturing) return;

        c_2 capturedDecoder;

        // Decoder creation shares this lock with releaseDecoder; the decoder is built lazily for
        // the current format and a local copy is kept for the background task.
        synchronized (this) {
            if (decoder == null) {
                BarcodeFormat format = BarcodeFormats.findFormatByName(this.format);
                decoder = s9.d0_2.a(new td.b_2(format.formatCode));
            }
            capturedDecoder = decoder;
        }

        if (capturedDecoder == null) return;
        // If a previous frame is still decoding, the new frame is dropped rather than queued.
        if (!busy.compareAndSet(false, true)) return;

        a3.v_2 frame = null;
        a2.f_2[] planes = resultData.b.e();
        // Fewer than three planes cannot supply Y, U and V, so such a frame is skipped.
        if (planes == null || planes.length < 3) {
            planes = null;
        }

        if (planes != null) {
            int width = resultData.f;
            int height = resultData.g;
            if (width > 0 && height > 0) {
                // NV21 holds a full-size Y plane followed by interleaved V and U at half width and
                // half height, so the buffer is 1.5 times the pixel count. For 640x480, frameSize
                // is 307200 and the buffer is 460800 bytes.
                int frameSize = width * height;
                byte[] nv21 = new byte[frameSize * 3 / 2];
                // Y fills the first frameSize bytes. V from plane 2 starts at frameSize and U from
                // plane 1 starts one byte later, with a step of 2 so the two interleave as NV21
                // expects.
                BarcodeFormats.copyPlane(planes[0], nv21, 0, 1, width, height);
                BarcodeFormats.copyPlane(planes[2], nv21, frameSize, 2, width / 2, height / 2);
                BarcodeFormats.copyPlane(planes[1], nv21, frameSize + 1, 2, width / 2, height / 2);
                frame = new a3.v_2(
                        width,
                        height,
                        nv21,
                        resultData.e.b()
                );
            }
        }

        if (planes == null || frame == null) {
            // No usable frame: release the in-flight flag and skip it.
            busy.set(false);

            return;
        }

        final c_2 decoderForFrame = capturedDecoder;
        // The decoder captured above goes with the frame, so the task decodes with the format that
        // was active when the frame arrived.
        executor.execute(new TaskDispatcher(this, frame, decoderForFrame, 8));
    }

    /**
     * Handles a decoded value: fires the value and marker events when it
     * differs from the last reported one.
     */
    public final void onBarcodeDetected(String formatName, String text) {
        // The tag is the normalised format name, so tagged values look like name:text; the same
        // text under a different format counts as a new value.
        BarcodeFormat bf = BarcodeFormats.findFormatByName(formatName);
        String tag = bf.name;
        String tagged = text.isEmpty() ? null : tag + ":" + text;

        if (tagged == null) {
            // Nothing decoded
            return;
        }

        // While the same barcode stays in view, nothing is sent again.
        if (tagged.equals(lastValue)) {
            // Same barcode still in frame — reset miss counter.
            missCount = 0;
            return;
        }

        lastValue = tagged;
        missCount = 0;

        // Detection payload with format-tagged value
        LinkedHashMap result = new LinkedHashMap();
        result.put("value", text);
        result.put("format", bf.name);
        result.put("formatLabel", bf.label);

        this.value = (String)result.get("value");

        // Triggers notifyUnits on the script side for this proxy; this is skipped when no manager
        // is attached.
        UiEventListener manager = this.manager;
        if (manager != null) {
            ((PSCV8Manager) manager).evaluateScript("window.core.triggerFunction('" + this.proxyId + "', 'notifyUnits')", null);
        }

        // Fire matching markers with value + format context
        String prefix = this.markerIds.get(bf.markerKey);
        ArrayList<MarkerEntry> entries = this.markers3;
        String currentValue = this.value;
        ArrayList<Object> markerMatches = new ArrayList<>();
        if (entries != null && !entries.isEmpty() && currentValue != null) {
            for (MarkerEntry entry : entries) {
                if (entry == null) {
                    continue;
                }
                String entryFormat = entry.format;
                // An entry matches when its value equals the decoded text and its format is either
                // unset or equal to the tag. An entry with no format and value ABC matches ABC in
                // any format; one with format qr matches only when the tag is qr.
                if (entryFormat != null && !entryFormat.equals(tag) || !currentValue.equals(entry.value)) {
                    continue;
                }
                markerMatches.add(entry.markerId);
            }
        }
        // The format's own marker event is attempted first, before any value matches are sent.
        this.sendMarkerEvent(prefix, result);

        // When markers matched the value, fire triggerMarker and then each match.
        if (!markerMatches.isEmpty()) {
            this.sendMarkerEvent(this.markerIds.get("triggerMarker"), result);

            Iterator matchIter = markerMatches.iterator();

            while (matchIter.hasNext()) {
                String markerValue = (String) matchIter.next();

                this.sendMarkerEvent(markerValue, result);
            }
        }

        // A running scan stops after each newly reported value.
        if (this.scanning) {
            this.close();
        }
    }

    public final void sendMarkerEvent(String markerId, LinkedHashMap data) {
        // Returns without sending when no manager is attached or the marker id is null. Otherwise
        // it sends the marker id and data as a MARKER event, serialised through JsonUtils.
        if ((this.manager == null) || (markerId == null)) return;
        ArrayList methodData = new ArrayList();  // create args list
        methodData.add(markerId);
        methodData.add(data);
        ((PSCV8Manager) this.manager).evaluateScript("window.core.triggerEvent('" + this.proxyId + "', 'MARKER', " +  JsonUtils.toJsParseString(methodData, false) + ")", null);
    }

    public int getRearmAfterMissesThreshold() {
        return REARM_AFTER_MISSES;
    }

    @Override
    public final BindResult attachToManager(UiEventListener manager, String proxyId, Map data) {
        super.attachToManager(manager, proxyId, data);

        // The detector name is made per proxy: proxy id p7 gives cameraDetectorp7.
        this.detectorName = this.detectorName + proxyId;
        this.parseProperties(data);

        // Unlike in setData, markers are always replaced here, even when the data holds none.
        Map markers = (Map) data.get("markers");
        this.setMarkers(markers);

        this.hideView();

        return null;
    };

    /**
     * Shares its lock with decoder creation in onResult. Closing the decoder and clearing the
     * field makes the next frame build a fresh decoder for the current format.
     */
    public final synchronized void releaseDecoder() {
        c_2 capturedDecoder = this.decoder;

        if (capturedDecoder != null) {
            capturedDecoder.close();
            this.decoder = null;
        }
    }

    public LinkedHashMap<String, String> markerIds = new LinkedHashMap<>();

    public ArrayList<MarkerEntry> markers3 = new ArrayList<>();

    @Override
    public void setMarkers(Map<String, Object> value) {
        // Builds two tables from the markers map. ids maps each marker's data.id to the marker
        // key; onBarcodeDetected uses it to find the format and triggerMarker events. entries
        // keeps every marker whose data has a string value, together with its optional format, for
        // value matching. Markers that are not maps, or whose data is not a map, are skipped, and
        // one marker can appear in both tables.
        AbstractMap ids = new LinkedHashMap<>();
        ArrayList entries = new ArrayList<>();
        TaskHost result;

        if (value != null && !value.isEmpty()) {
            for (String markerId : value.keySet()) {
                Object marker = value.get(markerId);
                if (!(marker instanceof Map)) {
                    continue;
                }
                Object markerData = ((Map) marker).get("data");
                if (!(markerData instanceof Map)) {
                    continue;
                }
                Map fields = (Map) markerData;
                Object id = fields.get("id");
                if (id instanceof String) {
                    ids.put((String) id, markerId);
                }
                Object markerValue = fields.get("value");
                if (markerValue instanceof String) {
                    Object markerFormat = fields.get("format");
                    entries.add(new MarkerEntry(markerId, markerFormat instanceof String ? (String) markerFormat : null, (String) markerValue));
                }
            }
            // Both branches wrap the same tables in a TaskHost and read them back through primary
            // and secondary, so an empty or null map leaves both tables empty.
            result = new TaskHost(18, ids, entries, false);
        } else {
            result = new TaskHost(18, ids, entries, false);
        }

        this.markerIds = (LinkedHashMap) result.primary;
        this.markers3 = (ArrayList) result.secondary;
    }

    public String getValue() {
        return this.value;
    }
}
