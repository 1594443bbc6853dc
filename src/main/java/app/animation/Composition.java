package app.animation;

import org.json.JSONException;
import org.json.JSONObject;

// A parsed animation file: its frame range and frame rate ("ip", "op", "fr" of the JSON).
public class Composition {
    public final float startFrame;
    public final float endFrame;
    public final float frameRate;

    public Composition(float startFrame, float endFrame, float frameRate) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    public static Composition parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        return new Composition((float) root.getDouble("ip"), (float) root.getDouble("op"), (float) root.getDouble("fr"));
    }

    public float getFrameCount() {
        return endFrame - startFrame;
    }

    // Duration in milliseconds.
    public long getDuration() {
        return (long) (getFrameCount() / frameRate * 1000);
    }
}
