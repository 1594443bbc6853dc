package refresh;

import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import dj.UiRunnable;

/** Refreshes the publications list (kind 2: reloads it), as dj.UiRunnable does for that kind. */
public class FragmentRefresher implements Runnable {
    public final PublicationsListFragment fragment;
    public final int kind;

    public FragmentRefresher(PublicationsListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        new UiRunnable(fragment, kind).run();
    }
}
