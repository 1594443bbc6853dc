/*
 * An empty class with no fields or methods, so its instances carry no state at all.
 */
package config;

public class OutputConfig {
}
