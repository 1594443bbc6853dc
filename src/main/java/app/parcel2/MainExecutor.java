/*
 * Lazily creates and hands out process-wide singletons: a MainScheduler, a WorkerPool, a
 * DefaultScheduler, and a CameraConfig wrapping a main-looper Handler. They are stored in static
 * fields on MainScheduler, WorkerPool, DefaultScheduler and EngineResources. Each getter uses
 * double-checked locking on the class that owns the field, so the first caller builds the object
 * and later callers read the field without locking.
 */
package app.parcel2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import camera.CameraConfig;
import app.filament.DefaultScheduler;
import app.filament.EngineResources;
import app.filament.MainScheduler;
import app.filament.WorkerPool;

public abstract class MainExecutor {

    public static MainScheduler getInstance() {
        // Fast path: once the instance exists, no lock is taken.
        if (MainScheduler.instance != null) {
            return MainScheduler.instance;
        }
        synchronized (MainScheduler.class) {
            // Checked again under the lock, because another thread may have created the instance
            // between the first check and acquiring the lock.
            if (MainScheduler.instance == null) {
                MainScheduler.instance = new MainScheduler(0);
            }
        }
        return MainScheduler.instance;
    }

    public static WorkerPool getWorkerPool() {
        if (WorkerPool.instance != null) {
            return WorkerPool.instance;
        }
        synchronized (WorkerPool.class) {
            if (WorkerPool.instance == null) {
                WorkerPool.instance = new WorkerPool(0);
            }
        }
        return WorkerPool.instance;
    }

    public static DefaultScheduler getDefaultScheduler() {
        if (DefaultScheduler.instance != null) {
            return DefaultScheduler.instance;
        }
        synchronized (DefaultScheduler.class) {
            if (DefaultScheduler.instance == null) {
                DefaultScheduler.instance = new DefaultScheduler();
            }
        }
        return DefaultScheduler.instance;
    }

    public static CameraConfig getMainHandlerExecutor() {
        if (EngineResources.mainHandlerExecutor != null) {
            return EngineResources.mainHandlerExecutor;
        }
        synchronized (EngineResources.class) {
            if (EngineResources.mainHandlerExecutor == null) {
                // The Handler is bound to the main thread's Looper, whichever thread first calls
                // this.
                EngineResources.mainHandlerExecutor = new CameraConfig(new Handler(Looper.getMainLooper()));
            }
        }
        return EngineResources.mainHandlerExecutor;
    }

    /** An executor that runs each task at once on the calling thread. */
    public static Executor directExecutor() {
        return Runnable::run;
    }
}
