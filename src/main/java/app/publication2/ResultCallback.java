/*
 * Either a sorted set of resources or a bare failure with no details is delivered.
 */
package app.publication2;

import java.util.TreeSet;

// Told the outcome of the script's resource listing: the resource paths, or a failure.
public interface ResultCallback {
    void loadResources(TreeSet resources);

    void reportError();
}
