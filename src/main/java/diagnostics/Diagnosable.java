/*
 * A single-method interface; each implementation chooses what it writes.
 */
package diagnostics;

// Can write its state to the diagnostic log.
public interface Diagnosable {
    void logDiagnostic();
}
