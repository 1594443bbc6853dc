/*
 * A mutable holder of a MediaPlayer, which stays null until a player is assigned.
 */
package device;

import android.media.MediaPlayer;

/** A listener of the video surface: the player (device) that draws into it. */
public class DeviceListener {
    public MediaPlayer device;
}
