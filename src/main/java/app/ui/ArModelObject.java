/*
 * Intercepts two script events before passing the rest to the parent class. On "__ps_initialize"
 * it sets arMode to false in the header map and stores a model path built from the first
 * resource's path and the header's path. On "activateAR" it looks that path up as an existing file
 * in four places, in order, and then tries to start the SDK AR activity. If that start throws, it
 * tries a viewer intent pinned to one package, then any ACTION_VIEW handler, both given a content
 * URI of a cache copy. modelPath is the only state passed from the first event to the second, so
 * an activateAR that arrives before initialization takes the abort path and shows the arError
 * marker.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.notify.FileUtils;
import app.notify.JsonUtils;
import app.notify.PscHelper;
import com.dratazo.sdk.core.ui.activity.PSCArViewActivity;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ArModelObject extends ScriptWebView {

    /**
     * Set on "__ps_initialize" to the first resource's path followed directly by the header's
     * path, with no separator; for example "models/" and "chair.glb" give "models/chair.glb". It
     * stays null until that event brings a resource map, and while it is null activateAR aborts.
     */
    public String modelPath;

    public ArModelObject(Context context) {
        super(context);
    }

    @Override
    public void postToWeb(Object object, String eventName) {
        // Element 0 of the payload list must be the header map and element 2 the resource list;
        // other events and other payload shapes skip this block and still reach super.postToWeb at
        // the end.
        if (eventName.equals("__ps_initialize") && object instanceof ArrayList) {
            ArrayList<Object> ObjectBody = (ArrayList) object;
            Object ObjectHeader = ObjectBody.get(0);
            if (ObjectHeader instanceof Map) {
                Map header = (Map) ObjectHeader;
                // The header map is changed in place before the same object is forwarded, so the
                // parent receives arMode as false.
                header.put("arMode", false);

                // Extract model path from resources (ObjectBody.get(2))
                Object resourcesObj = ObjectBody.get(2);
                if (resourcesObj instanceof ArrayList) {
                    ArrayList<Object> resources = (ArrayList<Object>) resourcesObj;
                    if (resources.size() > 0 && resources.get(0) instanceof Map) {
                        Map resource = (Map) resources.get(0);
                        // A missing "path" entry is null, which string concatenation writes as the
                        // text "null".
                        String toast = (String) resource.get("path");
                        String timeMessage = (String) header.get("path");
                        this.modelPath = toast + timeMessage;
                    }
                }
            }
        }

        // activateAR is handled here and never forwarded to the parent; both branches return.
        if (eventName.equals("activateAR")) {
            PSCProjectFolderActivity activity = PscHelper.getCurrentProjectActivity();
            if (activity != null) {
                boolean launched = false;

                // The lookups run in order and stop at the first file that exists: the path as
                // given, then relative to the project folder, then the helper's asset lookup, then
                // its cached-file path.
                if (modelPath != null) {
                    File modelFile = null;

                    // 1. Path as given
                    File assetFolderFile = new File(modelPath);
                    if (assetFolderFile.exists()) {
                        modelFile = assetFolderFile;
                    }

                    // 2. Project folder
                    if (modelFile == null) {
                        String projectPath = FileUtils.getProjectFolder();
                        File projectFile = new File(projectPath + "/" + modelPath);
                        if (projectFile.exists()) {
                            modelFile = projectFile;
                        }
                    }

                    // 3. PscHelper.getAssetFile
                    if (modelFile == null) {
                        File resolved = PscHelper.getAssetFile(modelPath);
                        if (resolved != null && resolved.exists()) {
                            modelFile = resolved;
                        }
                    }

                    // 4. PscHelper.getCachedFilePath
                    if (modelFile == null) {
                        String cachedPath = PscHelper.getCachedFilePath(modelPath);
                        File cachedFile = new File(cachedPath);
                        if (cachedFile.exists()) {
                            modelFile = cachedFile;
                        }
                    }

                    Log.i("APPLOG", "[AR] activateAR: modelPath=" + modelPath + " resolved=" + (modelFile != null ? modelFile.getAbsolutePath() : "null")
                            + " exists=" + (modelFile != null && modelFile.exists()));

                    // The SDK activity gets the absolute path of the resolved file itself; a cache
                    // copy is made only for the fallback intents, which need a content URI.
                    if (modelFile != null && modelFile.exists()) {
                        // Step 1: PSCArViewActivity
                        try {
                            Log.i("APPLOG", "[AR] Step 1: Launching PSCArViewActivity with model: " + modelFile.getAbsolutePath());
                            Intent arIntent = new Intent(activity, PSCArViewActivity.class);
                            arIntent.putExtra("EXTRA_ArViewActivityModelPath", modelFile.getAbsolutePath());
                            activity.startActivity(arIntent);
                            Log.i("APPLOG", "[AR] Step 1: PSCArViewActivity launched successfully");
                            launched = true;
                        } catch (Exception e) {
                            Log.e("APPLOG", "[AR] Step 1 failed: PSCArViewActivity", e);

                            // Step 2: Fallback to Google Scene Viewer with content URI
                            try {
                                // Other apps cannot read this app's internal files by path, so the
                                // model is copied under the cache dir and shared through
                                // FileProvider. The authority, the package name plus
                                // ".fileprovider", must match a provider declared for the app, and
                                // that provider's paths must cover the cache folder, or
                                // getUriForFile throws.
                                File cacheFile = copyToCache(activity, modelFile);
                                String authority = activity.getPackageName() + ".fileprovider";
                                Uri modelUri = FileProvider.getUriForFile(activity, authority, cacheFile);
                                // Only a ".gltf" suffix selects the JSON glTF type; every other
                                // name, ".glb" included, is sent as binary glTF. The check reads
                                // modelPath, not the resolved file name.
                                String mimeType = modelPath.endsWith(".gltf")
                                        ? "model/gltf+json" : "model/gltf-binary";

                                Intent sceneViewerIntent = new Intent(Intent.ACTION_VIEW);
                                sceneViewerIntent.setDataAndType(modelUri, mimeType);
                                // Without the read-grant flag the receiving app could not open the
                                // content URI.
                                sceneViewerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // Setting the package limits the intent to that one app;
                                // resolveActivity below checks that it can be resolved before
                                // starting, so a missing viewer leaves launched false instead of
                                // throwing.
                                sceneViewerIntent.setPackage("com.google.ar.core");

                                boolean resolved = sceneViewerIntent.resolveActivity(activity.getPackageManager()) != null;
                                Log.i("APPLOG", "[AR] Step 2: Scene Viewer resolved=" + resolved);

                                if (resolved) {
                                    activity.startActivity(sceneViewerIntent);
                                    Log.i("APPLOG", "[AR] Step 2: Scene Viewer launched");
                                    launched = true;
                                }
                            } catch (Exception e2) {
                                Log.e("APPLOG", "[AR] Step 2 failed: Scene Viewer", e2);
                            }

                            // Step 3: Fallback to generic 3D model viewer
                            if (!launched) {
                                try {
                                    File cacheFile = copyToCache(activity, modelFile);
                                    String authority = activity.getPackageName() + ".fileprovider";
                                    Uri modelUri = FileProvider.getUriForFile(activity, authority, cacheFile);
                                    String mimeType = modelPath.endsWith(".gltf")
                                            ? "model/gltf+json" : "model/gltf-binary";

                                    // No package is set, so any installed app that handles
                                    // ACTION_VIEW for the glTF type can take the intent.
                                    Intent genericIntent = new Intent(Intent.ACTION_VIEW);
                                    genericIntent.setDataAndType(modelUri, mimeType);
                                    genericIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    boolean resolved = genericIntent.resolveActivity(activity.getPackageManager()) != null;
                                    Log.i("APPLOG", "[AR] Step 3: Generic 3D viewer resolved=" + resolved);

                                    if (resolved) {
                                        activity.startActivity(genericIntent);
                                        Log.i("APPLOG", "[AR] Step 3: Generic viewer launched");
                                        launched = true;
                                    }
                                } catch (Exception e3) {
                                    Log.e("APPLOG", "[AR] Step 3 failed: Generic viewer", e3);
                                }
                            }

                            // Reached only after all three launch attempts fail; the dialog is
                            // posted to the activity's UI thread.
                            if (!launched) {
                                Log.w("APPLOG", "[AR] All steps failed — showing error dialog");
                                activity.runOnUiThread(new ActivityMessageRunnable(activity, 0));
                            }
                        }
                    } else {
                        Log.w("APPLOG", "[AR] Model file not found — showing error dialog");
                        activity.runOnUiThread(new ActivityMessageRunnable(activity, 0));
                    }
                } else {
                    Log.w("APPLOG", "[AR] activateAR: activity=" + activity + " modelPath=" + modelPath + " — aborting");
                }

                // Any path that did not launch, a missing file and a null modelPath included, also
                // fires the arError marker on the script side, in addition to the dialog shown for
                // the first two cases.
                if (!launched) {
                    showArError();
                }

                return;
            } else {
                Log.w("APPLOG", "[AR] activateAR: activity=" + activity + " modelPath=" + modelPath + " — aborting");
                showArError();
                return;
            }
        }

        super.postToWeb(object, eventName);
    }

    /**
     * Scans markers for an entry whose "id" is "arError" and triggers a MARKER event with that key
     * and the JSON form of an empty map; when no marker matches, nothing is triggered.
     */
    public void showArError() {
        for (String markerKey : (Set<String>) markers.keySet()) {
            Map markerData = (Map) markers.get(markerKey);
            if ("arError".equals(markerData.get("id"))) {
                HashMap<String, Object> object = new HashMap<>();
                String finalObject = JsonUtils.toJson(object, null);
                ((PSCV8Manager) this.manager).b("window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['" + markerKey + "', " + finalObject + "])", null);
                // Stops at the first match, so only one marker is triggered even if several carry
                // the arError id.
                break;
            }
        }
    }

    /**
     * Copies the file into "ar_models" under the activity's cache dir with the same file name,
     * replacing any earlier copy, and returns the copy. I/O errors are thrown to the caller, whose
     * catch counts that fallback step as failed.
     */
    public static File copyToCache(PSCProjectFolderActivity activity, File internalFile) throws IOException {
        File outDir = new File(activity.getCacheDir(), "ar_models");
        if (!outDir.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, opening the output
            // stream throws FileNotFoundException.
            outDir.mkdirs();
        }
        File cached = new File(outDir, internalFile.getName());
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = new FileInputStream(internalFile);
             OutputStream out = new FileOutputStream(cached)) {
            // Copies in 8 KB chunks; read returns -1 at end of stream, and only len bytes of each
            // chunk are written, so a short final chunk is not padded.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return cached;
    }

}
