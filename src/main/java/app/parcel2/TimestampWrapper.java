/*
 * Copies the five slots of a ChannelRegistry into typed final fields, once, in the constructor.
 */
package app.parcel2;

import registry.ChannelRegistry;

/**
 * The timestamp part of a sensor payload, from its builder: the time in ns (first), the output
 * buffer (second), the channel (third) and two flags (fourth, fifth).
 */
public class TimestampWrapper {

    public final Long timestampNs;
    public final Object buffer;
    public final Object channel;
    public final Boolean fourth;
    public final Boolean fifth;

    /**
     * The casts run here, so a builder whose first slot is not a Long, or whose fourth or fifth
     * slot is not a Boolean, throws ClassCastException. Null slots pass through as null.
     */
    public TimestampWrapper(ChannelRegistry builder) {
        this.timestampNs = (Long) builder.first;
        this.buffer = builder.second;
        this.channel = builder.third;
        this.fourth = (Boolean) builder.fourth;
        this.fifth = (Boolean) builder.fifth;
    }
}
