/*
 * V8 callback whose mode picks what is done with a script result; each branch casts owner and
 * payload to the types that mode expects. Mode 0 serializes the result into a SchemaAssetsTask
 * and, when no download with the derived key is registered, prepares a download for the activity's
 * selected project in the background with that task as its callback. Mode 1 forwards the value to
 * a ScriptWebView, and any other mode reconciles stored module id sets for a ModuleSyncTask's
 * project. Only mode 1 reports errors, by printing the stack trace.
 */
package app.ui;

import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.V8ObjectUtils;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.dratazo.sdk.core.ui.manager.V8Callback;

import app.element.Element;
import app.json.JsonParser;
import app.notify.JsParseStringSerializer;
import app.notify.PscHelper;
import app.notify.ThreadHelper;
import app.publication2.Project;
import app.publication2.PublicationPrepareTask;
import subjects.TopicStore;
import download.DownloadRegistry;
import download.DownloadTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class ScriptCallback extends V8Callback {

    // view
    public final Element owner;
    // callback
    public final Serializable payload;

    public final int mode;

    public ScriptCallback(Element owner, Serializable payload, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onResult(V8Object object) {
        switch (mode) {
            case 0: {
                String serial = JsParseStringSerializer.toJsParseString(V8ObjectUtils.getValue(object), Boolean.FALSE);
                SchemaUpdateView view = (SchemaUpdateView) owner;
                SchemaAssetsTask callback = new SchemaAssetsTask(this, serial);
                // Here payload is a numeric module id; together with the view's proxy id it forms
                // the key that identifies this download.
                long moduleId = ((Number) payload).longValue();
                List<String> list = Arrays.asList(new String[] {view.proxyId});
                String dataKey = DownloadTask.buildKey(moduleId, null, list);
                // A registered task with the same key means no second download is started; a
                // missing manager, activity or selected project also starts none.
                if (DownloadRegistry.getInstance().find(dataKey) == null) {
                    UiEventListener uiEventListener = view.manager;
                    if (uiEventListener != null) {
                        PSCProjectFolderActivity activity = ((PSCV8Manager) uiEventListener).activity;
                        if (activity != null) {
                            Project selected = activity.folderState;
                            if (selected != null) {
                                DownloadTask downTask = new DownloadTask(dataKey, selected.projectId, selected.version, false);
                                downTask.callback = callback;
                                w_2 repo = w_2.J();
                                String paramString = selected.projectId;
                                TreeSet idSet = repo.L(selected.version, paramString);
                                // A null or empty id set is passed on as null, not as an empty
                                // list.
                                ArrayList idList = idSet != null && idSet.size() > 0 ? new ArrayList(idSet) : null;
                                ThreadHelper.runInBackground(new PublicationPrepareTask(selected, downTask, idList));
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                ScriptWebView view = (ScriptWebView) owner;
                // Here payload is a String passed to postToWeb along with the converted value;
                // this local shadows the mode field.
                String mode = (String) payload;
                Object value = V8ObjectUtils.getValue(object);
                view.postToWeb(value, mode);
                break;
            }
            default: {
                w_2 repo;
                ModuleSyncTask syncTask = (ModuleSyncTask) owner;
                Project info = syncTask.getSyncInfo();
                // Without sync info nothing is changed.
                if (info != null) {
                    Map map = (Map) PscHelper.getV8Value(object);
                    repo = w_2.J();
                    TreeSet moduleIds = repo.D();
                    TreeSet moduleIds1 = JsonParser.toTreeSet(map);
                    // The ids parsed from the result are removed from the set returned by D, and
                    // that remainder goes to j0, while the parsed ids go to d0 with the project id
                    // and version.
                    moduleIds.removeAll(moduleIds1);
                    repo = w_2.J();
                    repo.getClass();
                    w_2.j0(moduleIds);
                    repo = w_2.J();
                    repo.d0(info.projectId, info.version, moduleIds1, true);
                    repo = w_2.J();
                    String moduleId = info.projectId;
                    long versionId = info.version;
                    // Here payload is a list of module ids to drop from the "m_i" entry stored for
                    // this project and version.
                    TreeSet moduleIds2 = new TreeSet((ArrayList) payload);
                    TreeMap versions = repo.O(moduleId, false);
                    if (versions != null) {
                        HashMap moduleInfo = (HashMap) versions.get(versionId);
                        // Nothing changes when the version has no entry, the payload list is
                        // empty, or the entry has no "m_i" key.
                        if (moduleInfo != null && moduleIds2.size() > 0 && (moduleInfo.containsKey("m_i"))) {
                            Object object1;
                            object1 = moduleInfo.get("m_i");
                            // A stored list is turned into a set first. Example: "m_i" [1, 2, 3]
                            // with payload [2] becomes {1, 3}; with payload [1, 2, 3] the set is
                            // empty and the key is removed.
                            if (object1 instanceof ArrayList) {
                                object1 = new TreeSet((ArrayList) object1);
                            }
                            if (object1 != null) {
                                ((TreeSet) object1).removeAll(moduleIds2);
                            }
                            if (object1 != null && ((TreeSet) object1).size() > 0) {
                                moduleInfo.put("m_i", object1);
                            } else {
                                moduleInfo.remove("m_i");
                            }
                            // The TopicStore then persists the data for the project id.
                            TopicStore store = (TopicStore) repo.d;
                            store.persist(moduleId);
                        }
                    }
                    break;
                }
                break;
            }

        }

    }

    @Override
    public void onError(Exception e) {
        switch (mode) {
            case 1: {
                e.printStackTrace();
            }
            default: break;
        }
    }
}
