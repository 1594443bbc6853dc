/*
 * Single-method interface that returns a ConfigHandle.
 */
package config;

// Gives a component its configuration.
public interface ConfigProvider {
    ConfigHandle createConfig();
}
