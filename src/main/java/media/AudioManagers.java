/*
 * Gets the system AudioManager through the application context rather than the caller's possibly
 * short-lived one.
 */
package media;

import android.content.Context;
import android.media.AudioManager;

/**
 * Access to the system audio manager.
 */
public class AudioManagers {

    public static AudioManager get(Context context) {
        return (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
