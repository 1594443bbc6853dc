/*
 * Base for page adapters: observable notifies every registered observer of page changes, while
 * observer separately holds the pager's own observer.
 */
package app.world;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base of the page adapters: the observers told when the pages change, and the observer of the
 * pager that shows the adapter.
 */
public class WorldAdapter {

    public DataSetObservable observable = new DataSetObservable();
    /** The observer of the pager showing this adapter, null when none. */
    public DataSetObserver observer;
}
