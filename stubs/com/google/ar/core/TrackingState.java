// Stand-in for ARCore's TrackingState, not the library.
package com.google.ar.core;

public enum TrackingState {
    TRACKING,
    PAUSED,
    STOPPED
}
