/*
 * Holds a view field and exposes requireView, which throws IllegalStateException while that field
 * is still null.
 */
package app.fragments;

import android.view.View;

// A fragment that hosts a view made for it.
public class HostFragment {

    public View view;

    // The fragment's view; throws when it is not made yet.
    public View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }
}
