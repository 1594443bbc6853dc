// Stand-in for SceneView's scene view (SceneView is not served), not the library.
package app.render;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.ar.core.Frame;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of a 3D scene (a plain stand-in for the renderer's scene view: it draws nothing): the
 * scene's engine, its child nodes, and the latest camera frame (null until a frame arrives).
 */
public class GestureSurface extends FrameLayout {
    /**
     * Stays null unless code assigns it, whereas SceneView creates a Filament engine of its own
     * when it is built.
     */
    public Object engine;
    public Frame currentFrame;
    private List<Object> childNodes = new ArrayList<>();

    public GestureSurface(Context context) {
        super(context);
    }

    public Frame getCurrentFrame() {
        return currentFrame;
    }

    public Object getEngine() {
        return engine;
    }

    public List<Object> getChildNodes() {
        return childNodes;
    }

    public void setChildNodes(List<?> nodes) {
        this.childNodes = new ArrayList<>(nodes);
    }

    /** Takes the node out of the scene. */
    public void removeChildNode(Object node) {
        ArrayList<Object> nodes = new ArrayList<>(childNodes);
        nodes.remove(node);
        this.childNodes = nodes;
    }
}
