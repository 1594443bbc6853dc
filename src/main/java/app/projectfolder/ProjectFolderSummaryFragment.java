/*
 * Shows a project folder summary for the publication that PublicationManager holds as current. The
 * screen has a header whose status, progress bar and action button follow that publication's
 * download, plus a list of folder entries. x inflates and binds the views, and F wires the
 * listeners, the adapter and the viewer delegate, so F depends on x having run first. Viewer
 * download events are filtered to this publication, and each one becomes a refreshState call that
 * posts a DownloadStateUpdater. y clears the publication and unregisters the delegate, after which
 * refreshes, clicks and callbacks do nothing.
 */
package app.projectfolder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.beingenious.pandahub.R;
import com.google.android.material.button.MaterialButton;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;
import com.dratazo.sdk.misc.controls.progressbars.PSCCircularProgressBar;

import app.download.PublicationManager;

import app.runtime.ActionRunnable;

import n2.v_2;

import app.billing.QueryRunnable;

import app.notify.SnackbarHelper;
import app.notify.ThreadHelper;
import app.notify.PscHelper;

import app.folder.ReloadClickListener;

import app.theme.ThemeColorCache;

public class ProjectFolderSummaryFragment extends v_2 implements PSCViewer.PSCPublicationDelegate {
   /**
    * Starts true, so the first B call only clears it; every later B call refreshes the header.
    */
   public Boolean skipNextResume;
   public MaterialButton actionButton;
   public ListView listView;
   public ProjectFolderAdapter adapter;
   public PSCCircularProgressBar progressBar;
   public AppCompatImageView cancelIcon;
   public AppCompatImageView image;
   public AppCompatTextView statusView;
   public AppCompatTextView titleView;
   public PSCPublication publication;

   public ProjectFolderSummaryFragment() {
      Boolean bool = true;
      this.skipNextResume = bool;
   }

   /**
    * Shows or hides the bar and its cancel icon together, but the icon appears only for a
    * determinate bar: (0, TRUE) gives a spinning bar without the icon, (0, FALSE) shows both, and
    * (4, either) hides both. indeterminate is unboxed, so null throws NullPointerException.
    */
   public static void setProgressState(ProjectFolderSummaryFragment fragment, int visibility, Boolean indeterminate, float progress) {
      fragment.cancelIcon.setVisibility(!indeterminate ? visibility : 4);
      fragment.progressBar.setVisibility(visibility);
      fragment.progressBar.setIndeterminate(indeterminate);
      fragment.progressBar.setProgress(progress);
   }

   @Override
   public final void B() {
      this.F = true;
      if (this.skipNextResume.booleanValue()) {
         this.skipNextResume = Boolean.FALSE;
      } else {
         this.refreshState();
      }
   }

   @Override
   public final void F(View view, Bundle savedInstanceState) {
      // Nothing is wired when there is no Activity or it is finishing.
      Activity activity = h();
      if (activity != null) {
         if (!activity.isFinishing()) {
            // The action codes must match ActionClickListener: 0 for the update or relaunch
            // button, 1 for cancelling from the progress bar.
            this.actionButton.setOnClickListener(new ActionClickListener(this, 0));
            this.progressBar.setOnClickListener(new ActionClickListener(this, 1));
            this.listView.setAdapter(this.adapter);
            if (activity instanceof PSCProjectFolderActivity) {
               PSCProjectFolderActivity pSCProjectFolderActivity = (PSCProjectFolderActivity) activity;
               pSCProjectFolderActivity.runWhenReady(new QueryRunnable(8, this, pSCProjectFolderActivity, false));
            }

            if (this.publication != null) {
               ThreadHelper.runOnUiThread(new ActionRunnable(this, 17));
            }

            // Draws the header for the current state once, without waiting for a download event.
            this.refreshState();
            // Paired with removePublicationDelegate in y.
            PSCViewer.getInstance().addPublicationDelegate(this);
         }
      }
   }

   public final void refreshState() {
      // Does nothing without a publication, which is the case after y or when PublicationManager
      // held none at inflation.
      if (this.publication != null) {
         ThreadHelper.runOnUiThread(new DownloadStateUpdater(this));
      }
   }

   /**
    * Only download start, progress, finish and error events and update events affect this screen.
    * The back, close, display and reload callbacks are left empty.
    */
   @Override
   public final void onPublicationBackPressed(PSCPublication publication) {
   }

   @Override
   public final void onPublicationClosed(PSCPublication publication) {
   }

   @Override
   public final void onPublicationDisplayError(PSCPublication publication, PSCException exception) {
   }

