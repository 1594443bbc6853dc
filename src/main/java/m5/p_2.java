/*
 * Runs DiffUtil with move detection on a callback and wraps the result in an l_2, ready to apply
 * to an adapter.
 */
package m5;

import androidx.recyclerview.widget.DiffUtil;

/** Computes list differences. */
public class p_2 {

    /** The difference the callback describes, with moves detected. */
    public static l_2 c(DiffUtil.Callback callback) {
        return new l_2(DiffUtil.calculateDiff(callback, true));
    }
}
