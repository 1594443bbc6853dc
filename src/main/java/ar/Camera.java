/*
 * Camera whose final holder gives every caller the same session slot.
 */
package ar;

// The AR camera: owns the ArCore holder of its session.
public class Camera {
    public final ArCore arCore = new ArCore();

    public ArCore getArCore() {
        return arCore;
    }
}
