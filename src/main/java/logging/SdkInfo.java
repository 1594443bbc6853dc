/*
 * Stores the version string given, and the field stays writable afterwards.
 */
package logging;

// SDK details attached to a log event: the SDK version string.
public class SdkInfo {

    public String version;

    public SdkInfo(String version) {
        this.version = version;
    }
}
