/*
 * Implementations answer for a single axis; every start and end is an int position along it.
 */
package layout;

import android.view.View;

/** Gives the edges of a parent view and of its children along one axis. */
public interface BoundsCallback {

    int parentStart();

    int parentEnd();

    View childAt(int index);

    int childStart(View view);

    int childEnd(View view);
}
