/*
 * Pairs a typeface with a display name; toString returns only that name, so lists can show it.
 */
package textstyle;

import android.graphics.Typeface;

public final class NamedTypeface {
    public final String name;
    public final Typeface typeface;

    public NamedTypeface(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
