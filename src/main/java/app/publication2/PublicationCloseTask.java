/*
 * Closes a loaded project: it cancels the project's unfinished downloads, releases its V8 manager,
 * and drops its data. The publication used for events is read from PublicationManager's firstPlane
 * before any of this state changes. Without keepOpen, it clears the manager's current publication,
 * device id and version and, unless silent, dispatches a Close event. With keepOpen, it reopens
 * the publication at the device id and update time from its synced model through a background
 * PublicationOpenTask. If there is no synced model, it reports NotAllowed followed by Close
 * instead, unless silent.
 */
package app.publication2;

import app.download.PublicationManager;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import app.notify.ThreadHelper;
import download.DownloadRegistry;
import download.DownloadTask;
import viewer.DelegateRegistry;
import viewer.PublicationEvent;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class PublicationCloseTask implements Runnable {
   public final Project loader;
   public final Boolean keepOpen;
   public final Boolean silent;

   public PublicationCloseTask(Project loader, Boolean keepOpen, Boolean silent) {
      this.loader = loader;
      this.keepOpen = keepOpen;
      this.silent = silent;
   }

   @Override
   public final void run() {
      PSCPublication publication = (PSCPublication)PublicationManager.getInstance().firstPlane;
      DownloadRegistry registry = DownloadRegistry.getInstance();
      Project loader = this.loader;
      String projectId = loader.projectId;
      long version = loader.version;
      // Cancel unfinished downloads of this project version
      synchronized(registry) {
         // Matching tasks are collected first and cancelled in a separate loop, so cancel never
         // runs during the iteration over entries, though the registry lock is still held.
         ArrayList matching = new ArrayList();
         for (Map.Entry entry : (Set<Map.Entry>) registry.entries.entrySet()) {
            DownloadTask task = (DownloadTask)entry.getValue();
            if (task != null && !task.finished) {
               String taskProjectId = task.projectId;
               long taskVersion = task.version;
               // Project ids compare without regard to case and the version must match exactly; a
               // null id on either side never matches.
               if (taskProjectId != null && projectId != null && taskProjectId.equalsIgnoreCase(projectId) && taskVersion == version) {
                  matching.add(task);
               }
            }
         }

         for (DownloadTask task : (ArrayList<DownloadTask>) matching) {
            task.cancel();
         }
      }

      PSCV8Manager manager = this.loader.manager;
      if (manager != null) {
         manager.release();
         // Nulling the field after release keeps a later close from releasing the same manager
         // again.
         this.loader.manager = null;
      }

      this.loader.data = null;
      // Without keepOpen, the shown publication is cleared and a Close event is sent unless the close is
      // silent.
      if (!this.keepOpen) {
         PublicationManager.getInstance().currentPublication = null;
         PublicationManager.getInstance().currentDeviceId = null;
         PublicationManager.getInstance().currentVersion = 0L;
         // A silent close still clears the current state and skips only the Close event.
         if (this.silent) {
            return;
         }

         DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.Close, publication, (PSCException)null);
      } else {
         PSCPublicationModel model = PublicationManager.getInstance().findModelByPublication(publication);
         // Reopening requires a synced model, whose device id and update time become secondPlane
         // and size and also the version to open.
         if (model != null && model.isSynced()) {
            String deviceId = model.getDeviceId();
            long updatedAt = model.getDeviceUpdatedAt();
            PublicationManager.getInstance().secondPlane = deviceId;
            PublicationManager.getInstance().size = updatedAt;
            Project project = w_2.J().N(updatedAt, deviceId, false);
            Boolean ready = Boolean.TRUE;
            Boolean silent = this.silent;
            ThreadHelper.runInBackground(new PublicationOpenTask(project, publication, deviceId, updatedAt, ready, silent));
         } else {
            PSCException error = new PSCException(PSCException.PSCExceptionType.NotAllowed);
            // When silent, a refused reopen produces no events at all, and the project stays
            // released.
            if (!this.silent) {
               DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.DisplayError, publication, error);
               DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.Close, publication, (PSCException)null);
            }
         }

      }
   }
}
