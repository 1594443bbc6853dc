// Stand-in for Filament's Material, not the library: an engine resource handle.
package com.google.android.filament;

public class Material {
}
