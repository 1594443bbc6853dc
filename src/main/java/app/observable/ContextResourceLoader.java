/*
 * Works both as a factory that builds a resource loader chosen by kind and as the opener that
 * turns a resource id into a themed Drawable. Kind 1 builds a ResourceIdLoader that uses this
 * object to open ids. Kind 2 builds one that gets AssetFileDescriptors from the registry's Integer
 * loader. Other kinds get a ResourceKindLoader. The class also finds the current process name from
 * the list of running processes.
 */
package app.observable;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.List;

import app.parcel2.ThemedDrawables;

import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ResourceIdLoader;
import loader.ResourceKindLoader;
import loader.ResourceOpener;

public final class ContextResourceLoader implements LoaderFactory, ResourceOpener {
    public Context context;
    public final int kind;

    @Override
    public Class dataClass() {
        return Drawable.class;
    }

    public String findCurrentProcessName() {
        // Returns the name of the entry whose pid matches this process. It returns null when the
        // list is null or no entry matches.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) this.context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                    return runningAppProcessInfo.processName;
                }
            }
        }
        return null;
    }

    // Only checks the type; there is nothing to release.
    @Override
    public void close(Object data) {
        Drawable drawable = (Drawable) data;
    }

    @Override
    public Loader build(LoaderRegistry registry) {
        switch (this.kind) {
            case 1:
                return new ResourceIdLoader(this.context, this);
            case 2:
                // Asks the registry for a loader from Integer to AssetFileDescriptor and wraps it
                // in a ResourceIdLoader.
                return new ResourceIdLoader(this.context, registry.create(Integer.class, AssetFileDescriptor.class));
            default:
                // Kind 0, the kind set by the no-argument constructor, lands here with a null
                // context unless one is assigned later.
                return new ResourceKindLoader(this.context, 1);
        }
    }

    public ContextResourceLoader() {
        this.kind = 0;
    }

    @Override
    public Object open(int i, Resources.Theme theme, Resources resources) {
        Context context = this.context;
        // The context is passed in both of the first two arguments of ThemedDrawables.load, along
        // with the given theme; the Resources argument is not used.
        return ThemedDrawables.load(context, context, i, theme);
    }

    public ContextResourceLoader(Context context, int i) {
        this.kind = i;
        this.context = context;
    }
}
