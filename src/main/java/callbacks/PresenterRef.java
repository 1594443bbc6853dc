/*
 * Single-method interface with no arguments or result, usable as a lambda.
 */
package callbacks;

// Something whose presentation can be asked to refresh.
public interface PresenterRef {
    void refresh();
}
