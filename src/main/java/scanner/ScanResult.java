/*
 * Immutable wrapper that carries one decode output from a scan to its callback.
 */
package scanner;

import ie.DecodeResult;

// The outcome of one scan: the decoded content.
public class ScanResult {
    public final DecodeResult output;

    public ScanResult(DecodeResult output) {
        this.output = output;
    }
}
