/*
 * A mutable subscription record: key is fixed, the delegate and asset reference are assigned after
 * construction, and active starts true. reset(false) sets active back to true, so the flag can
 * switch both ways.
 */
package app.events;

/**
 * One subscription of an event sink to an asset: the key it holds in the asset's delegate, and the
 * asset while it is held. reset(true) marks it as no longer waiting for events.
 */
public class EventSubscription {
    /** Holds assets for subscribers, by key, until released. */
    public interface AssetHolder {
        void release(String key);
    }

    public final String key;
    public AssetHolder assetDelegate;
    public Object assetRef;
    public boolean active = true;

    public EventSubscription(String key) {
        this.key = key;
    }

    public void reset(boolean released) {
        this.active = !released;
    }
}
