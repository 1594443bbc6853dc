/*
 * Abstract base that leaves writeToParcel to subclasses; the int constructor argument is ignored.
 */
package parcel;

import android.os.Parcelable;

/** Base of the app's parcelable values: no special contents (file descriptors). */
public abstract class ParcelableBase implements Parcelable {
    public ParcelableBase(int unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
