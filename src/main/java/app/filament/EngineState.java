/*
 * An immutable holder of one Filament Engine reference, set once in the constructor.
 */
package app.filament;

import com.google.android.filament.Engine;

/** The Filament engine the app's 3D views share, once created. */
public class EngineState {
    public final Engine engine;

    public EngineState(Engine engine) {
        this.engine = engine;
    }
}
