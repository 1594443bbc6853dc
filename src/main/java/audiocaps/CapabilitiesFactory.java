/*
 * Builds immutable capability values from an HDMI audio plug broadcast. It falls back to a shared
 * default for stereo 16-bit PCM. Content equality on the values lets a receiver detect when
 * capabilities really change.
 */
package audiocaps;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;

import app.util.FrameProcessor;
import playback.PlaybackAttributes;

/** Works out the audio output capabilities (encodings, channel count) from an HDMI audio plug broadcast. */
public final class CapabilitiesFactory {
    /**
     * A private constructor so the class only holds static helpers.
     */
    private CapabilitiesFactory() {
    }

    /** The encodings and the maximum channel count an audio output supports. */
    public static final class Capabilities {
        public final int[] encodings;
        public final int maxChannelCount;

        public Capabilities(int[] encodings, int maxChannelCount) {
            this.encodings = encodings;
            this.maxChannelCount = maxChannelCount;
        }

        @Override
        public boolean equals(Object o) {
            // Compares the encodings by content, in order, so {PCM_16BIT, AC3} differs from {AC3,
            // PCM_16BIT}.
            return o instanceof Capabilities && Arrays.equals(this.encodings, ((Capabilities) o).encodings)
                    && this.maxChannelCount == ((Capabilities) o).maxChannelCount;
        }

        @Override
        public int hashCode() {
            // Kept in step with equals, so equal values hash alike in hash-based collections.
            return Arrays.hashCode(this.encodings) * 31 + this.maxChannelCount;
        }
    }

    /** Plain stereo PCM, what every output supports. */
    public static final Capabilities DEFAULT = new Capabilities(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 2);

    /**
     * The capabilities announced by a plugged HDMI output, or the default ones when the intent
     * is missing or reports the output unplugged.
     */
    public static Capabilities fromIntent(Context context, Intent intent, PlaybackAttributes attributes, FrameProcessor routedDevice) {
        // A missing plug-state extra reads as 0, which counts as unplugged, as does a null intent.
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return DEFAULT;
        }
        int[] encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
        // Defaults to 8 channels when the plugged output gives no count.
        int channels = intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8);
        // Example: plugged, no encodings extra and a max of 6 channels gives {PCM_16BIT}, 6. In
        // that case the array is DEFAULT's own, so callers must treat it as read-only.
        return new Capabilities(encodings != null ? encodings : DEFAULT.encodings, channels);
    }
}
