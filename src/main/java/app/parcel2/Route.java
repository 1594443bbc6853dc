/*
 * Immutable parcelable holding five strings and two NumericRange cards, written as fields 1 to 7
 * inside one ParcelWriter header.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class Route extends ParcelableBase {

    public static final Parcelable.Creator<Route> CREATOR = new ParcelCreator(17);
    public final String title;
    public final String subtitle;
    public final String description;
    public final String url;
    public final String imageUrl;
    public final NumericRange primaryCard;
    public final NumericRange secondaryCard;

    public Route(String title, String subtitle, String description, String url, String imageUrl, NumericRange primaryCard, NumericRange secondaryCard) {
        super(0);
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerStart = ParcelWriter.beginHeader(20293, parcel);
        // The strings take fields 1 to 5 in declaration order.
        ParcelWriter.writeString(parcel, 1, this.title);
        ParcelWriter.writeString(parcel, 2, this.subtitle);
        ParcelWriter.writeString(parcel, 3, this.description);
        ParcelWriter.writeString(parcel, 4, this.url);
        ParcelWriter.writeString(parcel, 5, this.imageUrl);
        // The cards take fields 6 and 7, and the incoming flags argument is passed through
        // unchanged with each card.
        ParcelWriter.writeParcelable(parcel, 6, this.primaryCard, i);
        ParcelWriter.writeParcelable(parcel, 7, this.secondaryCard, i);
        // Closes the header opened at the start, using the position that beginHeader returned.
        ParcelWriter.finishHeader(headerStart, parcel);
    }
}
