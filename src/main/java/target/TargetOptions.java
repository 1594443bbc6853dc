/*
 * Holds two static constants, each built once at class load from a dotted id string and a Class
 * object.
 */
package target;

import androidx.camera.core.impl.c_2;

// Options of a camera use case that name its target: its class and its name.
public class TargetOptions {

    public static final c_2 TARGET_CLASS = c_2.a("camerax.core.target.class", Class.class);

    public static final c_2 TARGET_NAME = c_2.a("camerax.core.target.name", String.class);
}
