package app.extractor;

public class TrackSink {
}
