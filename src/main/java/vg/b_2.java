/*
 * Holds only the raw map j; it is final, so the same object serves every lock.
 */
package vg;

import java.util.HashMap;

// Keeps the open requests by key (j); callers lock j while changing it.
public class b_2 {
    public final HashMap j = new HashMap();
}
