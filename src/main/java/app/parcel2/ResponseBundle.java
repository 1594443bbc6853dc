/*
 * Copies six parts of a ComponentBuilder into final, typed fields.
 */
package app.parcel2;

import component.ComponentBuilder;

public final class ResponseBundle {
    public final Header header;
    public final BodyPart body;
    public final Footer footer;
    public final MetaData meta;
    public final ExtraData extra;
    public final TrailerData trailer;

    public ResponseBundle(ComponentBuilder builder) {
        // Every cast runs in the constructor, so a builder part of the wrong type fails here with
        // ClassCastException.
        this.header = (Header) builder.header;
        this.body = (BodyPart) builder.body;
        this.footer = (Footer) builder.footer;
        this.meta = (MetaData) builder.meta;
        this.extra = (ExtraData) builder.extra;
        this.trailer = (TrailerData) builder.trailer;
    }
}
