/*
 * Turns a group index, a group and per-track support levels into a sequence.
 */
package tracks;

import collect.ImmutableSeq;
import media.TrackGroupInfo;

/** Builds the track infos of one track group, given each track's support level. */
public interface TrackInfoFactory {
    ImmutableSeq create(int index, TrackGroupInfo group, int[] supports);
}
