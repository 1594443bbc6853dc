/*
 * Request record that ties a project id to its Project and to the DownloadTask tracking its data;
 * ProjectCreateHandler stores it as pending while the data is still being generated.
 */
package app.publication2;

import app.download.RequestBase;
import download.DownloadTask;

public final class ProjectDataRequest extends RequestBase {
   public final Project publication;
   public final String projectId;
   public final DownloadTask projectData;

   public ProjectDataRequest(String projectId, Project publication, DownloadTask projectData) {
      this.publication = publication;
      this.projectId = projectId;
      this.projectData = projectData;
   }
}
