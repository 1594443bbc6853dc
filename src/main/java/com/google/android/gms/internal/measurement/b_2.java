/*
 * Equality and hashing cover name, timestamp and parameters together, so two events match only
 * when all three agree.
 */
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** An analytics event as the event rules (EES) see it: name, timestamp and parameters. */
public class b_2 {
    public String a;
    public long b;
    public final Map c;

    public b_2(String name, long timestamp, Map params) {
        this.a = name;
        this.b = timestamp;
        // Copies the parameters into a new HashMap, so later changes to the caller's map leave the
        // event untouched; a null map throws NullPointerException.
        this.c = new HashMap(params);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof b_2)) return false;
        b_2 other = (b_2) o;
        // Compares the cheap timestamp first, then name and parameters.
        return b == other.b && a.equals(other.a) && c.equals(other.c);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so equal events hash alike.
        return (a.hashCode() * 31 + Long.hashCode(b)) * 31 + c.hashCode();
    }
}
