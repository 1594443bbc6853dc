/*
 * Wraps a computed DiffUtil result as a DiffCallback; apply replays its stored insert, remove,
 * move and change events onto the given publications adapter.
 */
package m5;

import androidx.recyclerview.widget.DiffUtil;

import app.diff.DiffCallback;
import publications.PublicationsAdapter;

/** The difference between two versions of a list, sent to an adapter as row changes. */
public class l_2 implements DiffCallback {

    public final DiffUtil.DiffResult result;

    public l_2(DiffUtil.DiffResult result) {
        this.result = result;
    }

    @Override
    public void apply(PublicationsAdapter adapter) {
        this.result.dispatchUpdatesTo(adapter);
    }
}
