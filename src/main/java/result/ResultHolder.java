/*
 * A mutable single-slot holder; value stays null until something writes it.
 */
package result;

/** Receives one result value. */
public class ResultHolder {
    public Object value;
}
