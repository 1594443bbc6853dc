/*
 * Holds one shared instance, created when the class is first initialized.
 */
package app.analytics.service;

// The shared registry of measurement flags; reading 'flags' makes sure it is set up before a flag
// value is read.
public class FlagRegistry {

    public static final FlagRegistry flags = new FlagRegistry();
}
