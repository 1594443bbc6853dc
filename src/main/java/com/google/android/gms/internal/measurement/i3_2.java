/*
 * Holds one measurement message, either an event with a name, two timestamps and parameters, or a
 * batch of k3_2 bundles, and turns it into bytes and back with Java object serialization. a()
 * writes the whole object graph, including bundles and their events. parseFrom hands the bytes to
 * j5_2.read, so both directions depend on this class's serialized form. w() returns an empty
 * message wrapped by h3_2, and q, r and y read and replace bundles by index.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A measurement message: an event (name, timestamps, parameters) or a batch of bundles to upload.
 * a() serializes it; parseFrom reads it back.
 */
public class i3_2 implements Serializable {
    public String name;
    public long timestamp;
    public long previousTimestamp;
    /** The event parameters whose values can be stored. */
    public final HashMap<String, Serializable> params = new HashMap<>();
    public final ArrayList<k3_2> bundles = new ArrayList<>();

    public i3_2() {
    }

    public i3_2(String name, long timestamp, long previousTimestamp, Bundle params) {
        this.name = name;
        this.timestamp = timestamp;
        this.previousTimestamp = previousTimestamp;
        // A null Bundle leaves params empty, and values that are not Serializable are dropped so
        // that a() can write the map.
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value instanceof Serializable) {
                    this.params.put(key, (Serializable) value);
                }
            }
        }
    }

    /** A builder of an empty batch. */
    public static h3_2 w() {
        return new h3_2(new i3_2());
    }

    public static i3_2 parseFrom(byte[] data) throws t5_2 {
        return (i3_2) j5_2.read(data);
    }

    /** The serialized message. */
    public byte[] a() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Writes this object with everything it references; any failure to write becomes the
            // IllegalStateException below.
            out.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException("Serializing a measurement message failed", e);
        }
        return bytes.toByteArray();
    }

    /** Number of bundles. */
    public int q() {
        return this.bundles.size();
    }

    public k3_2 r(int index) {
        return this.bundles.get(index);
    }

    public void y(int index, k3_2 bundle) {
        this.bundles.set(index, bundle);
    }

    @Override
    public String toString() {
        // The choice rests on name alone, so a message made by w() or the no-argument constructor
        // always prints as a batch.
        return name != null ? "event {name: " + name + ", timestamp: " + timestamp + ", params: " + params + "}"
                : "batch {bundles: " + bundles + "}";
    }
}
