/*
 * A value holder filled once by its constructor, with every field final and no methods. The byte
 * and Point arrays are stored as passed in, so later changes a caller makes to them also show
 * here. The typed parts are plain Objects that any caller may leave null.
 */
package app.parcel2;

import android.graphics.Point;

/**
 * A detected barcode: its format (a), raw text (b), display text (c), raw bytes (d), corner
 * points (e), value type (f) and the structured value of its type (contact, address, ...).
 */
public class UserProfile {

    public final int a;
    public final String b;
    public final String c;
    public final byte[] d;
    public final Point[] e;
    public final int f;
    public final Object contact;
    public final Object codeLabel;
    public final Object textPair;
    public final Object rating;
    public final Object tag;
    public final Object coordinates;
    public final Object route;
    public final Object itinerary;
    public final Object postalAddress;

    /**
     * Arguments are assigned in order to a through f and then to the named fields, without any
     * checks, so nulls and empty arrays are accepted.
     */
    public UserProfile(int format, String rawText, String displayText, byte[] rawBytes, Point[] corners,
            int valueType, Object contact, Object codeLabel, Object textPair, Object rating, Object tag,
            Object coordinates, Object route, Object itinerary, Object postalAddress) {
        this.a = format;
        this.b = rawText;
        this.c = displayText;
        this.d = rawBytes;
        this.e = corners;
        this.f = valueType;
        this.contact = contact;
        this.codeLabel = codeLabel;
        this.textPair = textPair;
        this.rating = rating;
        this.tag = tag;
        this.coordinates = coordinates;
        this.route = route;
        this.itinerary = itinerary;
        this.postalAddress = postalAddress;
    }
}
