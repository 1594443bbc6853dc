package app.summary;

public class SummarySource {
}
