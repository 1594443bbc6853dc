package app.tasks;

import com.dratazo.sdk.core.ui.manager.PSCManager;

// Client side of the worlds shown by a publication: runs their scripts in the publication's
// script engine.
public class MumbleClient {
    public final PSCManager engine;

    public MumbleClient(PSCManager engine) {
        this.engine = engine;
    }
}
