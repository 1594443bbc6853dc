package scene;

import android.content.Context;

import app.render.GestureSurface;

import com.google.ar.core.Session;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The AR scene view (a plain stand-in over the ARCore stand-in): when attached it opens a session
 * and reports it to onSessionCreated; the stand-in session sees no frames, so onSessionUpdated is
 * never called. configAppliers configure the session, modelLoader loads the models shown.
 */
public class ArSceneView extends GestureSurface {
    public final ArrayList<ConfigApplier> configAppliers = new ArrayList<>();
    public final Object modelLoader = new Object();
    public Session session;
    public Function1<Object, Unit> onSessionCreated;
    public Function1<Object, Unit> onSessionFailed;
    public Function2<Object, Object, Unit> onSessionUpdated;
    /** The gesture handlers of the scene (a RendererDependencies). */
    public Object gestureListener;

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

    public void setOnGestureListener(Object listener) {
        this.gestureListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (session == null) {
            session = new Session(getContext());
            if (onSessionCreated != null) {
                onSessionCreated.invoke(session);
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
