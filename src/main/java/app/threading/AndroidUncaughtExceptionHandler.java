/*
 * Coroutine context element, registered under HandlerKey, that forwards an uncaught exception to
 * the platform's pre-handler on API levels 26 and 27 only. It looks up
 * Thread.getUncaughtExceptionPreHandler by reflection once and caches the Method, or null, in
 * _preHandler. On each call it invokes that method to fetch the current pre-handler and passes it
 * the calling thread and the exception. On other API levels, or when the method or handler is
 * missing, nothing happens.
 */
package app.threading;

import android.os.Build;

import coroutines.ExceptionHandler;
import coroutines.HandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;

import org.jetbrains.annotations.Nullable;

public final class AndroidUncaughtExceptionHandler extends AbstractCoroutineContextElement implements ExceptionHandler {
	// Holds this until the reflective lookup has run, then the found method or null
	@Nullable
	private volatile Object _preHandler;

	public AndroidUncaughtExceptionHandler() {
		super(HandlerKey.INSTANCE);
		// The instance itself marks the lookup as not yet done, because null is a valid cached
		// result meaning the method was not found.
		this._preHandler = this;
	}

	public final void handleUncaughtException(Throwable e) throws IllegalAccessException, InvocationTargetException {
		int sdkInt = Build.VERSION.SDK_INT;
		if (26 <= sdkInt && sdkInt < 28) {
			Object coroutines$uncaughtExceptionPreHandler = this._preHandler;
			Method preHandler;

			if (coroutines$uncaughtExceptionPreHandler != this) {
				preHandler = (Method) coroutines$uncaughtExceptionPreHandler;
			} else {
				try {
					preHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
					if (!Modifier.isPublic(preHandler.getModifiers()) || !Modifier.isStatic(preHandler.getModifiers())) {
						preHandler = null;
					}
				} catch (Throwable lookupError) {
					preHandler = null;
				}
				_preHandler = (Object) preHandler;
			}
			if (preHandler != null) {
				coroutines$uncaughtExceptionPreHandler = preHandler.invoke(null);
			} else {
				coroutines$uncaughtExceptionPreHandler = null;
			}

			Thread.UncaughtExceptionHandler handler;
			if (coroutines$uncaughtExceptionPreHandler instanceof Thread.UncaughtExceptionHandler) {
				handler = (Thread.UncaughtExceptionHandler) coroutines$uncaughtExceptionPreHandler;
			} else {
				handler = null;
			}

			if (handler != null) {
				Thread thread = Thread.currentThread();
				handler.uncaughtException(thread, e);
			}

		}
	}
}
