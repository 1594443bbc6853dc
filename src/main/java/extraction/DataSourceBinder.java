/*
 * Lets callers point a MediaExtractor and a MediaMetadataRetriever at one untyped source object,
 * leaving the matching setDataSource call to each implementation.
 */
package extraction;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/** Sets a media source (e.g. an AssetFileDescriptor) on the platform's extractor and retriever. */
public interface DataSourceBinder {

    void setExtractorSource(MediaExtractor extractor, Object source) throws IOException;

    void setRetrieverSource(MediaMetadataRetriever retriever, Object source);
}
