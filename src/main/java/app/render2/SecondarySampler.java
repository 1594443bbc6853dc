package app.render2;

import com.google.android.filament.TextureSampler;

/**
 * Texture sampler built from a min filter, a mag filter and a wrap mode.
 */
public final class SecondarySampler extends TextureSampler {

    /**
     * Only forwards its arguments to TextureSampler.
     */
    public SecondarySampler(TextureSampler.MinFilter minFilter, TextureSampler.MagFilter magFilter, TextureSampler.WrapMode wrapMode) {
        super(minFilter, magFilter, wrapMode);
    }
}
