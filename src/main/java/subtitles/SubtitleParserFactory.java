/*
 * supportsFormat tells whether createParser applies to a format, and getReplacementBehavior gives
 * the code for how new cues treat earlier ones.
 */
package subtitles;

import playback.Format;

/** Makes the subtitle parsers of the formats it supports. */
public interface SubtitleParserFactory {

    boolean supportsFormat(Format format);

    /** How cues of a new parse replace the earlier ones (1: merge, 2: replace). */
    int getReplacementBehavior(Format format);

    SubtitleParser createParser(Format format);
}
