// Stand-in for SceneView's AnchorNode (SceneView is not served), not the library.
package scene;

import com.google.ar.core.Anchor;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene node fixed to an AR anchor (a plain stand-in for the renderer's anchor node: it draws
 * nothing): the nodes hung on it, whether the user may move it, and its anchor until detached.
 */
public class AnchorNode {
    public final Object engine;
    public Anchor anchor;
    private boolean editable;
    private List<Object> childNodes = new ArrayList<>();

    public AnchorNode(Object engine, Anchor anchor) {
        this.engine = engine;
        this.anchor = anchor;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public List<Object> getChildNodes() {
        return childNodes;
    }

    public void setChildNodes(List<?> nodes) {
        this.childNodes = new ArrayList<>(nodes);
    }

    /** Lets go of the anchor: the node no longer follows it. */
    public void detach() {
        anchor = null;
    }
}