   @Override
   public final void onPublicationDisplayed(PSCPublication publication) {
   }

   @Override
   public final void onPublicationDownloadError(PSCPublication pSCPublication, PSCException pSCException) {
      // Events for other publications are ignored. isEqual decides the match, and a null on either
      // side skips the refresh.
      if (this.publication != null && pSCPublication != null && this.publication.isEqual(pSCPublication)) {
         this.refreshState();
      }
   }

   @Override
   public final void onPublicationDownloadFinish(PSCPublication pSCPublication) {
      if (this.publication != null && pSCPublication != null && this.publication.isEqual(pSCPublication)) {
         this.refreshState();
         // After refreshing, a success snackbar with a ReloadClickListener is shown inside the
         // folder content view.
         SnackbarHelper.show(this.h(), PSCHelper.PSCNotificationType.Success, this.m().getString(R.string.updated_notification_message), -1, (ViewGroup) this.h().findViewById(R.id.psc_project_folder_content), new ReloadClickListener(1), null);
      }
   }

   @Override
   public final void onPublicationDownloadProgress(PSCPublication pSCPublication) {
      if (this.publication != null && pSCPublication != null && this.publication.isEqual(pSCPublication)) {
         this.refreshState();
      }
   }

   @Override
   public final void onPublicationDownloadStart(PSCPublication pSCPublication) {
      if (this.publication != null && pSCPublication != null && this.publication.isEqual(pSCPublication)) {
         this.refreshState();
      }
   }

   @Override
   public final void onPublicationReloaded(PSCPublication publication) {
   }

   @Override
   public final void onPublicationReloading(PSCPublication publication) {
   }

   @Override
   public final void onPublicationUpdated(PSCPublication pSCPublication) {
      if (this.publication != null && pSCPublication != null && this.publication.isEqual(pSCPublication)) {
         // An announced update starts downloading at once unless a download is already running or
         // no update is waiting to download. The refresh that follows then shows the resulting
         // state.
         if (!this.publication.isDownloading() && this.publication.isUpdateWaitingToDownload()) {
            this.publication.download();
         }

         this.refreshState();
         SnackbarHelper.show(this.h(), PSCHelper.PSCNotificationType.Notify, this.m().getString(R.string.update_available_notification_message), 3000, (ViewGroup) this.h().findViewById(R.id.psc_project_folder_content), null, null);
      }
   }

   @Override
   public final View x(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.psc_project_folder_summary_fragment, container, false);
      Drawable drawableBack = PscHelper.getDrawable(R.drawable.psc_icon_back24dp, false);
      Drawable drawableStop = PscHelper.getDrawable(R.drawable.psc_icon_stop28dp, false);
      drawableBack.setTint(ThemeColorCache.getInstance().colorFor(PSCHelper.PSCAppearanceColor.PRIMARY));
      drawableStop.setTint(Color.parseColor("#CCCCCC"));
      // The current publication is read once, at inflation, and not re-read later, so a later
      // change in PublicationManager does not reach this fragment.
      this.publication = (PSCPublication) PublicationManager.getInstance().currentPublication;
      this.listView = view.findViewById(R.id.psc_project_folder_menu_list);
      this.image = view.findViewById(R.id.psc_project_folder_menu_image);
      this.titleView = view.findViewById(R.id.psc_project_folder_menu_title);
      this.statusView = view.findViewById(R.id.psc_project_folder_menu_status);
      this.actionButton = view.findViewById(R.id.psc_project_folder_menu_action_button);
      this.progressBar = view.findViewById(R.id.psc_project_folder_menu_progress_bar);
      this.cancelIcon = view.findViewById(R.id.psc_project_folder_menu_progress_bar_cancel_icon);
      // The adapter gets this fragment for image loading and for its row click listeners.
      this.adapter = new ProjectFolderAdapter(this, this.h());
      this.statusView.setAlpha(0.6F);
      this.progressBar.setBarColor(ThemeColorCache.getInstance().colorFor(PSCHelper.PSCAppearanceColor.PRIMARY));
      this.progressBar.setSpinBarColor(ThemeColorCache.getInstance().colorFor(PSCHelper.PSCAppearanceColor.PRIMARY));
      // The grey stop icon sits in the progress bar as the cancel icon.
      this.cancelIcon.setImageDrawable(drawableStop);
      return view;
   }

   @Override
   public final void y() {
      // Clearing the publication first makes refreshState, the click listeners and any late
      // callback do nothing for this fragment.
      this.publication = null;
      PSCViewer.getInstance().removePublicationDelegate(this);
      this.F = true;
   }
}
