/*
 * An immutable name and version pair; both values are kept exactly as given, including null.
 */
package registry;

/** A component that takes part in a component set: its name and version. */
public class ComponentEntry {

    public final String name;
    public final String version;

    public ComponentEntry(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
