/*
 * Returns the manager's checkForGaps result unchanged; a null manager throws NullPointerException.
 */
package androidx.recyclerview.widget;

// Runs the gap check of a StaggeredGridLayoutManager, which is package-private (so this class
// lives in the manager's package).
public final class StaggeredGridAccess {

    public static boolean checkForGaps(StaggeredGridLayoutManager manager) {
        return manager.checkForGaps();
    }
}
