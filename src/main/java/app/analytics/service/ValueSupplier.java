/*
 * Declares one method, get, so a lambda can implement it.
 */
package app.analytics.service;

// Gives a value when asked.
public interface ValueSupplier {
    Object get();
}
