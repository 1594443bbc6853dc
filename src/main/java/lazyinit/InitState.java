/*
 * Holds a provider, a creation flag and the value slot. The flag starts false and is atomic, so
 * all threads see the same state.
 */
package lazyinit;

import java.util.concurrent.atomic.AtomicBoolean;

import providers.InstanceProvider;

/**
 * A value created once, on first use, by its provider.
 */
public class InitState {
    public final InstanceProvider provider;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public Object value;

    public InitState(InstanceProvider provider) {
        this.provider = provider;
    }
}
