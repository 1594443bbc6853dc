/*
 * Plain mutable record that MeasurementStore.queuedBatches builds from one upload_queue row. It
 * keeps the rowid so the row can be found again. UploadType maps the stored integer to a constant.
 */
package analytics;

import com.google.android.gms.internal.measurement.i3_2;

import java.util.Map;

/**
 * One row of the upload queue: a batch payload, where it goes (url and headers) and its retry
 * state.
 */
public class QueuedBatch {
    /** How a batch is uploaded; code() is the value stored and sent with it. */
    public enum UploadType {
        UNKNOWN(0), GOOGLE_SIGNAL(1), SGTM(2), SGTM_CLIENT(3);

        public final int value;

        UploadType(int value) {
            this.value = value;
        }

        public int code() {
            return this.value;
        }

        public static UploadType of(int code) {
            // Linear scan over the four constants; any code not listed, such as 7 or -1, falls
            // back to UNKNOWN rather than throwing.
            for (UploadType type : values()) {
                if (type.value == code) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    public long rowId;
    public i3_2 payload;
    public String url;
    public Map<String, String> headers;
    public UploadType uploadType;
    public long creationTime;
    /**
     * The table's default for this column is 0, as it is for retryCount.
     */
    public long lastUploadMillis;
    public int retryCount;

    public QueuedBatch(long rowId, i3_2 payload, String url, Map<String, String> headers, UploadType uploadType,
            long creationTime, long lastUploadMillis, int retryCount) {
        this.rowId = rowId;
        this.payload = payload;
        this.url = url;
        this.headers = headers;
        this.uploadType = uploadType;
        this.creationTime = creationTime;
        this.lastUploadMillis = lastUploadMillis;
        this.retryCount = retryCount;
    }
}
