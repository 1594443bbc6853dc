/*
 * Reports the result of a module download to the script side of the task's owner. The owner is
 * cast to BaseRenderer, and the option to DurationScaleListenerHolder, which receives progress as
 * given and 100 on success. Every script call is a triggerFunction addressed by the renderer's
 * proxyId, with moduleIds placed between array brackets.
 */
package app.ui;

import com.dratazo.sdk.core.ui.manager.ManagerTask;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.dratazo.sdk.external.PSCException;

import app.dispatch3.StringUtils;
import app.parcel2.DownloadListener;
import scaling.DurationScaleListenerHolder;

public final class ModuleDownloadListener extends DownloadListener
{

    public final String moduleIds;
    public final ManagerTask task;

    @Override
    public final void onFailure(PSCException psc)
    {
        ManagerTask managertask = task;
        // owner is expected to be a BaseRenderer. The extra failure runnable is skipped when the
        // user cancelled, but the JS side is always notified of the modules.
        BaseRenderer basevisual = (BaseRenderer)managertask.owner;
        if (psc.getType() != PSCException.PSCExceptionType.CanceledByUser)
        {
            ((DownloadEventRunnable)managertask.extra).run();
        }
        UiEventListener uieventlistener = basevisual.manager;
        String s = android.support.v4.media.session.a_2.y((new StringBuilder("window.core.triggerFunction('")).append(basevisual.proxyId).append("', 'notifyModules', ["), moduleIds, "])");
        ((PSCV8Manager)uieventlistener).evaluateScript(s, null);
    }

    @Override
    public final void onProgress(float f)
    {
        ((DurationScaleListenerHolder)task.option).setProgress(f);
    }

    /**
     * Three script calls run in order. First the ids are registered, then unit properties are
     * refreshed by status, and the task's target runnable runs before the final notifyModules
     * call.
     */
    @Override
    public final void onSuccess()
    {
        ManagerTask managertask = task;
        ((DurationScaleListenerHolder)managertask.option).setProgress(100F);
        BaseRenderer basevisual = (BaseRenderer)managertask.owner;
        UiEventListener uieventlistener = basevisual.manager;
        StringBuilder builder = (new StringBuilder("window.core.triggerFunction('")).append(basevisual.proxyId).append("', 'addDownloadedModuleIds', [");
        String s = android.support.v4.media.session.a_2.y(builder, moduleIds, "])");
        ((PSCV8Manager)uieventlistener).evaluateScript(s, null);
        uieventlistener = basevisual.manager;
        s = android.support.v4.media.session.a_2.y(new StringBuilder("window.core.triggerFunction('"), basevisual.proxyId, "', 'changeUnitsPropertiesByStatus')");
        ((PSCV8Manager)uieventlistener).evaluateScript(s, null);
        ((DownloadEventRunnable)managertask.target).run();
        UiEventListener uieventlistener1 = basevisual.manager;
        String s1 = StringUtils.build(new StringBuilder("window.core.triggerFunction('"), basevisual.proxyId, "', 'notifyModules', [", moduleIds, "])");
        ((PSCV8Manager)uieventlistener1).evaluateScript(s1, null);
    }

    public ModuleDownloadListener(ManagerTask managertask, String s)
    {
        task = managertask;
        // Inserted verbatim into script array literals, so it has to be valid script text there.
        moduleIds = s;
    }
}
