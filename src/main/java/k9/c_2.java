/*
 * Strategy interface: given a context, a module id and a version source, m() returns a j_2.
 */
package k9;

import android.content.Context;

import a3.j_2;

/** Picks which version of a module to load. */
public interface c_2 {
    j_2 m(Context context, String moduleId, b_2 versions);
}
