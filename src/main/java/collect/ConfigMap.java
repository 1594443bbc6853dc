/*
 * ImmutableSeq under another type; copyOf copies the collection into a new array through the
 * parent constructor.
 */
package collect;

import java.util.Collection;

// An unchangeable copy of a list of configurations.
public class ConfigMap extends ImmutableSeq {

    public ConfigMap(Collection items) {
        super(items);
    }

    public static ConfigMap copyOf(Collection items) {
        return new ConfigMap(items);
    }
}
