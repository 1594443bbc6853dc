/*
 * Holds what an error report needs: the app name, version and build level, the install-id task
 * with a fallback source, and the transport. The locale tags sit in one static field that every
 * instance shares.
 */
package app.bindings;

import com.google.android.gms.tasks.Task;

import logging.LogEventRecorder;
import reporting.LocaleTagArray;

/**
 * Sends error reports of this app (the pooled recorder): the app details, the install id and the
 * transport; the device locale tags are cached once per process, guarded by this class.
 */
public class PooledObject {
    /**
     * Static, so one cache serves every instance in the process.
     */
    public static LocaleTagArray cachedLocales;

    public String appName;
    public String appVersion;
    public Integer buildLevel;
    /** Task giving the install id. */
    public Task installIdTask;
    /** Gives the install id directly when the task did not succeed. */
    public LogEventRecorder.InstallIdSource installIdSource;
    public LogEventRecorder.Transport transport;
}
