package subtitles;

/** Parses the subtitle cues of one format. */
public interface SubtitleParser {
}
