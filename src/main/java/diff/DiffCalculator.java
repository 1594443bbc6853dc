/*
 * Runs DiffUtil synchronously on the calling thread with move detection on, which costs extra time
 * on long lists.
 */
package diff;

import androidx.recyclerview.widget.DiffUtil;

/** Works out the changes from an old list to a new one (with detection of moves). */
public class DiffCalculator {
    public static DiffResult calculate(DiffUtil.Callback callback) {
        return new DiffResult(DiffUtil.calculateDiff(callback, true));
    }
}
