/*
 * Mutable holder for one AR session; whoever closes it clears the field.
 */
package ar;

import com.google.ar.core.Session;

// Holds the AR session; null once it is closed.
public class ArCore {
    public Session session;
}
