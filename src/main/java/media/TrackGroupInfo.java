/*
 * A mutable count of the tracks in one group, starting at 0.
 */
package media;

/**
 * A group of media tracks: how many tracks it has.
 */
public class TrackGroupInfo {
    public int length;
}
