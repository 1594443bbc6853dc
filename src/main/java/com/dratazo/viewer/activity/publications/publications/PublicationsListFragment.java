/*
 * A fragment that lists publications and keeps the list in step with events from the PSCViewer
 * singleton. The view-creation method inflates the layout and builds the adapter. It wires
 * pull-to-reload and registers the fragment as a channel, publication and user delegate, and as an
 * appearance and refresh listener in the RemoteMessageParts lists. The teardown method removes
 * each of those registrations. Download and update callbacks redraw matching visible rows, while
 * display, synchronization and appearance events hand numbered tasks to the UI thread. Failures
 * become error notifications anchored to the frame layout.
 */
package com.dratazo.viewer.activity.publications.publications;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.viewer.activity.publications.publications.view.PublicationsRecyclerView;

import publications2.PublicationCallbacks;
import dj.PullToReloadListener;
import publications2.FragmentUiTask;

import publications.PublicationsAdapter;

import java.util.ArrayList;
import java.util.Locale;

import theme.ColorTheme;
import theme.ThemeColors;

import n2.v_2;

import pj.AppearanceListener;
import pj.AppearanceNotification;
import pj.RefreshListener;
import messaging.RemoteMessageParts;

import channel2.ExceptionMessages;

import app.bindings.PreferenceStore;

import tasks.DispatchRunnable;

public class PublicationsListFragment extends v_2 implements PSCViewer.PSCChannelDelegate, PSCViewer.PSCPublicationDelegate, PSCViewer.PSCUserDelegate, AppearanceListener, RefreshListener
{
  public FrameLayout frameLayout;
  public ProgressBar progressBar;
  public PublicationsRecyclerView recyclerView;
  public PublicationsAdapter adapter;

  @Override
  public View x(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.layout_main_publication_list_fragment, container, false);

    int accentColor = ThemeColors.getInstance().getColor(ColorTheme.ACCENT);

    frameLayout = view.findViewById(R.id.publications_fragment_layout);
    progressBar = view.findViewById(R.id.publications_progress_bar);
    recyclerView = view.findViewById(R.id.publications_recycler_view);

    // The adapter starts with an empty list and not refreshing. Its sort mode comes from the
    // stored "sort_by_key" preference and stays null when nothing is stored.
    adapter = new PublicationsAdapter();
    adapter.refreshing = false;
    adapter.recyclerView = recyclerView;
    adapter.publications = new ArrayList<>();
    adapter.sortMode = PreferenceStore.getString("sort_by_key", null);
    adapter.g(true);

    recyclerView.setAdapter(adapter);

    // A pull on the list reloads it.
    SwipeRefreshLayout swipeLayout = view.findViewById(R.id.publications_swipe_refresh);
    swipeLayout.setOnRefreshListener(new PullToReloadListener(this, swipeLayout));

    // SRC_IN keeps the spinner drawable's shape but paints it entirely in the theme accent color.
    progressBar.getIndeterminateDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

    adapter.listener = new PublicationCallbacks(this);

    // Each delegate added here is removed in the teardown method, so the singleton stops calling
    // into this fragment once its views are gone.
    PSCViewer.getInstance().addChannelDelegate(this);
    PSCViewer.getInstance().addPublicationDelegate(this);
    PSCViewer.getInstance().addUserDelegate(this);

    // The contains check means a second pass through view creation does not register this fragment
    // twice in the shared listener list.
    ArrayList l = (ArrayList) RemoteMessageParts.getInstance().appearanceListeners;
    if (!l.contains(this))
    {
      l.add(this);
    }

    ArrayList l2 = (ArrayList) RemoteMessageParts.getInstance().refreshListeners;
    if (!l2.contains(this))
    {
      l2.add(this);
    }

