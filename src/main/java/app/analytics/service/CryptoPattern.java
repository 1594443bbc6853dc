/*
 * Creates a MediaCodec crypto pattern with zero encrypted and zero skipped blocks, to be set for
 * each sample.
 */
package app.analytics.service;

import android.media.MediaCodec;

// The encryption pattern of a media sample (encrypted and clear blocks), reused for each sample.
public class CryptoPattern {

    // An empty pattern (no pattern encryption) to be filled for each sample.
    public static MediaCodec.CryptoInfo.Pattern create() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}
