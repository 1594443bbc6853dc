// Stand-in for J2V8's V8Object (the J2V8 API over Rhino), not the library.
package com.eclipsesource.v8;

import java.lang.reflect.Method;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * A Java handle on a script object of one runtime.
 */
public class V8Object implements Releasable {

    public V8 runtime;
    /** The Rhino object behind the handle; null once released. */
    public Scriptable object;

    /** Creates a new empty script object in the runtime. */
    public V8Object(V8 runtime) {
        this.runtime = runtime;
        Context cx = V8.enter();
        try {
            this.object = cx.newObject(runtime.object);
        } finally {
            Context.exit();
        }
    }

    V8Object(V8 runtime, Scriptable object) {
        this.runtime = runtime;
        this.object = object;
    }

    /** Sets a number property. */
    public void add(String key, int value) {
        object.put(key, object, value);
    }

    /** Sets an object property. */
    public void add(String key, V8Object value) {
        // A null value throws NullPointerException here, where J2V8 stores a script null under the
        // key.
        object.put(key, object, value.object);
    }

    /** Adds a script function named jsName that calls the callback and returns its result. */
    public void registerJavaMethod(JavaCallback callback, String jsName) {
        object.put(jsName, object, new JavaFunction(runtime, callback, false));
    }

    /** Adds a script function named jsName that calls the callback; the script gets undefined. */
    public void registerJavaMethod(final JavaVoidCallback callback, String jsName) {
        object.put(jsName, object, new JavaFunction(runtime, new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                callback.invoke(receiver, parameters);
                return null;
            }
        }, true));
    }

    /**
     * Adds a script function named jsName that calls target's method methodName with the given
     * parameter types; the script arguments are converted to those types.
     */
    public void registerJavaMethod(final Object target, String methodName, String jsName, final Class<?>[] parameterTypes) {
        final Method method;
        try {
            method = target.getClass().getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
        method.setAccessible(true);
        object.put(jsName, object, new JavaFunction(runtime, new JavaCallback() {
            @Override
            public Object invoke(V8Object receiver, V8Array parameters) {
                Object[] args = new Object[parameterTypes.length];
                for (int i = 0; i < args.length; i++) {
                    Object arg = parameters.object.get(i, parameters.object);
                    args[i] = Context.jsToJava(arg == Scriptable.NOT_FOUND ? Undefined.instance : arg, parameterTypes[i]);
                }
                try {
                    return method.invoke(target, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, method.getReturnType() == void.class));
    }

    /** Gives up the handle; the script object itself stays wherever the script holds it. */
    @Override
    public void release() {
        // Nothing native is freed, and the handle is not marked as released: a later call on it
        // fails with NullPointerException from the null object, where J2V8 checks for a released
        // handle and throws its own error.
        object = null;
    }

    /** Same as release. */
    public void close() {
        release();
    }

    /**
     * Turns a Rhino value into the value J2V8 hands to Java: null for null and undefined,
     * String, Integer for whole numbers in int range, Double for other numbers, Boolean, or a
     * V8Function, V8Array or V8Object handle.
     */
    public static Object toJava(V8 runtime, Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == (int) d) {
                return (int) d;
            }
            return d;
        }
        if (value instanceof Function) {
            return new V8Function(runtime, (Function) value);
        }
        if (value instanceof NativeArray) {
            return new V8Array(runtime, (Scriptable) value);
        }
        if (value instanceof Scriptable) {
            return new V8Object(runtime, (Scriptable) value);
        }
        return value;
    }

    /** Turns a Java value into a Rhino value: handles give their object, others go through Rhino. */
    public static Object toJs(V8 runtime, Object value) {
        if (value instanceof V8Object) {
            return ((V8Object) value).object;
        }
        return Context.javaToJS(value, runtime.object);
    }

    /** A script function whose body is a Java callback. */
    static final class JavaFunction extends BaseFunction {

        final V8 runtime;
        final JavaCallback callback;
        final boolean returnsUndefined;

        JavaFunction(V8 runtime, JavaCallback callback, boolean returnsUndefined) {
            super(runtime.object, ScriptableObject.getFunctionPrototype(runtime.object));
            this.runtime = runtime;
            this.callback = callback;
            this.returnsUndefined = returnsUndefined;
        }

        @Override
        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
            // The receiver and parameters handles are never released here, while J2V8 releases the
            // parameters itself once the callback returns.
            V8Object receiver = new V8Object(runtime, thisObj);
            V8Array parameters = new V8Array(runtime, cx.newArray(runtime.object, args));
            Object result = callback.invoke(receiver, parameters);
            return returnsUndefined ? Undefined.instance : toJs(runtime, result);
        }
    }
}
