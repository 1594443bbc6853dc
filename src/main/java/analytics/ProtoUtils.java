/*
 * Thin wrappers over generated proto classes. mergeFrom forwards to the builder, toEventProto
 * forwards to the record, and describe wraps the batch's toString in a labelled block.
 */
package analytics;

import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.j5_2;
import com.google.android.gms.internal.measurement.t5_2;

import events.EventRecord;

/**
 * Proto helpers of the measurement service: parsing stored payloads into builders, building the
 * event proto of a record, and a readable dump of a batch for verbose logs.
 */
public class ProtoUtils {
    public final MeasurementService service;

    public ProtoUtils(MeasurementService service) {
        this.service = service;
    }

    /** Merges the serialized proto into the builder and returns the builder. */
    public static j5_2 mergeFrom(j5_2 builder, byte[] data) throws t5_2 {
        // The same builder comes back, now holding the data merged over any fields it already had;
        // bad bytes throw t5_2 to the caller.
        return builder.mergeFrom(data);
    }

    /** The event proto of a record: its name, timestamps and parameters. */
    public i3_2 toEventProto(EventRecord record) {
        return record.toProto();
    }

    /** A readable form of the batch, for verbose logging only. */
    public String describe(i3_2 batch) {
        // The body is the batch's own toString, so the output follows that class's text format.
        return "\nbatch {\n" + batch + "}\n";
    }
}
