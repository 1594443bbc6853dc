/*
 * The background half of the publication check. run calls remove on the activity's publication,
 * reads the signed-in user's publications, and hands the user and the list to a DispatchRunnable
 * scheduled through the UI-thread helper.
 */
package app.publication;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

import java.util.ArrayList;

import tasks.DispatchRunnable;

public final class UserPublicationsLoader implements Runnable {

    public final CacheCheckTask owner;

    public UserPublicationsLoader(CacheCheckTask cacheCheckTask) {
        this.owner = cacheCheckTask;
    }

    @Override
    public final void run() {
        PSCUser currentUser = PSCViewer.getInstance().getCurrentUser();
        // activity.publication must be non-null here; CacheCheckTask checks this before scheduling
        // the loader.
        this.owner.activity.publication.remove();
        // Without a signed-in user there are no user publications.
        ArrayList<PSCPublication> publications = currentUser != null ? currentUser.getPublications() : null;
        // A missing user reaches the runnable as null together with a null list.
        PSCHelper.THREAD().runOnUiThread(new DispatchRunnable(currentUser, publications, 27), 1000L);
    }
}
