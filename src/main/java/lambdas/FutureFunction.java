/*
 * Single-method function type mapping one untyped value to another.
 */
package lambdas;

/** A function of one value. */
public interface FutureFunction {

    Object invoke(Object value);
}
