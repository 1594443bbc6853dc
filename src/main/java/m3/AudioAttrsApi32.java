/*
 * Static helpers that each set one spatialization option on a builder the caller provides. Callers
 * must run on API 32 or later, because both setters were added in that level.
 */
package m3;

import android.media.AudioAttributes;

/**
 * AudioAttributes settings available from API 32.
 */
public class AudioAttrsApi32 {
    /** Lets the audio be spatialized automatically. */
    public static void k(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }

    /** Marks the content as not already spatialized. */
    public static void e(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
