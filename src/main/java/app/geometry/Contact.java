/*
 * Holds a collider, a normal created with each instance, and a minDistance that starts at
 * Float.MAX_VALUE.
 */
package app.geometry;

import graphics.CameraDetectorViewProxy;

import pk.m_2;

public final class Contact {
    public m_2 collider;

    public final CameraDetectorViewProxy normal = new CameraDetectorViewProxy();

    public float minDistance = Float.MAX_VALUE;
}
