// Stand-in for J2V8's V8ObjectUtils (the J2V8 API over Rhino), not the library.
package com.eclipsesource.v8.utils;

import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * Copies between script values and plain Java maps and lists.
 */
public class V8ObjectUtils {

    /**
     * A script object as a Map, an array as an ArrayList (nested values likewise), any other value
     * as it is. Functions inside objects and arrays are left out.
     */
    public static Object getValue(Object value) {
        return convert(value, null);
    }

    /** The elements of the array as an ArrayList; adapter sees each element first. */
    public static List toList(V8Array array, TypeAdapter adapter) {
        ArrayList<Object> list = new ArrayList<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            Object element = convert(array.get(i), adapter);
            if (element instanceof V8Function) {
                continue;
            }
            list.add(element);
        }
        return list;
    }

    /** A new script object of the runtime holding the map's entries, converted likewise. */
    public static V8Object toV8Object(V8 runtime, Map map) {
        return (V8Object) V8Object.toJava(runtime, toJs(runtime, map));
    }

    /** A new script array of the runtime holding the list's elements, converted likewise. */
    public static V8Array toV8Array(V8 runtime, List list) {
        return (V8Array) V8Object.toJava(runtime, toJs(runtime, list));
    }

    private static Object convert(Object value, TypeAdapter adapter) {
        if (adapter != null) {
            Object adapted = adapter.adapt(typeOf(value), value);
            if (adapted != TypeAdapter.DEFAULT) {
                return adapted;
            }
        }
        if (value instanceof V8Array) {
            return toList((V8Array) value, adapter);
        }
        if (value instanceof V8Object && !(value instanceof V8Function)) {
            V8Object v8Object = (V8Object) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Object id : v8Object.object.getIds()) {
                Object raw = id instanceof Integer
                        ? v8Object.object.get((Integer) id, v8Object.object)
                        : v8Object.object.get(String.valueOf(id), v8Object.object);
                Object element = convert(V8Object.toJava(v8Object.runtime, raw), adapter);
                if (element instanceof V8Function) {
                    continue;
                }
                map.put(String.valueOf(id), element);
            }
            return map;
        }
        return value;
    }

    private static int typeOf(Object value) {
        if (value == null) return TypeAdapter.NULL;
        if (value instanceof Integer) return TypeAdapter.INTEGER;
        if (value instanceof Number) return TypeAdapter.DOUBLE;
        if (value instanceof Boolean) return TypeAdapter.BOOLEAN;
        if (value instanceof String) return TypeAdapter.STRING;
        if (value instanceof V8Array) return TypeAdapter.V8_ARRAY;
        if (value instanceof V8Function) return TypeAdapter.V8_FUNCTION;
        return TypeAdapter.V8_OBJECT;
    }

    /** Maps become script objects, lists script arrays, handles their objects, others go through Rhino. */
    private static Object toJs(V8 runtime, Object value) {
        Context cx = V8.enter();
        try {
            if (value instanceof Map) {
                Scriptable object = cx.newObject(runtime.object);
                for (Object entry : ((Map) value).entrySet()) {
                    Map.Entry e = (Map.Entry) entry;
                    object.put(String.valueOf(e.getKey()), object, toJs(runtime, e.getValue()));
                }
                return object;
            }
            if (value instanceof List) {
                List list = (List) value;
                Object[] elements = new Object[list.size()];
                for (int i = 0; i < elements.length; i++) {
                    elements[i] = toJs(runtime, list.get(i));
                }
                return cx.newArray(runtime.object, elements);
            }
            // Rhino wraps any other Java object for the script, so an unsupported type goes in as
            // a wrapped Java object, where J2V8's V8ObjectUtils rejects types it cannot convert.
            return V8Object.toJs(runtime, value);
        } finally {
            Context.exit();
        }
    }
}
