/*
 * Cuts a label to at most 127 characters and returns a label that is already short enough
 * unchanged.
 */
package support;

/** Names of trace sections. */
public class TraceNames {

    /** The label cut to the 127 characters a trace section name may have. */
    public static String label(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
