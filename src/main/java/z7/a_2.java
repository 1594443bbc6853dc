/*
 * Declares f, which returns an rx Observable for a given context.
 */
package z7;

import android.content.Context;

import rx.Observable;

/** A way of watching the network: an observable of connectivity snapshots for a context. */
public interface a_2 {
    Observable f(Context context);
}
