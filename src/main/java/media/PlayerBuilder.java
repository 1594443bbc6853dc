/*
 * Holds the context a player will be built with and the buildCalled flag that marks this builder
 * as spent.
 */
package media;

import android.content.Context;

/**
 * Settings of a media player before it is built; a builder builds one player only.
 */
public class PlayerBuilder {
    public final Context context;
    public boolean buildCalled;

    public PlayerBuilder(Context context) {
        this.context = context;
    }
}
