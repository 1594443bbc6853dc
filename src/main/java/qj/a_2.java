/*
 * A raw HashMap subclass that only adds a constructor setting the initial capacity.
 */
package qj;

import java.util.HashMap;

// A map of stored values with an initial capacity.
public class a_2 extends HashMap {
    public a_2(int capacity) {
        super(capacity);
    }
}
