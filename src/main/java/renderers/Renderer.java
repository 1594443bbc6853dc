package renderers;

// One of the media player's renderers (video, audio, text, metadata, motion, image).
public interface Renderer {
}
