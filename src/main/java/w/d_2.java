/*
 * Creates one d_2 when the class loads and wraps it with tag 23 in a single shared
 * TaggedDispatcher.
 */
package w;

import app.dispatch3.TaggedDispatcher;

// The dynamic ranges of a camera that reports none: standard range only. a is the shared
// kind-23 dispatcher that holds it.
public class d_2 {
    public static final TaggedDispatcher a = new TaggedDispatcher(new d_2(), 23);
}
