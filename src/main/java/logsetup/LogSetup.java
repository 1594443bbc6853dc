/*
 * Provides one shared LogConfig, created when the class loads.
 */
package logsetup;

import logconfig.LogConfig;

// Logging setup: the configuration used when none is given.
public class LogSetup {
    public static final LogConfig defaultConfig = new LogConfig();
}
