package subtitles;

public class SubtitleParser {
}
