/*
 * Resolves a colour attribute to a ColorStateList, preferring a referenced resource and falling
 * back to the attribute's own value.
 */
package app.bindings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/** Reads style attributes. */
public final class StyleResources {
    private StyleResources() {
    }

    /** The colour state list at the index: a colour resource or a plain colour; null when unset. */
    public static ColorStateList read(Context context, TypedArray attributes, int index) {
        if (!attributes.hasValue(index)) {
            return null;
        }
        // A reference to a colour resource yields its id; a literal colour yields 0 and goes
        // straight to the plain read.
        int resourceId = attributes.getResourceId(index, 0);
        if (resourceId != 0) {
            ColorStateList list = context.getColorStateList(resourceId);
            if (list != null) {
                return list;
            }
        }
        // Reached for literal colours and when the resource lookup returned null.
        return attributes.getColorStateList(index);
    }
}
