/*
 * It has one abstract method, so a lambda or method reference can implement it.
 */
package app.resources;

/** A resource that must be released when no longer used. */
public interface Releasable {

    void release();
}
