/*
 * Empty class; each TrackInfo holds a reference to one as its params.
 */
package tracks;

public class SelectionParameters {
}
