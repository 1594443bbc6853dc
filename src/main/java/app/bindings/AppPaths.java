/*
 * Gathers static getters for hosts, the storage path and the open project. Each one delegates to
 * DataSource, FileUtils or the PublicationManager singleton, so callers need not know where a
 * value lives.
 */
package app.bindings;

import app.download.PublicationManager;
import app.notify.FileUtils;

/** Hosts and paths the pages and scripts use, and the project that is open. */
public class AppPaths {
    /** The live-update host, resolved once from the configuration. */
    public static String popeyeHost;

    public AppPaths() {
    }

    /** The studio host with its scheme, e.g. "https://studio.example". */
    public static String getBaseUrl() {
        return DataSource.getBaseUrl();
    }

    /** The studio host with its scheme. */
    public static String getHostWithScheme() {
        // Returns the same DataSource value as getBaseUrl.
        return DataSource.getBaseUrl();
    }

    /** The data host with its scheme. */
    public static String getDataHostWithScheme() {
        return DataSource.getDataHost();
    }

    /** The app's files directory. */
    public static String getBasePath() {
        return FileUtils.getBasePath();
    }

    /** The version of the project that is open. */
    public static long getVersion() {
        // Reads the singleton's field on every call, so the result follows whichever project is
        // open at that moment.
        return PublicationManager.getInstance().currentVersion;
    }

    /** The id of the project that is open. */
    public static String getProjectId() {
        return PublicationManager.getInstance().currentDeviceId;
    }
}
