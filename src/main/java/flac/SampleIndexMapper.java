/*
 * One-method mapping from a stream time, timeUs, to a sample index, both longs.
 */
package flac;

/**
 * Maps a time in a stream to the index of the sample played at that time.
 */
public interface SampleIndexMapper {
    long sampleIndexAt(long timeUs);
}
