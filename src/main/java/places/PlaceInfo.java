/*
 * Writes a Location and then an Address to a parcel, each through writeParcelable. Reading must
 * take them back in that same order. Both fields are public and may be null when written.
 */
package places;

import android.location.Address;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.TypedParcelCreator;

// Parcelable place: a location and its address, written one after the other.
public class PlaceInfo implements Parcelable {

    public static final Parcelable.Creator<PlaceInfo> CREATOR = new TypedParcelCreator(12);

    public Location location;

    public Address address;

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(location, flags);
        out.writeParcelable(address, flags);
    }
}
