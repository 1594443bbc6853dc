/*
 * Lets one Runnable class carry several kinds of posted job. run switches on kind and casts owner
 * and key to the types that kind expects, so creator and runner must agree on the pairing.
 */
package app.billing;

import java.util.ArrayList;

import app.callbacks.ValueCallback;
import app.packet.Packet;
import app.projectfolder.ProjectFolderSummaryFragment;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import transport.Transport;

/**
 * Small posted jobs, chosen by kind: 8 fills the summary list of a ProjectFolderSummaryFragment
 * (owner) from the ready project of its activity (key); 10 passes a result (key) to a value
 * callback (owner); 13 writes packets (key) on a transport (owner).
 */
public final class QueryRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object key;

    /**
     * Sets the same three fields as the other constructor, with kind given first.
     */
    public QueryRunnable(int kind, Object owner, Object key, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
    }

    public QueryRunnable(Object owner, Object key, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        // Every kind other than 8 or 10 falls to default and is treated as a transport send; an
        // owner or key of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 8: {
                ProjectFolderSummaryFragment fragment = (ProjectFolderSummaryFragment) this.owner;
                PSCProjectFolderActivity activity = (PSCProjectFolderActivity) this.key;
                // The project's "summary" entries (maps with id, name and thumb) become the rows.
                Object summary = activity.folderState.data.get("summary");
                // A missing entry, or one that is not an ArrayList, leaves the adapter with null
                // items instead of throwing.
                fragment.adapter.items = summary instanceof ArrayList ? (ArrayList) summary : null;
                // Makes the list redraw from the new items; without it the adapter keeps showing
                // the old rows.
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            case 10:
                ((ValueCallback) this.owner).onReceiveValue(this.key);
                return;
            default:
                ((Transport) this.owner).send((Packet[]) this.key);
        }
    }
}
