/*
 * Holds one global static switch, false until something sets it, shared by every reader in the
 * process.
 */
package app.runtime;

/** Switches read at run time. */
public class RuntimeFlags {
    public static boolean enabled;
}
