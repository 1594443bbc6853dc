package app.extractor;

/** Receives the samples of one track of a media file. */
public interface TrackSink {
}
