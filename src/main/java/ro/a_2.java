/*
 * A one-method callback; implementations receive the settled result as a plain Object.
 */
package ro;

/** Called with the value a promise settled with. */
public interface a_2 {
    void a(Object result);
}
