/*
 * Implements a Kotlin Function1 whose behaviour is chosen by kind when it is invoked. The target
 * and the value are cast to the types that kind expects.
 */
package callbacks;

import android.app.Activity;
import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import scene.ArSceneView;

/**
 * Session callbacks of the AR scene: kind 5 (target the scene) keeps the created session on the
 * scene; kind 6 (target the AR activity) logs a failed session and closes the activity.
 */
public class SessionCallback implements Function1<Object, Unit> {
    public final Object target;
    public final int kind;

    public SessionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        // Every kind other than 5 takes the failure path, so value must be a Throwable and target
        // an Activity, or the casts throw.
        if (kind == 5) {
            ((ArSceneView) target).session = (com.google.ar.core.Session) value;
        } else {
            Log.e("ARVIEWER", "[AR] Session failed", (Throwable) value);
            ((Activity) target).finish();
        }
        // Function1 must return Unit, so the shared Unit instance is returned.
        return Unit.INSTANCE;
    }
}
