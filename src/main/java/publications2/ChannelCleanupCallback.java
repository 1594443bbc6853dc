/*
 * Runs after a user callback completes. It records a sign-out tracking event tagged with the
 * Android source and clears tracking data before the per-channel preference cleanup.
 */
package publications2;

import android.content.SharedPreferences;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;
import com.squareup.picasso.e_2;

import java.util.ArrayList;
import java.util.HashMap;

import app.tracking.TrackingManager;
import app.bindings.PrefsHolder;
import app.media.ChannelSync;

/*
	Removes the stored preference entry of every channel, then posts a task to the UI thread
 */
public final class ChannelCleanupCallback extends PSCUser.PSCUserCallback {

	@Override
	public final void onComplete(PSCUser user) {
		HashMap payload = new HashMap<String,String>();
		payload.put("source", "Android");

		TrackingManager.getInstance().trackEvent("Sign out", "Action", null, payload);
		TrackingManager.getInstance().clear();
		ChannelSync.getInstance().getClass();

		ArrayList<PSCChannel> channels = PSCViewer.getInstance().getChannels();
		// A null channel list, a channel with a null id or a missing preferences object is skipped
		// rather than causing a failure.
		if (channels != null) {
			for (PSCChannel existing : channels) {
				String publicationId = existing.getId();
				if (publicationId != null) {
					SharedPreferences prefs = PrefsHolder.preferences;
					if (prefs != null) {
						SharedPreferences.Editor prefsEditor = prefs.edit();
						prefsEditor.remove(publicationId);
						// Each channel's entry is removed and applied on its own; apply commits
						// the change in memory at once and writes it to disk in the background.
						prefsEditor.apply();
					}
				}
			}
		}

		PSCHelper.THREAD().runOnUiThread(new e_2(2));
	}
}
