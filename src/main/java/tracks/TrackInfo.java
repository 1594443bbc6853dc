/*
 * Immutable record: the constructor stores the group index, group, track index, parameters and
 * support level, with no range or null checks.
 */
package tracks;

import media.TrackGroupInfo;

/** One track of a track group, with the selection parameters and the track's support level. */
public class TrackInfo {
    public final int groupIndex;
    public final TrackGroupInfo group;
    /**
     * Position of the track within its group, unlike groupIndex, which locates the group itself.
     */
    public final int trackIndex;
    public final SelectionParameters params;
    public final int support;

    public TrackInfo(int groupIndex, TrackGroupInfo group, int trackIndex, SelectionParameters params, int support) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.params = params;
        this.support = support;
    }
}
