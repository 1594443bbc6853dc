/*
 * An empty marker class that Quirks.get can find by class; it carries no state.
 */
package androidx.camera.camera2.internal.compat.quirk;

public class CaptureSessionOnClosedNotCalledQuirk {
}
