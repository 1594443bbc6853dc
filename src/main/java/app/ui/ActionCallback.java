/*
 * Dispatches one asynchronous result according to a numeric kind fixed at construction. Kind 0
 * treats the result as a captured bitmap. It writes the bitmap as a JPEG under the local file
 * root, records it in the local asset cache and notifies the script side through the target's
 * manager. Kinds 1 and 2 make the target view re-apply its update, and any other kind resolves the
 * target as a BindResult. Each branch casts the target, so the target's runtime type must match
 * the kind.
 */
package app.ui;

import binding.BindResult;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import app.notify.FileUtils;
import app.notify.PscHelper;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import ro.a_2;
import app.bindings.h6_2;
import to.e_2;

public final class ActionCallback implements a_2 {
    public final Object target;
    public final int kind;

    @Override
    public final void a(Object result) {
        switch (this.kind) {
            case 0:
            Bitmap bitmap = (Bitmap) result;
            BaseRenderer instance = (LabeledView)this.target;
            // A null bitmap ends the callback without writing a file or notifying the script side.
            if (bitmap != null) {
                String uniqueId = PscHelper.generateUniqueId();
                // The name keeps its leading separator: for an id X the file is <root>/X.jpg, and
                // both the cache and the script receive "/X.jpg".
                String name = File.separator + uniqueId + ".jpg";
                String path = FileUtils.getRootPath() + name;

                Boolean isSaved;
                File newFile = new File(path);
                FileOutputStream fileOutputStream = null;
                // Creates any missing directories under the root so the output stream can open.
                newFile.getParentFile().mkdirs();
                try {
                    fileOutputStream = new FileOutputStream(newFile);
                    // Writes JPEG at quality 90; an exception from opening or writing marks the
                    // save as failed.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    isSaved = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    isSaved = false;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    isSaved = false;
                }

                // Only a successfully written file is registered in the cache and reported as
                // capturedPhoto with its name and id.
                if (isSaved) {
                    HashMap localCache = FileUtils.loadLocalAssets();
                    HashMap assetDetails = new HashMap();
                    assetDetails.put("url", name);
                    assetDetails.put("type", "image");
                    // The cache entry is keyed by the id and stores the separator-prefixed name as
                    // url with type image, then the whole cache is written back.
                    localCache.put(uniqueId, assetDetails);
                    FileUtils.saveLocalAssets(localCache);
                    ((PSCV8Manager) instance.manager).evaluateScript("window.core.triggerFunction('" + instance.proxyId + "', 'capturedPhoto', ['" + name + "', " + "'" + uniqueId + "'])", null);
                }
                return;
            } else {
                return;
            }
            // Kinds 1 and 2 differ only in the cast applied to the target; both re-apply its
            // update with its changeLater value.
            case 1:
            h6_2.a().getClass();
            BaseMapView instance2 = (BaseMapView)this.target;
            instance2.applyUpdate(true, instance2.changeLater);
            return;
            case 2:
            e_2 event = (e_2) result;
            BaseMapView instance3 = (StackItemView)this.target;
            instance3.applyUpdate(true, instance3.changeLater);
            return;
            // Any other kind passes the raw result to the target BindResult.
            default:
                ((BindResult) this.target).resolve(result);
            return;
        }

    }

    public ActionCallback(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
