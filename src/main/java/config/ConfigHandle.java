/*
 * Immutable holder of one integer kind.
 */
package config;

// A configuration made for a component, of the given kind.
public class ConfigHandle {

    public final int kind;

    public ConfigHandle(int kind) {
        this.kind = kind;
    }
}
