package app.extractor;

/** A track sink that drops every sample it is given. */
public class DiscardingTrackSink implements TrackSink {
}
