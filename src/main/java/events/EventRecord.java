/*
 * Immutable apart from backendName: the constructor fixes the event's source, name and two
 * timestamps, and toProto builds the event proto from them.
 */
package events;

import android.os.Bundle;

import app.analytics.service.WebSession;

import com.google.android.gms.internal.measurement.i3_2;

/**
 * One analytics event as stored by the measurement service: where it comes from, its name, its
 * time and the time of the previous event of that name, and its parameters.
 */
public class EventRecord {
    public final WebSession session;
    public final String origin;
    public final String appId;
    public final String name;
    public final long timestamp;
    public final long previousTimestamp;
    /**
     * The Bundle is stored as given, not copied.
     */
    public final Bundle params;
    // Transport backend the record is sent through, when it is a transport event.
    public String backendName;

    public EventRecord(WebSession session, String origin, String appId, String name, long timestamp, long previousTimestamp, Bundle params) {
        this.session = session;
        this.origin = origin;
        this.appId = appId;
        this.name = name;
        this.timestamp = timestamp;
        this.previousTimestamp = previousTimestamp;
        this.params = params;
    }

    /** The event proto: name, timestamps and parameters. */
    public i3_2 toProto() {
        // origin, appId, session and backendName are left out of the proto.
        return new i3_2(name, timestamp, previousTimestamp, params);
    }
}
