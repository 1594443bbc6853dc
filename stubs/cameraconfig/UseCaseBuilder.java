// Stand-in for CameraX's ImageAnalysis.Builder and ImageCapture.Builder (camera-core is not served). Not the library.
package cameraconfig;

import androidx.camera.core.impl.o1_2;
import androidx.camera.core.impl.u1_2;
import camerause.CaptureUseCase;

// Builds the configuration of a camera use case (kind 1 analysis, kind 2 capture).
public class UseCaseBuilder {
    public final int kind;
    public final o1_2 options = o1_2.c();

    public UseCaseBuilder(int kind) {
        this.kind = kind;
    }

    // A capture use case with a fixed copy of the options.
    public CaptureUseCase build() {
        // Builds a capture use case whatever the kind, also for kind 1; CameraX's
        // ImageAnalysis.Builder builds an ImageAnalysis.
        return new CaptureUseCase(u1_2.b(options));
    }
}
