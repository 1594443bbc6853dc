/*
 * Runs one of several publication-loading steps, chosen by the integer script fixed at
 * construction, and casts action to a different concrete task for each one. Script 0 expects a
 * PublicationPrepareTask: execute narrows the requested module ids, turns them into JSON, and asks
 * the V8 manager for all resource URLs, sending the result to a ResourceListTask, while fail
 * passes the error to that task's download. Script 1 expects a PublicationOpenTask and any other
 * value a DeferredTask. For both of these, execute posts a task to the UI thread, and fail
 * dispatches a DisplayError event unless the task is silent.
 */
package app.publication2;

import app.ui.actions.AnimatorCancelTask;
import app.notify.JsonUtils;
import app.notify.ThreadHelper;
import app.pager.ResultHandler;
import app.tasks.DeferredTask;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import viewer.DelegateRegistry;
import viewer.PublicationEvent;

import java.util.ArrayList;
import java.util.Map;

public final class CallbackTask implements app.dialog.DialogConfirmListener {
   public final int script;
   public final Runnable action;

   public CallbackTask(Runnable action, int script) {
      this.script = script;
      this.action = action;
   }

   /** As a dialog button (script 28, the update dialog's positive button): runs the action. */
   @Override
   public final void onConfirm(android.app.AlertDialog dialog) {
      this.action.run();
   }

   public final void execute() {
      switch(this.script) {
      case 0: {
         // The cast relies on script 0 having been built around a PublicationPrepareTask; any
         // other action throws ClassCastException here.
         PublicationPrepareTask task = (PublicationPrepareTask)this.action;
         Project publication = task.publication;
         ArrayList moduleIds = task.moduleIds;
         ArrayList filtered;
         // An empty or missing module list leaves filtered null, so the narrowing below is skipped
         // and null is what goes to toJson.
         if (moduleIds != null && moduleIds.size() > 0) {
            filtered = new ArrayList(moduleIds);
         } else {
            filtered = null;
         }

         // Keep only the requested modules, in the order the project data lists them
         if (task.projectData.finished && filtered != null) {
            Map data = publication.data;
            if (data != null && data.containsKey("moduleIds")) {
               ArrayList modules = (ArrayList)publication.data.get("moduleIds");
               // Clearing drops the copied request list, so ids that were requested but are not
               // listed by the project are lost; requested [b, a] against listed [a, b, c] yields
               // [a, b].
               filtered.clear();
               if (modules != null) {
                  for (Object module : modules) {
                     if (module instanceof Map) {
                        String id = (String)((Map)module).get("id");
                        if (id != null && moduleIds.contains(id)) {
                           filtered.add(id);
                        }
                     }
                  }
               }
            }
         }

         PSCV8Manager manager = publication.manager;
         ResourceListTask resourceTask = new ResourceListTask(this, filtered);
         PSCException error = new PSCException();
         String json = JsonUtils.toJson(filtered, error);
         // toJson reports failure through the exception object passed in rather than by throwing,
         // so its type is checked before any script is built.
         if (error.getType() == PSCException.PSCExceptionType.GeneratingJSON) {
            error.getException();
            resourceTask.reportError();
         } else {
            StringBuilder builder = new StringBuilder();
            builder.append("window.core.getAllResourceUrls(");
            builder.append(json);
            builder.append(")");
            String script = builder.toString();
            // The result of the evaluated script is handed to resourceTask through a
            // ResultHandler.
            manager.evaluate(script, new ResultHandler(resourceTask, 5));
         }

         return;
      }
      case 1:
         // Scripts other than 0 do nothing here except hop to the UI thread, passing this task
         // along.
         ThreadHelper.runOnUiThread(new AnimatorCancelTask(this, 23));
         return;
      default:
         ThreadHelper.runOnUiThread(new AnimatorCancelTask(this, 24));
      }

   }

   public final void fail(PSCException error) {
      switch(this.script) {
      case 0:
         ((PublicationPrepareTask)this.action).projectData.fail(error);
         break;
      case 1:
         PublicationOpenTask task = (PublicationOpenTask)this.action;
         // A silent open suppresses the error event completely.
         if (!task.silent) {
            DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.DisplayError, task.publication, error);
         }
         break;
      default:
         DeferredTask deferred = (DeferredTask)this.action;
         // For deferred tasks, second holds the Boolean silence flag and first holds the
         // publication, so a true flag suppresses the event.
         if (!(Boolean)deferred.second) {
            DelegateRegistry.getInstance().dispatchPublicationEvent(PublicationEvent.DisplayError, (PSCPublication)deferred.first, error);
         }
      }

   }
}
