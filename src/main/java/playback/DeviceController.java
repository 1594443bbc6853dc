/*
 * Holds the Media3 Player it was built with, in a final field.
 */
package playback;

import androidx.media3.common.Player;

/**
 * Controls one player that renders to a device surface.
 */
public class DeviceController {
    public final Player player;

    public DeviceController(Player player) {
        this.player = player;
    }
}
