/*
 * Fires a ModuleObject's download outcome into the script engine, addressed by the object's
 * proxyId. Kind 0 fires OBJECT_DOWNLOAD_COMPLETE and then OBJECT_DOWNLOADED, and any other kind
 * fires OBJECT_DOWNLOAD_ERROR. ModuleObject.download passes one instance of each kind to
 * ManagerTask as its success and failure callbacks.
 */
package app.ui;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

public final class DownloadEventRunnable implements Runnable {
    public final int kind;
    public final ModuleObject owner;

    public DownloadEventRunnable(final ModuleObject _owner, final int type) {
        kind = type;
        owner = _owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ModuleObject parent = owner;
                ((PSCV8Manager) parent.manager).evaluateScript("window.core.triggerEvent('" + parent.proxyId + "', 'OBJECT_DOWNLOAD_COMPLETE')", null);
                ((PSCV8Manager) parent.manager).evaluateScript("window.core.triggerEvent('" + parent.proxyId + "', 'OBJECT_DOWNLOADED')", null);
                break;
            default:
                ModuleObject errorParent = owner;
                ((PSCV8Manager) errorParent.manager).evaluateScript("window.core.triggerEvent('" + errorParent.proxyId + "', 'OBJECT_DOWNLOAD_ERROR')", null);
        }
    }
}
