/*
 * Holds only state: an AtomicReference, so the completer can be set and taken atomically across
 * threads.
 */
package preview;

import java.util.concurrent.atomic.AtomicReference;

import futures.CompletionCallback;

/**
 * Renders camera frames into a texture view; holds the completer of the wait for the next frame.
 */
public class TextureViewRenderer {
    public final AtomicReference<CompletionCallback> nextFrameCompleter = new AtomicReference<>();
}
