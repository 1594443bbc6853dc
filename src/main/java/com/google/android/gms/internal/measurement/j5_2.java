/*
 * Keeps one message object in b and can replace it by deserializing bytes. read() is shared with
 * i3_2.parseFrom: it reads one object and turns any failure into t5_2.
 */
package com.google.android.gms.internal.measurement;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/** Builder of a measurement message: b is the message being built, e() returns it. */
public class j5_2 {
    public Object b;

    public j5_2(Object message) {
        this.b = message;
    }

    /** Makes the message writable; the builder owns its message, so nothing to copy. */
    public void b() {
    }

    /** The built message. */
    public Object e() {
        return this.b;
    }

    /** Replaces the message by the one serialized in data (see i3_2.a()). */
    public j5_2 mergeFrom(byte[] data) throws t5_2 {
        // The earlier message is discarded, not combined, and the read object is stored uncast, so
        // a caller casting e() can meet a ClassCastException.
        this.b = read(data);
        return this;
    }

    static Object read(byte[] data) throws t5_2 {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            throw new t5_2("Unable to parse measurement data", e);
        }
    }
}
