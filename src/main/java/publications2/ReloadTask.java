/*
 * When run, posts a DelayedTask wrapping this runnable to the UI thread; the runnable keeps its
 * list fragment in a public field.
 */
package publications2;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import app.support.DelayedTask;

public final class ReloadTask implements Runnable {
	public final PublicationsListFragment fragment;

	public ReloadTask(PublicationsListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		PSCHelper.THREAD().runOnUiThread(new DelayedTask(this, 27));

	}
}
