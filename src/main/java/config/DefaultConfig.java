/*
 * Extends ConfigHandle with a context and the configuration it was made from, and takes its kind
 * from that base. A null base throws NullPointerException in the constructor.
 */
package config;

import android.content.Context;

// A configuration bound to the app context, made from a factory's configuration.
public class DefaultConfig extends ConfigHandle {

    public final Context context;

    public final ConfigHandle base;

    public DefaultConfig(Context context, ConfigHandle base) {
        super(base.kind);
        this.context = context;
        this.base = base;
    }
}
