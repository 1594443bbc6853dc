/*
 * Makes a new ConfigHandle carrying its fixed kind on every create call.
 */
package config;

// Makes configurations of one kind.
public class ConfigFactory {

    public final int kind;

    public ConfigFactory(int kind) {
        this.kind = kind;
    }

    public ConfigHandle create() {
        return new ConfigHandle(kind);
    }
}
