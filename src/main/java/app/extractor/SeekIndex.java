package app.extractor;

public class SeekIndex {
}
