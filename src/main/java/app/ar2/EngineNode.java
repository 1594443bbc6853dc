package app.ar2;

import app.ar.ArTrackingBase;

import com.google.android.filament.Engine;

/**
 * Only hands the engine to ArTrackingBase and adds nothing.
 */
public final class EngineNode extends ArTrackingBase {
    public EngineNode(Engine engine) {
        super(engine);
    }
}
