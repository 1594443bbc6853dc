/*
 * Final subclass passing the Filament engine unchanged to BaseSceneEngine.
 */
package app.render;

import com.google.android.filament.Engine;

import engine.BaseSceneEngine;

public final class SceneEngine extends BaseSceneEngine {
    public SceneEngine(Engine engine) { super(engine); }
}
