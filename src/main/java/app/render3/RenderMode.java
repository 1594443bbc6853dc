package app.render3;

import org.jetbrains.annotations.NotNull;

import app.parcel2.EnumEntryLists;

import enums.EnumEntryList;

public enum RenderMode {
    RENDER_ALL,
    RENDER_CENTER;

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    @NotNull
    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
