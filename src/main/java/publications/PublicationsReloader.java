/*
 * Loads publications with sorting disabled, which skips the preference filter, then posts the list
 * and this reloader to the UI thread inside a DispatchRunnable.
 */
package publications;

import com.dratazo.sdk.external.PSCHelper;

import dj.PullToReloadListener;

import java.util.List;

import tasks.DispatchRunnable;

public final class PublicationsReloader implements Runnable {
  public PublicationsReloader(PublicationsAdapter adapter, PullToReloadListener listener)
  {
    this.adapter = adapter;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    List publications = PublicationsAdapter.loadPublications(adapter, false);
    PSCHelper.THREAD().runOnUiThread(new DispatchRunnable(23, this, publications, false));
  }
  
  public final PublicationsAdapter adapter;
  public final PullToReloadListener listener;
}
