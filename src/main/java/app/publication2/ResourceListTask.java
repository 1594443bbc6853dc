/*
 * Takes the set of resource paths a prepared project needs and turns the ones the repository
 * reports as missing into a download. If nothing is missing, the loaded step runs and the download
 * task completes at once. Otherwise the missing paths are sorted and mapped to URLs, then attached
 * to the PublicationPrepareTask's download task. That task is registered in DownloadRegistry under
 * a hashed key, and a background ProjectRunnable is started whose ProjectCreateHandler reacts to
 * the project-data status. reportError fails the same download task with Unknown.
 */
package app.publication2;

import app.bindings.BindingBase;
import app.bindings.Logger2;
import app.misc.ProjectRunnable;
import app.notify.JsonUtils;
import app.notify.PscHelper;
import app.notify.ThreadHelper;
import app.util.MultiHelper;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.external.PSCException;
import download.DownloadRegistry;
import download.DownloadStatus;
import download.DownloadTask;
import tasks.DispatchRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

public final class ResourceListTask extends BindingBase implements ResultCallback {
   public final CallbackTask callback;
   public final ArrayList resources;

   public ResourceListTask(CallbackTask callback, ArrayList resources) {
      this.callback = callback;
      this.resources = resources;
   }

   public final void loadResources(TreeSet resources) {
      TreeSet missing = w_2.J().K(resources);
      DispatchRunnable onLoaded = new DispatchRunnable(28, this, resources, false);
      // With nothing missing, onLoaded runs synchronously before complete is called, so the loaded
      // step finishes before the download is marked done.
      if (missing.size() == 0) {
         onLoaded.run();
         ((PublicationPrepareTask)this.callback.action).projectData.complete();
         return;
      }

      PublicationPrepareTask prepareTask = (PublicationPrepareTask)this.callback.action;
      Project publication = prepareTask.publication;
      DownloadTask projectData = prepareTask.projectData;
      ArrayList sorted = new ArrayList(missing);
      // A case-insensitive sort fixes the order of both the stored resources and the derived urls.
      Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
      // The key hashes the JSON of a MultiHelper rather than the resource list, and null is passed
      // so errors from toJson are not collected.
      String projectId = PscHelper.md5Hash(JsonUtils.toJson(new MultiHelper(24), (PSCException)null));
      ArrayList urls = new ArrayList();

      // Fonts are left out of the URL list
      for (String path : (ArrayList<String>) sorted) {
         if (!path.endsWith(".ttf") && !path.endsWith(".otf")) {
            // For example, a/extracts/x.zip becomes a/extracts/x-extract/ and a/resource/p.png
            // becomes a/pictures/p.png, while a JSON file under /resource/ keeps its path.
            if (path.contains("/extracts/")) {
               path = path.replace(".zip", "-extract/");
            } else if (path.contains("/resource/") && !path.endsWith(".json")) {
               path = path.replace("/resource/", "/pictures/");
            }

            urls.add(path);
         }
      }

      projectData.key = projectId;
      projectData.resources = sorted;
      projectData.urls = urls;
      projectData.callback = onLoaded;
      DownloadRegistry registry = DownloadRegistry.getInstance();
      synchronized(registry) {
         String key = projectData.key;
         // A task with no key is not registered. Once keyed, any uid-based entry for it is
         // removed, but an existing entry under the same key is left in place instead of this
         // task.
         if (key != null) {
            String uid = projectData.uid;
            if (uid != null) {
               registry.entries.remove("uid:".concat(uid));
            }

            if (!registry.entries.containsKey(key)) {
               registry.entries.put(key, projectData);
               if (projectData.status == DownloadStatus.None) {
                  projectData.status = DownloadStatus.Creating;
                  if (projectData.status == DownloadStatus.Downloading) {
                     projectData.resumeDownload();
                  }

                  projectData.prepareDownload();
               }

               Logger2.getViewUtils();
            }
         }
      }

      Logger2.getViewUtils();
      sorted.size();
      // The request and its handler share the same key, project and download task, so a 202 status
      // can store this request as pending.
      ProjectDataRequest request = new ProjectDataRequest(projectId, publication, projectData);
      ProjectCreateHandler handler = new ProjectCreateHandler(publication, projectData, projectId, request);
      ThreadHelper.runInBackground(new ProjectRunnable(projectId, handler, 8));
   }

   public final void reportError() {
      ((PublicationPrepareTask)this.callback.action).projectData.fail(new PSCException(PSCException.PSCExceptionType.Unknown));
   }
}
