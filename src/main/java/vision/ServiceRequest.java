/*
 * A Parcelable with no state. describeContents reports no special contents and writeToParcel
 * writes nothing, so the parcel is left unchanged.
 */
package vision;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request to the detection service, written into the call's parcel after the callback; it
 * carries no fields of its own.
 */
public class ServiceRequest implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
