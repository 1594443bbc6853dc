/*
 * A single abstract method, so a lambda can supply the value at the moment it is read.
 */
package app.analytics.service;

// Gives the current value of one measurement flag (read after FlagRegistry.flags is set up).
public interface AnalyticsFrameRunnable {
    Object getFlagValue();
}
