/*
 * The callbacks an extractor feeds: track for each track id, endTracks after the last one, and
 * onSeekIndex for seeking.
 */
package app.extractor;

/** Receives what an extractor finds in a media file: its tracks and its seek index. */
public interface OutputSink {

    /** The sink of the track with the id and type (audio, video, text). */
    TrackSink track(int id, int type);

    /** All tracks were announced. */
    void endTracks();

    void onSeekIndex(SeekIndex seekIndex);
}
