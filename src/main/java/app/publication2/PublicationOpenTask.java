/*
 * Background step that opens a project version. It first calls the repository's r with the
 * requested version and id. It then loads the loader's project, with a script-1 CallbackTask that
 * turns failures into DisplayError events unless silent, but only when T returns true.
 */
package app.publication2;

import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.external.PSCPublication;

public final class PublicationOpenTask implements Runnable {
   public final Project loader;
   public final PSCPublication publication;
   public final String projectId;
   public final long version;
   public final Boolean ready;
   public final Boolean silent;

   public PublicationOpenTask(Project loader, PSCPublication publication, String projectId, long version, Boolean ready, Boolean silent) {
      this.loader = loader;
      this.publication = publication;
      this.projectId = projectId;
      this.version = version;
      this.ready = ready;
      this.silent = silent;
   }

   @Override
   public final void run() {
      w_2 repo = w_2.J();
      String projectId = this.projectId;
      repo.r(this.version, projectId);
      w_2 checkRepo = w_2.J();
      Project loader = this.loader;
      // This check uses the loader's own version and id, not the values just passed to r.
      if (checkRepo.T(loader.version, loader.projectId)) {
         Project.load(loader, new CallbackTask(this, 1));
      }
   }
}
