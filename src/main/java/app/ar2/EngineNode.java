package app.ar2;

import com.google.android.filament.Engine;

/**
 * The node that ArTrackingBase builds on: it only keeps the engine that it is made with.
 */
public class EngineNode {
    public final Engine engine;

    public EngineNode(Engine engine) {
        this.engine = engine;
    }
}
