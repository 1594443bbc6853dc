// Stand-in for J2V8's TypeAdapter (the J2V8 API over Rhino), not the library.
package com.eclipsesource.v8.utils;

/**
 * Converts script values in V8ObjectUtils.toList before the default conversion applies.
 */
public interface TypeAdapter {

    /** Returned by adapt to keep the default conversion of the value. */
    Object DEFAULT = new Object();

    /** Types passed to adapt. */
    int NULL = 0;
    /**
     * Undefined has no type of its own here: toJava turns it into null, so adapt sees NULL, where
     * J2V8 reports it as UNDEFINED.
     */
    int INTEGER = 1;
    int DOUBLE = 2;
    int BOOLEAN = 3;
    int STRING = 4;
    int V8_ARRAY = 5;
    int V8_OBJECT = 6;
    int V8_FUNCTION = 7;

    /** value is as V8Array.get returns it; type is one of the constants above. */
    Object adapt(int type, Object value);
}
