/*
 * Runs one of several fixed UI actions on a publications list fragment, chosen by the taskId given
 * at construction. Ids 0 and 1 re-enable the list. Id 2 shows the progress bar and starts a
 * background refresh, and id 3 tints the progress bar and redraws the list. Any other id disables
 * the list and shows the progress bar.
 */
package publications2;

import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;
import com.dratazo.viewer.activity.publications.publications.view.PublicationsRecyclerView;

import publications.PublicationsAdapter;
import publications.PublicationsUpdater;
import theme.ColorTheme;
import theme.ThemeColors;

public final class FragmentUiTask implements Runnable {
	public final int taskId;
	public final PublicationsListFragment fragment;

	public FragmentUiTask(PublicationsListFragment fragment, int taskId) {
		super();
		this.taskId = taskId;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (taskId) {
			case 0: {
				PublicationsListFragment listFragment = this.fragment;
				listFragment.recyclerView.setEnabled(true);
				return;
			}
			case 1: {
				PublicationsListFragment listFragment = this.fragment;
				listFragment.recyclerView.setEnabled(true);
				return;
			}
			case 2: {
				PublicationsListFragment listFragment = this.fragment;
				listFragment.progressBar.setVisibility(ViewGroup.VISIBLE);
				PublicationsAdapter adapter = listFragment.adapter;
				// This task becomes the parent of a DelayedUiTask, which is handed to
				// PublicationsUpdater together with the adapter.
				DelayedUiTask task = new DelayedUiTask(this);
				// Start a background refresh unless one is already running
				if (!adapter.refreshing) {
					// The flag is set before posting, so a second run of this case does not start
					// another refresh while it stays true.
					adapter.refreshing = true;
					PSCHelper.THREAD().runOnBackgroundThread(new PublicationsUpdater(adapter, task));
				}

				return;
			}
			case 3: {
				PublicationsListFragment listFragment = this.fragment;
				// Only this case checks for missing views; the other cases assume recyclerView and
				// progressBar are set.
				if (listFragment.progressBar != null) {
					ThemeColors themeColors = ThemeColors.getInstance();
					int color = themeColors.getColor(ColorTheme.ACCENT);
					ProgressBar progBar = listFragment.progressBar;
					progBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

				}

				PublicationsRecyclerView recyclerView = listFragment.recyclerView;
				if (recyclerView != null) {
					recyclerView.refreshAllViews(Boolean.FALSE);
				}

				return;
			}
			default: {
				PublicationsListFragment listFragment = this.fragment;
				listFragment.recyclerView.setEnabled(false);
				listFragment.progressBar.setVisibility(ViewGroup.VISIBLE);
				return;
			}
		}
	}
}
