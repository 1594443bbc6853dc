/*
 * Two plain constants compared by identity, whose declaration order gives ordinal() values 0 for
 * TYPE_THICK and 1 for TYPE_THIN.
 */
package app.parcel2;

/** Where the frames of a track come from: the thick or the thin pipeline. */
public enum SourceType {
    TYPE_THICK,
    TYPE_THIN
}
