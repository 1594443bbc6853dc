package app.extractor;

public class OutputSink {
}
