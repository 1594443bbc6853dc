/*
 * A single-method factory interface; each implementation decides the concrete type it returns.
 */
package creation;

/** Makes a new instance each time it is asked. */
public interface Creator {
    Object get();
}
