/*
 * Declares the abstract contract for a channel: identity and display data, its publications,
 * synchronization and removal, plus styling maps. It also holds a channel type enum and a
 * completion callback for synchronization. No behaviour is given here; implementations supply all
 * of it.
 */
package com.dratazo.sdk.external;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PSCChannel {
    public enum PSCChannelType {
        Unknown,
        Single,
        Multiple
    }

    /**
     * Subclasses must implement both the success hook, which receives an untyped result, and the
     * failure hook.
     */
    public abstract static class PSCChannelCompleteCallback {
        public abstract void onComplete(Object obj);
        public abstract void onError(PSCException exception);
    }

    public abstract boolean isDefault();
    public abstract void synchronize();
    public abstract boolean isNew();
    public abstract PSCChannelType getType();
    public abstract String getId();
    public abstract String getName();
    public abstract String getIconUrl();
    public abstract void synchronize(
        PSCChannelCompleteCallback callback,
        boolean force
    );

    public abstract void remove();

    public abstract boolean isValid();

    public abstract ArrayList<PSCPublication> getPublications();

    public abstract boolean isEqual(PSCChannel channel);

    public abstract Boolean getHideMenu();
    public abstract HashMap getColors();
    public abstract HashMap getStyles();
}
