/*
 * Holds what is needed to send events: the app details, the two sources of the install id and the
 * transport that delivers each request. The constructor only stores these values.
 */
package logging;

import com.google.android.gms.tasks.Task;

// Sends log events of this app: holds the app details, the install id and the transport.
public class LogEventRecorder {

    // Locale tags of the device, built once per process.
    public static LocaleTagList cachedLocales;

    public String appName;

    public String appVersion;

    public Integer buildLevel;

    // Task giving the install id.
    public Task installIdTask;

    // Gives the install id directly when the task did not succeed.
    public InstallIdSource installIdSource;

    public Transport transport;

    public interface InstallIdSource {
        String fetch();
    }

    public interface Transport {
        void send(Object request);
    }

    /**
     * All six values are stored as given, and none is checked for null.
     */
    public LogEventRecorder(String appName, String appVersion, Integer buildLevel, Task installIdTask, InstallIdSource installIdSource, Transport transport) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.buildLevel = buildLevel;
        this.installIdTask = installIdTask;
        this.installIdSource = installIdSource;
        this.transport = transport;
    }
}
