/*
 * Copies the builder's five slots into final fields once; the first and fifth are cast and fail
 * with ClassCastException when they hold another type.
 */
package app.parcel2;

import registry.ChannelRegistry;

/**
 * The sensor payload of a track, from its builder: the timestamp (first), the rotation (second),
 * the two plane byte arrays (third, fourth) and the image data (fifth).
 */
public class ChannelRequest {

    public final TimestampWrapper timestamp;
    public final Object rotation;
    public final Object firstPlane;
    public final Object secondPlane;
    public final ImageData image;

    public ChannelRequest(ChannelRegistry builder) {
        this.timestamp = (TimestampWrapper) builder.first;
        // The rotation and the planes stay untyped, as the builder held them.
        this.rotation = builder.second;
        this.firstPlane = builder.third;
        this.secondPlane = builder.fourth;
        this.image = (ImageData) builder.fifth;
    }
}
