// Stand-in for CameraX's PreviewConfig (camera-core is not served): the fixed options of a preview. Not the library.
package androidx.camera.core.impl;

/** The configuration of a preview use case (the fixed options it holds). */
public class x1_2 implements y2_2 {

    public final u1_2 config;

    public x1_2(u1_2 config) {
        this.config = config;
    }

    @Override
    public s0_2 l() {
        return this.config;
    }
}
