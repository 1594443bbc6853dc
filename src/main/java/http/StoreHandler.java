/*
 * Keeps cache entries in a public, untyped Hashtable that callers read and fill directly.
 */
package http;

import java.util.Hashtable;

// The response cache step of the https middleware: cached entries by key.
public class StoreHandler {

    public Hashtable entries;
}
