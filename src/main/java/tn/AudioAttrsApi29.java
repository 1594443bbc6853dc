/*
 * Sets the capture policy on the caller's builder; setAllowedCapturePolicy exists only from API
 * 29.
 */
package tn;

import android.media.AudioAttributes;

/**
 * AudioAttributes settings available from API 29.
 */
public class AudioAttrsApi29 {
    /** Lets every app capture this audio. */
    public static void i(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
