/*
 * Single-method interface that passes one untyped value to a consumer; a lambda can implement it.
 */
package callbacks;

// Takes a value.
public interface Callback {
    void accept(Object value);
}
