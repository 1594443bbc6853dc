package app.extractor;

public class DiscardingTrackSink {
}
