package app.extractor;

/** Where to seek in a media file for a given time. */
public interface SeekIndex {
}
