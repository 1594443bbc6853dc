/*
 * Holds one static map, shared across the process, that keeps names in insertion order.
 */
package app.ui;

import java.util.LinkedHashMap;

/**
 * Settings shared by the camera views, by name.
 */
public class CameraSettings {

    public static final LinkedHashMap values = new LinkedHashMap();
}
