/*
 * One process-wide cursor, so every user reads and moves the same index.
 */
package reporting;

/** The shared list cursor. */
public class ListSupport {

    public static final ListCursor cursor = new ListCursor();
}
