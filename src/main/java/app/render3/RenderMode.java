/*
 * Two render modes, with their entries cached once in a Kotlin EnumEntries list that getEntries
 * returns.
 */
package app.render3;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RenderMode {
    RENDER_ALL,
    RENDER_CENTER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
