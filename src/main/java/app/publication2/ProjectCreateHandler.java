/*
 * Reacts to the status code returned for a project-data request. Status 200 starts the project
 * download. Status 202 registers the request as pending, schedules a retry, and posts a delayed
 * recheck. Any other status fails the download task with UnableToCreateProjectData.
 */
package app.publication2;

import android.os.Handler;
import android.os.Looper;

import app.ui.actions.AnimatorCancelTask;
import app.network.ConnectionInfo;
import storage.StorageManager;
import com.dratazo.sdk.external.PSCException;
import download.DownloadTask;

public final class ProjectCreateHandler {
   public final Project publication;
   public final DownloadTask projectData;
   public final String projectId;
   public final ProjectDataRequest request;


   public ProjectCreateHandler(Project publication, DownloadTask projectData, String projectId, ProjectDataRequest request) {
      this.publication = publication;
      this.projectData = projectData;
      this.projectId = projectId;
      this.request = request;
   }

   public final void onStatus(int status) {
      String projectId = this.projectId;
      DownloadTask projectData = this.projectData;
      if (status == 200) {
         Project.download(projectId, this.publication, projectData);
      } else if (status == 202) {
         // Project data is still being generated: register the request and check again later
         StorageManager manager = StorageManager.getInstance();
         ProjectDataRequest request = this.request;
         // A null projectId skips the pending-request map but is still passed to scheduleRetry.
         if (projectId != null) {
            manager.pendingRequests.put(projectId, request);
         }

         manager.scheduleRetry(projectId);
         ConnectionInfo info = (ConnectionInfo)StorageManager.getInstance().networkInfo;
         boolean limited = false;
         if (info != null) {
            limited = info.limited;
         }

         long delay;
         // A limited connection stretches the wait before the recheck from 5 seconds to 20.
         if (limited) {
            delay = 20000L;
         } else {
            delay = 5000L;
         }

         // The recheck runs on the main thread after the delay and receives this handler along
         // with its project, download task and request.
         new Handler(Looper.getMainLooper()).postDelayed(new AnimatorCancelTask(this, 22), delay);
      } else {
         projectData.fail(new PSCException(PSCException.PSCExceptionType.UnableToCreateProjectData));
      }
   }
}
