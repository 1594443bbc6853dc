/*
 * A mutable carrier for a report's version string; it stays null until set.
 */
package reporting;

/** Information sent with a report: the SDK version. */
public class ReportInfo {

    public String version;
}
