/*
 * Abstract engine node holding shared AR tracking state as public fields: a tracker, the current
 * frame, its tracking state and a pose.
 */
package app.ar;

import com.google.android.filament.Engine;
import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;

import app.ar2.EngineNode;
import app.tracking.Tracker;

public abstract class ArTrackingBase extends EngineNode {

    public Tracker tracker;
    public Frame frame;
    public TrackingState trackingState;
    public Pose pose;

    public ArTrackingBase(Engine engine) {
        super(engine);
    }
}
