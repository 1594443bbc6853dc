// Stand-in for Filament's Engine, not the library: there is no renderer here, so resources hold
// nothing native and destroying one frees nothing.
package com.google.android.filament;

public class Engine {

    public void destroyMaterial(Material material) {
    }

    public void destroyMaterialInstance(MaterialInstance materialInstance) {
    }

    public void destroyTexture(Texture texture) {
    }
}