    return view;
  }

  @Override
  public void y()
  {
    PSCViewer.getInstance().removeChannelDelegate(this);
    PSCViewer.getInstance().removePublicationDelegate(this);
    PSCViewer.getInstance().removeUserDelegate(this);
    ((ArrayList) RemoteMessageParts.getInstance().refreshListeners).remove(this);
    ((ArrayList) RemoteMessageParts.getInstance().appearanceListeners).remove(this);

    F = true;
  }

  @Override
  public void onPublicationDisplayError(PSCPublication publication, PSCException error)
  {
    // Posting to the recycler view runs the task on the UI thread, whatever thread delivered the
    // callback; the error text is shown right away.
    recyclerView.post(new FragmentUiTask(this, 1));
    showError(ExceptionMessages.getErrorMessage(error));
  }

  @Override
  public void onPublicationDisplayed(PSCPublication publication)
  {
    recyclerView.post(new FragmentUiTask(this, 0));
  }

  @Override
  public void onPublicationBackPressed(PSCPublication publication)
  {
  }

  @Override
  public void onPublicationDownloadError(PSCPublication publication, PSCException error)
  {
    // The row is redrawn before the cancel check, so a download the user cancelled still updates
    // its row but raises no error.
    recyclerView.refreshPublication(publication);

    if ((error != null) && (error.getType() == PSCException.PSCExceptionType.CanceledByUser))
    {
      return;
    }

    Locale.getDefault();
    // The error text reads as the download-failed string followed by the error detail in
    // parentheses.
    String message = PSCHelper.RESOURCE().getString(R.string.notification_download_failed_message) + " (";
    showError(message + ExceptionMessages.getErrorMessage(error) + ")");
  }

  @Override
  public void onPublicationDownloadFinish(PSCPublication publication)
  {
    recyclerView.refreshPublication(publication);
  }

  @Override
  public void onPublicationDownloadProgress(PSCPublication publication)
  {
    recyclerView.refreshPublication(publication);
  }

  @Override
  public void onPublicationDownloadStart(PSCPublication publication)
  {
    recyclerView.refreshPublication(publication);
  }

  @Override
  public void onPublicationClosed(PSCPublication publication)
  {
  }

  @Override
  public void onPublicationReloading(PSCPublication publication)
  {
  }

  @Override
  public void onPublicationReloaded(PSCPublication publication)
  {
  }

  @Override
  public void onPublicationUpdated(PSCPublication publication)
  {
    recyclerView.refreshPublication(publication);
  }

  @Override
  public void onUserLogout(PSCUser user)
  {
    // A logout reported by the SDK leads to a full viewer sign-out with a cleanup callback.
    PSCViewer.getInstance().signOut(new publications2.ChannelCleanupCallback());
  }

  @Override
  public void onChannelSynchronizationError(PSCChannel channel, PSCException error)
  {
    // Synchronization start posts the same runnable with TRUE, and errors post it with FALSE; a
    // finished synchronization posts task 2 instead.
    PSCHelper.THREAD().runOnUiThread(new DispatchRunnable(21, this, Boolean.FALSE, false));

    Locale.getDefault();
    String message = PSCHelper.RESOURCE().getString(R.string.notification_synchronization_failed_message) + " (";
    showError(message + ExceptionMessages.getErrorMessage(error) + ")");
  }

  @Override
  public void onChannelSynchronizationFinish(PSCChannel channel)
  {
    PSCHelper.THREAD().runOnUiThread(new FragmentUiTask(this, 2));
  }

  @Override
  public void onChannelSynchronizationStart(PSCChannel channel)
  {
    PSCHelper.THREAD().runOnUiThread(new DispatchRunnable(21, this, Boolean.TRUE, false));
  }

  @Override
  public void onAppearanceChanged(AppearanceNotification type)
  {
    // Only ALL and COLOR notifications go on; any other appearance change returns without work.
    if (type != AppearanceNotification.APPEARANCE_NOTIFICATION_ALL)
    {
      if (type != AppearanceNotification.APPEARANCE_NOTIFICATION_COLOR)
      {
        return;
      }
    }

    PSCHelper.THREAD().runOnUiThread(new FragmentUiTask(this, 3));
  }

  public void showError(String errorMessage)
  {
    // frameLayout is set only during view creation, so errors that arrive earlier are dropped.
    if (frameLayout == null)
    {
      return;
    }

    // The notification is anchored to frameLayout, with 3000 passed as its duration.
    PSCHelper.NOTIFICATION().show(h(), PSCHelper.PSCNotificationType.Error, errorMessage, 3000, frameLayout);
  }
}
