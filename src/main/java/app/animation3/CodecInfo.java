/*
 * Immutable record of a codec's name, its MIME type and whether it supports a detached surface,
 * all set once in the constructor.
 */
package app.animation3;

/** A media codec chosen for a track: its name and whether it can decode without an output surface. */
public class CodecInfo {
    public final String name;
    public final String mimeType;
    public final boolean detachedSurfaceSupported;

    public CodecInfo(String name, String mimeType, boolean detachedSurfaceSupported) {
        this.name = name;
        this.mimeType = mimeType;
        this.detachedSurfaceSupported = detachedSurfaceSupported;
    }
}
