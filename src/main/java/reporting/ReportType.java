/*
 * Two report kinds, ordinary log entries and crash reports, with LOG declared first.
 */
package reporting;

/** The kind of a report. */
public enum ReportType {
    LOG,
    CRASH
}
