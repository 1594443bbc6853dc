/*
 * A mutable holder of both version numbers and the selection; only kind is fixed at construction,
 * and the rest start at 0.
 */
package selection;

/**
 * The choice between a local and a remote module version: both versions, and the selection
 * (-1 local, 1 remote, 0 none).
 */
public class SelectionResult {
    public final int kind;
    public int localVersion;
    public int remoteVersion;
    public int selection;

    public SelectionResult(int kind) {
        this.kind = kind;
    }
}
