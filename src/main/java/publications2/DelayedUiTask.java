/*
 * When run, posts a DelayedTask wrapping itself to the UI thread; it keeps the FragmentUiTask that
 * created it as parent.
 */
package publications2;

import com.dratazo.sdk.external.PSCHelper;

import app.support.DelayedTask;

public final class DelayedUiTask implements Runnable {
	public final FragmentUiTask parent;

	public DelayedUiTask(FragmentUiTask parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		PSCHelper.THREAD().runOnUiThread(new DelayedTask(this, 26));
	}
}
