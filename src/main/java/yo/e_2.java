/*
 * A single-method interface; Y takes no arguments and returns nothing.
 */
package yo;

// Something that can be unsubscribed (implemented by SessionStore and TaggedDispatcher).
public interface e_2 {
    void Y();
}
