/*
 * Enum with a single constant, NONE.
 */
package pdf;

/** Where a page is snapped to after a scroll. */
public enum PageSnap {
    NONE
}
