/*
 * Plain mutable holder with no logic; the boxed startTime and endTime start as null, meaning
 * unset.
 */
package app.state;

import imaging.ImageFormat;

import app.parcel2.ImageData;

/**
 * 控制状态
 */
public final class ControlState {
    public float zoom;
    public boolean visible, muted, ready, locked;
    public Float startTime, endTime;
    public ImageFormat format;
    public ImageData mode;
}
