/*
 * Packs a kind and three untyped arguments, so that one class can serve as both a task completion
 * listener and a cursor mapper. Each callback picks its branch by kind and throws
 * IllegalStateException for kinds it does not handle. Kind 10 uses only third, and kind 6 uses
 * only second and third, so first is ignored by both.
 */
package androidx.camera.core.impl;

import android.database.Cursor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import functions.Mapper;
import metrics.ClientMetrics;

import binding.BindResult;

/**
 * Told when a task completes, by kind: 10 the push token task (sender id first, app id second)
 * resolves the registration's bind result (third) with the token, or with null when it failed.
 * As a cursor mapper, kind 6 reads the rows (log_source, reason, events_dropped_count) of the
 * dropped-event table into the map (second), by log source, and builds the ClientMetrics from the
 * metrics builder (third).
 */
public class y0_2 implements OnCompleteListener, Mapper {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public y0_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /** Set once the surface is closed: it takes no new uses. */
    public boolean closed;

    public void c() {
        this.closed = true;
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            // getResult is called only on success, because a failed Task throws from it. A failure
            // resolves the bind result with null rather than with an error.
            case 10:
                ((BindResult) this.third).setResult(task.isSuccessful() ? task.getResult() : null);
                return;
            default:
                // Kinds 8 and 9 (camera surface results) are not known
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }

    @Override
    public Object apply(Object value) {
        switch (this.kind) {
            case 6: {
                Cursor cursor = (Cursor) value;
                Map<String, List<long[]>> dropped = (Map<String, List<long[]>>) this.second;
                com.google.firebase.messaging.w_2 builder = (com.google.firebase.messaging.w_2) this.third;
                // Reads every row from the cursor's current position to the end. Columns are taken
                // by index, so the query must list log source, reason and count in that order.
                while (cursor.moveToNext()) {
                    String logSource = cursor.getString(0);
                    List<long[]> counts = dropped.get(logSource);
                    // The first row of a log source creates its list, and later rows with the same
                    // source append to it. Example: rows (s,1,5) and (s,2,3) give s →
                    // [{1,5},{2,3}].
                    if (counts == null) {
                        counts = new ArrayList<>();
                        dropped.put(logSource, counts);
                    }
                    // One entry per reason: {reason, events dropped}.
                    counts.add(new long[]{cursor.getInt(1), cursor.getLong(2)});
                }
                // Every map entry is appended to the list that third already holds. Entries that
                // were in the map before this call go in too, and entries already in that list are
                // kept.
                List logSources = (List) builder.c;
                for (Map.Entry<String, List<long[]>> entry : dropped.entrySet()) {
                    logSources.add(entry);
                }
                return new ClientMetrics((String) builder.a, builder.b, logSources, builder.d);
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
