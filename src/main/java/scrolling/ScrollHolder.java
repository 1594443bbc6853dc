/*
 * Groups what a fling needs: an OverScroller and a GestureHandler that fans each ActionWrapper out
 * to its listeners. It also holds a state listener and a GestureDetector.
 */
package scrolling;

import android.view.GestureDetector;
import android.widget.OverScroller;

import gestures.ActionWrapper;

import java.util.ArrayList;

// The state of a fling: the scroller that animates it, the gesture handler told of each new
// position, the listener told of the scroll state (0 idle), and the gesture detector.
public class ScrollHolder {
    // Told when the scroll state changes (0: idle).
    public interface StateListener {
        void onStateChanged(int state);
    }

    // Told of each dispatched gesture event.
    public interface GestureListener {
        void onGesture(ActionWrapper action);
    }

    // The view the gestures act on, as a gestures.ContainerView.
    public static class Controller {
        /**
         * Typed as Object, so callers cast it to the view type they expect.
         */
        public Object host;
    }

    // Hands gesture events to its listeners; its controller holds the view they act on.
    public static class GestureHandler {
        public final Controller controller = new Controller();
        public final ArrayList<GestureListener> listeners = new ArrayList<>();

        public void dispatch(ActionWrapper action) {
            // Iterates over a copy, so a listener may add or remove listeners during dispatch
            // without a ConcurrentModificationException. Listeners added mid-dispatch are only
            // told of the next event.
            for (GestureListener listener : new ArrayList<>(listeners)) {
                listener.onGesture(action);
            }
        }
    }

    public GestureHandler gestureHandler;
    public OverScroller scroller;
    public StateListener stateListener;
    public GestureDetector detector;
}
