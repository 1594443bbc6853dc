package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * Builds the handler wrapper for the main looper. If the handler cannot be created, [main] is null.
 */
object MainHandlers {

    /**
     * If the reflective call or the handler constructor throws, the error is swallowed and main
     * stays null, so every caller must handle a missing main handler.
     */
    val main: HandlerWrapper? = runCatching {
        HandlerWrapper(createHandler(Looper.getMainLooper()), false)
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /** Creates an asynchronous handler for [looper], falling back to a plain one when that is not available. */
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // Handler.createAsync is public from API 28; below that the hidden (Looper, Callback,
        // Boolean) constructor is reached by reflection, with true requesting asynchronous
        // messages.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            try {
                val ctor: Constructor<Handler> =
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType,
                    )
                ctor.newInstance(looper, null, true)
            } catch (_: NoSuchMethodException) {
                // When the hidden constructor is absent, messages fall back to ordinary
                // synchronous ordering.
                Handler(looper)
            }
        }
    }
}
