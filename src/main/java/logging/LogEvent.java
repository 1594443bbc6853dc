/*
 * Plain data holder with public fields; the boxed Boolean and Integer fields let a detail stay
 * null when it is unknown.
 */
package logging;

// One event of the app's log, with the app and device details sent with it.
public class LogEvent {

    public String appName;

    public String appVersion;

    // The device locale tags: a LocaleTagList or a reporting.LocaleTagArray.
    public Object locales;

    public Boolean isStandalone;

    public String sdkVersion;

    public String eventLabel;

    public String installId;

    public Integer apiLevel;

    public Integer buildLevel;
}
