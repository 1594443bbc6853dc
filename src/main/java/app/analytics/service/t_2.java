/*
 * Declares the single method zza, so a lambda can implement it.
 */
package app.analytics.service;

/** Supplies a value (read from the measurement flags) each time it is asked. */
public interface t_2 {

    Object zza();
}
