/*
 * Points a metadata retriever or a media extractor at a source object.
 */
package app.video;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Points a metadata retriever or a media extractor at a media source (a file descriptor, a URI...).
 */
public interface MediaSourceInitializer {
    void initializeRetriever(MediaMetadataRetriever retriever, Object source);

    /**
     * Setting an extractor's source can fail with an IOException, which passes to the caller.
     */
    void initializeExtractor(MediaExtractor extractor, Object source) throws IOException;
}
