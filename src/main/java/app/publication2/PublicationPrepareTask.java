/*
 * Starts preparing a project for download by marking its download task Preparing at zero progress.
 * If the repository's T check returns true for the project's version and id, it loads the project
 * with a script-0 CallbackTask, which goes on to gather resource URLs for the requested modules.
 * Otherwise the download fails with Unknown.
 */
package app.publication2;

import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import download.DownloadTask;

import java.util.ArrayList;

public final class PublicationPrepareTask implements Runnable {
   public final Project publication;
   public final DownloadTask projectData;
   public final ArrayList moduleIds;

   public PublicationPrepareTask(Project publication, DownloadTask projectData, ArrayList moduleIds) {
      this.publication = publication;
      this.projectData = projectData;
      this.moduleIds = moduleIds;
   }

   @Override
   public final void run() {
      PSCPublication.PSCPublicationDownloadState state = PSCPublication.PSCPublicationDownloadState.Preparing;
      DownloadTask projectData = this.projectData;
      projectData.updateState(state, 0.0F);
      w_2 repo = w_2.J();
      Project publication = this.publication;
      String projectId = publication.projectId;
      if (repo.T(publication.version, projectId)) {
         Project.load(publication, new CallbackTask(this, 0));
         // Returning here keeps the Unknown failure below from being reported once a load has
         // started.
         return;
      }

      projectData.fail(new PSCException(PSCException.PSCExceptionType.Unknown));
   }
}
