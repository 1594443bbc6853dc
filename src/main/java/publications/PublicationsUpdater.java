/*
 * Reloads the filtered, sorted publication list and diffs it against a snapshot of the adapter's
 * current list through PublicationDiffCallback. It then posts the new list and the diff result to
 * the UI thread in a TaskDispatcher.
 */
package publications;

import app.pager.TaskDispatcher;

import com.dratazo.sdk.external.PSCHelper;

import app.ui.PublicationDiffCallback;

import java.util.ArrayList;
import java.util.List;

import m5.l_2;
import m5.p_2;

public final class PublicationsUpdater implements Runnable {

  public PublicationsUpdater(PublicationsAdapter adapter, Runnable callback)
  {
    this.adapter = adapter;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    // The snapshot is taken before loading so the diff compares the old contents against the new
    // list.
    ArrayList previousPublications = new ArrayList(adapter.publications);
    List publications = PublicationsAdapter.loadPublications(adapter, true);
    // A null list ends the refresh by clearing adapter.refreshing without posting anything to the
    // UI thread.
    if (publications == null) {
      adapter.refreshing = false;
      return;
    }
    l_2 diffResult = p_2.c(new PublicationDiffCallback(previousPublications, publications));
    PSCHelper.THREAD().runOnUiThread(new TaskDispatcher(this, publications, diffResult));
  }




  public final PublicationsAdapter adapter;
  public final Runnable callback;
}
