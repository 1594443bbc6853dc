package app.diff;

import publications.PublicationsAdapter;

/**
 * A computed difference between the adapter's old and new publication lists.
 */
public interface DiffCallback {
    /** Sends the changes to the adapter as item notifications. */
    void apply(PublicationsAdapter adapter);
}
