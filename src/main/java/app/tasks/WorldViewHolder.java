/*
 * Item holder for world pages that remembers which world id and script manager it is bound to, so
 * release can unload and clear that world.
 */
package app.tasks;

import android.view.View;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import m5.b1_2;

public final class WorldViewHolder extends b1_2 {
    public String worldId;
    public static boolean enabled = true;
    public PSCV8Manager worldManager;

    public WorldViewHolder(View view) {
        super(view);
    }
}
