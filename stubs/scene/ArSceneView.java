// Stand-in for SceneView's AR scene view (ArSceneView; SceneView is not served), not the library.
package scene;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.render.GestureSurface;
import app.render.RendererDependencies;

import com.google.ar.core.Session;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The AR scene view (a plain stand-in over the ARCore stand-in): when attached it opens a session,
 * reports it to onSessionCreated and its first frame to onSessionUpdated; a tap goes to the tap
 * handler of its gesture listener. configAppliers configure the session, modelLoader loads the
 * models shown.
 */
public class ArSceneView extends GestureSurface {
    public final ArrayList<ConfigApplier> configAppliers = new ArrayList<>();
    public final Object modelLoader = new Object();
    public Session session;
    public Function1<Object, Unit> onSessionCreated;
    /**
     * Nothing here ever invokes this; SceneView calls it when the ARCore session cannot be
     * created.
     */
    public Function1<Object, Unit> onSessionFailed;
    public Function2<Object, Object, Unit> onSessionUpdated;
    /** The gesture handlers of the scene. */
    public RendererDependencies gestureListener;
    public final GestureDetector tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (gestureListener != null) {
                gestureListener.frameClock.invoke(event, null);
            }
            return true;
        }
    });

    public ArSceneView(Context context) {
        super(context);
    }

    public void setOnSessionCreated(Function1<Object, Unit> callback) {
        this.onSessionCreated = callback;
    }

    public void setOnSessionFailed(Function1<Object, Unit> callback) {
        this.onSessionFailed = callback;
    }

    public void setOnSessionUpdated(Function2<Object, Object, Unit> callback) {
        this.onSessionUpdated = callback;
    }

    public void setOnGestureListener(RendererDependencies listener) {
        this.gestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return tapDetector.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (session == null) {
            session = new Session(getContext());
            if (onSessionCreated != null) {
                onSessionCreated.invoke(session);
            }
            // Only this single frame is reported, on attach; SceneView calls onSessionUpdated
            // again on every frame while the session runs.
            currentFrame = session.update();
            if (onSessionUpdated != null) {
                onSessionUpdated.invoke(session, currentFrame);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (session != null) {
            session.close();
            session = null;
        }
        super.onDetachedFromWindow();
    }
}
