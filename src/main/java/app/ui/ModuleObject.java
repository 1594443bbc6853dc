/*
 * Script-facing element that keeps a list of module unit ids and downloads them in the background.
 * The download goes through the "moduleListener" element, which is looked up lazily, and reports
 * its outcome through DownloadEventRunnable callbacks. For sync it creates one SyncController on
 * demand. It ignores values passed to setValue and never reports that it can apply.
 */
package app.ui;

import android.content.Context;

import app.notify.ThreadHelper;
import app.sync.SyncTarget;
import com.dratazo.sdk.core.ui.manager.ManagerTask;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import scaling.DurationScaleListenerHolder;
import syncing.SyncController;

import java.util.ArrayList;

public final class ModuleObject extends BaseVibrator implements SyncTarget {
    public SyncController syncable;
    public ModuleSyncTask createVariable;
    public ArrayList<Integer> units;

    public final ModuleSyncTask getModuleListener() {
        // The looked-up element is kept once it is non-null; a null lookup is retried on the next
        // call.
        if (createVariable == null) {
            createVariable = (ModuleSyncTask) ((PSCV8Manager) manager).getElement("moduleListener");
        }
        return createVariable;
    }

    /**
     * The list reference is stored as given, and download reads whatever units holds at the time
     * it is called; units stays null until this is called.
     */
    public final void setModuleIds(final ArrayList<Integer> data) {
        units = data;
    }

    /**
     * Downloads its modules through the "moduleListener" (ManagerTask kind 1): their files come,
     * then OBJECT_DOWNLOADED fires (DownloadEventRunnable kind 0); a failed download fires
     * OBJECT_DOWNLOAD_ERROR (kind 1).
     */
    public final void download() {
        ThreadHelper.runInBackground(new ManagerTask(getModuleListener(), units, new DurationScaleListenerHolder(0), new DownloadEventRunnable(this, 0), new DownloadEventRunnable(this, 1), 1));
    }

    @Override
    public final SyncController getSyncable() {
        // Created on first request and reused after that.
        if (syncable == null) {
            syncable = new SyncController(this);
        }
        return syncable;
    }

    @Override
    public final void setValue(final String key, final float value, final boolean isBool) {
    }

    @Override
    public final boolean canApply(final boolean active, final boolean removed) {
        // Returns false whatever the arguments are.
        return false;
    }

    public ModuleObject(final Context owner) {
        super(owner);
    }
}
