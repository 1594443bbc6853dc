/*
 * Renderer that keeps the FileManager it is given as its decoder source, fixed at construction.
 */
package image;

import renderers.Renderer;
import storage.FileManager;

// The player's image renderer, decoding images with the given decoder source.
public class ImageRenderer implements Renderer {

    public final FileManager decoder;

    public ImageRenderer(FileManager decoder) {
        this.decoder = decoder;
    }
}
