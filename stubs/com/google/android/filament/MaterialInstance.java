// Stand-in for Filament's MaterialInstance, not the library: an engine resource handle.
package com.google.android.filament;

public class MaterialInstance {
}
