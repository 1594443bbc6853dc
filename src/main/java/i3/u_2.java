package i3;

import android.media.MediaCodecInfo;

/** The list of the device's media codecs and what they support. */
public interface u_2 {

    /** The number of codecs. */
    int p();

    /** The codec at index. */
    MediaCodecInfo b(int index);

    /** Whether the codec supports feature for mimeType. */
    boolean d(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    /** Whether the codec requires feature. */
    boolean o(String feature, MediaCodecInfo.CodecCapabilities capabilities);

    /** Whether secure decoders are listed apart. */
    boolean q();
}
