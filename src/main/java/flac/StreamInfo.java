/*
 * Mutable holder of a stream's sample rate and total sample count, both zero until set.
 */
package flac;

/**
 * What a FLAC stream header tells: the sample rate and the total number of samples.
 */
public class StreamInfo {
    public int sampleRate;
    public long totalSamples;
}
