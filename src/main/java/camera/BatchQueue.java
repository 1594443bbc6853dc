/*
 * Forwards batches to one Sink. Each batch goes out as its own ArrayList copy, so the caller may
 * reuse or clear its list afterwards.
 */
package camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items and hands them on in batches to its sink.
 */
public class BatchQueue {

    /** Receives each batch. */
    public interface Sink {
        void accept(List batch);
    }

    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList();
    public Sink sink;

    public BatchQueue(Sink sink) {
        this.sink = sink;
    }

    public void flush(List batch) {
        sink.accept(new ArrayList(batch));
    }
}
