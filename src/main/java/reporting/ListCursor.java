/*
 * A mutable index holder; a new cursor starts at 0, the first element.
 */
package reporting;

/** Position of a read through a list (the start when new). */
public class ListCursor {

    public int index;
}
