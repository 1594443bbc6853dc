/*
 * Wraps one ConfigList. The shared EMPTY instance stands for no items, so one object is reused
 * instead of a new empty snapshot each time.
 */
package lists;

import config.ConfigList;

/** The items shown at one moment (e.g. the subtitle cues of a player); EMPTY has none. */
public class ListSnapshot {
    public static final ListSnapshot EMPTY = new ListSnapshot(ConfigList.EMPTY);

    public final ConfigList items;

    public ListSnapshot(ConfigList items) {
        this.items = items;
    }
}
