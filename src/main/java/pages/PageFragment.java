/*
 * Pairs a Host, whose StateManager stores the last bundle passed to restoreSaveState, with the
 * page's own saved bundle; savedState is not final.
 */
package pages;

import android.os.Bundle;

/**
 * A page of a pager kept as a fragment: its host, whose state manager restores the page's saved
 * state (TaskRunnable kind 14), and the state saved for it (null once restored).
 */
public class PageFragment {
    /** Keeps the restored state of the pages of a host. */
    public static class StateManager {
        public Bundle restoredState;

        public void restoreSaveState(Bundle state) {
            this.restoredState = state;
        }
    }

    /** The host of the page. */
    public static class Host {
        /**
         * Each host owns one StateManager, created with the host.
         */
        public final StateManager stateManager = new StateManager();
    }

    public final Host host;
    public Bundle savedState;

    public PageFragment(Host host, Bundle savedState) {
        this.host = host;
        this.savedState = savedState;
    }
}
