package app.render2;

import com.google.android.filament.TextureSampler;

/**
 * Texture sampler built from a min filter, a mag filter and a wrap mode.
 */
public final class PrimarySampler extends TextureSampler {

    /**
     * Only forwards its arguments to TextureSampler.
     */
    public PrimarySampler(TextureSampler.MinFilter minFilter, TextureSampler.MagFilter magFilter, TextureSampler.WrapMode wrapMode) {
        super(minFilter, magFilter, wrapMode);
    }
}
