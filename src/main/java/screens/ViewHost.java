/*
 * Holds the container view, which is null until the screen assigns it.
 */
package screens;

import android.view.ViewGroup;

/**
 * A screen that holds a container view; once the container exists it may take the focus.
 */
public class ViewHost {
    public ViewGroup container;
}
