/*
 * Holds one mutable static int, marker, which starts at 1 and is shared process-wide.
 */
package reporting;

/** Version constants of the reports. */
public class VersionConstants {

    public static int marker = 1;
}
