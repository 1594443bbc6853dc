/*
 * Keeps the builder passed in as a final field; the class has no other state.
 */
package video;

import renderers.Renderer;

// The player's video renderer, made from its built settings.
public class VideoRenderer implements Renderer {

    public final VideoBuilder builder;

    public VideoRenderer(VideoBuilder builder) {
        this.builder = builder;
    }
}
