/*
 * A mutable holder with one untyped registry field, which stays null until it is assigned.
 */
package core;

/**
 * Holds the registry whose store tracks a capture request (see Runnable kind 14).
 */
public class CaptureRequestHolder {
    public Object registry;
}
