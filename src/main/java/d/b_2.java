/*
 * Adapts AndroidX's ActivityResultCallback so that implementers write only f(); the default
 * onActivityResult passes each result on to f unchanged.
 */
package d;

import androidx.activity.result.ActivityResultCallback;

// Receives an activity result (implemented by SessionStore and TaggedDispatcher); f() is what
// AndroidX's onActivityResult calls.
public interface b_2 extends ActivityResultCallback<Object> {
    void f(Object result);

    @Override
    default void onActivityResult(Object result) {
        f(result);
    }
}
