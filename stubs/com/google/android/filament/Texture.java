// Stand-in for Filament's Texture, not the library: an engine resource handle.
package com.google.android.filament;

public class Texture {
}
