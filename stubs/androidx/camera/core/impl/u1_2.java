// Stand-in for CameraX's OptionsBundle (camera-core is not served): a fixed configuration of options. Not the library.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.multi.SurfaceCallbackTask;

/** A configuration held as a map of options, sorted by id, to their values by priority. */
public class u1_2 implements s0_2 {

    public static final Comparator<c_2> ORDER = new Comparator<c_2>() {
        @Override
        public int compare(c_2 first, c_2 second) {
            return first.id.compareTo(second.id);
        }
    };

    /** The empty configuration. */
    public static final u1_2 c = new u1_2(new TreeMap<c_2, Map<r0_2, Object>>(ORDER));

    public final TreeMap<c_2, Map<r0_2, Object>> options;

    public u1_2(TreeMap<c_2, Map<r0_2, Object>> options) {
        this.options = options;
    }

    /** A fixed copy of the configuration (the configuration itself when it is already one). */
    public static u1_2 b(s0_2 config) {
        if (config != null && config.getClass() == u1_2.class) {
            return (u1_2) config;
        }
        TreeMap<c_2, Map<r0_2, Object>> copy = new TreeMap<>(ORDER);
        if (config != null) {
            for (Object o : config.r()) {
                c_2 option = (c_2) o;
                Map<r0_2, Object> values = new HashMap<>();
                for (Object p : config.B(option)) {
                    values.put((r0_2) p, config.h(option, (r0_2) p));
                }
                copy.put(option, values);
            }
        }
        return new u1_2(copy);
    }

    @Override
    public s0_2 l() {
        return this;
    }

    @Override
    public Set B(c_2 option) {
        Map<r0_2, Object> values = this.options.get(option);
        return values == null ? Collections.emptySet() : Collections.unmodifiableSet(values.keySet());
    }

    /** A fixed configuration does not hand its options to surface tasks. */
    @Override
    public void T(SurfaceCallbackTask task) {
        throw new UnsupportedOperationException("Options are read with r() and q()");
    }

    @Override
    public boolean a(c_2 option) {
        return this.options.containsKey(option);
    }

    @Override
    public r0_2 c0(c_2 option) {
        Map<r0_2, Object> values = this.options.get(option);
        if (values == null) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        for (r0_2 priority : r0_2.values()) {
            if (values.containsKey(priority)) {
                return priority;
            }
        }
        throw new IllegalArgumentException("Option does not exist: " + option);
    }

    @Override
    public Object d0(c_2 option, Object valueIfMissing) {
        try {
            return q(option);
        } catch (IllegalArgumentException e) {
            return valueIfMissing;
        }
    }

    @Override
    public Object h(c_2 option, r0_2 priority) {
        Map<r0_2, Object> values = this.options.get(option);
        if (values == null || !values.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + option + " with priority=" + priority);
        }
        return values.get(priority);
    }

    @Override
    public Object q(c_2 option) {
        return h(option, c0(option));
    }

    @Override
    public Set r() {
        return Collections.unmodifiableSet(this.options.keySet());
    }
}
