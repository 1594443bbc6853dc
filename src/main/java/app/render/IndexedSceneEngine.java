/*
 * Final subclass passing the Filament engine and target width unchanged to BaseIndexedSceneEngine.
 */
package app.render;

import com.google.android.filament.Engine;

import engine.BaseIndexedSceneEngine;

public final class IndexedSceneEngine extends BaseIndexedSceneEngine {
    public IndexedSceneEngine(Engine engine, int targetWidth) { super(engine, targetWidth); }
}
