package app.geometry;

import zoom.AnimationCallback;

import pk.h;

/**
 * Groups one animation's callback, listener, start and end positions, count and running flag in
 * public mutable fields.
 */
public final class AnimationState {
    public AnimationCallback action;
    public AnimationListener callback;
    public Position end;
    public int count;
    public h source;
    public Position start;
    public boolean running;
}
