package subtitles;

public class SubtitleParserFactory {
}
