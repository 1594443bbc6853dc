// Stand-in for CameraX's Preview.Builder (camera-core is not served). Not the library.
package cameraconfig;

import androidx.camera.core.impl.o1_2;

// Builds the configuration of a camera preview: options are set on a mutable configuration.
public class PreviewBuilder {
    public final int kind;
    public final o1_2 options = o1_2.c();

    public PreviewBuilder(int kind) {
        this.kind = kind;
    }
}
