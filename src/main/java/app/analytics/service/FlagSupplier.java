/*
 * A one-method interface, so a lambda can supply the value.
 */
package app.analytics.service;

/** Supplies a flag's value. */
public interface FlagSupplier {
    Object get();
}
