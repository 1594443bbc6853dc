// Stand-in for CameraX's ImageAnalysisConfig (camera-core is not served). Not the library.
package androidx.camera.core.impl;

/** The configuration of an image analysis use case: the backpressure strategy (b; 0 keeps only the latest image). */
public class b1_2 implements y2_2 {

    public static final c_2 b = c_2.a("camerax.core.imageAnalysis.backpressureStrategy", Integer.class);

    public final u1_2 config;

    public b1_2(u1_2 config) {
        this.config = config;
    }

    @Override
    public s0_2 l() {
        return this.config;
    }
}
