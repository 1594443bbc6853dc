/*
 * Empty configuration type; LogSetup holds one shared default instance of it.
 */
package logconfig;

public class LogConfig {
}
