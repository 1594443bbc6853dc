/*
 * Two mutable public fields that stay null until assigned; nothing here checks them.
 */
package tracks;

import app.parcel2.ChannelRequest;
import app.parcel2.SourceType;

/**
 * The track request being built: the source type and the channel request.
 */
public class TrackBuilder {
    public SourceType sourceType;
    public ChannelRequest channelRequest;
}
