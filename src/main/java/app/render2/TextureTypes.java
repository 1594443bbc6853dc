package app.render2;

import com.google.android.filament.utils.TextureType;

/**
 * Holds the default texture type.
 */
public abstract class TextureTypes {

    /**
     * COLOR is used whenever no other texture type is given.
     */
    public static final TextureType defaultType = TextureType.COLOR;

}
