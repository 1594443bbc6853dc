package androidx.camera.core.internal.compat.quirk;

public class ImageCaptureRotationOptionQuirk {
}
