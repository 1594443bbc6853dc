/*
 * Static helpers of two sorts. StringBuilder shorthands append their parts in order. Forwarders
 * take a y_2, call its l() and pass the remaining arguments straight to the object it returns.
 * Nothing is checked or cached, so each forwarder behaves exactly like the call it wraps.
 */
package android.support.v4.media.session;

import java.util.Set;

import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.r0_2;
import androidx.camera.core.impl.y_2;

import app.multi.SurfaceCallbackTask;

/**
 * Shared helpers of the app (the name is the shrinker's): string building, and the option
 * lookups of a camera configuration, which all go to the configuration it holds (l()).
 */
public final class a_2 {
    /** Appends a then b to the builder and returns the whole text. */
    public static String y(StringBuilder builder, String a, String b) {
        // y returns the whole content of the builder, not just a and b; a builder holding "x" with
        // a="1" and b="2" gives "x12".
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /** Whether the object is there (not null). */
    public static boolean B(Object o) {
        return o != null;
    }

    /** Appends the four parts to the builder. */
    public static void z(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /** Appends a value then a text and returns the whole text. */
    public static String w(StringBuilder builder, Object value, String text) {
        // append(Object) writes String.valueOf(value), so a null value becomes "null".
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    /** A view-model factory asked with creation extras creates from the class alone. */
    public static androidx.lifecycle.v0 b(androidx.lifecycle.x0_2 factory, Class modelClass, Object extras) {
        // extras is not passed on; only the class reaches the factory.
        return factory.a(modelClass);
    }

    public static Set h(y_2 config, c_2 option) {
        return config.l().B(option);
    }

    public static void c(y_2 config, SurfaceCallbackTask task) {
        config.l().T(task);
    }

    public static boolean a(y_2 config, c_2 option) {
        return config.l().a(option);
    }

    public static r0_2 f(y_2 config, c_2 option) {
        return config.l().c0(option);
    }

    public static Object p(y_2 config, c_2 option, Object valueIfMissing) {
        return config.l().d0(option, valueIfMissing);
    }

    public static Object q(y_2 config, c_2 option, r0_2 priority) {
        return config.l().h(option, priority);
    }

    public static Object o(y_2 config, c_2 option) {
        return config.l().q(option);
    }

    public static Set m(y_2 config) {
        return config.l().r();
    }
}
